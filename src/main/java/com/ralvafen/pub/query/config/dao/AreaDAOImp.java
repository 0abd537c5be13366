/*
 * Stores and reads the area layout rows of T_QUERY_AREA over JDBC, with each method opening its
 * own DBean connection and closing it in a finally block. Failures are rethrown unchanged, and no
 * state is kept between calls. Area lists map rows to AreaDefinition objects ordered by ROW_NO
 * then COL_NO, which is row-major grid order. getAreasArea reduces a table's areas to a bounding
 * box, and getDispableAreas keeps only the areas granted to given roles through
 * T_QUERY_AREA_ACCESS_SETTING.
 */
package com.ralvafen.pub.query.config.dao;

import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.util.DBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

public class AreaDAOImp implements AreaDAO {

	public AreaDAOImp() {
		super();
	}

	/**
	 * Chooses between insert and update by bak_name. A blank bak_name means a new area; otherwise
	 * bak_name holds the area's stored name, so the update can also rename the area. A null def
	 * writes nothing.
	 */
	public void saveOrUpdate(AreaDefinition def) throws Exception {
		if(def!=null){
			String sql="";
			String[] params;
			String bak_name = def.getBak_name();
			if(bak_name==null||bak_name.trim().length()==0){
				sql = "insert into T_QUERY_AREA"
						+ " (AREA_ID,AREA_NAME,TABLE_NAME,ROW_SPAN,"
						+ "COL_SPAN,ROW_NO,COL_NO,COLS_PER_ROW) values ("
						+ "S_QUERY_AREA__AREA_ID.NEXTVAL,"
						+ "?,?,?,?,?,?,?)";
				params = new String[] { String.valueOf(def.getArea_Name()), String.valueOf(def.getTable_Name()),
						String.valueOf(def.getRow_Span()), String.valueOf(def.getCol_Span()),
						String.valueOf(def.getRow_No()), String.valueOf(def.getCol_No()),
						String.valueOf(def.getCols_per_row()) };
			} else {
				// Keyed on TABLE_NAME plus the old name, so bak_name 'Left' with area name 'Right'
				// renames the row in place. A bak_name that matches no row updates nothing and
				// raises no error.
				sql = "update T_QUERY_AREA"
						+ " set AREA_NAME=?,"
						+ "ROW_SPAN=?,"
						+ "COL_SPAN=?,"
						+ "ROW_NO=?,"
						+ "COL_NO=?,COLS_PER_ROW=?"
						+ " where TABLE_NAME=? and AREA_NAME=?";
				// The order here must follow the SET list and then the WHERE keys, because the
				// loop below binds params[i] to placeholder i + 1 and binds every value, spans
				// included, as text.
				params = new String[] { String.valueOf(def.getArea_Name()), String.valueOf(def.getRow_Span()),
						String.valueOf(def.getCol_Span()), String.valueOf(def.getRow_No()),
						String.valueOf(def.getCol_No()), String.valueOf(def.getCols_per_row()),
						String.valueOf(def.getTable_Name()), String.valueOf(def.getBak_name()) };
			}
			DBean db = new DBean();
			Connection conn = null;
			PreparedStatement stmt = null;
			try {
				db.connect();
				conn = db.getConnection();
				stmt = conn.prepareStatement(sql);
				for (int i = 0; i < params.length; i++) {
					stmt.setString(i + 1, params[i]);
				}
				stmt.execute();
				stmt.close();
			} catch (Exception ex) {
				throw ex;
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Returns every area of the table in row-major order; a table with no areas gives an empty
	 * Vector, not null.
	 */
	public Collection getAllArea(String table_name) throws Exception{
		String sql = "select * "
			+ "FROM T_QUERY_AREA"
			+" where TABLE_NAME=?"
			+ " order by row_no,col_no";
		DBean db = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		Vector areaV = new Vector();
		try {
			db.connect();
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, table_name);
			result = stmt.executeQuery();
			while (result.next()) {
				AreaDefinition def = new AreaDefinition();
				def.setArea_Name(result.getString("AREA_NAME"));
				def.setArea_Id(result.getString("AREA_ID"));
				def.setTable_Name(result.getString("TABLE_NAME"));
				def.setRow_Span(result.getInt("ROW_SPAN"));
				def.setCol_Span(result.getInt("COL_SPAN"));
				def.setRow_No(result.getInt("ROW_NO"));
				def.setCol_No(result.getInt("COL_NO"));
				def.setCols_per_row(result.getInt("COLS_PER_ROW"));
				areaV.add(def);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			DBean.closeAll(result, stmt, db);
		}
		return areaV;
	}

	/**
	 * Computes {left column, top row, WIDTH, HEIGHT}, where WIDTH is the largest col_no+col_span
	 * minus 1. For example, an area at col_no 2 with col_span 3 gives w = 5 and WIDTH = 4, the
	 * last column it covers. The cross join of a, w and h multiplies rows but leaves MIN and MAX
	 * unchanged.
	 */
	public int[] getAreasArea(String table_name) throws Exception {
		String sql="";
		sql = "select min(a.col_no) DOTX,"
			+"min(a.row_no) DOTY,"
			+"max(w.w)-1 WIDTH, "
			+"max(h.h)-1 HEIGHT "
			+"from t_Query_Area a,"
			+"(select col_no+col_span w from t_Query_Area where table_name=?) w "
			+",(select row_no+row_span h from t_Query_Area where table_name=?) h where table_name=?";

		DBean db = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		int[] areaDef= null;
		try {
			db.connect();
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, table_name);
			stmt.setString(2, table_name);
			stmt.setString(3, table_name);
			result = stmt.executeQuery();
			// An aggregate without GROUP BY returns exactly one row, so the array is filled once.
			// If the table has no areas, the aggregates are NULL and getInt reads each of them as
			// 0.
			while (result.next()) {
				areaDef = new int[4];
				areaDef[0]=result.getInt("DOTX");
				areaDef[1]=result.getInt("DOTY");
				areaDef[2]=result.getInt("WIDTH");
				areaDef[3]=result.getInt("HEIGHT");
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			DBean.closeAll(result, stmt, db);
		}
		return areaDef;
	}

	/**
	 * Returns the table's areas granted to at least one of the given roles, in row-major order.
	 * roles is comma-separated text whose entries may be single-quoted.
	 */
	public Collection getDispableAreas(String table_name, String roles) throws Exception {
		String[] roleIds = splitRoles(roles);
		// Builds one placeholder per role id, so two roles give "?,?" and each role becomes its
		// own bound parameter.
		StringBuffer marks = new StringBuffer();
		for (int i = 0; i < roleIds.length; i++) {
			if (i > 0) {
				marks.append(",");
			}
			marks.append("?");
		}
		String sql = "select * "
			+ "from t_query_area "
			+ "where table_name =? "
			+ "and area_id in(select area_id "
			+ "from T_QUERY_AREA_ACCESS_SETTING where role_id "
			+ "in (" + marks + ")) "
			+ "order by ROW_NO,COL_NO";
		DBean db = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		Vector areaV = new Vector();
		try {
			db.connect();
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, table_name);
			// Role ids start at index 2 because index 1 holds table_name.
			for (int i = 0; i < roleIds.length; i++) {
				stmt.setString(i + 2, roleIds[i]);
			}
			result = stmt.executeQuery();
			while (result.next()) {
				AreaDefinition def = new AreaDefinition();
				def.setArea_Name(result.getString("AREA_NAME"));
				def.setArea_Id(result.getString("AREA_ID"));
				def.setTable_Name(result.getString("TABLE_NAME"));
				def.setRow_Span(result.getInt("ROW_SPAN"));
				def.setCol_Span(result.getInt("COL_SPAN"));
				def.setRow_No(result.getInt("ROW_NO"));
				def.setCol_No(result.getInt("COL_NO"));
				def.setCols_per_row(result.getInt("COLS_PER_ROW"));
				areaV.add(def);
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			DBean.closeAll(result, stmt, db);
		}
		return areaV;
	}

	/**
	 * Splits the list on commas and trims each entry. A fully quoted entry loses its outer quotes
	 * and has doubled quotes collapsed, so " 'A', 'O''K' " becomes ["A", "O'K"].
	 */
	private static String[] splitRoles(String roles) {
		if (roles == null) {
			// A null list yields one null id, so the IN list becomes (NULL); that matches no
			// role_id, and no areas are returned.
			return new String[] { null };
		}
		String[] ids = roles.split(",");
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i].trim();
			// The length check stops a lone quote character from counting as both the opening and
			// the closing quote.
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1).replaceAll("''", "'");
			}
			ids[i] = id;
		}
		return ids;
	}

	/**
	 * Removes the row matching both the table name and the area name; AREA_ID plays no part.
	 * Oracle accepts DELETE without FROM.
	 */
	public void delete(AreaDefinition def) throws Exception {
		String sql = "delete T_QUERY_AREA"
		+ " " + "where TABLE_NAME"
		+ "=? and AREA_NAME"
		+ "=?";

		DBean db = new DBean();
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			db.connect();
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, String.valueOf(def.getTable_Name()));
			stmt.setString(2, String.valueOf(def.getArea_Name()));
			System.out.println("delete() area"+sql);
			stmt.execute();
		} catch (Exception ex) {
			throw ex;
		} finally {
			DBean.closeAll(null, stmt, db);
		}
	}
	/**
	 * Reports whether the table has at least one area row; only the first row is read.
	 */
	public boolean hasDef(String table_name) throws Exception{
		String sql = "select * from t_query_area where table_name=?";
		PreparedStatement stmt = null;
	    ResultSet res = null;
	    DBean bean = new DBean();
	    Vector tables = new Vector();
	    boolean has=false;
	    try {
			bean.connect();
			Connection conn = bean.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, table_name);
			res = stmt.executeQuery();

			if(res.next()) {
				has=true;
			}
	    }catch (Exception ex) {
			throw ex;
		} finally {
			DBean.closeAll(res, stmt, bean);
		}
		return has;
	}
}
