// Stand-in for Forge's IConfigSpec (not Forge's code): a config schema.
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
}
