// Stand-in for the game's container click kind.
package net.minecraft.world.inventory;

public enum ContainerInput { SWAP }
