package com.torralin.client.overlay;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "torralin", value = Dist.CLIENT)
public class HorrorOverlay {

    /**
     * All state is static, so only one message shows at a time and a new call replaces the current
     * one.
     */
    private static String currentMessage = "";
    private static int messageTimer = 0;
    private static int shakeIntensity = 0;
    private static int maxTime = 0;

    /**
     * The duration counts frames, not game ticks, because the timer goes down once per frame.
     * A duration of 0 or less shows nothing.
     */
    public static void showMessage(String message, int durationFrames) {
        currentMessage = message;
        messageTimer = durationFrames;
        maxTime = durationFrames;

        // Set shake based on message type
        if (message.contains("FOUND")) {
            shakeIntensity = 8;
        } else if (message.contains("HIDE")) {
            shakeIntensity = 3;
        } else {
            shakeIntensity = 2;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires once for each overlay layer; the message is drawn after the last one, once a frame.
        if (event.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;
        // This guard also keeps maxTime nonzero for the division below.
        if (messageTimer <= 0 || currentMessage.isEmpty()) return;

        messageTimer--;

        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // Shake effect
        int shakeX = (int)(Math.random() * shakeIntensity * 2 - shakeIntensity);
        // Math.random() is in [0,1), and the int cast truncates toward zero. With an intensity of
        // 8, the offset ranges from -7 to 7.
        int shakeY = (int)(Math.random() * shakeIntensity * 2 - shakeIntensity);

        // Flash effect — hidden on every sixth tick
        boolean visible = (messageTimer % 6) != 0;

        // The message is skipped whenever the timer is divisible by 6. That includes the final
        // event, when the timer reaches 0.
        if (visible) {
            // Background fades out with the remaining time
            float fadeProgress = (float)messageTimer / maxTime;
            // Alpha drops from 180 toward 0 and goes into the top byte of the ARGB color. Halfway
            // through it is 90.
            int bgAlpha = (int)(180 * fadeProgress);

            if (currentMessage.contains("FOUND")) {
                // Red flash background
                gui.m_280509_(0, 0, screenWidth, screenHeight,
                        (bgAlpha << 24) | 0x330000);
            } else if (currentMessage.contains("HIDE")) {
                // Black strip
                gui.m_280509_(0, screenHeight / 3 - 20, screenWidth, screenHeight / 3 + 30,
                        (bgAlpha << 24) | 0x000000);
            }

            // Text
            PoseStack pose = gui.m_280168_();
            // Every push must be matched by the pop below, or the scale carries over into later
            // GUI rendering.
            pose.m_85836_();

            // Scale for big horror text
            float scale = currentMessage.contains("FOUND") ? 3.0f : 2.0f;
            pose.m_85841_(scale, scale, 1.0f);

            // Center text
            int textWidth = font.m_92895_(currentMessage);
            // The coordinates are in scaled units. A 960 width at scale 3 is 320 units, so
            // 100-wide text starts at x 110 before shake.
            int x = (int)((screenWidth / scale - textWidth) / 2f) + shakeX;
            int y = (int)(screenHeight / scale / 3f) + shakeY;

            // Shadow
            gui.m_280056_(font, currentMessage, x + 1, y + 1, 0x550000, false);
            // Main text - red
            gui.m_280056_(font, currentMessage, x, y, 0xFF0000, false);

            pose.m_85849_();

            // Red border for HIDE message
            if (currentMessage.contains("HIDE")) {
                int barHeight = 5;
                // This is drawn after the pop, so the border uses unscaled screen coordinates.
                gui.m_280509_(0, 0, screenWidth, barHeight, 0xAAFF0000);
                gui.m_280509_(0, screenHeight - barHeight, screenWidth, screenHeight, 0xAAFF0000);
                gui.m_280509_(0, 0, barHeight, screenHeight, 0xAAFF0000);
                gui.m_280509_(screenWidth - barHeight, 0, screenWidth, screenHeight, 0xAAFF0000);
            }
        }
    }

}
