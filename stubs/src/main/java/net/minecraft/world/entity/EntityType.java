// Stand-in for Minecraft 1.20.1 (not the real host): an entity type and its builder.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new Builder<Player>((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean canSave;
    private final String id;

    EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean canSave, String id) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.canSave = canSave;
        this.id = id;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public boolean canSerialize() { return canSave; }
    public String getId() { return id; }

    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean canSave = true;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { return this; }
        public Builder<T> m_20698_() { this.canSave = false; return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, canSave, id); }
    }
}
