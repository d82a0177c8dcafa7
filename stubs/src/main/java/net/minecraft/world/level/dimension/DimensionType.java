// Stand-in for Minecraft 1.20.1 (not the real host): the fixed traits of a dimension, read from its JSON.
package net.minecraft.world.level.dimension;

import com.google.gson.JsonObject;

public record DimensionType(int minY, int height, boolean hasSkylight) {
    public static final DimensionType OVERWORLD = new DimensionType(-64, 384, true);

    public static DimensionType fromJson(JsonObject json) {
        for (String key : new String[] {"ultrawarm", "natural", "coordinate_scale", "has_skylight", "has_ceiling",
                "ambient_light", "monster_spawn_light_level", "monster_spawn_block_light_limit", "piglin_safe",
                "bed_works", "respawn_anchor_works", "has_raids", "logical_height", "min_y", "height", "infiniburn", "effects"}) {
            if (!json.has(key)) throw new IllegalArgumentException("dimension type lacks " + key);
        }
        int minY = json.get("min_y").getAsInt();
        int height = json.get("height").getAsInt();
        // The game also rejects a height below 16 or a min_y plus height above 2032; this stub
        // checks only multiples of 16 and a positive height.
        if (minY % 16 != 0 || height % 16 != 0 || height <= 0) {
            throw new IllegalArgumentException("min_y and height must be multiples of 16");
        }
        return new DimensionType(minY, height, json.get("has_skylight").getAsBoolean());
    }
}
