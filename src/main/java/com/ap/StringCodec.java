/*
 * Serializes an object into bytes through Java serialization, in the form that Codec.deserialize
 * reads back.
 */
package com.ap;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lombok.SneakyThrows;

public final class StringCodec {

    /**
     * Writes a serializable object as bytes, for an intent's extras
     */
    @SneakyThrows
    public static byte[] encode(Object object) {
        // SneakyThrows lets an IOException escape unchecked. An argument that is not Serializable
        // fails with ClassCastException at the cast.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject((Serializable) object);
        }
        return bytes.toByteArray();
    }
}
