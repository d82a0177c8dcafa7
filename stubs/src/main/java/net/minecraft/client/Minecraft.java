// Stand-in for Minecraft 1.20.1 (not the real host): the client: game folder, window, font, the level it shows, one frame at a time.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    public final File f_91069_;
    private final Window window;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private ServerPlayer player;
    private Component tabFooter = Component.m_237119_();

    /** What one frame showed: fog as applied, its colour, the entity buffers and the GUI image. */
    public record Frame(float fogNear, float fogFar, float[] fogColor, MultiBufferSource.BufferSource entities, GuiGraphics gui) {
        public void savePng(File file) throws IOException {
            file.getAbsoluteFile().getParentFile().mkdirs();
            ImageIO.write(gui.image(), "png", file);
        }
    }

    private Minecraft(File gameDirectory, int width, int height) {
        this.f_91069_ = gameDirectory;
        this.window = new Window(width, height);
    }

    public static Minecraft m_91087_() { return instance; }

    /** The host starts the client: one per JVM. */
    public static Minecraft start(File gameDirectory, int width, int height) {
        instance = new Minecraft(gameDirectory, width, height);
        return instance;
    }

    public Window m_91268_() { return window; }
    public ServerPlayer player() { return player; }
    public Component tabFooter() { return tabFooter; }

    /** Posts the renderer registration on the mod bus and builds the renderers. */
    public void registerRenderers(IEventBus modBus) {
        Map<net.minecraft.world.entity.EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        entityRenderDispatcher.createRenderers(providers);
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** The integrated client plays as this player: its packets come here and the shown level follows it. */
    public void connect(ServerPlayer player) {
        this.player = player;
        player.f_8906_.attachClient(this::receive);
        followPlayer();
    }

    /**
     * Only tab-list and custom-payload packets have an effect and all other packets are dropped,
     * while the real client handles all of them.
     */
    private void receive(Packet<?> packet) {
        if (packet instanceof ClientboundTabListPacket tab) {
            tabFooter = tab.footer();
        } else if (packet instanceof ClientboundCustomPayloadPacket payload) {
            NetworkRegistry.getChannel(payload.channel()).receive(payload.data(), new NetworkEvent.Context());
        }
    }

    private void followPlayer() {
        if (player == null) return;
        if (f_91073_ == null || f_91073_.source() != player.m_9236_()) {
            f_91073_ = new ClientLevel(player.m_284548_());
        }
    }

    /** A right click on a block: the main hand first, the off hand when the main hand passes. */
    public InteractionResult useOn(BlockPos pos) {
        followPlayer();
        BlockState state = f_91073_.m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(false);
        // Only the block's use is tried per hand, directly on the client level, while the real
        // client sends it to the server and tries the held item before the next hand.
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult result = state.m_60734_().m_6227_(state, f_91073_, pos, player, hand, hit);
            if (result != InteractionResult.PASS) return result;
        }
        return InteractionResult.PASS;
    }

    /** One frame: fog, the entities of the shown level through their renderers, then the GUI overlay, layer by layer. */
    public Frame renderFrame() {
        followPlayer();
        // Fog starts at a fixed 0..192, while the real client derives it from the render distance
        // and the camera.
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(0.0F, 192.0F);
        boolean fogSet = MinecraftForge.EVENT_BUS.post(fog);
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0.5F, 0.7F, 1.0F);
        MinecraftForge.EVENT_BUS.post(color);

        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        if (f_91073_ != null && player != null) {
            entityRenderDispatcher.setCamera(player.m_146908_(), player.m_146909_());
            Vec3 eye = player.m_146892_();
            for (Entity entity : f_91073_.getAllEntities()) {
                if (entity != player) {
                    // Full-bright light is passed for every entity instead of the light at its
                    // position.
                    entityRenderDispatcher.render(entity, eye.f_82479_, eye.f_82480_, eye.f_82481_, new PoseStack(), buffers, 0xF000F0);
                }
            }
        }

        GuiGraphics gui = new GuiGraphics(new BufferedImage(window.m_85445_(), window.m_85446_(), BufferedImage.TYPE_INT_ARGB));
        // Only Post fires per layer, while Forge also fires a cancelable Pre.
        for (VanillaGuiOverlay layer : VanillaGuiOverlay.values()) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(gui, layer.type()));
        return new Frame(fogSet ? fog.getNearPlaneDistance() : 0.0F, fogSet ? fog.getFarPlaneDistance() : 192.0F,
                new float[] {color.getRed(), color.getGreen(), color.getBlue()}, buffers, gui);
    }
}
