// Stand-in for Minecraft's NBT Tag (not the game's code): an NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
    int typeId();
}
