// Stand-in for the game's block: a name and, for crops, an age property.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    public static final int UPDATE_ALL = 3;
    private final String name;
    private final IntegerProperty age;

    public Block(String name, IntegerProperty age) {
        this.name = name;
        this.age = age;
    }

    public IntegerProperty getAgeProperty() {
        return age;
    }

    /**
     * A new state each call, unlike the game's one cached default.
     */
    public BlockState defaultBlockState() {
        return new BlockState(this, 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
