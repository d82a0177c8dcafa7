// Stand-in for Minecraft 1.20.1 (not the real host): a door, two blocks tall.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    public static final Property<DoubleBlockHalf> f_52730_ = new Property<>("half", List.of(DoubleBlockHalf.LOWER, DoubleBlockHalf.UPPER));
    public static final Property<Direction> f_52726_ = StairBlock.horizontalFacing();

    public DoorBlock(Properties properties) {
        super(properties);
    }

    /**
     * Minecraft's door also has open, hinge and powered; setting them here throws.
     */
    @Override protected List<Property<?>> stateProperties() { return List.of(f_52726_, f_52730_); }
}
