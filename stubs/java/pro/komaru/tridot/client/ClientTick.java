// Stand-in for Tridot's tick counter.
package pro.komaru.tridot.client;

public class ClientTick {
    public static int ticksInGame;
}
