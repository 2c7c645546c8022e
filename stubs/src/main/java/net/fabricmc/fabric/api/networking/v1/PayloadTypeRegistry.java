// Stand-in for Fabric API's payload type registry: keeps type -> codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND_PLAY = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<ByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND_PLAY;
    }

    /**
     * Registering a type twice replaces its codec here; Fabric API throws instead.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec) {
        codecs.put(type, codec);
    }

    @SuppressWarnings("unchecked")
    public StreamCodec<ByteBuf, CustomPacketPayload> codec(CustomPacketPayload.Type<?> type) {
        if (!codecs.containsKey(type)) throw new IllegalArgumentException("unregistered payload " + type.id());
        return (StreamCodec<ByteBuf, CustomPacketPayload>) codecs.get(type);
    }
}
