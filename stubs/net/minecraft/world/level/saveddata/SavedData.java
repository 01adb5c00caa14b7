// Stand-in for Minecraft's SavedData (not the game's code): data saved with the world when dirty.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public void m_77762_() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** Writes this data into a new tag and marks it clean. */
    public CompoundTag save() {
        dirty = false;
        return m_7176_(new CompoundTag());
    }
}
