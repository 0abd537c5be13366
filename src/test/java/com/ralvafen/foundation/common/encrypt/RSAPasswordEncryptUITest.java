package com.ralvafen.foundation.common.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigInteger;

import org.junit.Test;

/**
 * RSAPasswordEncryptUI reads a password line and prints it encrypted with the example public key
 * (the private exponent is not shipped, so the check recomputes the encryption).
 */
public class RSAPasswordEncryptUITest {

    @Test
    public void printsThePasswordEncrypted() throws Exception {
        // The real streams are kept and restored in finally, so later tests read and print
        // normally.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The trailing newline ends the password line that main reads.
            System.setIn(new ByteArrayInputStream("pw1\n".getBytes("UTF-8")));
            // Autoflush on, so everything printed is in the buffer when main returns.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            RSAPasswordEncryptUI.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        String prefix = "Encrypted password:";
        assertTrue(text, text.contains(prefix));
        // Everything after the prefix, trimmed, is the decimal ciphertext.
        String encrypted = text.substring(text.indexOf(prefix) + prefix.length()).trim();
        // one segment: "8" and each byte as three digits (p=112, w=119, 1=049), cubed modulo N
        BigInteger m = new BigInteger("8" + "112" + "119" + "049");
        // The expected value is recomputed from the public exponent and modulus and compared as
        // decimal text.
        assertEquals(m.modPow(new BigInteger(RSA.sExampleE), new BigInteger(RSA.sExampleN)).toString(), encrypted);
    }
}
