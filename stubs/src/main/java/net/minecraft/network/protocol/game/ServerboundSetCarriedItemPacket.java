// Stand-in for the game's packet that selects a hotbar slot.
package net.minecraft.network.protocol.game;

public record ServerboundSetCarriedItemPacket(int slot) {}
