// Stand-in for Minecraft 1.20.1 (not the real host): the registered entity renderers and the camera.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private Quaternionf cameraOrientation = new Quaternionf();

    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /** Points the camera by yaw and pitch in degrees. */
    public void setCamera(float yaw, float pitch) {
        cameraOrientation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0);
    }

    public Quaternionf m_253208_() { return new Quaternionf(cameraOrientation); }

    /** Draws the entity with its renderer, if one is registered, at its place relative to the camera. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> boolean render(T entity, double camX, double camY, double camZ, PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<T> renderer = (EntityRenderer<T>) renderers.get(entity.getType());
        if (renderer == null) return false;
        pose.m_85836_();
        pose.m_85837_(entity.m_20185_() - camX, entity.m_20186_() - camY, entity.m_20189_() - camZ);
        renderer.m_7392_(entity, entity.m_146908_(), 1.0F, pose, buffers, light);
        pose.m_85849_();
        return true;
    }
}
