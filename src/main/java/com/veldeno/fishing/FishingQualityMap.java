package com.veldeno.fishing;

import com.veldeno.VeldeNoConfig;

/**
 * Generates a smooth, deterministic fishing quality value per position.
 * Uses coarse-grid value noise with bilinear interpolation for natural
 * transitions between good and poor fishing areas.
 *
 * Transitions are gradual across regions and completely independent of
 * biome boundaries.
 */
public class FishingQualityMap {

    /**
     * Mixed into the world seed so this noise differs from other values derived from the same
     * seed.
     */
    private static final long SALT = 0xDAF15000000001L;

    /**
     * Returns a smooth quality value in [qualityMinimum, 1.0] for the
     * given block position. Uses bilinear interpolation between hashed
     * quality values at coarse grid intersections.
     */
    public static double getQuality(long worldSeed, int blockX, int blockZ) {
        int regionSize = VeldeNoConfig.qualityRegionSize.get();

        // floorDiv and floorMod keep negative coordinates continuous; block -1 with size 64 lands
        // in cell -1 at fraction 63/64.
        int gridX = Math.floorDiv(blockX, regionSize);
        int gridZ = Math.floorDiv(blockZ, regionSize);

        // Fractions are in [0, 1), so the value at a cell's corner equals that corner's grid
        // quality.
        double fracX = (double) Math.floorMod(blockX, regionSize) / regionSize;
        double fracZ = (double) Math.floorMod(blockZ, regionSize) / regionSize;

        double q00 = gridQuality(worldSeed, gridX, gridZ);
        double q10 = gridQuality(worldSeed, gridX + 1, gridZ);
        double q01 = gridQuality(worldSeed, gridX, gridZ + 1);
        double q11 = gridQuality(worldSeed, gridX + 1, gridZ + 1);

        double top = q00 + (q10 - q00) * fracX;
        double bottom = q01 + (q11 - q01) * fracX;

        // Interpolating between values that are each in [qualityMinimum, 1.0] keeps the result in
        // that range too.
        return top + (bottom - top) * fracZ;
    }

    /**
     * Returns a raw quality value for the given grid intersection.
     * Scales the hash to the [qualityMinimum, 1.0] range.
     */
    private static double gridQuality(long worldSeed, int gridX, int gridZ) {
        long hash = mixHash(worldSeed ^ SALT, gridX, gridZ);
        // Clearing the sign bit maps the hash onto [0, 1] before scaling.
        double raw = (hash & Long.MAX_VALUE) / (double) Long.MAX_VALUE;
        double minQuality = VeldeNoConfig.qualityMinimum.get();
        return minQuality + raw * (1.0 - minQuality);
    }

    /**
     * Same inputs always give the same hash, so quality depends only on seed and grid cell.
     */
    private static long mixHash(long seed, int x, int z) {
        long h = seed ^ (x * 0x9E3779B97F4A7C15L) ^ (z * 0x6C62272E07BB0142L);
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }
}
