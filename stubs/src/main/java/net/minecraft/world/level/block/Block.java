// Stand-in for Minecraft 1.20.1 (not the real host): a block type.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class Block extends BlockBehaviour {
    private BlockState defaultState;
    /** Set by the registry that holds this block. */
    public String registryName = "unregistered";

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (Property<?> property : stateProperties()) {
            // The default state takes each property's first listed value, where a Minecraft block
            // chooses its own default.
            values.put(property, property.getPossibleValues().get(0));
        }
        this.defaultState = new BlockState(this, values);
    }

    /** The properties this block's states carry. */
    protected List<Property<?>> stateProperties() { return List.of(); }

    public final BlockState m_49966_() { return defaultState; }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {}

    public boolean m_7899_(BlockState state) { return false; }

    @Override public String toString() { return "Block{" + registryName + "}"; }
}
