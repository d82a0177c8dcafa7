// Stand-in for Forge 1.20.1 (not the real host): the registries the mod fills.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    /**
     * Each registry here is a fresh in-memory map, not one backed by the game's own registries as
     * in Forge.
     */
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>(ResourceLocation.fromNamespaceAndPath("minecraft", "block"));
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>(ResourceLocation.fromNamespaceAndPath("minecraft", "item"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>(ResourceLocation.fromNamespaceAndPath("minecraft", "entity_type"));

    private ForgeRegistries() {}
}
