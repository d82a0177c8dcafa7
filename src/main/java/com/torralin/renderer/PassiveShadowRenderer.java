/*
 * Renders the passive shadow entity with a humanoid model from ModelLayers.f_171162_ and always
 * the shadow_zombie.png texture, the same model layer and texture as ShadowZombieRenderer; it
 * differs only in the 0.0f shadow radius it passes to the superclass, against 0.5f there.
 */
package com.torralin.renderer;

import com.torralin.entity.PassiveShadowEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PassiveShadowRenderer extends HumanoidMobRenderer<PassiveShadowEntity, HumanoidModel<PassiveShadowEntity>> {
    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("torralin", "textures/entity/shadow_zombie.png");

    public PassiveShadowRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.0f);
    }

    @Override
    public ResourceLocation m_5478_(PassiveShadowEntity entity) {
        return TEXTURE;
    }
}
