/*
 * Declares the mod's blocks and their block items through two Forge deferred registers under the
 * "torralin" namespace. There is one plain block with its own sound and four portal blocks whose
 * property chains differ only in sound and in a constant per-state value. Each item wraps the
 * block with the same name. The suppliers run only once the registers are attached to the mod
 * event bus, with blocks before items.
 */
package com.torralin.registry;

import com.torralin.block.DreamPortalBlock;
import com.torralin.block.DreamReturnPortalBlock;
import com.torralin.block.MissingTextureBlock;
import com.torralin.block.ReturnPortalBlock;
import com.torralin.block.VoidPortalBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    /**
     * Nothing is created until BLOCKS is registered on the mod event bus, and calling get() on an
     * entry before then throws.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "torralin");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "torralin");
    
    public static final RegistryObject<Block> MISSING_TEXTURE_BLOCK = BLOCKS.register("missing_texture_block",
        () -> new MissingTextureBlock(BlockBehaviour.Properties.m_284310_()
            .m_60978_(1.0F)
            .m_60918_(SoundType.f_56742_)
            .m_222994_()));
    
    /**
     * The four portals share -1.0F for m_60978_ and the same other calls. They vary only in
     * SoundType and in the constant from the m_60953_ lambda: 5 here, 10 for the return portal,
     * and 3 and 8 for the two dream portals. The lambda ignores its state argument, so every state
     * gets the same value.
     */
    public static final RegistryObject<Block> VOID_PORTAL = BLOCKS.register("void_portal",
        () -> new VoidPortalBlock(BlockBehaviour.Properties.m_284310_()
            .m_60978_(-1.0F)
            .m_222994_()
            .m_60955_()
            .m_60918_(SoundType.f_56744_)
            .m_60953_(state -> 5)
            .m_60910_()));
    
    public static final RegistryObject<Block> RETURN_PORTAL = BLOCKS.register("return_portal",
        () -> new ReturnPortalBlock(BlockBehaviour.Properties.m_284310_()
            .m_60978_(-1.0F)
            .m_222994_()
            .m_60955_()
            .m_60918_(SoundType.f_56744_)
            .m_60953_(state -> 10)
            .m_60910_()));
    
    /**
     * The dream portals use SoundType.f_154654_ where the void and return portals use f_56744_.
     */
    public static final RegistryObject<Block> DREAM_PORTAL = BLOCKS.register("dream_portal",
        () -> new DreamPortalBlock(BlockBehaviour.Properties.m_284310_()
            .m_60978_(-1.0F)
            .m_222994_()
            .m_60955_()
            .m_60918_(SoundType.f_154654_)
            .m_60953_(state -> 3)
            .m_60910_()));
    
    public static final RegistryObject<Block> DREAM_RETURN_PORTAL = BLOCKS.register("dream_return_portal",
        () -> new DreamReturnPortalBlock(BlockBehaviour.Properties.m_284310_()
            .m_60978_(-1.0F)
            .m_222994_()
            .m_60955_()
            .m_60918_(SoundType.f_154654_)
            .m_60953_(state -> 8)
            .m_60910_()));
    
    /**
     * Item ids repeat the block ids, which is allowed because items and blocks live in separate
     * registries. The get() inside the supplier works because Forge fills the block registry
     * before the item registry.
     */
    public static final RegistryObject<Item> MISSING_TEXTURE_BLOCK_ITEM = ITEMS.register("missing_texture_block",
        () -> new BlockItem(MISSING_TEXTURE_BLOCK.get(), new Item.Properties()));
    
    public static final RegistryObject<Item> VOID_PORTAL_ITEM = ITEMS.register("void_portal",
        () -> new BlockItem(VOID_PORTAL.get(), new Item.Properties()));
    
    public static final RegistryObject<Item> RETURN_PORTAL_ITEM = ITEMS.register("return_portal",
        () -> new BlockItem(RETURN_PORTAL.get(), new Item.Properties()));
    
    public static final RegistryObject<Item> DREAM_PORTAL_ITEM = ITEMS.register("dream_portal",
        () -> new BlockItem(DREAM_PORTAL.get(), new Item.Properties()));
    
    public static final RegistryObject<Item> DREAM_RETURN_PORTAL_ITEM = ITEMS.register("dream_return_portal",
        () -> new BlockItem(DREAM_RETURN_PORTAL.get(), new Item.Properties()));
}
