/*
 * Tests the event handler against the host from HostTest. A blocked hook is parked with a lure of
 * 1_000_000 and given one reason message. An approach in the last ticks of the lure is rolled
 * against P, which the debug line shows as quality times depletion. A caught item is recorded at
 * the bobber, and a Tide hook is reached through its wrapped hook. Messages follow debug mode,
 * quality and depletion thresholds, a cooldown and the feedback switch.
 */
package com.veldeno.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.li64.tide.registries.entities.misc.fishing.HookAccessor;
import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;
import com.veldeno.HostTest;
import com.veldeno.VeldeNo;
import com.veldeno.VeldeNoConfig;
import com.veldeno.fishing.DepletionTracker;
import com.veldeno.fishing.FishingQualityMap;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class FishingEventHandlerTest extends HostTest {
    private static final String FISHED_HARD = "These waters have been fished hard lately. Try somewhere new.";

    /** Sets the depletion factor at (x, 0) to exactly factor: two catches pass a maxScore of 1. */
    private void deplete(int x, double factor) {
        set(VeldeNoConfig.depletionMaxScore, 1.0);
        set(VeldeNoConfig.depletionMinProbability, factor);
        // Two catches at distance zero push the score past the maxScore of 1.0 set above, so the
        // factor lands on the minimum just set.
        DepletionTracker tracker = DepletionTracker.get(server);
        tracker.recordCatch(x, 0, OVERWORLD);
        tracker.recordCatch(x, 0, OVERWORLD);
    }

    /** What a new player is shown when an approach at (x, 0) is rolled with that depletion factor. */
    private List<String> rejected(int x, double depletion) {
        start(RIVER);
        deplete(x, depletion);
        // With lure 1, the first tick already rolls. The fixed roll of 0.5 rejects whenever P is
        // below it.
        cast(x, 62, 0, 1);
        tick(1);
        return player.actionBar;
    }

    @Test
    void modStartRegistersConfigThatHandlersReadLive() {
        new VeldeNo();
        assertSame(VeldeNoConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        start(PLAINS);
        FishingHook hook = cast(0, 62, 0, 200);
        tick(1);
        // A plains hook is blocked on the first tick. With the restriction switched off, an
        // identical cast keeps its 200, so the handler reads the config live rather than once at
        // start.
        assertEquals(1_000_000, hook.f_37090_);
        set(VeldeNoConfig.enableBiomeRestriction, false);
        hook = cast(0, 62, 0, 200);
        tick(1);
        assertEquals(200, hook.f_37090_);
    }

    @Test
    void blockedHookIsToldWhyOnceAndBlockedAgainOnRecast() {
        start(PLAINS);
        FishingHook hook = cast(0, 62, 0, 200);
        // The hook is parked within the first 40 ticks, yet no reason shows until tick 41.
        tick(40);
        assertEquals(1_000_000, hook.f_37090_);
        assertEquals(List.of(), player.actionBar);
        tick(1);
        assertEquals(List.of("No fish are biting here. Try casting into the middle of a river or the ocean."),
                player.actionBar);
        tick(100);
        // The reason is not repeated over the next 100 ticks.
        assertEquals(1, player.actionBar.size());
        hook = cast(0, 62, 0, 200);
        tick(1);
        assertEquals(1_000_000, hook.f_37090_);
        // Making the biome a river frees the parked hook on the next tick, with a new wait of 100
        // + 499 = 599 from the rigged random.
        level.biomes = pos -> RIVER;
        tick(1);
        assertEquals(599, hook.f_37090_);

        start(RIVER);
        // A river at y 74 is refused by height, matching the validator test where 73 passes and 74
        // fails.
        cast(0, 74, 0, 200);
        tick(100);
        assertEquals(List.of("These waters are too high up for good fishing."), player.actionBar);
    }

    @Test
    void approachInTheLureWindowIsRolled() {
        set(VeldeNoConfig.qualityMinimum, 1.0);
        start(RIVER);
        FishingHook hook = cast(0, 62, 0, 4);
        tick(1);
        // A lure of 4 is left alone, but 3 is in the window. With quality forced to 1, P is 1, so
        // the approach is allowed and the lure drops to 1.
        assertEquals(4, hook.f_37090_);
        hook.f_37090_ = 3;
        tick(1);
        assertEquals(1, hook.f_37090_);
        deplete(0, 0.2);
        hook.f_37090_ = 1;
        tick(1);
        // Once depleted to 0.2, the roll of 0.5 fails, and the hook gets a fresh wait of 100 to
        // 599 along with the fished-hard message.
        assertTrue(hook.f_37090_ >= 100 && hook.f_37090_ <= 599);
        assertEquals(List.of(FISHED_HARD), player.actionBar);
    }

    @Test
    void reeledInCatchIsRecordedAtTheBobber() {
        start(RIVER);
        FishingHook hook = cast(100.5, 62, -40.5, 200);
        ItemFishedEvent cancelled = new ItemFishedEvent(new NonNullList<>(), hook, player);
        cancelled.setCanceled(true);
        // A cancelled catch is not recorded, so the factor below is still 1.0.
        FishingEventHandler.onItemFished(cancelled);
        DepletionTracker tracker = DepletionTracker.get(server);
        // The bobber at (100.5, -40.5) is recorded at block (100, -41), since block coordinates
        // round down.
        assertEquals(1.0, tracker.getSuccessProbability(100, -41, OVERWORLD));
        FishingEventHandler.onItemFished(new ItemFishedEvent(new NonNullList<>(), hook, player));
        // One real catch gives the fresh-catch factor 1 - 0.95/15, about 0.937.
        assertEquals(1 - 0.95 / 15, tracker.getSuccessProbability(100, -41, OVERWORLD), 1e-4);
    }

    @Test
    void tideHookIsHandledThroughItsRealHook() {
        set(VeldeNoConfig.qualityMinimum, 1.0);
        start(RIVER);
        TideFishingHook tide = new TideFishingHook(level);
        // The accessor is not kept. As a FishingHook, its construction links it to the player,
        // which is how the handler reaches the Tide hook.
        new HookAccessor(player, tide);
        tide.setPos(0, 62, 0);
        tide.timeUntilLured = 2;
        tick(1);
        // The Tide hook is still flying, and its timer is left at 2.
        assertEquals(2, tide.timeUntilLured);
        tide.currentState = TideFishingHook.FishHookState.BOBBING;
        tick(1);
        assertEquals(0, tide.timeUntilLured);
        // While bobbing, an allowed approach sets timeUntilLured to 0 and timeUntilHooked to 20 to
        // 80, unlike a plain hook, whose lure goes to 1.
        assertTrue(tide.timeUntilHooked >= 20 && tide.timeUntilHooked <= 80);
        deplete(0, 0.2);
        tide.timeUntilLured = 2;
        tick(1);
        // A rejected approach on the Tide hook draws a new wait, as for a plain hook.
        assertTrue(tide.timeUntilLured >= 100 && tide.timeUntilLured <= 599);
    }

    @Test
    void debugModeShowsTheNumbers() {
        set(VeldeNoConfig.debugMode, true);
        set(VeldeNoConfig.qualityMinimum, 1.0);
        start(RIVER);
        FishingHook hook = cast(0, 62, 0, 2);
        tick(1);
        deplete(0, 0.2);
        hook.f_37090_ = 2;
        // The second line's wait of 29 s fits the rigged wait of 599 ticks at 20 ticks per second,
        // truncated from 29.95.
        tick(1);
        assertEquals(List.of("ALLOWED | Q:1.00 D:1.00 P:1.00 R:0.50",
                "REJECTED | Q:1.00 D:0.20 P:0.20 R:0.50 | wait 29s"), player.actionBar);
    }

    @Test
    void softMessageFollowsThresholdsCooldownAndSwitch() {
        set(VeldeNoConfig.qualityMinimum, 0.0);
        // Steps x by 256 from 0 until this seed's quality map drops below 0.4 there.
        int poorX = IntStream.iterate(0, x -> x + 256)
                .filter(x -> FishingQualityMap.getQuality(SEED, x, 0) < 0.4).findFirst().getAsInt();
        assertEquals(List.of("The fishing doesn't seem great around here. Try further afield."), rejected(poorX, 1.0));
        assertEquals(List.of("The waters are quiet and fished out. Best to move on."), rejected(poorX, 0.2));
        set(VeldeNoConfig.qualityMinimum, 1.0);
        // With quality forced to 1.0, a factor of 0.45 still fails the 0.5 roll, but it gets the
        // patience message rather than the fished-out one given at 0.2.
        assertEquals(List.of("Nothing bites... patience."), rejected(0, 0.45));

        // The last hook cast in rejected is read back from the player.
        FishingHook hook = player.f_36083_;
        // The first message came at game time 1. The fail at time 1200, 1199 ticks later, is held
        // back, and the one at 1201, 1200 ticks later, is shown.
        level.gameTime += 1198;
        hook.f_37090_ = 1;
        tick(1);
        assertEquals(1, player.actionBar.size());
        hook.f_37090_ = 1;
        tick(1);
        assertEquals(2, player.actionBar.size());

        set(VeldeNoConfig.showFeedbackMessages, false);
        // With feedback switched off, a rejection shows nothing at all.
        assertEquals(List.of(), rejected(0, 0.2));
    }
}
