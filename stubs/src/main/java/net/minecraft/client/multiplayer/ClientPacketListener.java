// Stand-in for the game's client connection: the server and the player it is joined to; a game
// packet sent is printed, and nothing applies it.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    public final MinecraftServer server;
    public final ServerPlayer serverPlayer;

    public ClientPacketListener(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
    }

    public void send(Object packet) {
        System.out.println("packet: " + packet);
    }
}
