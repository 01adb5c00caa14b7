/*
 * Defines the mod's common settings as a single Forge config spec with four sections: biome,
 * depletion, quality and feedback. A static initializer creates each typed value handle from one
 * builder, groups keys with push and pop, and then builds SPEC once every value is defined. Other
 * classes read current values by calling get on these static handles, which reflect the loaded
 * file once VeldeNo has registered SPEC.
 */
package com.veldeno;

import net.minecraftforge.common.ForgeConfigSpec;

public class VeldeNoConfig {
    /**
     * Assigned last in the static block, so it holds every value defined before build; VeldeNo
     * registers this object as the common config.
     */
    public static final ForgeConfigSpec SPEC;

    // --- Biome restrictions ---
    public static final ForgeConfigSpec.BooleanValue enableBiomeRestriction;
    public static final ForgeConfigSpec.BooleanValue allowBeach;
    public static final ForgeConfigSpec.BooleanValue allowSwamp;
    public static final ForgeConfigSpec.BooleanValue allowStonyShore;
    /**
     * Bounded to 0..320 by defineInRange; Forge corrects an out-of-range file value back to the
     * default of 63.
     */
    public static final ForgeConfigSpec.IntValue seaLevel;
    public static final ForgeConfigSpec.IntValue seaLevelTolerance;

    // --- Depletion ---
    public static final ForgeConfigSpec.IntValue depletionWindowMinutes;
    public static final ForgeConfigSpec.IntValue depletionRadius;
    public static final ForgeConfigSpec.DoubleValue depletionMaxScore;
    public static final ForgeConfigSpec.DoubleValue depletionMinProbability;

    // --- Quality map ---
    public static final ForgeConfigSpec.IntValue qualityRegionSize;
    public static final ForgeConfigSpec.DoubleValue qualityMinimum;

    // --- Feedback ---
    public static final ForgeConfigSpec.BooleanValue showFeedbackMessages;

    // --- Debug ---
    public static final ForgeConfigSpec.BooleanValue debugMode;

    static {
        // One builder carries all sections, and push nests later keys under a section name, so
        // this value's full key is biome.enableRestriction and the next is biome.allowBeach.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("biome");
        enableBiomeRestriction = b
                .comment("If true, fishing is restricted to allowed biome types (ocean, river, and optionally beach/swamp)")
                .define("enableRestriction", true);
        allowBeach = b
                .comment("Allow fishing in beach biomes")
                .define("allowBeach", true);
        allowSwamp = b
                .comment("Allow fishing in swamp biomes")
                .define("allowSwamp", true);
        allowStonyShore = b
                .comment("Allow fishing in stony shore biomes")
                .define("allowStonyShore", true);
        seaLevel = b
                .comment("Base sea level. Vanilla overworld sea level is 63.")
                .defineInRange("seaLevel", 63, 0, 320);
        seaLevelTolerance = b
                .comment("Additional blocks above sea level where fishing is still allowed. "
                       + "Covers beachside pools and slight elevation.")
                .defineInRange("seaLevelTolerance", 10, 0, 50);
        // Each pop must pair with the preceding push; if one were missing, the depletion keys
        // below would end up nested inside the biome section.
        b.pop();

        b.push("depletion");
        // Range 1..1440 minutes, so the window can span at most 24 real hours.
        depletionWindowMinutes = b
                .comment("Time window in minutes for tracking catches in an area. "
                        + "Catches older than this are forgotten. (120 min = 6 in-game days)")
                .defineInRange("windowMinutes", 120, 1, 1440);
        depletionRadius = b
                .comment("Radius in blocks around a catch that contributes to area depletion")
                .defineInRange("radius", 48, 8, 256);
        depletionMaxScore = b
                .comment("Effective weighted catch score at which an area is considered fully depleted. "
                       + "Higher values require more fishing to deplete an area.")
                .defineInRange("maxScore", 15.0, 1.0, 200.0);
        depletionMinProbability = b
                .comment("Minimum catch probability when an area is fully depleted (0.0 to 1.0)")
                .defineInRange("minProbability", 0.05, 0.0, 1.0);
        b.pop();

        b.push("quality");
        // Range 64..2048 blocks with a default of 256; a file value outside the range is reset to
        // the default.
        qualityRegionSize = b
                .comment("Grid spacing in blocks for fishing quality regions. "
                       + "Larger = broader quality zones.")
                .defineInRange("regionSize", 256, 64, 2048);
        qualityMinimum = b
                .comment("Minimum fishing quality any area can have (0.0 to 1.0). "
                       + "Higher = less variation.")
                .defineInRange("minimum", 0.3, 0.0, 1.0);
        b.pop();

        b.push("feedback");
        showFeedbackMessages = b
                .comment("Show action bar messages when a catch fails")
                .define("showMessages", true);
        // Although it sits under its own Debug heading above, it is defined inside the feedback
        // section, so its key is feedback.debugMode.
        debugMode = b
                .comment("Enable debug logging and detailed action bar messages showing "
                       + "quality, depletion, and probability values")
                .define("debugMode", false);
        b.pop();

        // Must come after the last pop; any value defined after build would not be part of SPEC.
        SPEC = b.build();
    }
}
