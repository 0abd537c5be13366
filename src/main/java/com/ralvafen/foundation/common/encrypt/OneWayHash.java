package com.ralvafen.foundation.common.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hashes as lower-case hex text of the UTF-8 bytes: MD5 for keys and tokens, SHA-1
 * (encrypt) for stored passwords.
 */
public class OneWayHash {

    protected OneWayHash() {
    }

    public static String MD5(String plain) {
        return hash("MD5", plain);
    }

    /** The stored form of a password. */
    public static String encrypt(String plain) {
        return hash("SHA-1", plain);
    }

    private static String hash(String algorithm, String plain) {
        // Null in gives null out.
        if (plain == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(plain.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                // Two hex digits per byte, high nibble first; & 0xf undoes sign extension, so byte
                // 0x0A gives "0a". MD5 gives 32 characters, SHA-1 gives 40.
                sb.append(Character.forDigit((digest[i] >> 4) & 0xf, 16)).append(Character.forDigit(digest[i] & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5, SHA-1 and UTF-8 are required on every Java platform, so these branches are not
            // expected to run.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
