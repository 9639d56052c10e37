// Stand-in for the RPG mod's KitraEvent, counting its logins.
package divinerpg.events;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

public class KitraEvent {
    public static int loginsHandled;

    public static void getEntityClass(ClientPlayerNetworkEvent.LoggingIn event) { loginsHandled++; }
}
