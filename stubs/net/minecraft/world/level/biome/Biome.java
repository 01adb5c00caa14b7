// Stand-in for Minecraft's Biome (not the game's code): used only as a type.
package net.minecraft.world.level.biome;

public class Biome {
}
