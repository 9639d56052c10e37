// Stand-in for the talents mod's data request.
package ru.welmevel.omegatalents.network;

import java.util.UUID;

public record RequestPlayerDataPacket(UUID player) {}
