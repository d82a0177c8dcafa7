// Stand-in for Minecraft 1.20.1 (not the real host): an entity type and its builder.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");

    private final EntityFactory<T> factory;
    private final float height;
    private final String id;

    EntityType(EntityFactory<T> factory, float height, String id) {
        this.factory = factory;
        this.height = height;
        this.id = id;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }
    public float getHeight() { return height; }

    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored, unlike Minecraft, which keeps it on the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /**
         * Width is dropped, unlike Minecraft, which keeps both as the type's dimensions.
         */
        public Builder<T> m_20699_(float width, float height) { this.height = height; return this; }
        /**
         * Tracking range and update interval are ignored, unlike Minecraft, which stores them for
         * entity tracking.
         */
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        /** noSave: the stand-in saves no chunks, so it changes nothing. */
        public Builder<T> m_20698_() { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, height, id); }
    }
}
