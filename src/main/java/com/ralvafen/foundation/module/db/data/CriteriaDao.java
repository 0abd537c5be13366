/*
 * Base for per-table query objects. Subclasses supply the table name, an attribute-to-column map,
 * an attribute-to-type map and a row mapper, and this class builds and runs the SQL. Each public
 * query opens its own DBean, gets a PreparedStatement from getPreparedStatement, and then either
 * maps rows through fillObject or reads a single count. closeDb then releases the result set,
 * statement and DBean. The WHERE clause is written in one pass over the CriteriaItem list, and
 * parameters are bound in a second pass that must walk the list identically so placeholder
 * positions line up.
 */
package com.ralvafen.foundation.module.db.data;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.db.data.internal.CriteriaItem;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 基础条件查询DAO. 警告:这是一个代码生成.通过它来生成的源代码才允许进行使用
 *
 *
 */
public abstract class CriteriaDao {

    private static Log logger = Log.getLogger(CriteriaDao.class);

    /**
     * 查询的数据库表名
     */
    protected abstract String getTable();

    /**
     * 属性对数据库列名的映射表.如果不需要转换则列名=属性名(转小写)
     */
    protected abstract HashMap getColumns();

    /**
     * 属性对数据库列名的类型对照表.
     */
    protected abstract HashMap getColumnTypes();

    /**
     * 从结果集转化为数据bean的规则
     */
    protected abstract Object fillObject(ResultSet rs) throws SQLException;

    /**
     * 得到列名
     */
    public String getColumnName(String attributeName) {
        // Returns null when the attribute has no entry in the column map. Criteria.addOrder puts
        // this value straight into SQL text.
        return (String) getColumns().get(attributeName);
    }

