/*
 * Patches the health bar mod's renderHpBar in two places. Before the method body runs,
 * onRenderHpBarHead recomputes the mod's visibility test for living entities and cancels the whole
 * method when no bar should show. In that case it also denies the vanilla name tag for players
 * when the blacklist names minecraft:player. Inside the method, the first GuiHelper.drawString
 * call is routed through a redirect that moves the text two units right.
 */
package ru.welmevel.mhintegration.mixin;

import com.minecraftserverzone.mobhealthbar.ForgeRegistryEvents;
import com.minecraftserverzone.mobhealthbar.GuiHelper;
import com.minecraftserverzone.mobhealthbar.configs.ConfigHolder;
import com.minecraftserverzone.mobhealthbar.configs.HpBarModConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ForgeRegistryEvents.class)
public class ForgeRegistryEventsMixin {

    /**
     * Replaces only the first drawString call (ordinal 0) in renderHpBar; every argument passes
     * through unchanged except x, which gains 2.
     */
    @Redirect(method = "renderHpBar", at = @At(value = "INVOKE", target = "Lcom/minecraftserverzone/mobhealthbar/GuiHelper;drawString(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)V", ordinal = 0), remap = false)
    private static void fixNameAlignment(PoseStack matrixStack, Font font, String text, int x, int y, int color, boolean shadow) {
        GuiHelper.drawString(matrixStack, font, text, x + 2, y, color, shadow);
    }

    /**
     * Runs at the start of renderHpBar; entities that are not LivingEntity skip the check and the
     * method runs unchanged.
     */
    @Inject(method = "renderHpBar", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onRenderHpBarHead(RenderNameTagEvent event, CallbackInfo ci) {
        Entity entity = event.getEntity();
        if(entity instanceof LivingEntity livingEntity) {
            float health = livingEntity.m_21223_();
            float maxhealth = livingEntity.m_21233_();
            double distanceSq = Minecraft.m_91087_().m_91290_().m_114471_(entity);

            boolean aggressiveOnly = ConfigHolder.COMMON.SHOW_ON_AGGRO.get();
            boolean damaged = ConfigHolder.COMMON.SHOW_DAMAGED.get() && health < maxhealth;
            // Unlike the test in MHIntegration, this adds an aggro branch: with SHOW_ON_AGGRO on,
            // a Mob counts when m_5912_() is true, and a non-Mob entity never does.
            boolean showAggressiveMob = aggressiveOnly && entity instanceof Mob mob && mob.m_5912_();
            boolean hoveredOver = ConfigHolder.COMMON.SHOW_HOVERED_MOB.get();
            boolean showHoveredOverMob = hoveredOver && ForgeRegistryEvents.crosshairPickEntity == entity;
            boolean shouldShowMob = true;

            // Stops at the first exact match of the registry id string; entries are not trimmed
            // here.
            String[] blacklist = HpBarModConfig.BLACKLIST.get().split(",");
            for(String entry : blacklist) {
                if(entity.m_6095_().m_204041_().m_205785_().m_135782_().toString().equals(entry)) {
                    shouldShowMob = false;
                    break;
                }
            }

            // Hovered-and-targeted alone is enough; otherwise one of damaged, aggressive, or all
            // three display modes off must hold, together with not blacklisted, in range and bars
            // toggled on.
            boolean shouldRenderHealthBar = (hoveredOver && showHoveredOverMob) || (
                (damaged || (aggressiveOnly && showAggressiveMob) || 
                (!(ConfigHolder.COMMON.SHOW_DAMAGED.get()) && !aggressiveOnly && !hoveredOver)) && 
                shouldShowMob && 
                ForgeRegistryEvents.isNameplateInRenderDistance(entity, distanceSq) &&
                HpBarModConfig.TOGGLE_HP_BARS.get()
            );

            if (!shouldRenderHealthBar) {
                // Here entries are trimmed, so " minecraft:player" after a comma still matches;
                // this is checked only for Player entities whose bar is hidden.
                boolean isPlayerBlacklisted = false;
                if (entity instanceof Player) {
                    for(String entry : blacklist) {
                        if(entry.trim().equals("minecraft:player")) {
                            isPlayerBlacklisted = true;
                            break;
                        }
                    }
                }
                if (isPlayerBlacklisted) {
                    event.setResult(Event.Result.DENY);
                }
                
                // Cancelling skips the rest of renderHpBar, so no bar is drawn for this entity.
                ci.cancel();
            }
        }
    }
}
