package com.veldeno.util;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A 64-block square of one dimension, under which catch records are grouped.
 */
public record RegionKey(int x, int z, ResourceKey<Level> dimension) {

    // Shifting by 6 rounds toward negative infinity, so block -1 is in region -1, not 0.
    public static RegionKey fromBlockPos(int blockX, int blockZ, ResourceKey<Level> dimension) {
        // Blocks 0..63 are region 0, 64..127 region 1, and -64..-1 region -1.
        return new RegionKey(blockX >> 6, blockZ >> 6, dimension);
    }
}
