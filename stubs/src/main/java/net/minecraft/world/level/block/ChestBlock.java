// Stand-in for Minecraft 1.20.1 (not the real host): a chest; the level gives it a ChestBlockEntity.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    public ChestBlock(Properties properties) {
        super(properties);
    }
}
