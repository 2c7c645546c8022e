// Stand-in for the game's block list: the blocks the mod names, and air.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = new Block("air", null);
    /**
     * Plain blocks carrying an age, where the game uses crop block classes.
     */
    public static final Block WHEAT = new Block("wheat", BlockStateProperties.AGE_7);
    public static final Block CARROTS = new Block("carrots", BlockStateProperties.AGE_7);
    public static final Block POTATOES = new Block("potatoes", BlockStateProperties.AGE_7);
    public static final Block BEETROOTS = new Block("beetroots", BlockStateProperties.AGE_3);
    public static final Block NETHER_WART = new NetherWartBlock("nether_wart");
    public static final Block FARMLAND = new Block("farmland", null);
    public static final Block DIRT = new Block("dirt", null);
    public static final Block COARSE_DIRT = new Block("coarse_dirt", null);
    public static final Block PODZOL = new Block("podzol", null);
    public static final Block ROOTED_DIRT = new Block("rooted_dirt", null);
    public static final Block SOUL_SAND = new Block("soul_sand", null);
    public static final Block SOUL_SOIL = new Block("soul_soil", null);
}
