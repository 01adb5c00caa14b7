/*
 * Tests the validator's biome and height checks on a level whose biome is swapped on each call
 * through valid, so start must run first. Ocean and river pass on their tags and beach and swamp
 * on theirs, while stony shore passes with no tag at all, and plains fails. The three allow
 * switches turn off beach, swamp and stony shore, and turning off the restriction lets plains
 * through. The height limit admits y 73 and refuses 74.
 */
package com.veldeno.fishing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldeno.HostTest;
import com.veldeno.VeldeNoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;
import org.junit.jupiter.api.Test;

class FishingValidatorTest extends HostTest {
    private static final BlockPos POS = new BlockPos(0, 62, 0);

    private boolean valid(Holder<Biome> biome) {
        level.biomes = pos -> biome;
        return FishingValidator.isValidBiome(level, POS);
    }

    @Test
    void biomeTagsAndTheirToggles() {
        start(RIVER);
        Holder<Biome> beach = biome("minecraft:beach", BiomeTags.f_207604_);
        Holder<Biome> swamp = biome("minecraft:swamp", Tags.Biomes.IS_SWAMP);
        Holder<Biome> stonyShore = biome("minecraft:stony_shore");
        assertTrue(valid(biome("minecraft:ocean", BiomeTags.f_207603_)) && valid(RIVER));
        assertTrue(valid(beach) && valid(swamp) && valid(stonyShore));
        assertFalse(valid(PLAINS));
        set(VeldeNoConfig.allowBeach, false);
        set(VeldeNoConfig.allowSwamp, false);
        set(VeldeNoConfig.allowStonyShore, false);
        assertFalse(valid(beach) || valid(swamp) || valid(stonyShore));
        set(VeldeNoConfig.enableBiomeRestriction, false);
        assertTrue(valid(PLAINS));
    }

    @Test
    void heightLimitIncludesSeaLevelPlusTolerance() {
        assertTrue(FishingValidator.isBelowSeaLevel(new BlockPos(0, 73, 0)));
        assertFalse(FishingValidator.isBelowSeaLevel(new BlockPos(0, 74, 0)));
    }
}
