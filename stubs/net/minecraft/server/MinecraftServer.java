// Stand-in for Minecraft's MinecraftServer (not the game's code): a server with one overworld.
package net.minecraft.server;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;

    /** Starts on the data that an earlier server saved into savedData (empty for a new world). */
    public MinecraftServer(long seed, RandomSource random, Map<String, CompoundTag> savedData) {
        overworld = new ServerLevel(this, ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")),
                seed, random, new DimensionDataStorage(savedData));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /** Saves the world's data, as a server does when it stops. */
    public void stop() {
        overworld.m_8895_().save();
    }
}
