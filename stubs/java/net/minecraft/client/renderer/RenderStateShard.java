// Stand-in for Minecraft's RenderStateShard.
package net.minecraft.client.renderer;

public class RenderStateShard {
    public static class DepthTestStateShard extends RenderStateShard {
        /**
         * Arguments are ignored, and no GL state is set.
         */
        public DepthTestStateShard(String function, int glFunction) {}
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) {}
    }
}
