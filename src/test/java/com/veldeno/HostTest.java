/*
 * Base for the tests that need a running host. start builds a server whose overworld reports one
 * biome everywhere and holds one player, cast puts a plain hook in water, and tick advances game
 * time and posts a START tick event to the handler for each tick. The server's random is rigged:
 * every double roll returns the roll field, and every bounded int returns its bound minus one.
 * Config changes made through set are undone after each test. The saved map outlives a single
 * server, so calling start again after stop models a restart.
 */
package com.veldeno;

import com.veldeno.event.FishingEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.AfterEach;

/**
 * Does the host's part in the tests: a server on the stand-in whose overworld is one biome, with
 * one player, a fixed roll, and the config put back after each test.
 */
public abstract class HostTest {
    protected static final long SEED = 42L;
    protected static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    protected static final Holder<Biome> RIVER = biome("minecraft:river", BiomeTags.f_207605_);
    protected static final Holder<Biome> PLAINS = biome("minecraft:plains");

    /**
     * Kept across start calls within one test, so a later server loads whatever an earlier one
     * wrote here on stop.
     */
    protected final Map<String, CompoundTag> saved = new HashMap<>();
    private final List<Runnable> restore = new ArrayList<>();
    /** What the level's random gives for each approach roll. */
    protected double roll = 0.5;
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @SafeVarargs
    protected static Holder<Biome> biome(String id, TagKey<Biome>... tags) {
        return new Holder.Reference<>(ResourceKey.m_135785_(
                new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("worldgen/biome")),
                new ResourceLocation(id)), Set.of(tags));
    }

    protected void start(Holder<Biome> biome) {
        // The highest value is always drawn, so a wait of 100 plus a draw below 500 comes out as
        // 599, as the handler tests expect.
        server = new MinecraftServer(SEED, new RandomSource() {
            public double m_188500_() {
                return roll;
            }

            public int m_188503_(int bound) {
                return bound - 1;
            }
        }, saved);
        level = server.m_129783_();
        level.biomes = pos -> biome;
        player = new ServerPlayer(level, "Tester");
    }

    /**
     * lure goes straight into f_37090_. The tests rely on the hook's constructor linking it to the
     * player, and read it back as player.f_36083_.
     */
    protected FishingHook cast(double x, double y, double z, int lure) {
        FishingHook hook = new FishingHook(player);
        hook.setPos(x, y, z);
        hook.inWater = true;
        hook.f_37090_ = lure;
        return hook;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Time moves before each event, so the first tick after start runs at game time 1 plus
            // whatever a test has added.
            level.gameTime++;
            FishingEventHandler.onLevelTick(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        }
    }

    protected <T> void set(ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        T old = value.get();
        // Inserted at the front so that restores run newest first. If one value is set twice in a
        // test, the value from before the test is the last one put back.
        restore.add(0, () -> value.set(old));
        value.set(newValue);
    }

    @AfterEach
    void restoreConfig() {
        // Runs after every test, so a config change made in one test never leaks into the next,
        // even when its assertions fail.
        restore.forEach(Runnable::run);
    }
}
