/*
 * Builds the option lists for filtering a ratetable's real data table. For each column of the edit
 * form stored in the session, it runs a SELECT DISTINCT on the real table and collects the
 * non-null values into a RealExportFilter. The list goes into the request under FILTER_KEY. Scope
 * columns give begin and end value pairs, and other columns give single values. Date, time and
 * timestamp columns are turned into text with to_char so each value reads as a string. A single
 * connection and statement serve all columns and are closed at the end.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Base action to build option filters for ratetable real data.
 */
public class RealDataAction {

    public static final String FILTER_KEY = "filters";
    
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    
    protected void buildConditionFilters(HttpServletRequest request) 
        throws SQLException, ClassNotFoundException {
        
        HttpSession session = request.getSession();
        EditRatetableForm editForm = (EditRatetableForm) session.getAttribute("editRatetableForm");
        List<Column> columns = editForm.getColumns();
        List<RealExportFilter> filters = new ArrayList<RealExportFilter>();
        // Without columns, no query runs and an empty list is still set on the request.
        if(columns != null){
            String realTableName = editForm.getRealTableName();
            RatetableDBean db = null;
            Statement stat = null;
            ResultSet rst = null;
            try{
                db = new RatetableDBean();
                db.connect();
                Connection conn = db.getConnection();
                // The statement is reused for each column. Running a new query on it closes the
                // previous ResultSet, so only the last one is left for the finally block.
                stat = conn.createStatement();
                for (Column column : columns) {
                    boolean date = isDate(column);
                    boolean time = isTime(column);
                    boolean timestamp = isTimestamp(column);
                    
                    RealExportFilter filter = new RealExportFilter();
                    filter.setColumnName(column.getName());
                    StringBuffer sql = new StringBuffer("select distinct ");
                    if(column.isScope()){
                        String min = column.getBeginColumn();
                        String max = column.getEndColumn();
                        // The formatted values keep the column names as aliases. Dates use
                        // yyyy/mm/dd, times hh24:mi:ss, and timestamps add milliseconds (ff3).
                        if (date) {
                            sql.append("to_char(").append(min).append(", 'yyyy/mm/dd') ").append(min)
                                .append(", to_char(").append(max).append(", 'yyyy/mm/dd') ").append(max);
                        } else if (time) {
                            sql.append("to_char(").append(min).append(", 'hh24:mi:ss') ").append(min)
                                .append(", to_char(").append(max).append(", 'hh24:mi:ss')").append(max);
                        } else if (timestamp) {
                            sql.append("to_char(").append(min).append(", 'yyyy/mm/dd hh24:mi:ss.ff3') ").append(min)
                                .append(", to_char(").append(max).append(", 'yyyy/mm/dd hh24:mi:ss.ff3')").append(max);
                        } else {
                            sql.append(min).append(',').append(max);
                        }
                        // A row counts when either bound is set, and pairs are sorted by begin and
                        // then end. For begin column B and end column E on table T, this gives
                        // "select distinct B,E from T where B is not null or E is not null order
                        // by B,E".
                        sql.append(" from ").append(realTableName)
                            .append(" where ").append(min).append(" is not null or ").append(max)
                            .append(" is not null order by ").append(min).append(',').append(max);
                        RatetableLog.debug(ExportRealDataAction.class,
                                "Start to query option values: " + sql);
                        rst = stat.executeQuery(sql.toString());
                        while (rst.next()) {
                            // Column 1 is the begin value and column 2 the end value, and either
                            // may be null.
                            filter.addValue(rst.getString(1), rst.getString(2));
                        }
                    } else {
                        String field = column.getRealColumnName();
                        if (date) {
                            sql.append("to_char(").append(field).append(", 'yyyy/mm/dd') ").append(field);
                        } else if (time) {
                            sql.append("to_char(").append(field).append(", 'hh24:mi:ss') ").append(field);
                        } else if (timestamp) {
                            sql.append("to_char(").append(field).append(", 'yyyy/mm/dd hh24:mi:ss.ff3') ").append(field);
                        } else {
                            sql.append(field);
                        }
                        // Nulls are excluded, and the distinct values come back sorted by the
                        // column.
                        sql.append(" from ").append(realTableName)
                            .append(" where ").append(field).append(" is not null")
                            .append(" order by ").append(field);
                        RatetableLog.debug(ExportRealDataAction.class,
                                "Start to query option values: " + sql);
                        rst = stat.executeQuery(sql.toString());
                        while (rst.next()) {
                            filter.addValue(rst.getString(1));
                        }
                    }
                    filters.add(filter);
                }
            }finally{
                // This releases the last result set, the statement and the connection even when a
                // query fails.
                RatetableDBean.closeAll(rst, stat, db);
            }
        }
        request.setAttribute(FILTER_KEY, filters);
    }
    
    protected boolean isDate(Column column) {
        int id = column.getDataTypeID();
        // Both DATE and UTIL_DATE columns are formatted as dates.
        return id == DataType.DATE.getDataTypeID()
                || id == DataType.UTIL_DATE.getDataTypeID();
    }
    
    protected boolean isTime(Column column) {
        int id = column.getDataTypeID();
        return id == DataType.TIME.getDataTypeID();
    }
    
    protected boolean isTimestamp(Column column) {
        int id = column.getDataTypeID();
        return id == DataType.TIMESTAMP.getDataTypeID();
    }
}
