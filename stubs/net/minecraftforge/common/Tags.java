// Stand-in for Forge's Tags (not Forge's code): the swamp biome tag.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class Tags {
    public static class Biomes {
        public static final TagKey<Biome> IS_SWAMP = new TagKey<>(new ResourceLocation("forge", "is_swamp"));
    }
}
