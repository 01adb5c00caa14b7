// Stand-in for Forge's IForgeRegistry (not Forge's code): ids for registered values.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    ResourceLocation getKey(V value);
}
