/*
 * Checks that the Hibernate configuration merged from an MCF file's xml-mode include reaches the
 * caller in full. It also checks that none of it is printed to standard output. A temporary folder
 * holds the MCF file and the included hibernate.cfg.xml. Standard output is swapped for a buffer
 * while the merged stream is read, then restored.
 */
package com.ralvafen.foundation.module.configframework.support.hibernate3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Hibernate configuration merged from the MCF files' hibernate3 includes of mode xml. */
public class Hibernate3ReferenceXmlConfigLocalizerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void givesTheMergedConfigurationOnlyToItsCaller() throws Exception {
        File mcf = folder.newFile("test.mcf.xml");
        // The include names hibernate.cfg.xml by relative path, and that file is written next to
        // the MCF file.
        Files.write(mcf.toPath(), ("<module><hibernate3><include mode=\"xml\" relative-path=\"hibernate.cfg.xml\"/>"
                + "</hibernate3></module>").getBytes(StandardCharsets.UTF_8));
        // The password property gives a distinct value to look for, both in the merged result and
        // in what was printed.
        Files.write(new File(folder.getRoot(), "hibernate.cfg.xml").toPath(), ("<?xml version=\"1.0\"?>\n"
                + "<!DOCTYPE hibernate-configuration PUBLIC \"-//Hibernate/Hibernate Configuration DTD 3.0//EN\""
                + " \"http://hibernate.sourceforge.net/hibernate-configuration-3.0.dtd\">\n"
                + "<hibernate-configuration><session-factory>"
                + "<property name=\"connection.username\">app</property>"
                + "<property name=\"connection.password\">app-secret</property>"
                + "</session-factory></hibernate-configuration>").getBytes(StandardCharsets.UTF_8));
        Hibernate3ReferenceXmlConfigLocalizer localizer = new Hibernate3ReferenceXmlConfigLocalizer();
        // The description is given a name and the MCF URL, with null as its second argument.
        localizer.setModuleConfigDescriptions(Collections.singletonList(
                new ModuleConfigDescription("test", null, mcf.toURI().toURL())));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        String merged;
        // Autoflush is on, so everything written reaches the buffer before it is checked.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            InputStream in = localizer.getHibernate3ConfigsAsStream();
            merged = IOUtils.toString(in, "UTF-8");
        } finally {
            // Restored in finally, so a failure while reading does not leave standard output
            // captured for later tests.
            System.setOut(out);
        }
        assertTrue(merged, merged.contains("<property name=\"connection.password\">app-secret</property>"));
        // The printed text is the failure message, so a leak shows what was written.
        assertFalse(printed.toString("UTF-8"), printed.toString("UTF-8").contains("app-secret"));
    }
}
