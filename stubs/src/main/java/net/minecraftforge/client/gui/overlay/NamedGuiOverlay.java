// Stand-in for Forge 1.20.1 (not the real host): one layer of the GUI overlay.
package net.minecraftforge.client.gui.overlay;

public final class NamedGuiOverlay {}
