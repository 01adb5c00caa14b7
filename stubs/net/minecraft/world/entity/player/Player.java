// Stand-in for Minecraft's Player (not the game's code): keeps its hook and prints each message it
// is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    public FishingHook f_36083_;
    private final String name;
    /** The action-bar messages shown so far, oldest first. */
    public final List<String> actionBar = new ArrayList<>();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public void m_5661_(Component message, boolean overlay) {
        if (overlay) actionBar.add(message.getString());
        System.out.println((overlay ? "[action bar] " : "[chat] ") + name + ": " + message.getString());
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }
}
