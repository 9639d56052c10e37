// Stand-in for Minecraft's buffer source, with the frame log.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public interface MultiBufferSource {
    List<Record> FRAME = new ArrayList<>();

    record Quad(String renderType, String sprite, float r, float g, float b, float alpha, int light, Vector3f centre) {}

    record Text(String text, float x, float y, int color) {}

    class BufferSource implements MultiBufferSource {
        /**
         * Empty here; Minecraft's endBatch draws and clears the pending buffers.
         */
        public void m_109911_() {}
    }
}
