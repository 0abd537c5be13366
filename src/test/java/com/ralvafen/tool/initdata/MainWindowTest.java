/*
 * Opens the data tool's SWT window after storing a configuration path under the preference key the
 * window reads. It then checks the title, the data tree, and the database and export fields the
 * window fills from that file.
 */
package com.ralvafen.tool.initdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.prefs.Preferences;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.Assume;
import org.junit.Test;

/**
 * The data tool's window (needs a display: Xvfb in .ci/run) opens on the last configuration it
 * remembers, the shipped initdata/MainConfig.xml, and shows its folders, data sets and database.
 */
public class MainWindowTest {

    private static final String LAST_CONFIG = "Last Config File";

    @Test
    public void opensOnTheRememberedConfiguration() throws Exception {
        // Without a DISPLAY variable the test is skipped, not failed.
        Assume.assumeTrue("no display", System.getenv("DISPLAY") != null);
        Preferences prefs = Preferences.userNodeForPackage(MainWindow.class);
        String config = new File("src/main/resources/initdata/MainConfig.xml").getAbsolutePath();
        // The path is stored before the window is built, since it is the remembered path the
        // window opens on.
        prefs.put(LAST_CONFIG, config);
        MainWindow window = new MainWindow();
        try {
            assertEquals("Init data (" + config + ")", window.shell.getText());
            assertEquals(1, window.tree.getItemCount());
            TreeItem system = window.tree.getItem(0);
            assertEquals("system", system.getText());
            assertEquals(2, system.getItemCount());
            assertEquals("parameters", system.getItem(0).getText());
            assertEquals("codes", system.getItem(1).getText());
            assertTrue(window.dbUrl1.getText().startsWith("jdbc:h2:"));
            assertEquals("target/initdata-export/sql/", window.sqlExportDir1.getText());
        } finally {
            window.shell.dispose();
            window.doDisplayDispose();
        }
    }
}
