// Stand-in for Minecraft 1.20.1 (not the real host): the attribute suppliers registered per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Player attack damage is the 2.0 default here; Minecraft's player gets 1.0 and more
        // attributes.
        SUPPLIERS.put(EntityType.PLAYER, new AttributeSupplier.Builder().add(Attributes.f_22276_)
                .m_22268_(Attributes.f_22279_, 0.1).add(Attributes.f_22281_).add(Attributes.f_22284_).m_22265_());
    }

    private DefaultAttributes() {}

    public static AttributeSupplier getSupplier(EntityType<?> type) { return SUPPLIERS.get(type); }
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
