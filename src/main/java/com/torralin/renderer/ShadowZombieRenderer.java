/*
 * Renders the shadow zombie as a humanoid model from ModelLayers.f_171162_ with one fixed texture
 * for every entity, whatever its state; it shares model layer and texture with
 * PassiveShadowRenderer but passes a 0.5f shadow radius to the superclass instead of 0.0f.
 */
package com.torralin.renderer;

import com.torralin.entity.ShadowZombieEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ShadowZombieRenderer extends HumanoidMobRenderer<ShadowZombieEntity, HumanoidModel<ShadowZombieEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("torralin", "textures/entity/shadow_zombie.png");

    public ShadowZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(ShadowZombieEntity entity) {
        return TEXTURE;
    }
}
