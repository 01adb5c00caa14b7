// Stand-in for Minecraft's ServerPlayer (not the game's code): a player on the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Joins the player to the level. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        level.m_6907_().add(this);
    }
}
