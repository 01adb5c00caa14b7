package com.veldeno.fishing;

import com.veldeno.VeldeNoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;

/**
 * Validates fishing location context including biome and height.
 * Uses the vanilla beach tag, the Forge swamp tag, and configurable stony shore detection.
 */
public class FishingValidator {

    private static final ResourceLocation STONY_SHORE =
            new ResourceLocation("minecraft", "stony_shore");

    /**
     * Returns true if the biome at the given position is suitable for fishing.
     * Allows ocean, river, beach, swamp, and stony shore biomes.
     */
    public static boolean isValidBiome(ServerLevel level, BlockPos pos) {
        // With the restriction off every biome is accepted.
        if (!VeldeNoConfig.enableBiomeRestriction.get()) return true;

        Holder<Biome> biome = level.m_204166_(pos);

        // Base biome accept using vanilla tags
        if (biome.m_203656_(BiomeTags.f_207603_) || biome.m_203656_(BiomeTags.f_207605_)) {
            return true;
        }

        // Beach via vanilla tag
        if (VeldeNoConfig.allowBeach.get() && biome.m_203656_(BiomeTags.f_207604_)) {
            return true;
        }

        // Swamp via Forge tag
        if (VeldeNoConfig.allowSwamp.get() && biome.m_203656_(Tags.Biomes.IS_SWAMP)) {
            return true;
        }

        // Stony shore via resource location
        if (VeldeNoConfig.allowStonyShore.get()) {
            // Matches by exact registry id; a biome holder without a key never matches.
            if (biome.m_203543_().map(k -> k.m_135782_().equals(STONY_SHORE)).orElse(false)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if the given position is at or below the configured sea level
     * plus the configured tolerance.
     */
    public static boolean isBelowSeaLevel(BlockPos pos) {
        // Uses the configured sea level rather than the level's own, so it must be kept in step
        // with each dimension.
        return pos.m_123342_() <= VeldeNoConfig.seaLevel.get()
                + VeldeNoConfig.seaLevelTolerance.get();
    }
}
