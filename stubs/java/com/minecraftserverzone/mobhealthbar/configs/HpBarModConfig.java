// Stand-in for the health-bar mod's settings.
package com.minecraftserverzone.mobhealthbar.configs;

import java.util.concurrent.atomic.AtomicReference;

public class HpBarModConfig {
    public static final AtomicReference<String> BLACKLIST = new AtomicReference<>("");
    public static final AtomicReference<Boolean> TOGGLE_HP_BARS = new AtomicReference<>(true);
}
