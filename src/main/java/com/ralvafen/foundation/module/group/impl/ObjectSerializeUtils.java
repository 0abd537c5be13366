/*
 * Turns an object into bytes with Java serialization and back; reading goes through
 * GroupObjectInputStream, so a stream that names a class outside its accepted set fails.
 */
package com.ralvafen.foundation.module.group.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of the group's protocol packets to and from datagram bytes.
 */
public class ObjectSerializeUtils {

    private ObjectSerializeUtils() {
    }

    public static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        try {
            oos.writeObject(o);
            // Flushing pushes buffered block data into bos, without which toByteArray could miss
            // the last bytes.
            oos.flush();
            return bos.toByteArray();
        } finally {
            oos.close();
        }
    }

    public static Object unserialize(byte[] bytes, int length) throws IOException, ClassNotFoundException {
        // Only bytes 0 to length-1 are read, so a buffer larger than the data can be passed.
        ObjectInputStream ois = new GroupObjectInputStream(new ByteArrayInputStream(bytes, 0, length));
        try {
            return ois.readObject();
        } finally {
            ois.close();
        }
    }
}
