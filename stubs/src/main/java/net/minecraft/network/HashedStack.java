// Stand-in for the game's hashed item stack of a container click.
package net.minecraft.network;

public enum HashedStack { EMPTY }
