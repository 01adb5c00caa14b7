// Stand-in for Minecraft's ListTag (not the game's code): a list of NBT values.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed tag types are kept, unlike Minecraft's ListTag, which refuses a second type.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public int typeId() {
        return 9;
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
