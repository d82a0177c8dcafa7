// Stand-in for Minecraft 1.20.1 (not the real host): the model layers the mod uses, with their boxes.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    /** A humanoid body layer. */
    public static final ModelLayerLocation f_171162_ =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", "zombie"), "main");

    /** The boxes of each layer, in blocks, feet at y 0: head, body, two arms, two legs. */
    static final Map<ModelLayerLocation, List<ModelPart.Cube>> LAYERS = Map.of(f_171162_, List.of(
            new ModelPart.Cube(-0.25F, 1.5F, -0.25F, 0.5F, 0.5F, 0.5F),
            new ModelPart.Cube(-0.25F, 0.75F, -0.125F, 0.5F, 0.75F, 0.25F),
            new ModelPart.Cube(-0.5F, 0.75F, -0.125F, 0.25F, 0.75F, 0.25F),
            new ModelPart.Cube(0.25F, 0.75F, -0.125F, 0.25F, 0.75F, 0.25F),
            new ModelPart.Cube(-0.25F, 0.0F, -0.125F, 0.25F, 0.75F, 0.25F),
            new ModelPart.Cube(0.0F, 0.0F, -0.125F, 0.25F, 0.75F, 0.25F)));

    private ModelLayers() {}

    public static ModelPart bake(ModelLayerLocation layer) {
        List<ModelPart.Cube> cubes = LAYERS.get(layer);
        if (cubes == null) throw new IllegalArgumentException("No model for layer " + layer);
        return new ModelPart(cubes);
    }
}
