/*
 * Registers, on the client side only, a renderer for each of the three mod entity types when the
 * mod bus fires the renderer registration event. The entity types are read through registry
 * suppliers at that moment, so this handler depends on those registry objects already existing
 * when the event fires.
 */
package com.torralin.client;

import com.torralin.registry.ModEntities;
import com.torralin.renderer.ApparitionRenderer;
import com.torralin.renderer.PassiveShadowRenderer;
import com.torralin.renderer.ShadowZombieRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only registrations on the mod event bus.
 */
@Mod.EventBusSubscriber(modid = "torralin", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer is given as a constructor reference, a factory the event calls later with
        // its own context, so no renderer is built here.
        event.registerEntityRenderer(ModEntities.APPARITION.get(), ApparitionRenderer::new);
        event.registerEntityRenderer(ModEntities.SHADOW_ZOMBIE.get(), ShadowZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.PASSIVE_SHADOW.get(), PassiveShadowRenderer::new);
    }
}
