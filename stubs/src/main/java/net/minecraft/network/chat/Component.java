// Stand-in for Minecraft 1.20.1 (not the real host): a chat text component.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** Text of this component and all its siblings, without formatting. */
    String getString();

    List<Component> getSiblings();

    List<ChatFormatting> formats();
}
