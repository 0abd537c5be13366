/*
 * Declares one result loader per display style; each takes a table definition and an SQL string,
 * returns the rows as a Collection, and reports any failure as an Exception.
 */
package com.ralvafen.pub.query.disp.dao;

import com.ralvafen.pub.query.config.TableDefinition;

import java.util.Collection;

public interface QueryDAO {
    
    public Collection getStyle1Result(TableDefinition tableDef, String sql) throws Exception;
    
    public Collection getStyle2Result(TableDefinition tableDef, String sql) throws Exception;
    
    public Collection getStyle3NewResult(TableDefinition tableDef, String sql) throws Exception;
    
    public Collection getStyle3OldResult(TableDefinition tableDef, String sql) throws Exception;
    
    public Collection getStyle4Result(TableDefinition tableDef, String sql) throws Exception;
}
