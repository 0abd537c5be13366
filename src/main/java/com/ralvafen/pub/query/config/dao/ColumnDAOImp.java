/*
 * Reads and updates per-column query settings in T_QUERY_COLUMN, and runs a stored procedure that
 * refreshes query definitions. Each method opens its own DBean connection, runs one statement,
 * closes resources in a finally block and rethrows any exception. The readers that take a
 * TableDefinition differ only in their WHERE and ORDER BY clauses and share one row mapper. That
 * mapper also appends function-column expressions to the TableDefinition passed in, so the object
 * changes as a side effect. getColumns(String) maps rows itself and uses different defaults for
 * missing values.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.TableDefinition;
import com.ralvafen.pub.util.DBean;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

public class ColumnDAOImp implements ColumnDAO {
  public ColumnDAOImp() {

  }

  /**
   * Writes only the editable settings of one column, found by table name and column name: the two
   * orders, the three flags stored as 'Y' or 'N', and the area link.
   */
  public void update(ColumnDefinition column) throws Exception{

    DBean db = null;
    Statement statement = null;
    PreparedStatement pst = null;
    try {
    	db = new DBean();
    	db.connect();
    	Connection conn = db.getConnection();
    	String sql = " update T_QUERY_COLUMN set list_order =?," +
    			"display_order =?, display_fk_code =?,process_fk_link =?," +
    			"display_org_data = ?,area_id =? " +
    			" where table_name=? and column_name=?";
        pst = conn.prepareStatement(sql);
        pst.setInt(1,column.listOrder);
        pst.setInt(2,column.displayOrder);
        pst.setString(3,column.displayFKCode?"Y":"N");
        pst.setString(4,column.processFKLInk?"Y":"N");
        pst.setString(5,column.displayOrgData?"Y":"N");
        // An areaId of -1 means no area and is stored as NULL; getColumns(String) reads a NULL
        // back as -1.
        if(column.areaId==-1){
        	pst.setString(6,null);
        }else{
        	pst.setInt(6,column.areaId);
        }
        pst.setString(7,column.tableName);
        pst.setString(8,column.columnName);
        // When no row matches the table and column pair, no row is touched and no error is raised.
        pst.executeUpdate();
        pst.close();
      }
      catch(Exception ex) {
        throw ex;
      }

      finally {
        DBean.closeAll(null, pst, db);
      }
  }
  /**
   * Runs the stored procedure PKG_LIFE_UTIL_QUERY_DEFINE.p_update_query_define with no arguments
   * and prints how long it took.
   */
  public void execUpdateQueryDefine() throws Exception{

      DBean db = null;
      try {
        db = new DBean();
        db.connect();;
        CallableStatement stmt= null;
        long time1 = System.currentTimeMillis();
        System.out.println("********************* in procedure call.");
        stmt = db.getConnection().prepareCall("{call PKG_LIFE_UTIL_QUERY_DEFINE.p_update_query_define}");
        stmt.executeUpdate();
        stmt.close();
        long time2 = System.currentTimeMillis();

        // Integer division reports whole seconds, so a call lasting 2500 ms prints 2.
        System.out.println("time:" + (time2-time1)/(1000)+"秒");
        System.out.println("*********************** out procedure call.");
        }
        catch(Exception ex) {
           throw ex;
       }

       finally {
           DBean.closeAll(null, null, db);
        }
    }

  /**
   * Lists all of a table's columns in display order and replaces NULLs with defaults: empty text,
   * false for flags and -1 for numbers. tableName and dataType are not read here.
   */
  public Collection getColumns(String tableName) throws Exception{
    String sql="";

    DBean db = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    Vector columnVec = new Vector();
    try {
        sql = " select column_name,column_desc,key_column,list_order,display_order," +
        	" ref_table,display_fk_code,process_fk_link,display_org_data,area_id " +
            " from t_query_column " +
            " where table_name = ? order by DISPLAY_ORDER ASC";

        db = new DBean();
        db.connect();;

        pst = db.getConnection().prepareStatement(sql );
        pst.setString(1,tableName);
        rs = pst.executeQuery();
        ColumnDefinition column = null;
        while(rs.next()) {
          column = new ColumnDefinition();
          column.columnName  = rs.getString("column_name")!=null?rs.getString("column_name"):"";
          column.columnDesc = rs.getString("column_desc")!=null?rs.getString("column_desc"):"";
          column.keyColumn = rs.getString("key_column")!=null?"Y".equals(rs.getString("key_column")):false;
          // Numbers are read as text and parsed with Integer.parseInt, so a stored value of '3'
          // works but non-integer text throws NumberFormatException.
          column.listOrder = rs.getString("list_order")!=null?Integer.parseInt(rs.getString("list_order")):-1;
          column.displayOrder = rs.getString("display_order")!=null?Integer.parseInt(rs.getString("display_order")):-1;
          column.refTable = rs.getString("ref_table")!=null?rs.getString("ref_table"):"";
          column.displayFKCode = rs.getString("display_fk_code")!=null?"Y".equals(rs.getString("display_fk_code")):false;
          column.processFKLInk = rs.getString("process_fk_link")!=null?"Y".equals(rs.getString("process_fk_link")):false;
          column.displayOrgData = rs.getString("display_org_data")!=null?"Y".equals(rs.getString("display_org_data")):false;
          column.areaId = rs.getString("area_id")!=null?Integer.parseInt(rs.getString("area_id")):-1;
          columnVec.add(column);
        }
      }
      catch(Exception ex) {
        throw ex;
      }
      finally {
        DBean.closeAll(rs, null, db);
      }

      return columnVec;
  }

  /**
   * Returns the columns placed in the given area whose display_order is between 1 and 998, in
   * display order; area_id is bound as text.
   */
  public Collection getColumns(TableDefinition def, String area_id) throws Exception{
    String sql="select * from t_query_column where table_name=? and area_id=? and display_order>0 and display_order<999 order by display_order";

    DBean db = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    Vector columnVec = new Vector();
    try {
      db = new DBean();
	  db.connect();;

      pst = db.getConnection().prepareStatement(sql);
      pst.setString(1,def.getTableName());
      pst.setString(2,area_id);
      rs = pst.executeQuery();
      ColumnDefinition column = null;
      while(rs.next()) {
        column = getColumnDefinitionFromResultSet(def,rs);
        columnVec.add(column);
      }
    }
    catch(Exception ex) {
      throw ex;
    }
    finally {
      DBean.closeAll(rs, null, db);
    }

    return columnVec;
  }
  /**
   * Returns the key columns (key_column 'Y'); there is no ORDER BY, so their order is whatever the
   * database returns.
   */
  public Collection getPKColumns(TableDefinition def) throws Exception{
    String sql="select * from t_query_column where table_name=? and key_column='Y'";

    DBean db = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    Vector columnVec = new Vector();
    try {
      db = new DBean();
	  db.connect();;
      pst = db.getConnection().prepareStatement(sql);
      pst.setString(1,def.getTableName());
      rs = pst.executeQuery();
      ColumnDefinition column = null;
      while(rs.next()) {
        column = getColumnDefinitionFromResultSet(def,rs);
        columnVec.add(column);
      }
    }
    catch(Exception ex) {
      throw ex;
    }
    finally {
      DBean.closeAll(rs, null, db);
    }

    return columnVec;

  }



  public Collection getListColumns(TableDefinition def) throws Exception{
    // Lists only columns with a positive list_order. DESC on key_column puts 'Y' before 'N', so
    // key columns come first and each group is sorted by list_order.
    String sql="select * from t_query_column where table_name=? and list_order>0  order by key_column desc, list_order asc";

    DBean db = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    Vector columnVec = new Vector();
    try {
        db = new DBean();
		db.connect();;

        pst = db.getConnection().prepareStatement(sql);
        pst.setString(1,def.getTableName());
        rs = pst.executeQuery();
        ColumnDefinition column = null;
        while(rs.next()) {
          column = getColumnDefinitionFromResultSet(def,rs);
          columnVec.add(column);
        }
      }
      catch(Exception ex) {
        throw ex;
      }
      finally {
        DBean.closeAll(rs, null, db);
      }

      return columnVec;

  }

  /**
   * Applies the same display_order bounds as the area variant of getColumns, without the area
   * condition.
   */
  public Collection getDisplayColumns(TableDefinition def) throws Exception{
    String sql="select * from t_query_column where table_name=? and display_order>0 and display_order<999 order by display_order";

    DBean db = null;
    ResultSet rs = null;
    PreparedStatement pst = null;
    Vector columnVec = new Vector();
    try {
      db = new DBean();
	  db.connect();;

      pst = db.getConnection().prepareStatement(sql);
      pst.setString(1,def.getTableName());
      rs = pst.executeQuery();
      ColumnDefinition column = null;
      while(rs.next()) {
        column = getColumnDefinitionFromResultSet(def,rs);
        columnVec.add(column);
      }
    }
    catch(Exception ex) {
      throw ex;
    }
    finally {
      DBean.closeAll(rs, null, db);
    }

    return columnVec;
  }

  /**
   * Maps one row to a ColumnDefinition. Unlike getColumns(String), NULL orders become 0 through
   * getInt, while a NULL AREA_ID still becomes -1.
   */
  private ColumnDefinition getColumnDefinitionFromResultSet(TableDefinition def,ResultSet rs)
   throws Exception{
     ColumnDefinition col = new ColumnDefinition();
    col.tableName = rs.getString("TABLE_NAME");
    col.columnName = rs.getString("column_name");
    col.columnDesc= rs.getString("column_desc");
    col.listOrder = rs.getInt("list_order");
    col.displayOrder = rs.getInt("display_order");
    col.refTable = rs.getString("ref_table");
    col.keyColumn = "Y".equals(rs.getString("KEY_COLUMN"));
    col.displayFKCode = "Y".equals(rs.getString("DISPLAY_FK_CODE"));
    col.processFKLInk = "Y".equals(rs.getString("PROCESS_FK_LINK"));
    col.displayOrgData=rs.getString("display_org_data")!=null?"Y".equals(rs.getString("display_org_data")):false;
    col.dataType = rs.getString("DATA_TYPE");
    // This later assignment sets the final value: anything other than 'N', including NULL, counts
    // as true.
    col.displayOrgData = !"N".equals(rs.getString("DISPLAY_ORG_DATA"));
    col.functionColumn="Y".equals(rs.getString("IS_FUNCTION_COLUMN"));
    col.functionInfo=rs.getString("FUNCTION_INFO");
    // Each function column appends ",<FUNCTION_INFO> as <column_name>" to the definition, for
    // example ",upper(NAME) as NAME_U". Loading the same definition again appends the expression
    // again.
    if(col.functionColumn){
      def.setFunctionColumns(def.getFunctionColumns()+","+col.functionInfo+" as "+col.columnName);
    }

    col.areaId=rs.getString("AREA_ID")!=null?Integer.parseInt(rs.getString("AREA_ID")):-1;
    return col;
  }


}
