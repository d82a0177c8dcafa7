/*
 * Block that, when f_46443_ is true, writes a fixed text file styled as a crash report under the
 * game directory on first main-hand use and then asks the operating system to open it. m_6227_
 * picks the case, openErrorFile does the file work, and generateFakeError supplies the text, but
 * only while the file does not exist yet.
 */
package com.torralin.block;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class MissingTextureBlock extends Block {

    public MissingTextureBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The hand check filters out the off-hand, so one use opens the file once. Every other
        // case returns PASS without touching any file.
        if (level.f_46443_ && hand == InteractionHand.MAIN_HAND) {
            openErrorFile();
            // SUCCESS is returned even when openErrorFile caught an IOException, because that
            // method reports failures only through printStackTrace.
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @OnlyIn(Dist.CLIENT)
    private void openErrorFile() {
        try {
            // The target resolves to the f_91069_ directory plus assets/torralin/errors/doc1.txt,
            // and mkdirs creates any missing folders on that path first.
            File minecraftDir = Minecraft.m_91087_().f_91069_;
            File errorDir = new File(minecraftDir, "assets/torralin/errors");

            if (!errorDir.exists()) {
                errorDir.mkdirs();
            }

            File errorFile = new File(errorDir, "doc1.txt");

            // The text is written only if the file is missing, so an existing doc1.txt, even one
            // the player edited, is reopened unchanged. Changes to generateFakeError reach only
            // fresh installs or deleted files.
            if (!errorFile.exists()) {
                FileWriter writer = new FileWriter(errorFile);
                writer.write(generateFakeError());
                writer.close();
            }

            // On systems without Desktop support the file is still created, but nothing is opened
            // and no message is shown.
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(errorFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a constant multi-line string laid out like a Java crash report, with stack traces,
     * status fields and warnings. Every number and code in it is literal text and is not read from
     * the game or the JVM.
     */
    private String generateFakeError() {
        StringBuilder sb = new StringBuilder();
        sb.append("============================================================\n");
        sb.append("  FATAL TEXTURE RESOLUTION ERROR - MINECRAFT RUNTIME\n");
        sb.append("============================================================\n\n");
        sb.append("java.lang.NullPointerException: Cannot invoke\n");
        sb.append("\"net.minecraft.client.renderer.texture.TextureAtlasSprite\n");
        sb.append(".getFrameCount()\" because \"sprite\" is null\n\n");
        sb.append("    at net.minecraft.client.renderer.RenderType\n");
        sb.append("        .createTextureState(RenderType.java:1247)\n");
        sb.append("    at net.minecraft.client.renderer.block.ModelBlockRenderer\n");
        sb.append("        .renderModel(ModelBlockRenderer.java:89)\n");
        sb.append("    at net.minecraft.client.renderer.block.BlockRenderDispatcher\n");
        sb.append("        .renderBatched(BlockRenderDispatcher.java:67)\n");
        sb.append("    at net.minecraft.client.renderer.chunk.ChunkRenderDispatcher\n");
        sb.append("        $RenderChunk.compile(ChunkRenderDispatcher.java:534)\n");
        sb.append("    at net.minecraft.client.renderer.LevelRenderer\n");
        sb.append("        .compileChunks(LevelRenderer.java:1089)\n");
        sb.append("    at net.minecraft.client.renderer.GameRenderer\n");
        sb.append("        .renderLevel(GameRenderer.java:954)\n");
        sb.append("    at net.minecraft.client.Minecraft\n");
        sb.append("        .runTick(Minecraft.java:1146)\n");
        sb.append("    at net.minecraft.client.Minecraft\n");
        sb.append("        .run(Minecraft.java:718)\n");
        sb.append("    at net.minecraft.client.main.Main\n");
        sb.append("        .main(Main.java:218)\n\n");
        sb.append("Caused by: java.io.FileNotFoundException:\n");
        sb.append("    assets/minecraft/textures/block/<CORRUPTED_ENTRY>\n");
        sb.append("    (The system cannot find the file specified)\n\n");
        sb.append("    at java.io.FileInputStream.open0(Native Method)\n");
        sb.append("    at java.io.FileInputStream.open(FileInputStream.java:219)\n");
        sb.append("    at java.io.FileInputStream.<init>(FileInputStream.java:157)\n");
        sb.append("    at net.minecraft.server.packs.resources\n");
        sb.append("        .SimpleResource.getInputStream(SimpleResource.java:45)\n");
        sb.append("    at net.minecraft.client.renderer.texture\n");
        sb.append("        .TextureManager.loadTexture(TextureManager.java:78)\n");
        sb.append("    ... 14 more\n\n");
        sb.append("============================================================\n");
        sb.append("ERROR CODE: 0xDEAD_FFFF\n");
        sb.append("TEXTURE_HASH: null\n");
        sb.append("BLOCK_REGISTRY: corrupted (entries: -1)\n");
        sb.append("ATLAS_STATE: UNRECOVERABLE\n\n");
        sb.append("WARNING: Texture atlas has been permanently corrupted.\n");
        sb.append("WARNING: Block registry contains null references.\n");
        sb.append("WARNING: Entity renderer pool has been deallocated.\n\n");
        sb.append("HEAP DUMP:\n");
        sb.append("    Used: 8,472,193,024 bytes\n");
        sb.append("    Free: 0 bytes\n");
        sb.append("    Total: 8,472,193,024 bytes\n");
        sb.append("    Max: ERROR_OVERFLOW\n\n");
        sb.append("RECOVERY STATUS: FAILED\n");
        sb.append("RECOVERY ATTEMPTS: 2147483647 / 3\n\n");
        sb.append("The texture subsystem has encountered an unrecoverable\n");
        sb.append("error. All block textures have been replaced with\n");
        sb.append("fallback missing_texture pattern.\n\n");
        sb.append("This error cannot be fixed by restarting the game.\n");
        sb.append("This error cannot be fixed by reinstalling.\n");
        sb.append("This error cannot be fixed.\n\n");
        sb.append("             H\u0334\u0324\u033ee\u0337\u031c\u030a \u0338\u0333\u0308\u0301i\u0337\u0356\u0310s\u0338\u0331\u0300 \u0338\u0323\u0308w\u0337\u032d\u0309a\u0336\u0332\u030et\u0337\u0330\u030ac\u0335\u0323\u0308\u0301h\u0336\u0330\u034bi\u0338\u032c\u030dn\u0338\u031e\u030ag\u0337\u0323\u0308.\u0334\u0323\u030a\n\n");
        sb.append("============================================================\n");
        return sb.toString();
    }
}
