// Stand-in for Minecraft 1.20.1 (not the real host): stairs.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class StairBlock extends Block {
    public static final Property<Direction> f_56841_ = horizontalFacing();

    public StairBlock(Properties properties) {
        super(properties);
    }

    static Property<Direction> horizontalFacing() {
        return new Property<>("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    }

    /**
     * Only facing exists; Minecraft's stairs add half, shape and waterlogged.
     */
    @Override protected List<Property<?>> stateProperties() { return List.of(f_56841_); }
}
