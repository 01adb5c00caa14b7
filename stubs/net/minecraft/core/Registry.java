// Stand-in for Minecraft's Registry (not the game's code): used only as a type parameter.
package net.minecraft.core;

public interface Registry<T> {
}
