package com.ralvafen.pub.ems.util;

import static org.junit.Assert.assertEquals;

import com.ralvafen.pub.ems.hql.HqlMapDocument;

import java.io.File;

import org.junit.Test;

/** Named HQL: a statement is found by module and name in the module's HQL file. */
public class HqlConfigTest {

    @Test
    public void findsANamedStatementOfAModule() throws Exception {
        // HQL files are looked up in this folder by module name, so module "claim" reads
        // claim.xml.
        File dir = new File(getClass().getResource("/ems/claim.xml").toURI()).getParentFile();
        // This must be set before getHql, which reads it to locate the module's file.
        EMSConfig.setInternalProperties("runtime.hql_config_file_path", dir.getAbsolutePath());
        HqlMapDocument.HqlMap.Hql hql = HqlConfig.getHql("claim", "openClaims");
        assertEquals("from Claim c where c.status = :status", hql.getHqlStmt());
        assertEquals("from Claim", HqlConfig.getHql("claim", "allClaims").getHqlStmt());
    }
}
