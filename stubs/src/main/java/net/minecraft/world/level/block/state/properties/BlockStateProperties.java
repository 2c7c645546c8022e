// Stand-in for the game's block state properties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final IntegerProperty AGE_3 = new IntegerProperty("age", 3);
    public static final IntegerProperty AGE_7 = new IntegerProperty("age", 7);
}
