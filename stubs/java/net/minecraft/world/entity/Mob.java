// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

/**
 * Takes type and name strings, while Minecraft's Mob takes an entity type and a level.
 */
public class Mob extends LivingEntity {
    public boolean aggressive;

    public Mob(String type, String name) { super(type, name); }
    public boolean m_5912_() { return aggressive; }
}
