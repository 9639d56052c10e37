// Stand-in for the health-bar mod's settings.
package com.minecraftserverzone.mobhealthbar.configs;

import java.util.concurrent.atomic.AtomicReference;

public class ConfigHolder {
    public static final Common COMMON = new Common();

    public static class Common {
        public final AtomicReference<Boolean> SHOW_ON_AGGRO = new AtomicReference<>(true);
        public final AtomicReference<Boolean> SHOW_DAMAGED = new AtomicReference<>(true);
        public final AtomicReference<Boolean> SHOW_HOVERED_MOB = new AtomicReference<>(true);
    }
}
