/*
 * Fieldless network payload the client sends to flip replanting for its player. The unit codec
 * writes no bytes and decodes to a fresh instance, and TYPE is keyed by the mod id and "toggle".
 */
package com.example;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TogglePayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<TogglePayload> TYPE =
        new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath(Autoreplantmod.MOD_ID, "toggle"));
    public static final StreamCodec<ByteBuf, TogglePayload> CODEC =
        StreamCodec.unit(new TogglePayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
