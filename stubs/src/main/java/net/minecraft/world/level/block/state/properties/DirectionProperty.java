// Stand-in for Minecraft: a block-state property whose values are directions.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    protected DirectionProperty(String name, List<Direction> values) { super(name); this.values = values; }

    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }

    /**
     * Returns a List that keeps duplicates, unlike Minecraft's set.
     */
    @Override
    public List<Direction> getPossibleValues() { return values; }
}
