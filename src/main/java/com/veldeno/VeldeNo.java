/*
 * Declares the mod entry point for the id veldeno with a shared logger, and its constructor
 * registers VeldeNoConfig.SPEC with Forge as the common config.
 */
package com.veldeno;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod("veldeno")
public class VeldeNo {
    public static final String MOD_ID = "veldeno";
    public static final Logger LOGGER = LogUtils.getLogger();

    public VeldeNo() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, VeldeNoConfig.SPEC);
    }
}
