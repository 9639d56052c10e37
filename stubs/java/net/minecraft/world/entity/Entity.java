// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joml.Vector3d;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Type type;
    public final String name;
    public final List<Entity> passengers = new ArrayList<>();
    public final Vector3d position = new Vector3d();
    public boolean invisible;
    public boolean customNameVisible = true;

    public Entity(String type, String name) {
        this.type = new Type(type);
        this.name = name;
    }

    public UUID m_20148_() { return uuid; }
    public Type m_6095_() { return type; }
    public List<Entity> m_20197_() { return passengers; }
    public boolean m_20145_() { return invisible; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    /**
     * Always 1.8 here; Minecraft returns the entity's own bounding-box height.
     */
    public float m_20206_() { return 1.8f; }

    // The entity type, with its registry holder, key and id folded in.
    public record Type(String id) {
        public Type m_204041_() { return this; }
        public Type m_205785_() { return this; }
        public String m_135782_() { return id; }
    }
}
