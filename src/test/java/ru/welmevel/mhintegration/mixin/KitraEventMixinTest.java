/*
 * Checks that, with the agent applying mixins on the server side, one login call leaves the stub
 * counter at 0, so the handler's body does nothing there.
 */
package ru.welmevel.mhintegration.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import divinerpg.events.KitraEvent;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

import org.junit.jupiter.api.Test;

// Runs with the agent on the server side.
class KitraEventMixinTest {
    @Test
    void loginHandlingIsEmptyOnTheServer() {
        KitraEvent.getEntityClass(new ClientPlayerNetworkEvent.LoggingIn());
        assertEquals(0, KitraEvent.loginsHandled);
    }
}
