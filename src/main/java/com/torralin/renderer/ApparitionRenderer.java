/*
 * Draws each apparition entity as one flat textured quad turned toward the camera, with size, tint
 * and flicker chosen from the entity's image id, its chase state and the counter f_19797_. m_7392_
 * picks the geometry and colour, asks m_5478_ for the texture and emits four vertices, with its
 * pose-stack rotations kept between m_85836_ and m_85849_.
 */
package com.torralin.renderer;

import com.torralin.entity.ApparitionEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Рендерер видений: плоский кадр, повёрнутый к камере.
 */
public class ApparitionRenderer extends EntityRenderer<ApparitionEntity> {

    // 15 кадров видения
    private static final ResourceLocation[] TEXTURES = new ResourceLocation[15];
    static {
        // Index i holds frame i + 1, so TEXTURES[0] is p1.png and TEXTURES[14] is p15.png; m_5478_
        // subtracts one to reach the right slot.
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = ResourceLocation.fromNamespaceAndPath("torralin",
                    "textures/entity/p" + (i + 1) + ".png");
        }
    }

    // Текстура-заглушка для нулевого кадра
    private static final ResourceLocation NULL_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "torralin", "textures/entity/null_skin.png");

    public ApparitionRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(ApparitionEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Поворот к камере (как billboard)
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // Both rotations must be applied before the matrix is read below, or the quad is not
        // turned at all.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));

        // Размер и цвет
        float width, height, r, g, b, alpha;
        int imageId = entity.getImageId();

        if (imageId == 0) {
            // Нулевой кадр — тёмная плоскость/тень
            width = 2.0f;
            height = 3.5f;
            r = 0.05f;
            g = 0.05f;
            b = 0.05f;
            alpha = 0.95f;
            // Лёгкое мерцание красным
            if (entity.f_19797_ % 20 < 3) {
                r = 0.3f; g = 0f; b = 0f;
            }
        } else if (entity.isChasing()) {
            // При погоне — пугающий красный оттенок + пульсация
            width = 1.5f;
            height = 2.5f;
            // Alpha drops to 0.4 for 2 of every 10 counter values; green swings between 0.1 and
            // 0.5 as the sine runs from -1 to 1.
            alpha = entity.f_19797_ % 10 < 2 ? 0.4f : 0.9f;
            r = 1.0f;
            g = 0.3f + (float) Math.sin(entity.f_19797_ * 0.3) * 0.2f;
            b = 0.3f;
        } else {
            // Обычное видение — лёгкая прозрачность
            width = 1.5f;
            height = 2.5f;
            r = 1.0f; g = 1.0f; b = 1.0f;
            // Alpha is 0.3 only when the counter modulo 30 is 0 or 1, otherwise 0.9.
            alpha = entity.f_19797_ % 30 < 2 ? 0.3f : 0.9f;
        }

        // Получаем текстуру
        ResourceLocation texture = this.m_5478_(entity);
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(texture));

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        // The quad is centred on the entity origin and rises from it: width 1.5 gives x from -0.75
        // to 0.75 and y from 0 to 2.5.
        float hw = width / 2.0f;
        // This fixed value replaces packedLight, which is only passed on to the superclass.
        int light = 0xF000F0; // Полностью светлое — видение всегда заметно

        // Corners go bottom-left, bottom-right, top-right, top-left; v is 1 at the bottom and 0 at
        // the top, so the top of the image lands at the top of the quad.
        vc.m_252986_(matrix, -hw, 0.0f, 0.0f)
          .m_85950_(r, g, b, alpha).m_7421_(0.0f, 1.0f)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
          .m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();

        vc.m_252986_(matrix, hw, 0.0f, 0.0f)
          .m_85950_(r, g, b, alpha).m_7421_(1.0f, 1.0f)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
          .m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();

        vc.m_252986_(matrix, hw, height, 0.0f)
          .m_85950_(r, g, b, alpha).m_7421_(1.0f, 0.0f)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
          .m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();

        vc.m_252986_(matrix, -hw, height, 0.0f)
          .m_85950_(r, g, b, alpha).m_7421_(0.0f, 0.0f)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
          .m_252939_(normal, 0.0f, 1.0f, 0.0f).m_5752_();

        // Closes the bracket opened by m_85836_ before the superclass call.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ApparitionEntity entity) {
        int id = entity.getImageId();
        if (id == 0) return NULL_TEXTURE;
        // Any id other than 0 outside 1 to 15 falls back to the first frame: id 16 or -3 returns
        // p1.png.
        if (id < 1 || id > TEXTURES.length) id = 1;
        return TEXTURES[id - 1];
    }
}
