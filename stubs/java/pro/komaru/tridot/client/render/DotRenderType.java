// Stand-in for Tridot's DotRenderType.
package pro.komaru.tridot.client.render;

import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

public class DotRenderType extends RenderType {
    public DotRenderType(String name) { super(name); }

    /**
     * Only the name survives; every other argument is dropped.
     */
    public static DotRenderType createRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, RenderType.CompositeState state) {
        return new DotRenderType(name);
    }
}
