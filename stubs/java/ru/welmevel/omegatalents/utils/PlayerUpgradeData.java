// Stand-in for the talents mod's player data.
package ru.welmevel.omegatalents.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.world.entity.player.Player;

public class PlayerUpgradeData {
    public static final Map<UUID, int[]> RECEIVED = new HashMap<>();

    public static int getTotalLevel(Player player) {
        return IntStream.of(RECEIVED.getOrDefault(player.m_20148_(), new int[0])).sum();
    }
}
