// Stand-in for Minecraft 1.20.1 (not the real host): an item type.
package net.minecraft.world.item;

public class Item {
    /** Set by the registry that holds this item. */
    public String registryName = "unregistered";

    public Item(Properties properties) {}

    public static class Properties {}

    @Override public String toString() { return "Item{" + registryName + "}"; }
}
