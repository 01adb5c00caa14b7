// Stand-in for Tide 2's TideFishingHook (not Tide's code): Tide's own hook with its timers and state.
package com.li64.tide.registries.entities.misc.fishing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class TideFishingHook extends Entity {
    public int timeUntilLured;
    public int timeUntilHooked;
    public int nibble;
    public FishHookState currentState = FishHookState.FLYING;

    public TideFishingHook(Level level) {
        super(level);
    }

    public enum FishHookState { FLYING, HOOKED_IN_ENTITY, BOBBING }
}
