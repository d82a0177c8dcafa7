// Stand-in for Forge 1.20.1 (not the real host): a registry of one kind of game object.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public IForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    public Map<ResourceLocation, V> getEntries() { return Map.copyOf(entries); }

    void register(ResourceLocation id, V value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + name);
        entries.put(id, value);
        // Vanilla blocks and items have no registry-name field, but this stub writes the id into
        // one.
        if (value instanceof Block block) block.registryName = id.toString();
        if (value instanceof Item item) item.registryName = id.toString();
    }
}
