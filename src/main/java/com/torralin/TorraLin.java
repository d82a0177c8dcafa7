/*
 * Mod entry point that wires everything up when it is constructed. It registers the config,
 * attaches the entity, block and item registers and two setup listeners to the mod event bus, and
 * registers itself plus six handler instances on the Forge game bus. Network init, entity
 * attributes and commands run later, when their events fire.
 */
package com.torralin;

import com.torralin.command.ModCommands;
import com.torralin.config.FNAHConfig;
import com.torralin.entity.PassiveShadowEntity;
import com.torralin.entity.ShadowZombieEntity;
import com.torralin.event.ChunkVoidHandler;
import com.torralin.event.DimensionEventHandler;
import com.torralin.event.DreamEventHandler;
import com.torralin.event.NullPlayerHandler;
import com.torralin.event.SpawnHandler;
import com.torralin.judgement.JudgementNightManager;
import com.torralin.network.PacketHandler;
import com.torralin.registry.ModBlocks;
import com.torralin.registry.ModEntities;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TorraLin.MODID)
public class TorraLin {
    public static final String MODID = "torralin";

    public TorraLin() {
        // The mod-lifecycle bus takes the registers and setup listeners, while gameplay events go
        // on MinecraftForge.EVENT_BUS below.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册配置
        FNAHConfig.register();

        // 注册实体、方块和物品
        ModEntities.ENTITIES.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.ITEMS.register(modEventBus);

        // 注册 setup 监听
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerAttributes);

        // 注册游戏事件
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new SpawnHandler());
        MinecraftForge.EVENT_BUS.register(new NullPlayerHandler());
        MinecraftForge.EVENT_BUS.register(new JudgementNightManager());
        MinecraftForge.EVENT_BUS.register(new DimensionEventHandler());
        MinecraftForge.EVENT_BUS.register(new DreamEventHandler());
        MinecraftForge.EVENT_BUS.register(new ChunkVoidHandler());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // 初始化网络通信
        PacketHandler.init();
    }

    /**
     * Calls get() on the entity registry objects, so it relies on ModEntities.ENTITIES having been
     * attached to the mod bus in the constructor. Each put pairs an entity type with the supplier
     * that m_22265_ produces from its createAttributes() result.
     */
    private void registerAttributes(final EntityAttributeCreationEvent event) {
        event.put(ModEntities.SHADOW_ZOMBIE.get(), ShadowZombieEntity.createAttributes().m_22265_());
        event.put(ModEntities.PASSIVE_SHADOW.get(), PassiveShadowEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        ModCommands.register(event.getDispatcher());
    }
}
