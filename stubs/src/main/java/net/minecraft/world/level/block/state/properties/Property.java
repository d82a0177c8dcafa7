// Stand-in for Minecraft 1.20.1 (not the real host): a block state property with its allowed values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T> {
    private final String name;
    private final List<T> values;

    public Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public List<T> getPossibleValues() { return values; }

    @Override public String toString() { return name; }
}
