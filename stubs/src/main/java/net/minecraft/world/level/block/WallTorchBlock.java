// Stand-in for Minecraft 1.20.1 (not the real host): a torch fixed to a wall.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class WallTorchBlock extends Block {
    public static final Property<Direction> f_58119_ = StairBlock.horizontalFacing();

    public WallTorchBlock(Properties properties) {
        super(properties);
    }

    @Override protected List<Property<?>> stateProperties() { return List.of(f_58119_); }
}
