// Stand-in for Minecraft's Level (not the game's code): a dimension with its random source, game
// time and biomes.
package net.minecraft.world.level;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

public abstract class Level {
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    /** Game time in ticks, advanced by the host. */
    public long gameTime;
    /** The biome at each position, set by the host. */
    public Function<BlockPos, Holder<Biome>> biomes;

    protected Level(ResourceKey<Level> dimension, RandomSource random) {
        this.dimension = dimension;
        this.f_46441_ = random;
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biomes.apply(pos);
    }
}
