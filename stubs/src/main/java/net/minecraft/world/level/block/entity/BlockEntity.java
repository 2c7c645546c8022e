// Stand-in for the game's block entity; the crops and soils here have none.
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
