/*
 * Service contract that looks up a table definition by table name and offers one loader per
 * display style. Callers fetch the definition first, then pass it with an SQL string to the loader
 * for their style.
 */
package com.ralvafen.pub.query.disp.ds;

import com.ralvafen.pub.query.config.TableDefinition;

import java.util.Collection;

public interface QueryDS {
    
    public TableDefinition getTableDefinition(String tableName) throws Exception;
    
    public Collection getStyle1Result(TableDefinition tableDef, String sql) throws Exception;
    
    public Collection getStyle2Result(TableDefinition tableDef, String sql) throws Exception;
    
    public Collection getStyle3NewResult(TableDefinition tableDef, String sql)
            throws Exception;
    
    public Collection getStyle3OldResult(TableDefinition tableDef, String sql)
            throws Exception;
    
    public Collection getStyle4Result(TableDefinition tableDef, String sql)
            throws Exception;
}
