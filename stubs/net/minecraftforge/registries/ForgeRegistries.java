// Stand-in for Forge's ForgeRegistries (not Forge's code): the item registry.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Registration works at any time here, unlike Forge's frozen registry.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>() {
        private final Map<Item, ResourceLocation> keys = new HashMap<>();

        public void register(ResourceLocation key, Item value) {
            keys.put(value, key);
        }

        public ResourceLocation getKey(Item value) {
            return keys.get(value);
        }
    };
}
