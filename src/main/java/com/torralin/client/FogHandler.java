/*
 * Overrides fog on the client every frame through two Forge viewport events: one sets the near and
 * far fog distances, the other sets the fog color. Both read the client's current level and give
 * fixed settings to the torralin liminal and dreamworld keys. For the Level.f_46428_ key they
 * derive values from the time taken modulo 24000. Any other level keeps what the game computed.
 */
package com.torralin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torralin", value = Dist.CLIENT)
public class FogHandler {

    @SubscribeEvent
    public static void onFogDensity(ViewportEvent.RenderFog event) {
        Minecraft mc = Minecraft.m_91087_();
        // Returns before touching the event when f_91073_ is null, which leaves the vanilla fog in
        // place.
        if (mc.f_91073_ == null) return;

        ResourceKey<Level> dim = mc.f_91073_.m_46472_();

        // MOD DIMENSIONS - fixed fog distances
        if (dim.m_135782_().m_135827_().equals("torralin")) {
            if (dim.m_135782_().m_135815_().equals("liminal")) {
                event.setNearPlaneDistance(3.0f);
                event.setFarPlaneDistance(25.0f);
                // Forge applies changed RenderFog distances only when the event is cancelled.
                // Returning here keeps the night logic below from overriding them.
                event.setCanceled(true);
                return;
            }

            if (dim.m_135782_().m_135815_().equals("dreamworld")) {
                event.setNearPlaneDistance(60.0f);
                event.setFarPlaneDistance(180.0f);
                event.setCanceled(true);
                return;
            }
        }

        // OVERWORLD FOG at night
        if (!dim.equals(Level.f_46428_)) return;

        // A negative value stays negative under %, so it falls outside 13000..23000 and gets the
        // day distances.
        long dayTime = mc.f_91073_.m_46468_() % 24000;

        float nearPlane, farPlane;

        // Night runs from 13000 to 23000; fog is thickest at 18000

        if (dayTime >= 13000 && dayTime <= 23000) {
            // NIGHT
            float nightProgress;

            // Progress rises from 0 at 13000 to 1 at 18000, then falls back to 0 at 23000; at
            // 15500 it is 0.5.
            if (dayTime < 18000) {
                nightProgress = (dayTime - 13000f) / 5000f;
            } else {
                nightProgress = (23000f - dayTime) / 5000f;
            }

            nightProgress = Math.max(0, Math.min(1, nightProgress));


            // At progress 0.5, near is 5 + 25 = 30 and far is 30 + 75 = 105. At 18000 they reach 5
            // and 30, and at 13000 they are 55 and 180.
            nearPlane = 5f + (1f - nightProgress) * 50f;
            farPlane = 30f + (1f - nightProgress) * 150f;

        } else {
            // DAY
            nearPlane = 80f;  // Normal view
            farPlane = 200f;
        }

        event.setNearPlaneDistance(nearPlane);
        event.setFarPlaneDistance(farPlane);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        ResourceKey<Level> dim = mc.f_91073_.m_46472_();

        // MOD DIMENSIONS
        if (dim.m_135782_().m_135827_().equals("torralin")) {
            if (dim.m_135782_().m_135815_().equals("liminal")) {
                event.setRed(0.01f);
                event.setGreen(0.01f);
                event.setBlue(0.02f);
                return;
            }

            if (dim.m_135782_().m_135815_().equals("dreamworld")) {
                event.setRed(0.7f);
                event.setGreen(0.75f);
                event.setBlue(0.8f);
                return;
            }
        }

        // OVERWORLD
        if (!dim.equals(Level.f_46428_)) return;

        long dayTime = mc.f_91073_.m_46468_() % 24000;

        float r, g, b;

        // Bands are tested in ascending order, so each test needs only an upper bound; a negative
        // dayTime lands in the first band.
        if (dayTime < 6000) {
            // Morning
            r = 0.9f; g = 0.85f; b = 0.7f;
        } else if (dayTime < 12000) {
            // Day
            r = 0.8f; g = 0.85f; b = 0.9f;
        } else if (dayTime < 13500) {
            // Sunset
            float t = (dayTime - 12000f) / 1500f;
            // t runs from 0 to 1 across 1500 ticks, so at 12750 the color is 0.9, 0.35, 0.2.
            r = 0.8f + t * 0.2f;
            g = 0.5f - t * 0.3f;
            b = 0.3f - t * 0.2f;
        } else if (dayTime < 18000) {
            // Dusk
            float t = (dayTime - 13500f) / 4500f;
            // At 18000 t reaches 1, giving 0.02, 0.02, 0.05, the same as the fixed night color
            // that follows.
            r = 0.05f - t * 0.03f;
            g = 0.05f - t * 0.03f;
            b = 0.1f - t * 0.05f;
        } else if (dayTime < 22000) {
            // Night
            r = 0.02f; g = 0.02f; b = 0.05f;
        } else {
            // Dawn
            float t = (dayTime - 22000f) / 2000f;
            // Brightens from the night color at 22000 toward 0.32, 0.17, 0.15 just before the time
            // wraps into the morning band.
            r = 0.02f + t * 0.3f;
            g = 0.02f + t * 0.15f;
            b = 0.05f + t * 0.1f;
        }

        event.setRed(r);
        event.setGreen(g);
        event.setBlue(b);
    }

}
