// Stand-in for Minecraft's Entity (not the game's code): a thing in a level with an id, a UUID, a
// position and an in-water flag.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private double x, y, z;
    /** Whether the entity touches water, set by the host. */
    public boolean inWater;

    protected Entity(Level level) {
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int m_19879_() {
        return id;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /**
     * Gives the class name here; Minecraft gives the custom name or the type's name.
     */
    public Component m_7755_() {
        return Component.m_237113_(getClass().getSimpleName());
    }
}
