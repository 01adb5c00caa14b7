/*
 * Checks the quality map as a function of seed and block x, z alone. Repeated calls agree, and
 * another seed gives a different value at the same spot. Over a grid with a 64-block step, every
 * value lies in 0.3 to 1.0 and changes by at most 0.01 one block diagonally back across the grid
 * line.
 */
package com.veldeno.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FishingQualityMapTest {

    @Test
    void qualityDependsOnSeedAndPositionOnly() {
        assertEquals(FishingQualityMap.getQuality(1L, 300, -700), FishingQualityMap.getQuality(1L, 300, -700));
        assertNotEquals(FishingQualityMap.getQuality(1L, 300, -700), FishingQualityMap.getQuality(2L, 300, -700));
    }

    @Test
    void qualityStaysInRangeAndContinuousAcrossCellBorders() {
        for (int x = -1024; x <= 1024; x += 64) {
            for (int z = -1024; z <= 1024; z += 64) {
                double q = FishingQualityMap.getQuality(7L, x, z);
                assertTrue(q >= 0.3 && q <= 1.0, x + ", " + z + ": " + q);
                assertEquals(q, FishingQualityMap.getQuality(7L, x - 1, z - 1), 0.01);
            }
        }
    }
}
