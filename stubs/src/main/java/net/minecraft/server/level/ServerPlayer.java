// Stand-in for the game's server player: a chat line is printed.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(UUID uuid, Inventory inventory) {
        super(uuid, inventory);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("chat: " + message.getString());
    }
}
