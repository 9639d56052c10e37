// Stand-in for the health-bar mod's handler.
package com.minecraftserverzone.mobhealthbar;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ForgeRegistryEvents {
    public static Entity crosshairPickEntity;

    public static boolean isNameplateInRenderDistance(Entity entity, double distanceSq) { return distanceSq <= 64 * 64; }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) { renderHpBar(event); }

    public static void renderHpBar(RenderNameTagEvent event) {
        Entity entity = event.getEntity();
        Font font = Minecraft.m_91087_().f_91062_;
        GuiHelper.drawString(event.getPoseStack(), font, entity.name, -font.m_92895_(entity.name) / 2, 0, 0xFFFFFF, false);
        if (entity instanceof LivingEntity living) {
            String health = (int) living.m_21223_() + "/" + (int) living.m_21233_();
            GuiHelper.drawString(event.getPoseStack(), font, health, -font.m_92895_(health) / 2, 10, 0xFF5555, false);
        }
    }
}
