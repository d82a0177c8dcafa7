// Stand-in for Forge 1.20.1 (not the real host): collects the configs mods register while loading.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static final List<ModConfig> CONFIGS = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        CONFIGS.add(new ModConfig(spec, fileName));
    }

    /** Host side: the configs registered so far, for the loader to load. */
    public static List<ModConfig> registeredConfigs() {
        return Collections.unmodifiableList(CONFIGS);
    }
}
