// Stand-in for Minecraft's FishingHook (not the game's code): a bobber with its three timers.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class FishingHook extends Entity {
    public int f_37089_;
    public int f_37090_;
    public int f_37091_;

    /** Casts a hook for the player: it becomes the player's hook. */
    public FishingHook(Player player) {
        super(player.m_9236_());
        player.f_36083_ = this;
    }
}
