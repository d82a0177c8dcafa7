// Stand-in for Forge 1.20.1 (not the real host): the GUI overlay layers a frame draws, in drawing order.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    HOTBAR("hotbar"), CROSSHAIR("crosshair"), CHAT_PANEL("chat_panel"), PLAYER_LIST("player_list");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", id));
    }

    public NamedGuiOverlay type() { return type; }
}
