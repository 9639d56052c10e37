// Stand-in for Minecraft's Font: texts go to the frame log.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { NORMAL }

    /**
     * Every character is 6 wide here; Minecraft's Font measures each glyph.
     */
    public int m_92895_(String text) { return text.length() * 6; }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        MultiBufferSource.FRAME.add(new MultiBufferSource.Text(text.text(), x, y, color));
        return (int) x + m_92895_(text.text());
    }
}
