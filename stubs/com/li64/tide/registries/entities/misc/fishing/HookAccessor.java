// Stand-in for Tide 2's HookAccessor (not Tide's code): the player's FishingHook when Tide is
// installed, holding the real hook.
package com.li64.tide.registries.entities.misc.fishing;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

public class HookAccessor extends FishingHook {
    public final TideFishingHook hook;

    public HookAccessor(Player player, TideFishingHook hook) {
        super(player);
        this.hook = hook;
    }
}
