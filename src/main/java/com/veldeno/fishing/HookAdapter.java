/*
 * Wraps the hook a player is fishing with, so callers can read and change its lure and hook timers
 * the same way whether it is a vanilla FishingHook or a Tide hook held inside a HookAccessor. get
 * resolves the Tide reflection targets once, unwraps the accessor's inner hook when the class name
 * matches, and otherwise wraps the vanilla hook. Each accessor then branches on isTideHook: the
 * vanilla path uses FishingHook fields directly, and the Tide path goes through the cached Field
 * objects, falling back to -1, false or a debug log when reflection fails.
 */
package com.veldeno.fishing;

import com.veldeno.VeldeNo;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

/**
 * Adapts fishing hook access for compatibility with Tide 2.
 *
 * When Tide is installed, the player's fishing hook may be a
 * {@code HookAccessor} whose {@code hook} field holds the real
 * {@code TideFishingHook}. This adapter detects that situation and
 * provides access to the real hook's fields via reflection.
 *
 * Without Tide, the vanilla {@link FishingHook} is used directly.
 */
public class HookAdapter {

    /**
     * Compared by class name in get and loaded only through Class.forName, so the Tide classes are
     * never referenced at compile time.
     */
    private static final String HOOK_ACCESSOR_CLASS =
            "com.li64.tide.registries.entities.misc.fishing.HookAccessor";
    private static final String TIDE_HOOK_CLASS =
            "com.li64.tide.registries.entities.misc.fishing.TideFishingHook";

    /**
     * Static cache shared by all adapters and filled by resolveTideReflection; the resolved flag
     * stops the lookup from running again.
     */
    private static boolean tideReflectionResolved = false;
    private static boolean tideAvailable = false;
    private static Field tideHookField;
    private static Field tideTimeUntilLured;
    private static Field tideTimeUntilHooked;
    private static Field tideNibble;
    private static Field tideCurrentState;
    /**
     * The BOBBING constant of the Tide hook state enum, compared by identity in isActiveInWater.
     */
    private static Object tideBobbing;

    /**
     * Either the inner Tide hook or the vanilla FishingHook; the vanilla branches cast it back,
     * which holds only while isTideHook is false.
     */
    private final Entity entity;
    private final boolean isTideHook;

    private HookAdapter(Entity entity, boolean isTideHook) {
        this.entity = entity;
        this.isTideHook = isTideHook;
    }

    /**
     * Creates a HookAdapter for the given player's active fishing hook.
     * Returns {@code null} if the player has no active hook or the Tide
     * hook cannot be read.
     */
    public static HookAdapter get(Player player) {
        FishingHook fishing = player.f_36083_;
        // No hook means no adapter, so callers must handle null.
        if (fishing == null) return null;

        resolveTideReflection();

        // If reflection failed, even a hook of the accessor class falls through and is wrapped as
        // a plain FishingHook.
        if (tideAvailable
                && tideHookField != null
                && fishing.getClass().getName().equals(HOOK_ACCESSOR_CLASS)) {
            try {
                Entity realHook = (Entity) tideHookField.get(fishing);
                // An accessor whose inner hook is unset yields null rather than an adapter around
                // the accessor itself.
                if (realHook == null) return null;
                return new HookAdapter(realHook, true);
            } catch (Exception e) {
                VeldeNo.LOGGER.debug(
                        "[veldeno] Failed to get Tide hook via reflection", e);
                return null;
            }
        }

        return new HookAdapter(fishing, false);
    }

    // ── Accessors ──

    public BlockPos blockPosition() {
        return entity.m_20183_();
    }

    public int getId() {
        return entity.m_19879_();
    }

    public boolean isActiveInWater() {
        // On the Tide path the hook counts as active only while its state is BOBBING; read errors
        // report false.
        if (isTideHook) {
            try {
                Object state = tideCurrentState.get(entity);
                return state == tideBobbing;
            } catch (Exception e) {
                return false;
            }
        }
        return ((FishingHook) entity).m_20069_();
    }

    public int getTimeUntilLured() {
        // The Tide getters return -1 when the field cannot be read.
        if (isTideHook) {
            try {
                return tideTimeUntilLured.getInt(entity);
            } catch (Exception e) {
                return -1;
            }
        }
        return ((FishingHook) entity).f_37090_;
    }

    public int getTimeUntilHooked() {
        if (isTideHook) {
            try {
                return tideTimeUntilHooked.getInt(entity);
            } catch (Exception e) {
                return -1;
            }
        }
        return ((FishingHook) entity).f_37091_;
    }

