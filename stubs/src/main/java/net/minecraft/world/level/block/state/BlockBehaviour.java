// Stand-in for Minecraft 1.20.1 (not the real host): block behaviour and its properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        float strength;
        SoundType sound = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean occludes = true;
        boolean collides = true;
        boolean lootTable = true;
        boolean air;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * The game sets both destroy time and blast resistance from this; the stub keeps one
         * number.
         */
        public Properties m_60978_(float strength) { this.strength = strength; return this; }
        public Properties m_60918_(SoundType sound) { this.sound = sound; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }
        public Properties m_60955_() { this.occludes = false; return this; }
        public Properties m_60910_() { this.collides = false; this.occludes = false; return this; }
        public Properties m_222994_() { this.lootTable = false; return this; }
        /** The host's own: marks the air block. */
        public Properties air() { this.air = true; return m_60910_(); }
    }
}
