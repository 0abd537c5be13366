/*
 * Runs ParaDefConstGenerator.main against the database named by Env's non-pool URL. Before that,
 * the test drops every object there, recreates the schema from the classpath scripts and adds one
 * known T_PARA_DEF row. It then reads the Java interface and the PL/SQL file that the generator
 * wrote into a temporary folder. It checks the added row and one seeded row in the Java file, and
 * the added row in the PL/SQL file.
 */
package com.ralvafen.foundation.app.tool.generator;

import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.common.config.Env;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.Test;

/**
 * ParaDefConstGenerator through its main, on the database NON_POOL_DB_URL names (env), filled
 * anew with the project's schema scripts: one constant per T_PARA_DEF row in the Java interface
 * and in the PL/SQL package.
 */
public class ParaDefConstGeneratorTest {

    /**
     * The script names map to /db/<name>.sql on the classpath and are run in this order.
     */
    private static final String[] SCRIPTS = { "db", "start", "core", "sysmgmt", "sys", "app", "tags",
            "faces", "wincony-query-fms", "ccp-ems", "module-features", "tools" };

    @Test
    public void writesOneConstantPerParameter() throws Exception {
        // Try-with-resources closes this setup connection before the generator opens its own.
        try (Connection conn = DriverManager.getConnection(Env.NON_POOL_DB_URL, Env.NON_POOL_DB_USERNAME,
                Env.NON_POOL_DB_PASSWORD)) {
            // Schema scripts can then run against an empty database, whatever earlier tests left
            // behind.
            conn.createStatement().execute("DROP ALL OBJECTS");
            for (String script : SCRIPTS) {
                RunScript.execute(conn, new InputStreamReader(
                        getClass().getResourceAsStream("/db/" + script + ".sql"), StandardCharsets.UTF_8));
            }
            // The row has a known ID, name and description, so that its generated constant can be
            // searched for exactly.
            conn.createStatement().execute("INSERT INTO T_PARA_DEF (PARA_ID, PARA_NAME, PARA_DESC) "
                    + "VALUES (9990000001, 'TEST_GENERATED_PARA', 'made by the test')");
        }
        File dir = Files.createTempDirectory("paradef").toFile();
        File java = new File(dir, "ParaId.java");
        File plsql = new File(dir, "para.sql");
        // The first argument is the Java output file and the second is the PL/SQL output file.
        ParaDefConstGenerator.main(new String[] { java.getPath(), plsql.getPath() });

        String javaText = new String(Files.readAllBytes(java.toPath()), StandardCharsets.UTF_8);
        assertTrue(javaText, javaText.contains("public interface ParaId"));
        // The PARA_DESC value is expected as a doc comment above the constant.
        assertTrue(javaText, javaText.contains("/**made by the test*/"));
        // In Java the ID is written as a long literal with an L suffix.
        assertTrue(javaText, javaText.contains("public static long TEST_GENERATED_PARA = 9990000001L;"));
        // A row from the seed scripts should appear as well, so the output covers the whole table
        // and not only the row added here.
        assertTrue(javaText, javaText.contains("public static long PWD_MIN_LENGTH = 1002010001L;"));
        String plsqlText = new String(Files.readAllBytes(plsql.toPath()), StandardCharsets.UTF_8);
        // In the PL/SQL output the same ID has no suffix and is a number constant.
        assertTrue(plsqlText, plsqlText.contains("TEST_GENERATED_PARA constant number := 9990000001;"));
    }
}
