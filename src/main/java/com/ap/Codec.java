/*
 * Reads bytes written by StringCodec.encode back into an object through Java serialization. decode
 * returns its value argument unchanged and ignores the key.
 */
package com.ap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public final class Codec {

    /**
     * Reads back an object written by {@link StringCodec#encode}
     */
    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        // Try-with-resources closes the stream even when readObject throws.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }

    /**
     * The SDK's hidden strings stay hidden: the value is used as it is, nothing is decoded
     */
    public static String decode(String key, String value) {
        return value;
    }
}
