// Stand-in for the game's stream codec.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** A codec of one fixed value that writes nothing. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            public V decode(B buffer) {
                return value;
            }

            public void encode(B buffer, V other) {
                if (!other.equals(value)) throw new IllegalStateException("unit codec expects " + value);
            }
        };
    }
}
