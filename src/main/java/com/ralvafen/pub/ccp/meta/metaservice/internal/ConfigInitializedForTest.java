/*
 * Builds the provider map the same way as the database-backed configuration, but reads the
 * provider table over plain JDBC through DBean and then adds one fixed test entry. Rows flagged as
 * default set the defaultProvider key, and every other row maps each non-blank comma-separated
 * name to its implementation class. Any failure while reading is rethrown as MetaServiceException,
 * and the result set, statement and connection holder are closed in every case.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.MetaProvider;
import com.ralvafen.pub.ccp.service.meta.exception.MetaServiceException;
import com.ralvafen.pub.util.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

public final class ConfigInitializedForTest {
    /**
     * log
     */
    private static Log log = Log
            .getLogger(ConfigInitializedForTest.class);

    public Map<String, String> getProviders() {
        DBean db = new DBean();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Map<String, String> map = new HashMap<String, String>();
        try {
            db.connect();

            conn = db.getConnection();
            String sql = "Select * from t_ccp_meta_provider";
            stmt = conn.prepareStatement(sql);

            rs = stmt.executeQuery();
            while (rs.next()) {
                MetaProvider p = new MetaProvider();
                p.setImplement(rs.getString("IMPLEMENT"));
                p.setName(rs.getString("NAME"));
                // getLong returns 0 for SQL NULL, so a row without a flag is treated as not
                // default.
                p.setIsDefault(rs.getLong("ISDEFAULT"));
                if (new Long(1L).equals(p.getIsDefault())) {
                    map.put("defaultProvider", p.getImplement());
                    continue;
                }
                String[] names = p.getName().split(",");
                for (String s : names) {
                    if (s == null || s.trim().length() <= 0)
                        continue;
                    map.put(s, p.getImplement());
                }
            }
        } catch (Exception e) {
            throw new MetaServiceException(
                    "Error occur when load providers form database!", e);
        } finally {
            DBean.closeAll(rs, stmt, db);
        }
        
        
        // Put after the database rows, so this entry replaces any provider that the table maps to
        // the same name.
        MetaProvider p = new MetaProvider();
        p.setImplement("com.ralvafen.pub.ccp.meta.util.TestMetaProvider");
        p.setName("com.ralvafen.ls");
        p.setIsDefault(0L);
        map.put(p.getName(), p.getImplement());
        
        return map;
    }

    private void debug(Object obj) {
        log.debug(obj);
    }

}
