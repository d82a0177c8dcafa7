// Stand-in for Forge 1.20.1 (not the real host): one layer of the GUI overlay, by its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {}
