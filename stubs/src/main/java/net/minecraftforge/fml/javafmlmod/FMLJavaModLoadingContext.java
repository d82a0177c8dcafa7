// Stand-in for Forge 1.20.1 (not the real host): gives the mod being constructed its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        if (current == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return current;
    }

    public IEventBus getModEventBus() {
        return modBus;
    }

    /** Host side: points the context at a mod while it is constructed. */
    public static void begin(IEventBus modBus) {
        current = new FMLJavaModLoadingContext(modBus);
    }

    public static void end() {
        current = null;
    }
}