    /**
     * 查询列表
     */
    public List query(List params, List orders) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        DBean db = null;
        try {
            // Each call uses its own DBean, and the finally block hands it to closeDb whether the
            // query succeeds or throws.
            db = new DBean(true, false);
            db.connect();
            con = db.getConnection();
            // Zero offset and zero limit mean no rownum paging wrapper is added.
            ps = getPreparedStatement(con, params, orders, 0, 0, true);

            rs = ps.executeQuery();

            ArrayList list = new ArrayList();
            while (rs.next()) {
                Object entity = fillObject(rs);
                list.add(entity);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("size:" + list.size());
            }
            return list;

        } catch (SQLException e) {
            // ClassNotFoundException can only come from the DBean calls here. Both checked
            // failures are rethrown as RTException, so callers need no throws clause.
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);

        } finally {
                closeDb(rs, ps, db);
        }
    }

    /**
     * 查询列表
     */
    public List query(List params, List orders, int pageno, int itemcount) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        DBean db = null;
        try {
            db = new DBean(true, false);
            db.connect();
            con = db.getConnection();
            // pageno is passed as the first-result offset, so it counts rows to skip, not pages.
            // For example, 20 and 10 return rows 21 through 30.
            ps = getPreparedStatement(con, params, orders, pageno, itemcount, true);

            rs = ps.executeQuery();

            ArrayList list = new ArrayList();
            while (rs.next()) {
                Object entity = fillObject(rs);
                list.add(entity);
            }
            if (logger.isDebugEnabled()) {
                logger.debug("size:" + list.size());
            }
            return list;

        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);

        } finally {
                closeDb(rs, ps, db);
        }
    }


    /**
     * 得到结果个数
     */
    public int queryCount(List params) {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        DBean db = null;
        try {
            db = new DBean(true, false);
            db.connect();
            con = db.getConnection();
            // With null orders and forEntities false, the statement is a bare count(*) with no
            // order by and no paging.
            ps = getPreparedStatement(con, params, null, 0, 0, false);

            rs = ps.executeQuery();

            // A count(*) without group by yields exactly one row, so the result of next() is not
            // checked.
            rs.next();
            return rs.getInt(1);

        } catch (SQLException e) {
            throw new RTException(e);
        } catch (ClassNotFoundException e) {
            throw new RTException(e);
        } finally {
            closeDb(rs, ps, db);
        }
    }

    /*
     * 按条件创建相应操作的sql
     */
    private PreparedStatement getPreparedStatement(Connection con, List params,
            List orders, int firstResult, int maxResultCount, boolean forEntities)
            throws SQLException {

        StringBuffer buf = new StringBuffer();
        if (forEntities) {
            buf.append("select *");
        } else {
            buf.append("select count(*)");
        }
        // The " where 1=1" prefix lets every condition be appended the same way, as "   and ...",
        // even when there are no conditions.
        buf.append(" from ").append(this.getTable()).append(" where 1=1");

        for (int i = 0; i < params.size(); i++) {
            CriteriaItem item = (CriteriaItem) params.get(i);
            // Both maps are keyed by attribute name. An attribute missing from the column map
            // fails just below, before any statement is prepared.
            String name = (String) getColumns().get(item.getName());
            String type = (String) getColumnTypes().get(item.getName());
            Object value = item.getValue();
            String operator = item.getOperator();

            if (name == null) {
                String info = "";
                // An underscore suggests a column name was passed instead of an attribute name, so
                // the message points the caller to the camel-case form.
                if (item.getName().indexOf("_") >= 0) {
                    info = "please use 'policyId' instead of 'POLICY_ID'.";
                }
                else {
                    info = item.getName() + " does not exists.";
                }
                throw new RTException(info);
            }

            // Integer, Long, BigDecimal, String and Date values each produce one condition. A List
            // produces an IN list, and any other value, including null, is rejected.
            if (!(value instanceof Integer) && !(value instanceof Long)
                    && !(value instanceof BigDecimal) && !(value instanceof String)
                    && !(value instanceof Date)) {

                if (value instanceof List) {
                    // support of 'IN'
                    List values = (List) value;
                    // Writes one placeholder per element, so a three-element list gives "in
                    // (?,?,?)" and an empty list gives "in ()". The item's operator string is not
                    // used here.
                    buf.append("   and " + name + " in ("
                            + this.getPositionTakerString(values.size()) + ")");

                } else {
                    if (value != null) {
                        throw new RTException(name + "(value type is : " + value.getClass() + ") "
                                + type + " not supported");
                    } else {
                        throw new RTException(name + ", null value is not supported");
                    }
                }

            } else {
                // 'is null' / 'is not null' take no parameter
                if ("is".equals(operator) || "is not".equals(operator)) {
                    // isNull and isNotNull carry an empty-string value, which passes the type
                    // check as a String. Here it emits "is null" or "is not null" with no
                    // placeholder, so nothing is bound for it.
                    buf.append("   and " + name + " " + operator + " null");
                }
                else {
                    // The operator and the placeholder are joined without a space, for example
                    // "and name =?" or "and name like?".
                    buf.append("   and " + name + " " + operator + "?");    
                }
            }

        }

        // 返回实体的时候要增加排序
        if (forEntities) {
            buf.append(getOrderSql(orders));
            // Passing 0 and 0 means no paging. For example, firstResult=10 with maxResultCount=5
            // keeps rownum 11 through 15, which is five rows.
            if (firstResult != 0 || maxResultCount != 0) {
                // ORDER BY sits in the innermost query, so Oracle assigns rownum after sorting and
                // each page follows the requested order.
                buf.insert(0, "select * from (select rownum as my_rownum,table_a.* from(")
                        .append(") table_a where rownum<=")
                        .append(String.valueOf((firstResult + maxResultCount)))
                        .append(") where my_rownum>")
                        .append(String.valueOf((firstResult)));
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug(buf.toString());
        }

        // The binding pass repeats the SQL pass's type and operator tests so that pos advances
        // exactly once per placeholder written above.
        PreparedStatement ps = con.prepareStatement(buf.toString());
        int pos = 1;
        for (int i = 0; i < params.size(); i++) {
            CriteriaItem item = (CriteriaItem) params.get(i);
            String name = (String) getColumns().get(item.getName());
            String type = (String) getColumnTypes().get(item.getName());
            Object value = item.getValue();
            String operator = item.getOperator();

            if (!(value instanceof Integer) && !(value instanceof Long)
                    && !(value instanceof BigDecimal) && !(value instanceof String)
                    && !(value instanceof Date)) {

                if (value instanceof List) {
                    // support of 'IN'
                    List values = (List) value;
                    for (int k = 0; k < values.size(); k++) {
                        // Each element is bound using the attribute's declared type, so every
                        // element of the list must be of that type.
                        setPreparedStatementParam(ps, pos++, values.get(k), type);
                    }
                }

            } else {

                if ("is".equals(operator) || "is not".equals(operator)) {
                    // do nothing
                } else {
                    setPreparedStatementParam(ps, pos++, value, type);
                }
            }

        }

        return ps;
    }

    /**
     * Builds count comma-separated placeholders: 3 gives "?,?,?" and 0 gives an empty string.
     */
    private String getPositionTakerString(int count) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < count; i++) {
            buf.append(i < count - 1 ? "?," : "?");
        }
        return buf.toString();
    }

    private void setPreparedStatementParam(PreparedStatement ps, int pos, Object value, String type)
            throws SQLException {
        if (logger.isDebugEnabled()) {
            logger.debug(pos + ":" + type + ":" + value);
        }
        // The setter is chosen by the declared type string from getColumnTypes, not by the value's
        // class. A value of another class fails its cast with ClassCastException.
        if (type.equals("java.lang.Integer")) {
            ps.setInt(pos, ((Integer) value).intValue());
        } else if (type.equals("java.lang.Long")) {
            ps.setLong(pos, ((Long) value).longValue());
        } else if (type.equals("java.math.BigDecimal")) {
            ps.setBigDecimal(pos, (BigDecimal) value);
        } else if (type.equals("java.lang.String")) {
            ps.setString(pos, (String) value);
        } else if (type.equals("java.util.Date")) {
            // Only the millisecond value is carried into the java.sql.Date that is bound.
            ps.setDate(pos, new java.sql.Date(((Date) value).getTime()));
        } else {
            throw new RTException(type + " not supported");
        }

    }

    /**
     * Joins the already-translated order entries: ["name", "age desc"] gives " order by name,age
     * desc". Null or empty input yields "".
     */
    private String getOrderSql(List orders) {
        StringBuffer buf = new StringBuffer();
        if (orders != null && orders.size() > 0) {

            buf.append(" order by ");
            buf.append((String) orders.get(0));
            for (int i = 1; i < orders.size(); i++) {
                buf.append(",").append((String) orders.get(i));
            }
            return buf.toString();
        }
        return "";
    }

    /**
     * Closes in the reverse order of opening: the result set, then the statement, then the DBean.
     */
    private void closeDb(ResultSet rs, Statement ps , DBean db ) {
        try {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
            if(db != null){
                db.close();
            }
        } catch (SQLException e) {
            throw new RTException(e);
        }
    }
}
