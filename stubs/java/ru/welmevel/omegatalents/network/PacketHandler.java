// Stand-in for the talents mod's network: keeps what was sent.
package ru.welmevel.omegatalents.network;

import java.util.ArrayList;
import java.util.List;

public class PacketHandler {
    public static final List<Object> SENT = new ArrayList<>();

    public static void sendToServer(Object packet) { SENT.add(packet); }
}
