/*
 * Controls fishing on the server by reacting to level ticks and item-fished events. On each
 * start-phase tick of a server level, it looks at each player's hook through HookAdapter. If the
 * hook is in an allowed biome and passes the sea-level check, it rolls each fish approach against
 * FishingQualityMap quality times the DepletionTracker success factor. If either check fails, it
 * pushes the lure wait far out and later sends one explanation. Catches reaching onItemFished are
 * recorded in the same DepletionTracker that supplies that factor. Three static maps keyed by
 * player UUID hold block, cooldown and debug bite state, and all three are cleared once the hook
 * is missing or not active in water.
 */
package com.veldeno.event;

import com.veldeno.VeldeNo;
import com.veldeno.VeldeNoConfig;
import com.veldeno.fishing.DepletionTracker;
import com.veldeno.fishing.FishingQualityMap;
import com.veldeno.fishing.FishingValidator;
import com.veldeno.fishing.HookAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = VeldeNo.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FishingEventHandler {

    /**
     * Number of blocked ticks counted before the single explanatory message is sent; at 20 ticks
     * per second this is 2 seconds.
     */
    private static final int MESSAGE_DELAY_TICKS = 40;
    /**
     * Lure wait given to a hook in disallowed water; it is far larger than the 100-plus waits set
     * in valid water, so it holds for as long as the block lasts.
     */
    private static final int HARD_BLOCK_LURED_TIME = 1_000_000;
    /**
     * The approach roll runs only while the remaining lure wait is between 1 and this value.
     */
    private static final int APPROACH_CHECK_THRESHOLD = 3;
    /**
     * Minimum gap between soft rejection messages for one player: 1200 ticks, which is one minute
     * at 20 ticks per second.
     */
    private static final int SOFT_MESSAGE_COOLDOWN_TICKS = 1200;

    /**
     * Keyed by player UUID but storing the hook id, so a recast hook with a new id is treated as a
     * new block.
     */
    private static final Map<UUID, BlockedHookState> blockedHooks = new HashMap<>();
    private static final Map<UUID, Long> lastSoftMessageTick = new HashMap<>();
    /**
     * Written only in debug mode, and read to spot bite starts, bite ends and hooks that vanish
     * mid-bite.
     */
    private static final Map<UUID, Integer> prevNibble = new HashMap<>();

    /**
     * One hard-blocked hook: ticksBlocked counts the ticks after the block was applied, and
     * messageSent limits the explanation to one per hook.
     */
    private static class BlockedHookState {
        final int hookId;
        int ticksBlocked;
        boolean messageSent;

        BlockedHookState(int hookId) {
            this.hookId = hookId;
            this.ticksBlocked = 0;
            this.messageSent = false;
        }
    }

    // --- Hook tick handler ---
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Filtering to the start phase and server levels means each level's players are processed
        // once per tick, and client levels never touch the shared maps.
        if (event.phase != TickEvent.Phase.START) return;
        if (!(event.level instanceof ServerLevel level)) return;
        boolean debug = VeldeNoConfig.debugMode.get();

        for (Player player : level.m_6907_()) {
            HookAdapter hook = HookAdapter.get(player);
            // An oldNibble above 0 here means the hook vanished or left the water during a bite;
            // this can only happen in debug mode, since prevNibble is filled only there.
            if (hook == null || !hook.isActiveInWater()) {
                UUID uid = player.m_20148_();
                int oldNibble = prevNibble.getOrDefault(uid, 0);

                if (debug && oldNibble > 0) {
                    if (hook == null) {
                        VeldeNo.LOGGER.info("[veldeno] REEL-IN during bite | nibble was {} | player={}", oldNibble, player.m_7755_().getString());
                    } else {
                        VeldeNo.LOGGER.info("[veldeno] Hook left water during bite | nibble was {} | player={}", oldNibble, player.m_7755_().getString());
                    }
                }

                // All three maps are cleared together, so the next cast starts with no block
                // record, no message cooldown and no bite history.
                blockedHooks.remove(uid);
                lastSoftMessageTick.remove(uid);
                prevNibble.remove(uid);
                continue;
            }

            BlockPos bobberPos = hook.blockPosition();
            int hookId = hook.getId();
            boolean validBiome = FishingValidator.isValidBiome(level, bobberPos);
            boolean belowSeaLevel = FishingValidator.isBelowSeaLevel(bobberPos);

            if (validBiome && belowSeaLevel) {
                // Valid water removes any earlier block record, and a hook that drifted in from a
                // hard block gets a fresh wait instead. If the hook drifts back into invalid water,
                // it gets a new hard block.
                BlockedHookState cleared = blockedHooks.remove(player.m_20148_());
                // Only the same hook id gets a fresh wait; a record left by an earlier hook is
                // just dropped, because the current hook never received the hard-block wait.
                if (cleared != null && cleared.hookId == hookId) {
                    hook.setTimeUntilLured(100 + level.f_46441_.m_188503_(500));
                }

                // Approach gate: at ~APPROACH_CHECK_THRESHOLD ticks before fish arrive,
                // roll to decide if this approach is real
                int luredTime = hook.getTimeUntilLured();
                // For example, a luredTime of 2 runs the gate, while 0 or 4 skips it. A rejection
                // sets the wait back to 100 or more, so the same approach is not rolled twice.
                if (luredTime > 0 && luredTime <= APPROACH_CHECK_THRESHOLD) {
                    int bx = bobberPos.m_123341_();
                    int bz = bobberPos.m_123343_();
                    double quality = FishingQualityMap.getQuality(level.m_7328_(), bx, bz);
                    double depletionFactor = DepletionTracker.get(level.m_7654_())
                            .getSuccessProbability(bx, bz, level.m_46472_());
                    // The two factors multiply: quality 0.6 and depletion 0.5 give 0.3, so a roll
                    // of 0.45 rejects the approach and a roll of 0.25 lets it through.
                    double combinedProbability = quality * depletionFactor;
                    double roll = level.f_46441_.m_188500_();

                    // A rejection restarts the wait instead of ending the cast, so the line stays
                    // out and the gate can fire again later.
                    if (roll > combinedProbability) {
                        int newWait = 100 + level.f_46441_.m_188503_(500);
                        hook.setTimeUntilLured(newWait);
                        if (debug) {
                            VeldeNo.LOGGER.info("[veldeno] Approach REJECTED at {} | quality={} depletion={} combined={} roll={} | next attempt in {}t | tide={}",
                                    bobberPos.m_123344_(),
                                    String.format("%.3f", quality), String.format("%.3f", depletionFactor),
                                    String.format("%.3f", combinedProbability), String.format("%.3f", roll),
                                    newWait, hook.isTideHook());
                            // In debug mode the player gets the raw numbers instead of the soft
                            // message; newWait / 20 shows whole seconds, so 340 ticks shows as
                            // 17s.
                            player.m_5661_(Component.m_237113_(String.format(
                                    "REJECTED | Q:%.2f D:%.2f P:%.2f R:%.2f | wait %ds",
                                    quality, depletionFactor, combinedProbability, roll, newWait / 20)), true);
                        } else {
                            // Outside debug mode the player only gets the soft message, which is
                            // rate-limited per player.
                            sendSoftFeedback(player, level, quality, depletionFactor);
                        }
                    } else {
                        hook.triggerApproach(level.f_46441_);
                        if (debug) {
                            VeldeNo.LOGGER.info("[veldeno] Approach ALLOWED at {} | quality={} depletion={} combined={} roll={} | tide={}",
                                    bobberPos.m_123344_(),
                                    String.format("%.3f", quality), String.format("%.3f", depletionFactor),
                                    String.format("%.3f", combinedProbability), String.format("%.3f", roll),
                                    hook.isTideHook());
                            player.m_5661_(Component.m_237113_(String.format(
                                    "ALLOWED | Q:%.2f D:%.2f P:%.2f R:%.2f",
                                    quality, depletionFactor, combinedProbability, roll)), true);
                        }
                    }
                }

                // Bite window debug logging
                if (debug) {
                    UUID uid = player.m_20148_();
                    int nibble = hook.getNibble();
                    int oldNibble = prevNibble.getOrDefault(uid, 0);

                    // A rise from 0 marks a bite start and a drop to 0 marks its end. While a bite
                    // is active, nibble values divisible by 10 are also logged; for example, 40 is
                    // shown as 2.0s.
                    if (nibble > 0 && oldNibble == 0) {
                        VeldeNo.LOGGER.info("[veldeno] BITE START | nibble={} (~{}s window) | lured={} hooked={} | tide={} | player={}",
                                nibble, String.format("%.1f", nibble / 20.0),
                                hook.getTimeUntilLured(), hook.getTimeUntilHooked(),
                                hook.isTideHook(), player.m_7755_().getString());
                        player.m_5661_(Component.m_237113_(String.format(
                                "BITE! %d ticks (%.1fs) to reel in", nibble, nibble / 20.0)), true);
                    } else if (nibble == 0 && oldNibble > 0) {
                        VeldeNo.LOGGER.info("[veldeno] BITE ENDED | was {} ticks remaining | player={}",
                                oldNibble, player.m_7755_().getString());
                    } else if (nibble > 0 && nibble % 10 == 0) {
                        VeldeNo.LOGGER.info("[veldeno] BITE ACTIVE | nibble={} (~{}s left) | player={}",
                                nibble, String.format("%.1f", nibble / 20.0),
                                player.m_7755_().getString());
                    }

                    // Because this is stored only in debug mode, turning debug on during a bite
                    // compares against a missing entry, which counts as 0.
                    prevNibble.put(uid, nibble);
                }
                // Hooks in valid water never reach the hard-block code below.
                continue;
            }

            BlockedHookState state = blockedHooks.get(player.m_20148_());
            // A failed biome or height check applies the hard block once per hook id; on later
            // ticks the existing record only counts toward the message.
            if (state == null || state.hookId != hookId) {
                // New blocked hook — apply hard block
                hook.setTimeUntilLured(HARD_BLOCK_LURED_TIME);
                blockedHooks.put(player.m_20148_(), new BlockedHookState(hookId));
                if (debug) {
                    // The biome key is looked up only for this log line; if no key is available it
                    // prints unknown.
                    String biome = level.m_204166_(bobberPos).m_203543_()
                            .map(k -> k.m_135782_().toString()).orElse("unknown");
                    VeldeNo.LOGGER.info("[veldeno] Hook blocked at {} Y={} | biome={} valid={} | belowSeaLevel={} | tide={}",
                            bobberPos.m_123344_(), bobberPos.m_123342_(),
                            biome, validBiome, belowSeaLevel, hook.isTideHook());
                }
            } else if (!state.messageSent) {
                // The record starts at 0 on the tick the block is applied, so the count reaches 40
                // and the message goes out on the 41st blocked tick; after that, counting stops.
                state.ticksBlocked++;
                if (state.ticksBlocked >= MESSAGE_DELAY_TICKS) {
                    state.messageSent = true;
                    // The biome check takes precedence: only a hook in a valid biome that fails
                    // the height check gets the height message.
                    if (!validBiome) {
                        sendFeedback(player, "No fish are biting here. Try casting into the middle of a river or the ocean.");
                    } else {
                        sendFeedback(player, "These waters are too high up for good fishing.");
                    }
                }
            }
        }
    }

    // --- Catch handler ---
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onItemFished(ItemFishedEvent event) {
        // LOW priority runs after normal-priority listeners, so a catch cancelled by one of them
        // is neither recorded nor logged.
        if (event.isCanceled()) return;
        FishingHook hook = event.getHookEntity();
        if (!(hook.m_9236_() instanceof ServerLevel level)) return;

        BlockPos bobberPos = hook.m_20183_();
        DepletionTracker tracker = DepletionTracker.get(level.m_7654_());
        // The tracker is cleaned before the new catch is added, so that cleanup cannot act on the
        // catch being recorded.
        tracker.cleanup();
        // Only the bobber's x and z go to the tracker, along with level.m_46472_(), so the
        // bobber's height plays no part.
        tracker.recordCatch(bobberPos.m_123341_(), bobberPos.m_123343_(), level.m_46472_());

        if (VeldeNoConfig.debugMode.get()) {
            // Read after recordCatch, so the logged value already includes this catch.
            double depletionAfter = tracker.getSuccessProbability(
                    bobberPos.m_123341_(), bobberPos.m_123343_(), level.m_46472_());
            Player player = event.getEntity();
            StringBuilder dropInfo = new StringBuilder();
            for (int i = 0; i < event.getDrops().size(); i++) {
                ItemStack stack = event.getDrops().get(i);
                if (i > 0) dropInfo.append(", ");
                dropInfo.append(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))
                        .append(" x").append(stack.m_41613_());
            }
            VeldeNo.LOGGER.info("[veldeno] CATCH recorded at {} | drops=[{}] | hookPos=({}, {}, {}) playerPos=({}, {}, {}) | dist={} | depletion={} | hookClass={} | player={}",
                    bobberPos.m_123344_(), dropInfo,
                    String.format("%.1f", hook.m_20185_()),
                    String.format("%.1f", hook.m_20186_()),
                    String.format("%.1f", hook.m_20189_()),
                    String.format("%.1f", player.m_20185_()),
                    String.format("%.1f", player.m_20186_()),
                    String.format("%.1f", player.m_20189_()),
                    String.format("%.1f", Math.sqrt(hook.m_20280_(player))),
                    String.format("%.3f", depletionAfter),
                    hook.getClass().getSimpleName(),
                    player.m_7755_().getString());
        }
    }

    /**
     * Chooses one of four messages using the same quality and depletion values that caused the
     * rejection, with 0.4 as the cut-off for both. For example, depletion 0.3 with quality 0.7
     * gives the fished-hard message, and both at 0.4 or above give the patience message.
     */
    private static void sendSoftFeedback(Player player, ServerLevel level, double quality, double depletionFactor) {
        // With messages off, the cooldown map is never touched.
        if (!VeldeNoConfig.showFeedbackMessages.get()) return;

        long currentTick = level.m_46467_();
        Long lastTick = lastSoftMessageTick.get(player.m_20148_());
        // Per-player cooldown: a last message at tick 5000 and a current tick of 5800 differ by
        // 800, which is under 1200, so nothing is sent until tick 6200.
        if (lastTick != null && currentTick - lastTick < SOFT_MESSAGE_COOLDOWN_TICKS) return;

        // The tick is stored only when a message is actually sent, so suppressed calls do not
        // extend the cooldown.
        lastSoftMessageTick.put(player.m_20148_(), currentTick);

        String message;
        if (depletionFactor < 0.4 && quality >= 0.4) {
            message = "These waters have been fished hard lately. Try somewhere new.";
        } else if (quality < 0.4 && depletionFactor >= 0.4) {
            message = "The fishing doesn't seem great around here. Try further afield.";
        } else if (quality < 0.4 && depletionFactor < 0.4) {
            message = "The waters are quiet and fished out. Best to move on.";
        } else {
            message = "Nothing bites... patience.";
        }

        player.m_5661_(Component.m_237113_(message), true);
    }

    /**
     * Used for the hard-block explanations; unlike sendSoftFeedback it has no cooldown and relies
     * on messageSent to fire once per hook.
     */
    private static void sendFeedback(Player player, String message) {
        if (VeldeNoConfig.showFeedbackMessages.get()) {
            player.m_5661_(Component.m_237113_(message), true);
        }
    }
}
