/*
 * Tests the depletion tracker: history saved by one server is loaded by the next, a catch weighs
 * less with distance and with age, records past the window are ignored and dropped, and a wide
 * radius reaches across region borders. catchAged builds a history by saving a fresh catch, then
 * rewriting its t field (the catch time in milliseconds from System.currentTimeMillis) before
 * loading it.
 */
package com.veldeno.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldeno.HostTest;
import com.veldeno.VeldeNoConfig;
import com.veldeno.event.FishingEventHandler;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import org.junit.jupiter.api.Test;

class DepletionTrackerTest extends HostTest {
    private static final long MINUTE = 60_000L;
    /** The factor of one fresh catch at the bobber with the default config. */
    private static final double ONE_CATCH = 1 - 0.95 / 15;

    private static ListTag catches(CompoundTag saved) {
        // Reads the catch list of the first saved region, using compound type 10 for both lists.
        return saved.m_128437_("regions", 10).m_128728_(0).m_128437_("catches", 10);
    }

    /** A tracker loaded from a save that holds one catch at (x, z) made ageMs ago. */
    private static DepletionTracker catchAged(int x, int z, long ageMs) {
        DepletionTracker tracker = new DepletionTracker();
        tracker.recordCatch(x, z, OVERWORLD);
        CompoundTag saved = tracker.m_7176_(new CompoundTag());
        catches(saved).m_128728_(0).m_128356_("t", System.currentTimeMillis() - ageMs);
        return DepletionTracker.load(saved);
    }

    @Test
    void historySavedByOneServerIsLoadedByTheNext() {
        start(RIVER);
        DepletionTracker.get(server).recordCatch(10, 10, OVERWORLD);
        DepletionTracker.get(server).recordCatch(10, 10, OVERWORLD);
        server.stop();
        // The first catch is backdated 121 minutes. It is dropped on load under the default
        // window, so widening the window afterwards does not bring it back, and only the other
        // catch counts.
        catches(saved.get("veldeno_depletion")).m_128728_(0).m_128356_("t", System.currentTimeMillis() - 121 * MINUTE);
        start(RIVER);
        DepletionTracker loaded = DepletionTracker.get(server);
        set(VeldeNoConfig.depletionWindowMinutes, 1440);
        assertEquals(ONE_CATCH, loaded.getSuccessProbability(10, 10, OVERWORLD), 1e-4);
    }

    @Test
    void catchesWeighByDistanceAndAge() {
        // A catch 24 blocks away and a catch 60 minutes old each weigh half: 1 - 0.5 × 0.95/15 is
        // about 0.968.
        assertEquals(1 - 0.5 * 0.95 / 15, catchAged(24, 0, 0).getSuccessProbability(0, 0, OVERWORLD), 1e-4);
        assertEquals(1 - 0.5 * 0.95 / 15, catchAged(0, 0, 60 * MINUTE).getSuccessProbability(0, 0, OVERWORLD), 1e-4);

        set(VeldeNoConfig.depletionMaxScore, 1.0);
        DepletionTracker tracker = catchAged(0, 0, 0);
        tracker.recordCatch(0, 0, OVERWORLD);
        // Two fresh catches at the spot pass a maxScore of 1.0, and the factor bottoms out at
        // 0.05.
        assertEquals(0.05, tracker.getSuccessProbability(0, 0, OVERWORLD));
    }

    @Test
    void expiredRecordsAreIgnoredAndCleanedUpByTheNextCatch() {
        set(VeldeNoConfig.depletionWindowMinutes, 1440);
        // Put into the save before start, so that the new server loads it.
        saved.put("veldeno_depletion", catchAged(0, 0, 200 * MINUTE).m_7176_(new CompoundTag()));
        start(RIVER);
        DepletionTracker tracker = DepletionTracker.get(server);
        set(VeldeNoConfig.depletionWindowMinutes, 120);
        // The 200-minute catch is outside the 120-minute window, so it is ignored, and the factor
        // is 1.0.
        assertEquals(1.0, tracker.getSuccessProbability(0, 0, OVERWORLD));

        FishingEventHandler.onItemFished(new ItemFishedEvent(new NonNullList<>(), cast(0, 62, 0, 200), player));
        server.stop();
        ListTag left = catches(saved.get("veldeno_depletion"));
        // Only the new catch is saved; recording it removed the expired one.
        assertEquals(1, left.size());
        assertTrue(System.currentTimeMillis() - left.m_128728_(0).m_128454_("t") < MINUTE);
    }

    @Test
    void radiusAboveOneRegionReachesEveryRegionItCovers() {
        set(VeldeNoConfig.depletionRadius, 128);
        double nextRegion = catchAged(0, 0, 0).getSuccessProbability(80, 0, OVERWORLD);
        assertTrue(nextRegion < 1.0);
        // A catch at x 63 queried from x 143 is also 80 blocks away, but across regions 0 and 2
        // rather than 0 and 1, and gives the same factor.
        assertEquals(nextRegion, catchAged(63, 0, 0).getSuccessProbability(143, 0, OVERWORLD), 1e-6);
    }
}