    public int getNibble() {
        if (isTideHook) {
            try {
                return tideNibble.getInt(entity);
            } catch (Exception e) {
                return -1;
            }
        }
        return ((FishingHook) entity).f_37089_;
    }

    /**
     * Sets the time-until-lured counter, automatically addressing the
     * vanilla or Tide hook's field.
     */
    public void setTimeUntilLured(int value) {
        // Tide write failures are logged only at debug level, so the value can stay unchanged
        // without any visible error.
        if (isTideHook) {
            try {
                tideTimeUntilLured.setInt(entity, value);
            } catch (Exception e) {
                VeldeNo.LOGGER.debug(
                        "[veldeno] Failed to set Tide timeUntilLured", e);
            }
        } else {
            ((FishingHook) entity).f_37090_ = value;
        }
    }

    /**
     * Shortcuts the fishing lure phase so the fish approach starts right away.
     */
    public void triggerApproach(RandomSource random) {
        // The Tide path sets timeUntilLured to 0 and draws timeUntilHooked from random with bounds
        // 20 and 80 via Mth.m_216271_; the vanilla path sets only the field that setTimeUntilLured
        // writes, to 1, and leaves the hooked timer alone.
        if (isTideHook) {
            try {
                tideTimeUntilLured.setInt(entity, 0);
                tideTimeUntilHooked.setInt(entity,
                        Mth.m_216271_(random, 20, 80));
            } catch (Exception e) {
                VeldeNo.LOGGER.debug(
                        "[veldeno] Failed to trigger Tide approach", e);
            }
        } else {
            ((FishingHook) entity).f_37090_ = 1;
        }
    }

    public boolean isTideHook() {
        return isTideHook;
    }

    // ── Reflection resolution ──

    private static void resolveTideReflection() {
        // The flag is set before the lookup, so a missing Tide install or a failed lookup is not
        // retried on later get calls.
        if (tideReflectionResolved) return;
        tideReflectionResolved = true;

        try {
            // Class.forName throws ClassNotFoundException when Tide is absent, and the first catch
            // absorbs it without logging.
            Class<?> accessorClass = Class.forName(HOOK_ACCESSOR_CLASS);
            Class<?> hookClass = Class.forName(TIDE_HOOK_CLASS);

            // getDeclaredField finds private fields, and setAccessible lets the later get and set
            // calls pass access checks.
            tideHookField = accessorClass.getDeclaredField("hook");
            tideHookField.setAccessible(true);

            tideTimeUntilLured = hookClass.getDeclaredField("timeUntilLured");
            tideTimeUntilLured.setAccessible(true);

            tideTimeUntilHooked = hookClass.getDeclaredField("timeUntilHooked");
            tideTimeUntilHooked.setAccessible(true);

            tideNibble = hookClass.getDeclaredField("nibble");
            tideNibble.setAccessible(true);

            tideCurrentState = hookClass.getDeclaredField("currentState");
            tideCurrentState.setAccessible(true);

            Class<?> stateEnum = null;
            // Looks through the declared nested classes for an enum named FishHookState, then for
            // its constant whose toString is BOBBING.
            for (Class<?> inner : hookClass.getDeclaredClasses()) {
                if (inner.isEnum() && inner.getSimpleName().equals("FishHookState")) {
                    stateEnum = inner;
                    break;
                }
            }

            if (stateEnum != null) {
                for (Object constant : stateEnum.getEnumConstants()) {
                    if (constant.toString().equals("BOBBING")) {
                        tideBobbing = constant;
                        break;
                    }
                }
            }

            // tideBobbing stays null if the enum or constant is not found, which leaves Tide
            // support off even though every field was found.
            tideAvailable = tideHookField != null
                    && tideTimeUntilLured != null
                    && tideTimeUntilHooked != null
                    && tideNibble != null
                    && tideCurrentState != null
                    && tideBobbing != null;

            if (tideAvailable) {
                VeldeNo.LOGGER.info(
                        "[veldeno] Tide 2 detected -- compatibility enabled");
            }

        } catch (ClassNotFoundException e) {
            tideAvailable = false;
        } catch (Exception e) {
            // Any other failure, such as a field name not found, is logged as a warning and leaves
            // Tide support off.
            VeldeNo.LOGGER.warn(
                    "[veldeno] Failed to resolve Tide 2 reflection targets", e);
            tideAvailable = false;
        }
    }
}
