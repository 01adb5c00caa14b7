// Stand-in for Minecraft's NonNullList (not the game's code): a list of items.
package net.minecraft.core;

import java.util.ArrayList;

/**
 * Takes null, unlike Minecraft's NonNullList, which rejects null elements.
 */
public class NonNullList<E> extends ArrayList<E> {
}
