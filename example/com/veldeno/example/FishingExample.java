// Does the host's part for a try of the mod, and is not part of it: starts the mod as Forge does,
// runs a level with one fishing player on the stand-in in stubs/, posts the events and prints what
// the player is shown.
package com.veldeno.example;

import com.li64.tide.registries.entities.misc.fishing.HookAccessor;
import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;
import com.veldeno.VeldeNo;
import com.veldeno.VeldeNoConfig;
import com.veldeno.event.FishingEventHandler;
import com.veldeno.fishing.DepletionTracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class FishingExample {
    private static final long SEED = 20260801L;
    /**
     * Seeded apart from the server's random, so cast waits repeat from run to run and never use up
     * the level's rolls.
     */
    private static final RandomSource CASTS = RandomSource.create(7);

    public static void main(String[] args) {
        if (args.length < 5) {
            System.out.println("usage: <biome id> <x> <y> <z> <ticks> [debug] [tide]");
            return;
        }
        // Flags after the five required arguments, in any order; empty when exactly five are
        // given.
        List<String> options = List.of(args).subList(5, args.length);
        ResourceLocation biomeId = new ResourceLocation(args[0]);
        double x = Double.parseDouble(args[1]), y = Double.parseDouble(args[2]), z = Double.parseDouble(args[3]);
        int ticks = Integer.parseInt(args[4]);

        // Built first, as Forge would at mod start; this registers the mod's config, so debugMode
        // can then be set live.
        new VeldeNo();
        VeldeNoConfig.debugMode.set(options.contains("debug"));
        Item cod = new Item();
        // A bare id, so this is minecraft:cod.
        ForgeRegistries.ITEMS.register(new ResourceLocation("cod"), cod);

        // Outlives the server: stop() saves into it and the restarted server below loads from it.
        Map<String, CompoundTag> savedData = new HashMap<>();
        MinecraftServer server = new MinecraftServer(SEED, RandomSource.create(SEED), savedData);
        ServerLevel level = server.m_129783_();
        Holder<Biome> biome = new Holder.Reference<>(ResourceKey.m_135785_(
                new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("worldgen/biome")), biomeId),
                tagsOf(biomeId.path()));
        level.biomes = pos -> biome;
        ServerPlayer player = new ServerPlayer(level, "Angler");
        player.setPos(x, y + 1, z + 6);
        FishingHook hook = cast(player, x, y, z, options.contains("tide"));

        int catches = 0;
        for (int tick = 1; tick <= ticks; tick++) {
            level.gameTime++;
            FishingEventHandler.onLevelTick(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            // The hook counts its lure timer down after the START phase, as the game's does.
            boolean bite;
            // With Tide the timer lives on the real hook inside the wrapper, not on the wrapper.
            if (hook instanceof HookAccessor accessor) {
                if (accessor.hook.timeUntilLured > 0) accessor.hook.timeUntilLured--;
                bite = accessor.hook.timeUntilLured == 0;
            } else {
                if (hook.f_37090_ > 0) hook.f_37090_--;
                bite = hook.f_37090_ == 0;
            }
            // A bite is the timer reaching 0 after the countdown. The handler may have just parked
            // or rerolled it on a blocked or rejected approach.
            if (bite) {
                NonNullList<ItemStack> drops = new NonNullList<>();
                drops.add(new ItemStack(cod, 1));
                // Posting the event records the catch at the bobber, which lowers the factor
                // printed next.
                FishingEventHandler.onItemFished(new ItemFishedEvent(drops, hook, player));
                System.out.printf("tick %d: catch %d, depletion factor here %.3f%n",
                        tick, ++catches, factor(server, hook.m_20183_()));
                hook = cast(player, x, y, z, hook instanceof HookAccessor);
            }
        }
        System.out.printf("%d catches in %d ticks; depletion factor here %.3f%n",
                catches, ticks, factor(server, hook.m_20183_()));

        // Saves the tracker into savedData, so the new server reads its factor from the same
        // catches.
        server.stop();
        MinecraftServer restarted = new MinecraftServer(SEED, RandomSource.create(SEED), savedData);
        System.out.printf("after a restart, depletion factor here %.3f%n", factor(restarted, hook.m_20183_()));
    }

    /**
     * Matches by substring, so deep_ocean gets the ocean tag and a path with none of these words
     * gets no tag.
     */
    private static Set<TagKey<Biome>> tagsOf(String path) {
        Set<TagKey<Biome>> tags = new HashSet<>();
        if (path.contains("ocean")) tags.add(BiomeTags.f_207603_);
        if (path.contains("river")) tags.add(BiomeTags.f_207605_);
        if (path.contains("beach")) tags.add(BiomeTags.f_207604_);
        if (path.contains("swamp")) tags.add(Tags.Biomes.IS_SWAMP);
        return tags;
    }

    private static FishingHook cast(ServerPlayer player, double x, double y, double z, boolean tide) {
        // m_188503_(500) gives 0 to 499, so the wait is 100 to 599 ticks.
        int wait = 100 + CASTS.m_188503_(500);
        FishingHook hook;
        if (tide) {
            TideFishingHook real = new TideFishingHook(player.m_9236_());
            real.setPos(x, y, z);
            // The handler leaves a Tide hook alone until it is BOBBING, so the cast starts in that
            // state.
            real.currentState = TideFishingHook.FishHookState.BOBBING;
            real.timeUntilLured = wait;
            hook = new HookAccessor(player, real);
        } else {
            hook = new FishingHook(player);
            hook.inWater = true;
            hook.f_37090_ = wait;
        }
        // Also placed on the wrapper, since the factor is read from hook.m_20183_().
        hook.setPos(x, y, z);
        return hook;
    }

    /**
     * Only x and z count: depletion is looked up by column in the overworld.
     */
    private static double factor(MinecraftServer server, BlockPos pos) {
        ServerLevel level = server.m_129783_();
        return DepletionTracker.get(server).getSuccessProbability(pos.m_123341_(), pos.m_123343_(), level.m_46472_());
    }
}
