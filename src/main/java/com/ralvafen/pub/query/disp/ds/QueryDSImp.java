/*
 * Implements the service contract by forwarding each call unchanged to QueryBO. The definition
 * lookup goes to a static QueryBO method and the five loaders go to one shared instance. Results
 * and exceptions pass back as they come.
 */
package com.ralvafen.pub.query.disp.ds;

import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.query.disp.bo.QueryBO;

import java.util.Collection;

public class QueryDSImp implements QueryDS {
    /**
     * Created when the class loads and shared by all QueryDSImp objects, so every concurrent
     * caller goes through this one instance.
     */
    private static QueryBO bo = new QueryBO();

    @Override
    public TableDefinition getTableDefinition(String tableName)
            throws Exception {
        return QueryBO.getTableDefinition(tableName);
    }

    @Override
    public Collection getStyle1Result(TableDefinition tableDef, String sql)
            throws Exception {
        return bo.getStyle1Result(tableDef, sql);
    }

    @Override
    public Collection getStyle2Result(TableDefinition tableDef, String sql)
            throws Exception {
        return bo.getStyle2Result(tableDef, sql);
    }

    @Override
    public Collection getStyle3NewResult(TableDefinition tableDef, String sql)
            throws Exception {
        return bo.getStyle3NewResult(tableDef, sql);
    }

    @Override
    public Collection getStyle3OldResult(TableDefinition tableDef, String sql)
            throws Exception {
        return bo.getStyle3OldResult(tableDef, sql);
    }

    @Override
    public Collection getStyle4Result(TableDefinition tableDef, String sql)
            throws Exception {
        return bo.getStyle4Result(tableDef, sql);
    }

}
