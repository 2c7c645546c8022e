// Stand-in for the game's client player and its connection.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(UUID uuid, Inventory inventory, ClientPacketListener connection) {
        super(uuid, inventory);
        this.connection = connection;
    }
}
