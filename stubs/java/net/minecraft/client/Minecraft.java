// Stand-in for the Minecraft client, its render dispatcher (camera at the origin) and buffers folded in.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public float partialTick;

    public static Minecraft m_91087_() { return INSTANCE; }
    public Minecraft m_91290_() { return this; }
    public Minecraft m_91269_() { return this; }
    public float getPartialTick() { return partialTick; }
    public double m_114471_(Entity entity) { return entity.position.lengthSquared(); }
    public Quaternionf m_253208_() { return new Quaternionf(); }
    public MultiBufferSource.BufferSource m_110104_() { return new MultiBufferSource.BufferSource(); }

    // The options, with the camera type folded in.
    public static class Options {
        public boolean firstPerson = true;

        public Options m_92176_() { return this; }
        public boolean m_90612_() { return firstPerson; }
    }
}
