// Stand-in for Minecraft 1.20.1 (not the real host): the vanilla blocks the mod uses.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Only bedrock gets a strength and none a sound, so the rest have zero strength and the stone
 * sound, where Minecraft gives each its own hardness and wood, glass or lantern sounds.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60978_(-1.0F)));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_()));
    public static final Block f_49999_ = register("oak_log", new Block(Properties.m_284310_()));
    public static final Block f_50050_ = register("oak_leaves", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50705_ = register("oak_planks", new Block(Properties.m_284310_()));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50081_ = register("torch", new Block(Properties.m_284310_().m_60910_().m_60953_(s -> 14)));
    public static final Block f_50082_ = register("wall_torch", new WallTorchBlock(Properties.m_284310_().m_60910_().m_60953_(s -> 14)));
    public static final Block f_50154_ = register("oak_door", new DoorBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50086_ = register("oak_stairs", new StairBlock(Properties.m_284310_().m_60955_()));
    public static final Block f_50033_ = register("cobweb", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50058_ = register("glass", new Block(Properties.m_284310_().m_60955_()));
    // Other vanilla blocks, as the mod uses them.
    public static final Block f_50044_ = register("smooth_sandstone", new Block(Properties.m_284310_()));
    public static final Block f_50078_ = register("bookshelf", new Block(Properties.m_284310_()));
    public static final Block f_50132_ = register("oak_fence", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50167_ = register("lantern", new Block(Properties.m_284310_().m_60955_().m_60953_(s -> 15)));
    public static final Block f_50147_ = register("white_concrete", new Block(Properties.m_284310_()));
    public static final Block f_50340_ = register("white_carpet", new Block(Properties.m_284310_().m_60955_()));
    public static final Block f_50398_ = register("spruce_planks", new Block(Properties.m_284310_()));
    public static final Block f_152589_ = register("deepslate_bricks", new Block(Properties.m_284310_()));
    public static final Block f_152590_ = register("cracked_deepslate_bricks", new Block(Properties.m_284310_()));
    public static final Block f_152591_ = register("deepslate_tiles", new Block(Properties.m_284310_()));

    private Blocks() {}

    private static Block register(String name, Block block) {
        block.registryName = "minecraft:" + name;
        return block;
    }
}
