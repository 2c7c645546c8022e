// Stand-in for Fabric API's client networking: the payload goes through its codec and a netty
// buffer to the server's receiver, with the server and the player of this client's connection.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    public static void send(CustomPacketPayload payload) {
        var codec = PayloadTypeRegistry.serverboundPlay().codec(payload.type());
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        var connection = Minecraft.getInstance().getConnection();
        ServerPlayNetworking.receive(codec.decode(buffer), new ServerPlayNetworking.Context(connection.server, connection.serverPlayer));
    }
}
