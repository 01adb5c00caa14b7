/*
 * Records where fish are caught, grouped by RegionKey, and turns recent nearby catches into a
 * lowered catch probability. recordCatch appends a timestamped record to its region's list,
 * getSuccessProbability scans the regions around a position and sums distance- and age-weighted
 * contributions, and cleanup drops records older than the configured window. All three read the
 * window from config at call time, so a changed setting applies at once to records already stored.
 * m_7176_ writes the region map into a tag and load rebuilds it, discarding records that are
 * already outside the window.
 */
package com.veldeno.fishing;

import com.veldeno.VeldeNo;
import com.veldeno.VeldeNoConfig;
import com.veldeno.util.RegionKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-world SavedData storing fish catch locations with timestamps.
 * Computes a success probability based on nearby recent catches,
 * simulating fish movement and depletion. Records are time-decayed
 * and pruned once they fall outside the configured window.
 */
public class DepletionTracker extends SavedData {

    /**
     * Name that get uses to find or create the stored tracker.
     */
    private static final String DATA_NAME = "veldeno_depletion";
    /**
     * Maps each region to its catch list; lists are created on first catch and removed by cleanup
     * once they are empty.
     */
    private final ConcurrentHashMap<RegionKey, List<CatchRecord>> catchHistory =
            new ConcurrentHashMap<>();

