// Stand-in for Minecraft 1.20.1 (not the real host): the vanilla items the mod uses.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_41863_ = register("bread");
    public static final Item f_42615_ = register("written_book");

    private Items() {}

    private static Item register(String name) {
        Item item = new Item(new Item.Properties());
        item.registryName = "minecraft:" + name;
        return item;
    }
}
