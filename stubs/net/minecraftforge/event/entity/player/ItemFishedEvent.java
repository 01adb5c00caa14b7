// Stand-in for Forge's ItemFishedEvent (not Forge's code): posted when a player reels in a catch.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

/**
 * A plain class here, not a Forge bus event; cancelling only sets a flag.
 */
public class ItemFishedEvent {
    private final NonNullList<ItemStack> drops;
    private final FishingHook hook;
    private final Player player;
    private boolean canceled;

    public ItemFishedEvent(NonNullList<ItemStack> drops, FishingHook hook, Player player) {
        this.drops = drops;
        this.hook = hook;
        this.player = player;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public FishingHook getHookEntity() {
        return hook;
    }

    public Player getEntity() {
        return player;
    }

    public NonNullList<ItemStack> getDrops() {
        return drops;
    }
}
