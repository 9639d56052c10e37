// Stand-in for Tridot's RenderBuilder: quads go to the frame log.
package pro.komaru.tridot.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.joml.Vector3f;

import pro.komaru.tridot.util.Col;

public class RenderBuilder {
    private RenderType renderType;
    private String sprite;
    private int light = 15728880;
    private float r = 1, g = 1, b = 1, alpha = 1;

    public static RenderBuilder create() { return new RenderBuilder(); }
    public RenderBuilder setRenderType(RenderType renderType) { this.renderType = renderType; return this; }
    public RenderBuilder setUV(String sprite) { this.sprite = sprite; return this; }
    public RenderBuilder setLight(int light) { this.light = light; return this; }
    public RenderBuilder setColor(float r, float g, float b) { this.r = r; this.g = g; this.b = b; return this; }
    public RenderBuilder setColor(Col color) { return setColor(color.r(), color.g(), color.b()); }
    public RenderBuilder setAlpha(float alpha) { this.alpha = alpha; return this; }

    /**
     * Logs one Quad at the pose's transformed origin instead of emitting vertices; size is
     * ignored.
     */
    public RenderBuilder renderCenteredQuad(PoseStack poseStack, float size) {
        Vector3f centre = poseStack.m_85850_().m_252922_().transformPosition(new Vector3f());
        MultiBufferSource.FRAME.add(new MultiBufferSource.Quad(renderType.toString(), sprite, r, g, b, alpha, light, centre));
        return this;
    }

    public void endBatch() {}
}
