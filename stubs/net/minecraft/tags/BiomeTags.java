// Stand-in for Minecraft's BiomeTags (not the game's code): the three biome tags the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    public static final TagKey<Biome> f_207603_ = new TagKey<>(new ResourceLocation("is_ocean"));
    public static final TagKey<Biome> f_207604_ = new TagKey<>(new ResourceLocation("is_beach"));
    public static final TagKey<Biome> f_207605_ = new TagKey<>(new ResourceLocation("is_river"));
}
