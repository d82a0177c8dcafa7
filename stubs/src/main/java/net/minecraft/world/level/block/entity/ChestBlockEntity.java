// Stand-in for Minecraft 1.20.1 (not the real host): a chest's 27 item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity() {
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) { return items[slot]; }
    /**
     * Stored as given; Minecraft also caps the count and marks the chest changed.
     */
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    public boolean m_7983_() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }
}
