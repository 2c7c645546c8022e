// Stand-in for the game's item list: the items the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item WHEAT_SEEDS = new Item("wheat_seeds");
    public static final Item CARROT = new Item("carrot");
    public static final Item POTATO = new Item("potato");
    public static final Item BEETROOT_SEEDS = new Item("beetroot_seeds");
    public static final Item NETHER_WART = new Item("nether_wart");
}
