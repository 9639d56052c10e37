// Stand-in for the health-bar mod's GuiHelper.
package com.minecraftserverzone.mobhealthbar;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class GuiHelper {
    public static void drawString(PoseStack poseStack, Font font, String text, int x, int y, int color, boolean shadow) {
        font.m_272077_(Component.m_237113_(text), x, y, color, shadow, poseStack.m_85850_().m_252922_(),
                Minecraft.m_91087_().m_91269_().m_110104_(), Font.DisplayMode.NORMAL, 0, 15728880);
    }
}
