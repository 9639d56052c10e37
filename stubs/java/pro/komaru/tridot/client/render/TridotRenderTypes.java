// Stand-in for Tridot's render types.
package pro.komaru.tridot.client.render;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

public class TridotRenderTypes {
    /**
     * Bare shards that set up no GL state.
     */
    public static final RenderStateShard COLOR_WRITE = new RenderStateShard(), LIGHTMAP = new RenderStateShard(),
            NORMAL_TRANSPARENCY = new RenderStateShard(), BLOCK_SHEET = new RenderStateShard(),
            TRANSLUCENT_TEXTURE_SHADER = new RenderStateShard();
    public static final RenderType TRANSLUCENT_TEXTURE = new DotRenderType("tridot:translucent_texture");
}
