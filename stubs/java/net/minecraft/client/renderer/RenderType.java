// Stand-in for Minecraft's RenderType, known by its name.
package net.minecraft.client.renderer;

public class RenderType extends RenderStateShard {
    private final String name;

    public RenderType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public static class CompositeState {
        public static CompositeState m_110628_() { return new CompositeState(); }
        /**
         * Setters ignore their shard; Minecraft's builder records each one into the state.
         */
        public CompositeState m_110687_(RenderStateShard shard) { return this; }
        public CompositeState m_110671_(RenderStateShard shard) { return this; }
        public CompositeState m_110685_(RenderStateShard shard) { return this; }
        public CompositeState m_173290_(RenderStateShard shard) { return this; }
        public CompositeState m_173292_(RenderStateShard shard) { return this; }
        public CompositeState m_110663_(RenderStateShard shard) { return this; }
        public CompositeState m_110691_(boolean outline) { return this; }
    }
}
