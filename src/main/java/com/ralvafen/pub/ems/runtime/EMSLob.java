/*
 * Thin static wrappers over Hibernate's LOB factory methods, so callers build Clob and Blob values
 * for entity properties without calling Hibernate directly.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.pub.ems.EMSException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;

import org.hibernate.Hibernate;

public class EMSLob {
    public static Clob createClob(String data) {
        return Hibernate.createClob(data);
    }

    public static Clob createClob(Reader reader, int length) {
        return Hibernate.createClob(reader, length);
    }

    public static Blob createBlob(byte[] bytes) {
        return Hibernate.createBlob(bytes);
    }

    public static Blob createBlob(InputStream ins) throws EMSException {
        try {
            return Hibernate.createBlob(ins);
        } catch (IOException ex) {
            // Only this length-less stream variant can raise IOException here; its text goes into
            // the message but it is not chained as the cause.
            throw new EMSException("File open error! " + ex);
        }
    }

    public static Blob createBlob(InputStream ins, int length) {
        return Hibernate.createBlob(ins, length);
    }
}
