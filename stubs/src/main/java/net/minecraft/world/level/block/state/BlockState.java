// Stand-in for the game's block state: a block and its age, if it has one.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public record BlockState(Block getBlock, int age) {
    /**
     * Only this stub's AIR counts, unlike the game, where cave air and void air count too.
     */
    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    public boolean is(Block block) {
        return getBlock == block;
    }

    public int getValue(IntegerProperty property) {
        if (property != getBlock.getAgeProperty()) throw new IllegalArgumentException(getBlock + " has no property " + property);
        return age;
    }

    public BlockState setValue(IntegerProperty property, int value) {
        getValue(property);
        if (value < 0 || value > property.max()) throw new IllegalArgumentException(property + " can't be " + value);
        return new BlockState(getBlock, value);
    }

    @Override
    public String toString() {
        return getBlock.getAgeProperty() == null ? getBlock.toString() : getBlock + "[age=" + age + "]";
    }
}