    /**
     * Returns the one tracker for the server, fetched through the storage of the level from
     * m_129783_, with load and the constructor passed as factories; every dimension's catches
     * share this instance and are kept apart by the dimension in RegionKey.
     */
    public static DepletionTracker get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(
                DepletionTracker::load,
                DepletionTracker::new,
                DATA_NAME
        );
    }

    public void recordCatch(int blockX, int blockZ, ResourceKey<Level> dimension) {
        // getSuccessProbability builds keys with blockX >> 6 and blockZ >> 6, so records are only
        // found if fromBlockPos groups positions the same way.
        RegionKey key = RegionKey.fromBlockPos(blockX, blockZ, dimension);
        catchHistory.computeIfAbsent(key, k -> new ArrayList<>())
                .add(new CatchRecord(blockX, blockZ, System.currentTimeMillis()));
        // Called after each added record, while cleanup calls it only when something was removed.
        m_77762_();
    }

    /**
     * Computes the probability of a successful catch at the given position.
     * Sums weighted contributions from all nearby catch records (within radius),
     * where each contribution is weighted by distance (closer = stronger) and
     * linear time decay (more recent = stronger). Returns a value in
     * [minProbability, 1.0].
     */
    public double getSuccessProbability(int blockX, int blockZ,
                                         ResourceKey<Level> dimension) {
        long now = System.currentTimeMillis();
        // Minutes times 60,000 gives milliseconds, computed in long so large windows do not
        // overflow int.
        long windowMs = VeldeNoConfig.depletionWindowMinutes.get() * 60_000L;
        int radius = VeldeNoConfig.depletionRadius.get();
        double radiusSq = (double) radius * radius;
        double maxScore = VeldeNoConfig.depletionMaxScore.get();
        double minProb = VeldeNoConfig.depletionMinProbability.get();

        // Arithmetic shift floors negative coordinates: block -1 gives region -1, block 64 gives
        // region 1.
        int regionX = blockX >> 6;
        int regionZ = blockZ >> 6;
        double score = 0;

        // Scans as many regions on each side as the radius reaches into: one up to 64 blocks.
        int reach = (radius + 63) >> 6;
        // Reach 1 scans a 3 by 3 block of regions; a radius of 65 gives reach 2 and a 5 by 5
        // block; radius 0 gives reach 0, and every record then fails the distSq check, so the
        // result is 1.0.
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dz = -reach; dz <= reach; dz++) {
                RegionKey key = new RegionKey(regionX + dx, regionZ + dz, dimension);
                List<CatchRecord> records = catchHistory.get(key);
                if (records == null) continue;

                for (CatchRecord record : records) {
                    long age = now - record.timestamp();
                    // Expired records are skipped here rather than removed; only cleanup and load
                    // drop them.
                    if (age > windowMs) continue;

                    double distX = blockX - record.x();
                    double distZ = blockZ - record.z();
                    double distSq = distX * distX + distZ * distZ;
                    // The strict comparison keeps dist below radius, so distanceWeight stays above
                    // 0, and with radius 0 the division below is never reached.
                    if (distSq >= radiusSq) continue;

                    double dist = Math.sqrt(distSq);
                    double distanceWeight = 1.0 - dist / radius;
                    // Example: radius 32, a catch 16 blocks away and half the window old gives 0.5
                    // times 0.5, adding 0.25 to score.
                    double timeWeight = 1.0 - (double) age / windowMs;

                    score += distanceWeight * timeWeight;
                }
            }
        }

        // No counted catches means full probability.
        if (score <= 0) return 1.0;
        // Scores at or above maxScore clamp to the configured floor.
        if (score >= maxScore) return minProb;

        // Linear between 1.0 and minProb: score 0.25 with maxScore 1.0 and minProb 0.2 gives 1 -
        // 0.25 * 0.8 = 0.8.
        return 1.0 - (score / maxScore) * (1.0 - minProb);
    }

    /**
     * Removes catch records older than the configured depletion window.
     */
    public void cleanup() {
        long now = System.currentTimeMillis();
        long windowMs = VeldeNoConfig.depletionWindowMinutes.get() * 60_000L;
        boolean removed = false;

        var iterator = catchHistory.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            // removeIf reports whether any record went, so m_77762_ runs only when a list actually
            // shrank.
            if (entry.getValue().removeIf(r -> now - r.timestamp() > windowMs)) {
                removed = true;
            }
            // Dropping emptied regions through the iterator keeps stale keys out of the map and
            // out of later scans.
            if (entry.getValue().isEmpty()) {
                iterator.remove();
            }
        }

        if (removed) {
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag regionList = new ListTag();

        for (var entry : catchHistory.entrySet()) {
            RegionKey key = entry.getKey();
            List<CatchRecord> records = entry.getValue();
            if (records.isEmpty()) continue;

            CompoundTag regionTag = new CompoundTag();
            regionTag.m_128405_("rx", key.x());
            regionTag.m_128405_("rz", key.z());
            regionTag.m_128359_("dim", key.dimension().m_135782_().toString());

            ListTag catchList = new ListTag();
            for (CatchRecord record : records) {
                CompoundTag catchTag = new CompoundTag();
                catchTag.m_128405_("x", record.x());
                catchTag.m_128405_("z", record.z());
                catchTag.m_128356_("t", record.timestamp());
                catchList.add(catchTag);
            }
            regionTag.m_128365_("catches", catchList);
            regionList.add(regionTag);
        }

        tag.m_128365_("regions", regionList);
        VeldeNo.LOGGER.debug("[veldeno] Saved {} depletion regions", regionList.size());
        return tag;
    }

    /**
     * Rebuilds the map from the tag written by m_7176_; the key comes from the stored rx and rz
     * rather than being recomputed from the catch coordinates.
     */
    public static DepletionTracker load(CompoundTag tag) {
        DepletionTracker tracker = new DepletionTracker();
        ListTag regionList = tag.m_128437_("regions", 10);

        long now = System.currentTimeMillis();
        // Uses the current config window, so a smaller window than in the last session discards
        // more records here.
        long windowMs = VeldeNoConfig.depletionWindowMinutes.get() * 60_000L;
        int totalRecords = 0;
        int expiredRecords = 0;

        for (int i = 0; i < regionList.size(); i++) {
            CompoundTag regionTag = regionList.m_128728_(i);

            int rx = regionTag.m_128451_("rx");
            int rz = regionTag.m_128451_("rz");
            ResourceKey<Level> dimension = ResourceKey.m_135785_(
                    Registries.f_256858_,
                    new ResourceLocation(regionTag.m_128461_("dim"))
            );

            RegionKey key = new RegionKey(rx, rz, dimension);

            ListTag catchList = regionTag.m_128437_("catches", 10);
            List<CatchRecord> records = new ArrayList<>();

            for (int j = 0; j < catchList.size(); j++) {
                CompoundTag catchTag = catchList.m_128728_(j);
                long timestamp = catchTag.m_128454_("t");

                // Discard expired records at load time
                if (now - timestamp > windowMs) {
                    expiredRecords++;
                    continue;
                }

                records.add(new CatchRecord(
                        catchTag.m_128451_("x"),
                        catchTag.m_128451_("z"),
                        timestamp
                ));
                // Counts only kept records; the log reports them beside the expired count.
                totalRecords++;
            }

            // Regions whose records all expired get no entry, so every list in the map stays
            // non-empty.
            if (!records.isEmpty()) {
                tracker.catchHistory.put(key, records);
            }
        }

        VeldeNo.LOGGER.info(
                "[veldeno] Loaded {} depletion records ({} expired and discarded)",
                totalRecords, expiredRecords
        );
        return tracker;
    }
}
