// Stand-in for Minecraft's ServerLevel (not the game's code): a level with its players, seed,
// server and data storage.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, RandomSource random,
                       DimensionDataStorage dataStorage) {
        super(dimension, random);
        this.server = server;
        this.seed = seed;
        this.dataStorage = dataStorage;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public long m_7328_() {
        return seed;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}
