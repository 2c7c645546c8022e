// Stand-in for the game's client game mode.
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {}
