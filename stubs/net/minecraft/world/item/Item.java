// Stand-in for Minecraft's Item (not the game's code): a kind of item.
package net.minecraft.world.item;

public class Item {
}
