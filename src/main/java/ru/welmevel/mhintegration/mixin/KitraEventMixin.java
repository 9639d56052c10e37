/*
 * Replaces KitraEvent.getEntityClass, the handler for a client login event, with an empty body so
 * it does nothing; the class carries GradleSideOnly with GradleSide.SERVER.
 */
package ru.welmevel.mhintegration.mixin;

import divinerpg.events.KitraEvent;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import ru.justagod.cutter.GradleSide;
import ru.justagod.cutter.GradleSideOnly;

@GradleSideOnly(GradleSide.SERVER)
@Mixin(KitraEvent.class)
public class KitraEventMixin {
    @Overwrite(remap = false)
    public static void getEntityClass(ClientPlayerNetworkEvent.LoggingIn event) {
    }
}
