// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    /**
     * Plain fields here, not synced data and attributes.
     */
    public float health = 20, maxHealth = 20;

    public LivingEntity(String type, String name) { super(type, name); }
    public float m_21223_() { return health; }
    public float m_21233_() { return maxHealth; }
}
