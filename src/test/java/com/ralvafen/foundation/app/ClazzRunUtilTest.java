/*
 * Checks that ClazzRunUtil.main starts a program listed in a console.xml that the test writes to a
 * temporary folder. The test points the config.file.path system property at that folder and sends
 * standard output to a buffer. After main returns, both the property and the output are restored,
 * and the captured text must contain the line the RSA tool prints for each parameter.
 */
package com.ralvafen.foundation.app;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * ClazzRunUtil reads console.xml from the -Dconfig.file.path folder and starts each listed
 * program's main with its space-separated parameters (here the RSA tool, which prints each one
 * encrypted).
 */
public class ClazzRunUtilTest {

    @Test
    public void startsTheListedProgramWithItsParameters() throws Exception {
        File dir = Files.createTempDirectory("console").toFile();
        // The single application entry's parameter "alpha beta" should reach the program as two
        // arguments, which is why both words are checked at the end.
        Files.write(new File(dir, "console.xml").toPath(), ("<console><application>"
                + "<class>com.ralvafen.foundation.common.encrypt.RSA</class><parameter>alpha beta</parameter>"
                + "</application></console>").getBytes(StandardCharsets.UTF_8));
        // This must be set before main runs, because main looks for console.xml through it; the
        // finally block clears it so later tests do not see this folder.
        System.setProperty("config.file.path", dir.getAbsolutePath());
        // Keeps the real stream so that the finally block can put it back even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Autoflush makes each println reach the buffer at once, and UTF-8 matches the
            // decoding at the end.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            ClazzRunUtil.main(new String[0]);
        } finally {
            System.setOut(out);
            System.clearProperty("config.file.path");
        }
        String text = printed.toString("UTF-8");
        // The captured text is the failure message, so a failed run shows what was actually
        // printed.
        assertTrue(text, text.contains("Encrypted alpha is :") && text.contains("Encrypted beta is :"));
    }
}
