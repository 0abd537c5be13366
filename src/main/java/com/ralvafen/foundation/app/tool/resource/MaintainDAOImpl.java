/*
 * Reads and maintains a multilingual string-resource store, where each row of t_string_resource
 * pairs a string ID and a language ID with its text and the table it came from. Read methods load
 * the enabled languages and the multilingual code tables. listData then builds a 12-row page,
 * either of code IDs that lack text in some language or of a message search, and expands each ID
 * into one DataModel holding text per language. Write methods seed resources from a code table,
 * add messages under sequence-generated IDs, and insert, update or delete single entries. Each
 * method opens its own DBean and closes it in a finally block, while the instance keeps the
 * language list, the code-table list and the last listData result in fields between calls.
 */
package com.ralvafen.foundation.app.tool.resource;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.util.i18n.Table;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MaintainDAOImpl implements MaintainDAO {

	private static Log logger = Log.getLogger(MaintainDAOImpl.class);

	/**
	 * Cache for getLanguage. It is assigned only after a successful load and is never reset in
	 * this class, so languages enabled later are not seen by this instance.
	 */
	private Collection lang = null;
	/**
	 * Cache for getCodeTable, filled on the first successful call and never reset here.
	 */
	private Collection table = null;
	/**
	 * Last Hashtable built by listData. It is returned unchanged whenever refresh is false,
	 * whatever page or filter arguments are passed.
	 */
	private Hashtable queryData = null;

	/**
	 * Page size for both paged queries: page n covers rows 12*(n-1)+1 to 12*n, so page 2 is rows
	 * 13 to 24.
	 */
	private static final int ROWS_PER_PAGE = 12;

	/**
	 * Read once when the class loads. When it is not blank, addMSG inserts it between "MSG_" and
	 * the sequence number.
	 */
	private static final String MSG_PREFIX = Env.getValue("MSG_PREFIX");

	/**
	 * Returns, sorted by name, the t_code table names flagged multi_lang='Y' whose SQL_CONTENT is
	 * null or empty. Rows that do carry SQL_CONTENT are skipped. The cache is set only after the
	 * finally block, so a failed load leaves it null and the next call queries again.
	 */
	@SuppressWarnings("resource")
	public Collection getCodeTable() throws Exception {
		if (table != null)
			return table;
		DBean db = null;
		ArrayList list = new ArrayList();

		Connection conn = null;
		ResultSet rs = null;
		String sql = "";

		logger.debug("start getCodeTable()");
		try {
			db = new DBean(false, false);
			db.connect();

			Statement stmt = null;
			conn = db.getConnection();

			stmt = conn.createStatement();

			sql = " select table_name,SQL_CONTENT";
			sql += " from t_code ";
			sql += " where multi_lang='Y' ";
			sql += " order by table_name ";

			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				String sName = rs.getString(1);
				if (StringUtils.isNullOrEmpty(rs.getString(2)))
					list.add(sName);
			}

			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		table = list;
		logger.debug("end getCodeTable() table=" + table);
		return list;
	}

	/**
	 * Returns one String[2] {lang_id, lang_name} per language with used='Y', ordered by lang_id.
	 * listData uses the positions in this list as the column order of DataModel.content, so the
	 * ordering matters.
	 */
	public Collection getLanguage() throws Exception {
		if (lang != null)
			return lang;
		DBean db = null;
		ArrayList list = new ArrayList();

		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		try {
			db = new DBean(false, false);
			db.connect();

			Statement stmt = null;
			conn = db.getConnection();

			stmt = conn.createStatement();

			sql = " select lang_id,lang_name ";
			sql += " from t_language ";
			sql += " where used='Y' ";
			sql += " order by lang_id,lang_name ";

			rs = stmt.executeQuery(sql);
			String[] sRet = null;
			while (rs.next()) {
				sRet = new String[2];
				sRet[0] = rs.getString(1);
				sRet[1] = rs.getString(2);
				list.add(sRet);
			}

			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

		} catch (SQLException sqlex) {
			throw sqlex;
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		lang = list;
		return list;
	}

	/**
	 * Pages the IDs produced by getDisableDataSql. The result holds "iTotalPages" as a string,
	 * "strID" as an ArrayList of the page's IDs, and "table" as a HashMap from ID to source table
	 * name.
	 */
	private Hashtable getDisableData(int iPageNo, String sTable, String strID,
			boolean isEqual) throws Exception {

		logger.debug("start getDisableData() with iPageNo=" + iPageNo
				+ " sTable=" + sTable + " strID=" + strID + " isEqual="
				+ isEqual);

		new Hashtable();

		DBean db = null;

		Hashtable htData = new Hashtable();
		ArrayList aID = new ArrayList();

		Connection con = null;
		ResultSet rs = null;

		String sPageSql = "";
		String nSql = "";
		String sql = "";
		PreparedStatement pst = null;

		db = new DBean(false, false);
		try {
			db.connect();
			con = db.getConnection();
			List<Object> params = new ArrayList<Object>();
			// The same params list binds the count query and then the page query. The two page
			// bounds are appended afterwards because their placeholders come after the inner
			// query's placeholders in the SQL text.
			sql = getDisableDataSql(iPageNo, sTable, strID, isEqual, params);

			nSql = "select count(distinct str_id) cnt from (" + sql + ")";

			logger.debug("query sql is: " + sql);
			logger.debug("query nSql is: " + nSql);
			pst = con.prepareStatement(nSql);
			DBean.setParameters(pst, params);
			rs = pst.executeQuery();

			int iTotalRows = 0;
			if (rs.next()) {
				iTotalRows = rs.getInt("cnt");
			}
			rs.close();
			pst.close();
			// Ceiling division. 25 rows give 25/12 = 2, and since 25 > 24 the result becomes 3
			// pages; 24 rows stay at 2.
			int iTotalPages = iTotalRows / ROWS_PER_PAGE;

			if (iTotalRows > (iTotalPages * ROWS_PER_PAGE)) {
				iTotalPages += 1;
			}

			htData.put("iTotalPages", String.valueOf(iTotalPages));

			// Oracle ROWNUM paging. The inner level numbers rows and keeps those up to the upper
			// bound, and the outer level filters on the alias, because a bare rownum > n filter at
			// one level returns no rows. For page 3 the bounds are 36 and 24, giving rows 25 to
			// 36.
			sPageSql += "select str_id,table_name from ( ";
			sPageSql += "  select dpt_table.*, rownum dpt_rownum from ( ";
			sPageSql += sql;
			sPageSql += "  ) dpt_table where rownum <= ? ";
			sPageSql += ") where dpt_rownum > ? ";

			logger.debug("query sPageSql is: " + sPageSql);
			pst = con.prepareStatement(sPageSql);

			// Upper bound first, then lower bound, matching the order of the two placeholders.
			params.add(ROWS_PER_PAGE * iPageNo);
			params.add(ROWS_PER_PAGE * (iPageNo - 1));
			DBean.setParameters(pst, params);
			rs = pst.executeQuery();
			HashMap idToTable = new HashMap();
			while (rs.next()) {
				String sID = rs.getString(1);
				aID.add(sID);
				idToTable.put(rs.getString(1), rs.getString(2));
			}
			htData.put("strID", aID);
			htData.put("table", idToTable);
		} finally {
			// clear swallows close errors, so an exception from the queries is the one that
			// propagates.
			clear(rs, pst, db);
		}
		return htData;
	}

	/**
	 * Wraps the missing-text query from getListDisableDataSql in an ID filter. With isEqual and an
	 * empty strID no filter is added. Without isEqual the filter is a substring LIKE, so an empty
	 * strID becomes '%%' and matches any non-null ID. strID must be non-null when isEqual is true,
	 * because equals is called on it.
	 */
	private String getDisableDataSql(int iPageNo, String sTable, String strID,
			boolean isEqual, List<Object> params) throws Exception {
		String sql = "";
		sql = " select str_id,table_name"
				+ "    from (" + getListDisableDataSql(sTable) + ")";
		
		if (isEqual) {
			if (!strID.equals("")) {
				sql += " where str_id = ? ";
				params.add(strID);
			}
		} else {
			sql += " where str_id like ? ";
			params.add("%" + strID + "%");
		}

		logger.debug("query sql is: " + sql);
		return sql;
	}

	/**
	 * For the exact string "ALL" it joins one getDisableId query per table from getCodeTable with
	 * UNION, which also drops duplicate rows. An empty table list yields an empty string. Each
	 * table costs its own connection and lookup of the ID column.
	 */
	public String getListDisableDataSql(String tableName) throws Exception {
		if ("ALL".equals(tableName)) {
			Collection ctable = this.getCodeTable();

			StringBuffer listDisSql = new StringBuffer(10000);
			
			int i = 0;
			for (Iterator iter = ctable.iterator(); iter.hasNext();) {
				String table = (String) iter.next();
				if (i > 0) {
					listDisSql.append(" union ");
				}
				listDisSql.append(" ( " + this.getDisableId(table) + ") ");
				i++;
			}
			return listDisSql.toString();
		} else {
			return this.getDisableId(tableName);
		}
	}

	/**
	 * Finds the table's id_column in t_code and throws if the table has no row there. The built
	 * SQL cross-joins every table row with every used language and outer-joins t_string_resource
	 * on ID and language. It keeps the pairs whose str_data is null, so an ID appears once if any
	 * language lacks text.
	 */
	private String getDisableId(String tableName) throws Exception {
		DBean db = null;

		Connection conn = null;
		ResultSet rs = null;
		String sIDColumn = null;
		String sID = null;

		logger.debug("start getDisableId() with tableName=" + tableName);
		try {
			db = new DBean(false, false);
			db.connect();

			PreparedStatement stmt = null;
			conn = db.getConnection();

			// retrieve the id column
			String colSql = "";
			colSql = " select id_column ";
			colSql += " from t_code ";
			colSql += " where table_name =? ";

			logger.debug("getDisableId() with colSql=" + colSql);

			stmt = conn.prepareStatement(colSql);
			stmt.setString(1, tableName);
			rs = stmt.executeQuery();

			if (!rs.next())
				throw new Exception("table not found:" + tableName);
			sIDColumn = rs.getString(1);
			StringBuffer sql = new StringBuffer(400);
			sql.append("select distinct str_id,table_name from (");
			sql.append("select a.str_id,A.lang_id,str_data,table_name from");
			// The comparison is case-sensitive. The ID formulas here must match those in
			// transDataResource, or seeded rows would never satisfy this join: table T_FOO with ID
			// 7 gives COD_T_FOO_7, while T_ERROR_TYPE with ID 7 gives ERR_7.
			if (tableName.equals("T_ERROR_TYPE"))
				sql.append(" (SELECT 'ERR_'||a."
						+ sIDColumn + " as str_id,'" + tableName
						+ "' as table_name,b.LANG_ID");
			else
				sql.append(" (SELECT 'COD_'||'" + tableName + "'||'_'||a."
						+ sIDColumn + " as str_id,'" + tableName
						+ "' as table_name,b.LANG_ID");
			sql.append(" FROM ");
			sql.append(tableName + " a, ");
			sql.append(" (select lang_id ");
			sql.append(" from t_language ");
			sql.append(" where used='Y' ");
			sql.append(" order by lang_id) b ");

			sql.append(" ) a,t_string_resource b ");
			sql.append(" where a.str_id=b.str_id(+) AND A.LANG_ID=B.LANG_ID(+) ");
			sql.append(" ) where str_data is null ");
			logger.debug("end getDisableId() with sql=" + sql.toString());
			return sql.toString();
		} finally {
			clear(rs, null, db);
		}

	}

	/**
	 * Copies each row's description column from the given table into t_string_resource under
	 * Env.SYN_LANG_ID, tagging the rows with ORG_TABLE. The NOT EXISTS clause skips IDs that
	 * already have a row for this table and language, so repeated calls add only new rows.
	 */
	@SuppressWarnings("resource")
	public void transDataResource(String tableName) throws Exception {

		DBean db = null;

		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		String sIDColumn = null;
		String sDescColumn = null;
		String sID = null;
		logger.debug("start transDataResource() with tableName=" + tableName);

		try {
			db = new DBean(false, false);
			db.connect();

			PreparedStatement stmt = null;
			conn = db.getConnection();

			// retrieve the id column
			sql = " select id_column, desc_column ";
			sql += " from t_code ";
			sql += " where table_name =? ";

			logger.debug("in transDataResource() query id_column && desc_column sql="
					+ sql);

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, tableName);
			rs = stmt.executeQuery();

			if (!rs.next())
				throw new Exception("table not found:" + tableName);
			sIDColumn = rs.getString(1);
			sDescColumn = rs.getString(2);

			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

			// Same ID formula as getDisableId, so the seeded rows line up with the rows that query
			// checks.
			if (tableName.equals("T_ERROR_TYPE"))
				sID = "'ERR_'||" + sIDColumn;
			else
				sID = "'COD_'||'" + tableName + "'||'_'||" + sIDColumn;

			sql = new StringBuilder().append(" insert into t_string_resource(STR_ID,LANG_ID,STR_DATA,ORG_TABLE) ")
                                    .append(" select ").append(sID).append(", '").append(Env.SYN_LANG_ID).append("', nvl(").append(sDescColumn).append(",''), '").append(tableName).append("' ")
                                    .append("   from ").append(tableName).append(" t")
                                    .append(" where not exists (select 1 from t_string_resource s where s.ORG_TABLE='").append(tableName).append("' and ").append(sID).append("=s.str_id and s.lang_id=").append(Env.SYN_LANG_ID).append(")").toString();
			
			logger.debug("in transDataResource() insert sql = " + sql);
			stmt = conn.prepareStatement(sql);
			stmt.executeUpdate();
			if (stmt != null)
				stmt.close();
		} catch (SQLException sqlex) {
			// The rethrown message carries the failing statement text for diagnosis, and the
			// original SQLException is not attached as the cause.
			throw new Exception(sqlex.getMessage() + sql);
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		logger.debug("end transDataResource()");
	}

	/**
	 * Draws the next value of S_STRING_RESOURCE__MSG_ID and prefixes it with "MSG_", plus
	 * MSG_PREFIX and "_" when set; for example, a prefix AB and value 42 give MSG_AB_42. It
	 * inserts one row for langid and returns the ID. It returns null if the sequence query yields
	 * no row or a null value. A null or empty orgTable is stored as T_MESSAGE, and every failure
	 * surfaces as RTException.
	 */
	public String addMSG(String sMSG, String langid, String orgTable)
			throws RTException {
		DBean db = null;
		Connection conn = null;
		ResultSet rs = null;
		String sSql = "";
		String sID = null;
		String sOrgTable = null;
		logger.debug("start addMSG() with sMSG=" + sMSG);

		if (orgTable != null && !orgTable.equals("")) {

			sOrgTable = orgTable;

		} else {

			sOrgTable = "T_MESSAGE";

		}

		try {
			db = new DBean(true, false);
			db.connect();
			PreparedStatement stmt = null;
			conn = db.getConnection();

			String msgPrefix = "MSG_";
			if (MSG_PREFIX != null && !"".equals(MSG_PREFIX.trim())) {
				msgPrefix += MSG_PREFIX + "_";
			}
			sSql = " select '" + msgPrefix
					+ "'||S_STRING_RESOURCE__MSG_ID.nextval from dual ";

			stmt = conn.prepareStatement(sSql);
			rs = stmt.executeQuery();
			if (rs.next()) {

				sID = rs.getString(1);
				rs.close();
				if (sID != null) {
					sSql = " insert into t_string_resource(STR_ID,LANG_ID,STR_DATA,ORG_TABLE) values( ?,?,?,? ) ";

					logger.debug("addMSG() with sSql=" + sSql);
					// The select statement is closed before the variable is reused for the insert;
					// the close at the end then closes the insert statement.
					stmt.close();
					stmt = conn.prepareStatement(sSql);
					stmt.setString(1, sID);
					stmt.setString(2, langid);
					stmt.setString(3, sMSG);
					stmt.setString(4, sOrgTable);

					stmt.executeUpdate();
				}
			}
			if (stmt != null)
				stmt.close();
		} catch (SQLException sqlex) {
			throw new RTException(sqlex);
		} catch (Exception ex) {
			throw new RTException(ex);
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw new RTException(ex);
			}
		}
		logger.debug("end addMSG() with sID=" + sID + " LangID = " + langid);
		return sID;
	}

	public String addMSG(String sMSG, String langid) throws RTException {
		return addMSG(sMSG, langid, null);
	}

	/**
	 * Removes every language row for the ID, not just one language.
	 */
	public void delete(String strID) throws Exception {

		DBean db = null;

		Connection conn = null;
		String sSql = "";

		logger.debug("start delete() with strID=" + strID);
		try {
			db = new DBean(true, false);
			db.connect();
			PreparedStatement stmt = null;
			conn = db.getConnection();

			sSql = " delete from t_string_resource where str_id = ? ";

			logger.debug("delete() with sSql=" + sSql);

			stmt = conn.prepareStatement(sSql);
			stmt.setString(1, strID);
			stmt.executeUpdate();
			if (stmt != null)
				stmt.close();
		} catch (Exception sqlex) {
			throw sqlex;
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		logger.debug("end delete()");
	}

	/**
	 * Changes the text of one (ID, language) row. When no such row exists nothing is written and
	 * no error is raised, which is why insertOrUpdateMSG checks existence first.
	 */
	public void updateData(String strID, String lang, String value)
			throws Exception {

		DBean db = null;
		Connection conn = null;
		String sql = "";
		logger.debug("start updateData() with strID=" + strID + " lang="
				+ lang + " value=" + value);

		try {
			db = new DBean(true, false);
			db.connect();
			PreparedStatement stmt = null;
			conn = db.getConnection();

			sql = " update t_string_resource set str_data=? where str_id=? and lang_id=? ";
			
			logger.debug("updateData() with sql=" + sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, value);
			stmt.setString(2, strID);
			stmt.setString(3, lang);

			stmt.executeUpdate();
			if (stmt != null)
				stmt.close();
		} catch (SQLException sqlex) {
			throw sqlex;
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		logger.debug("end updateData()");
	}

	/**
	 * Reports a duplicate by throwing, not by returning. It counts rows whose ID begins with MSG
	 * and whose text equals sMSG exactly; Oracle treats substr position 0 as 1, so this tests the
	 * first three characters. When any match, the exception names the smallest matching ID.
	 */
	public void isExist(String sMSG) throws Exception {

		DBean db = null;
		Connection conn = null;
		ResultSet rs = null;
		String sql = "";
		String sID = null;
		boolean hasContent = false;

		logger.debug("start isExist() with sMSG=" + sMSG);

		try {
			db = new DBean(false, false);
			db.connect();
			PreparedStatement stmt = null;
			conn = db.getConnection();

			sql = " select count(*), min(str_id) "
					+ " from t_string_resource "
					+ " where str_data=? "
					+ "   and substr(str_id,0,3) = 'MSG'";

			stmt = conn.prepareStatement(sql);
			stmt.setString(1, sMSG);
			rs = stmt.executeQuery();

			if (rs.next()) {
				int num = rs.getInt(1);
				if (num > 0) {
					sID = rs.getString(2);
					hasContent = true;
				}
			}

			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

		} catch (SQLException sqlex) {
			throw sqlex;
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		logger.debug("end isExist()");
		// The text is HTML-escaped and the tag is written with &lt; and &gt;, so a page showing
		// this message displays the tag as literal text.
		if (hasContent)
			throw new Exception("The content \"" + StringUtils.escapeSpecificHtml(sMSG)
					+ "\" has been existed, it's ID: " + sID
					+ "\n&lt;StrRes:strRes id=\"" + sID + "\"/&gt;");
	}

	/**
	 * True when at least one row exists for this exact ID and language. Any failure is converted
	 * through ExceptionFactory.parse.
	 */
	public boolean isExist(String strID, String lang) throws GenericException {

		boolean flag = false;
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = null;
		try {
			dBean = new DBean(false, false);
			dBean.connect();
			con = dBean.getConnection();

			sql = "select count(*) from t_string_resource t where t.str_id=? and t.lang_id=?";
			ps = con.prepareStatement(sql);
			ps.setString(1, strID);
			ps.setString(2, lang);

			rs = ps.executeQuery();

			if (rs.next()) {
				if (rs.getLong(1) > 0) {
					flag = true;
				}
			}

		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			DBean.closeAll(rs, ps, dBean);
		}

		return flag;
	}

	/**
	 * Inserts under a caller-chosen ID with no prior existence check; any conflict is left to the
	 * database.
	 */
	public void addCode(String strID, String sLang, String sMSG, String sTable)
			throws Exception {

		DBean db = null;
		Connection conn = null;
		String sSql = "";

		logger.debug("start addCode() with strID=" + strID + " sLang=" + sLang
				+ " sMSG=" + sMSG + " sTable=" + sTable);

		try {
			db = new DBean(true, false);
			db.connect();
			PreparedStatement stmt = null;
			conn = db.getConnection();

			logger.debug("start addCode() with strID=" + strID + " sLang="
					+ sLang + " sMSG=" + sMSG + " sTable=" + sTable);

			sSql = " insert into t_string_resource(STR_ID,LANG_ID,STR_DATA,ORG_TABLE) values( ?, ?,?,?) ";
			stmt = conn.prepareStatement(sSql);
			stmt.setString(1, strID);
			stmt.setString(2, sLang);
			stmt.setString(3, sMSG);
			stmt.setString(4, sTable);

			logger.debug("start addCode() with sSql=" + sSql);

			stmt.executeUpdate();
			if (stmt != null)
				stmt.close();
		} catch (Exception sqlex) {
			throw sqlex;
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		logger.debug("end addCode()");
	}

	/**
	 * Pages the query from getIDSql in the same way as getDisableData and returns the same keys,
	 * with the "table" map filled from org_table. A SQLException from either query is rethrown
	 * with the count query's text appended.
	 */
	private Hashtable getID(int iPageNo, String sTable, String strID,
			String condi, boolean all, boolean isEqual, int len)
			throws Exception {

		logger.debug("start getID() with iPageNo=" + iPageNo + " sTable="
				+ sTable + " strID=" + strID + " condi=" + condi + " all="
				+ all + " isEqual=" + isEqual + " len=" + len);

		DBean db = null;

		Hashtable htData = new Hashtable();
		ArrayList aID = new ArrayList();

		Connection con = null;
		ResultSet rs = null;
		String sPageSql = "";
		String nSql = "";
		List<Object> params = new ArrayList<Object>();
		String sql = getIDSql(iPageNo, sTable, strID, condi, all, isEqual, len,
				params);
		boolean and = false;

		try {
			db = new DBean(false, false);
			db.connect();

			PreparedStatement pst = null;
			con = db.getConnection();
			nSql = "select count(distinct str_id) cnt from (" + sql + ")";

			logger.debug("getID() nSql=" + nSql);			
			logger.debug("getID() sql=" + sql);
			
			pst = con.prepareStatement(nSql);

			DBean.setParameters(pst, params);
			rs = pst.executeQuery();
			int iTotalRows = 0;
			if (rs.next()) {
				iTotalRows = rs.getInt("cnt");
			}

			rs.close();
			pst.close();
			int iTotalPages = iTotalRows / ROWS_PER_PAGE;

			if (iTotalRows > (iTotalPages * ROWS_PER_PAGE)) {
				iTotalPages += 1;
			}

			htData.put("iTotalPages", String.valueOf(iTotalPages));

			sPageSql += "select str_id,org_table from ( ";
			sPageSql += "  select dpt_table.*, rownum dpt_rownum from ( ";
			sPageSql += sql;
			sPageSql += "  ) dpt_table where rownum <= ? ";
			sPageSql += ") where dpt_rownum > ? ";

			logger.debug("getID() sPageSql=" + sPageSql);
			
			pst = con.prepareStatement(sPageSql);
			params.add(ROWS_PER_PAGE * iPageNo);
			params.add(ROWS_PER_PAGE * (iPageNo - 1));

			DBean.setParameters(pst, params);
			rs = pst.executeQuery();
			HashMap idToTable = new HashMap();
			while (rs.next()) {
				String sID = rs.getString(1);
				aID.add(sID);
				idToTable.put(sID, rs.getString(2));
			}
			htData.put("strID", aID);
			htData.put("table", idToTable);
			if (rs != null)
				rs.close();
			if (pst != null)
				pst.close();

		} catch (SQLException sqlex) {
			throw new Exception(sqlex.getMessage() + nSql);
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		logger.debug("end getID() htData=" + htData);
		return htData;
	}

	/**
	 * With all=true it lists distinct IDs ordered by str_id. With all=false it groups by (str_id,
	 * org_table) and keeps groups with fewer rows than len, the number of used languages. With 3
	 * languages, an ID holding 2 rows is listed and one holding 3 is not. Parameters are added in
	 * the same order as their placeholders.
	 */
	private String getIDSql(int iPageNo, String sTable, String strID,
			String condi, boolean all, boolean isEqual, int len,
			List<Object> params) throws Exception {
		String sql = null;
		boolean and = false;

		if (all) {
			sql = " select distinct str_id,org_table "
					+ "   from t_string_resource ";
		} else {
			sql = " select str_id,org_table "
					+ "   from t_string_resource ";
		}
		// Exact mode filters only on non-empty strID or condi. Pattern mode always adds both LIKE
		// clauses, so empty inputs become '%%' and rows with null str_data are excluded.
		if (isEqual) {
			if (!strID.equals("")) {
				sql += " where str_id = ? ";
				and = true;
				params.add(strID);
			}
			if (!condi.equals("")) {
				if (and) {
					sql += " and ";
				} else {
					sql += " where ";
				}
				sql += " str_data = ? ";
				and = true;
				params.add(condi);
			}
		} else {
			sql += " where str_id like ? and str_data like ?";
			and = true;
			params.add("%" + strID + "%");
			params.add("%" + condi + "%");
		}
		//message from table t_message
		if (sTable == null || "null".equalsIgnoreCase(sTable)
				|| "".equals(sTable)) {
			// Without isEqual the WHERE clause is already open, so this branch has to continue
			// with AND.
			if (and || !isEqual) {
				sql += "  and ";
			} else {
				sql += "  where ";
			}
			sql += "  org_table='T_MESSAGE' ";
		} else {
			// messages from all other tables
			if (!"ALL".equalsIgnoreCase(sTable)) {
				if (and) {
					sql += " and ";
				} else {
					sql += " where ";
				}
				sql += "  org_table=? ";
				params.add(sTable);
			}
		}

		if (all) {
			sql += " order by str_id ";
		} else {
			// len is concatenated into the SQL text as a number; it is not a bind parameter.
			sql += " group by str_id,org_table having count(*)< "
					+ Integer.toString(len);
		}
		logger.debug("getID() sql=" + sql);
		return sql;

	}

	/**
	 * Returns the cached page unless refresh is true. In code mode without isAll the IDs come from
	 * getDisableData, and otherwise from getID. The "strID" entry is then replaced by "aList", a
	 * list of DataModel, while "table" and "iPageNo" are kept. getData runs one query per ID on
	 * the page.
	 */
	public Hashtable listData(int iPageNo, String sTable, String strID,
			String condi, boolean isAll, boolean isEqual, boolean refresh,
			String type) throws Exception {
		logger.debug("start listData() with iPageNo=" + iPageNo + " sTable="
				+ sTable + " strID=" + strID + " condi=" + condi + " isAll="
				+ isAll + " isEqual=" + isEqual + " refresh=" + refresh
				+ " type=" + type);

		if (queryData != null && !refresh)
			return queryData;

		Hashtable htData = null;

		ArrayList list = new ArrayList();
		ArrayList aID = null;
		String[] data = null;

		try {
			Collection lang = this.getLanguage();
			int len = lang.size();

			String[][] language = new String[len][2];
			int i = 0;
			for (Iterator iter = lang.iterator(); iter.hasNext();) {
				language[i] = (String[]) iter.next();
				i++;
			}
			// type must be non-null here, because equals is called on it.
			if (!isAll && type.equals("code"))
				htData = getDisableData(iPageNo, sTable, strID, isEqual);
			else// for message
				htData = getID(iPageNo, sTable, strID, condi, isAll, isEqual,
						len);

			htData.put("iPageNo", String.valueOf(iPageNo));

			logger.debug("in MaintainImpl.listData(): " + htData);
			// The ID list is removed so callers see only aList. The table map is removed and put
			// back so that it stays in the result.
			aID = (ArrayList) htData.remove("strID");
			Map tablePair = (Map) htData.remove("table");
			data = new String[aID.size()];
			i = 0;

			for (Iterator itea = aID.iterator(); itea.hasNext();) {
				data[i] = (String) itea.next();
				i++;
			}

			htData.put("aList", list);
			htData.put("table", tablePair);

			for (i = 0; i < data.length; i++) {
				String[][] orgData = this.getData(data[i]);
				logger.debug("code is " + data[i]);

				String desc = "";
				String srcDesc = "";
				if (type.equals("code")) {
					Table table = null;
					// For ERR_ IDs the code is the text after "ERR_" and is looked up in
					// T_ERROR_TYPE; srcDesc stays empty on this branch.
					if (data[i].startsWith("ERR_")) {
						table = CodeTable.checkReload("T_ERROR_TYPE");
						desc = table.getCodeDesc(data[i].substring("ERR"
								.length() + 1));
					} else {
						// The code is the part after the table name and its underscore. For
						// COD_T_FOO_7 with table T_FOO, indexOf gives 4, adding 5 and 1 gives 10,
						// and the code is "7".
						table = CodeTable.checkReload((String) tablePair
								.get(data[i]));
						// ERR_ErrorType3_005
						// COD_T_ERROR_TYPE_1_1REASON_2
						desc = table.getCodeDesc(data[i].substring(data[i]
								.indexOf((String) tablePair.get(data[i]))
								+ ((String) tablePair.get(data[i])).length()
								+ 1));
						srcDesc = table.getSrcCodeDesc(data[i].substring(data[i]
								.indexOf((String) tablePair.get(data[i]))
								+ ((String) tablePair.get(data[i])).length()
								+ 1));

					}

					logger.debug("data[i] is " + data[i]);
					logger.debug("(String)tablePair.get(data[i]) is "
							+ (String) tablePair.get(data[i]));
				}

				// getData returns one row per used language, so null here means no language is
				// enabled and the ID is left out of aList.
				if (orgData != null) {
					DataModel dm = new DataModel();
					dm.strID = data[i];

					dm.desc = desc;
					dm.srcDesc = srcDesc;
					dm.content = new String[len];

					// Columns follow the getLanguage order. A language with no matching row keeps
					// "", and on a duplicate language the first row wins.
					for (int j = 0; j < len; j++) {
						dm.content[j] = "";

						for (int k = 0; k < orgData.length; k++) {
							if (language[j][0].equals(orgData[k][0])) {
								dm.content[j] = orgData[k][1];
								break;
							}
						}
					}
					list.add(dm);
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
		queryData = htData;

		logger.debug("end listData() with queryData=" + queryData);
		return queryData;
	}

	/**
	 * Returns the inner SQL that listData would page over and fills params, without running it or
	 * touching the cache. iPageNo and refresh do not change the result.
	 */
	public String listDataSql(int iPageNo, String sTable, String strID,
			String condi, boolean isAll, boolean isEqual, boolean refresh,
			String type, List<Object> params) throws Exception {

		String sql = null;

		Collection lang = this.getLanguage();
		int len = lang.size();

		if (!isAll && type.equals("code"))
			sql = getDisableDataSql(iPageNo, sTable, strID, isEqual, params);
		else
			sql = getIDSql(iPageNo, sTable, strID, condi, isAll, isEqual, len,
					params);

		return sql;
	}

	/**
	 * Outer-joins the resources for one ID with every used language. It returns one {lang_id,
	 * str_data} row per language, with "" in place of null, and a third element that is never set.
	 * It returns null when no rows come back.
	 */
	private String[][] getData(String strID) throws Exception {

		DBean db = null;

		Connection conn = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer(100);
		ArrayList list = new ArrayList();
		String[][] data = null;
		logger.debug("start getData() with strID=" + strID);

		try {
			db = new DBean(false, false);
			db.connect();

			PreparedStatement stmt = null;
			conn = db.getConnection();

			sql.append("SELECT b.lang_id,str_data");
			sql.append(" FROM t_language b,(");
			sql.append("select lang_id,str_data from t_string_resource");
			sql.append(" WHERE str_id=?");
			sql.append(")  a where");
			sql.append(" a.lang_id(+)=b.lang_id and b.used='Y'");

			stmt = conn.prepareStatement(sql.toString());

			logger.debug("getData() sql is " + sql.toString());
			stmt.setString(1, strID);
			rs = stmt.executeQuery();

			String[] row = null;
			while (rs.next()) {
				row = new String[3];
				row[0] = (rs.getString(1) != null) ? rs.getString(1) : ""; // langid
				row[1] = (rs.getString(2) != null) ? rs.getString(2) : ""; // data
				list.add(row);

			}
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

			int len = list.size();
			if (len < 1)
				return null;

			data = new String[len][3];

			int i = 0;
			for (Iterator itea = list.iterator(); itea.hasNext();) {
				data[i] = (String[]) itea.next();
				i++;
			}
		} catch (SQLException sqlex) {
			throw sqlex;
		} finally {
			try {
				if (db != null)
					db.close();
			} catch (Exception ex) {
				throw ex;
			}
		}
		logger.debug("end getData() with data=" + data);
		return data;
	}

	/**
	 * Each resource is closed in its own try block, so a failing or null one does not stop the
	 * others from closing, and close errors are swallowed.
	 */
	public static void clear(ResultSet rs, PreparedStatement pst, DBean db) {
		try {
			if (rs != null)
				rs.close();
		} catch (Exception e) {
		}
		try {
			if (pst != null)
				pst.close();
		} catch (Exception e) {
		}

		try {
			if (db != null)
				db.close();
		} catch (Exception e) {
		}
	}

	/**
	 * sMSG may be empty but not null. strID must start with COD_, ERR_ or MSG_, and lang and
	 * orgTable must be non-empty. The existence check and the write run on separate connections.
	 * An update keeps the row's existing ORG_TABLE.
	 */
	public void insertOrUpdateMSG(String strID, String lang, String sMSG,
			String orgTable) {
		if (!isStrId(strID) || lang == null || lang.equals("") || sMSG == null
				|| orgTable == null || orgTable.equals("")) {
			throw new RTException(
					"Insert or update string resource error: worng data, strID by"
							+ strID + " lang by " + lang + " sMSG by " + sMSG
							+ " orgTable by " + orgTable);
		}

		try {

			if (isExist(strID, lang)) {
				updateData(strID, lang, sMSG);
			} else {
				insertMSG(strID, lang, sMSG, orgTable);
			}
		} catch (Exception e) {
			throw new RTException(e);
		}
	}

	/**
	 * Case-sensitive prefix test covering the three ID families built in this class.
	 */
	private static boolean isStrId(String str) {
		if (str != null
				&& (str.startsWith("COD_") || str.startsWith("ERR_") || str
						.startsWith("MSG_"))) {
			return true;
		}
		return false;
	}

	/**
	 * Inserts exactly the given values; rs stays null and is passed to closeAll only to fit its
	 * signature.
	 */
	private void insertMSG(String strID, String lang, String sMSG,
			String orgTable) {
		DBean dBean = null;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = null;
		try {
			dBean = new DBean(true, false);
			dBean.connect();

			con = dBean.getConnection();

			sql = " insert into t_string_resource(STR_ID,LANG_ID,STR_DATA,ORG_TABLE) values( ?,?,?,? ) ";

			ps = con.prepareStatement(sql);
			ps.setString(1, strID);
			ps.setString(2, lang);
			ps.setString(3, sMSG);
			ps.setString(4, orgTable);
			ps.executeUpdate();
		} catch (Exception e) {
			throw new RTException(e);
		} finally {
			DBean.closeAll(rs, ps, dBean);
		}
	}
}
