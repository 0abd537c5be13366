/*
 * A table peer that answers row, record, count and query calls by building a URL on
 * remoteTableUrl, sending it through EBaoHostRequestClient, decrypting the reply and unmarshaling
 * it with TablePeerConverter. The constructor reads table_name and remote_table_url from t_code
 * into inherited fields, and loadRemoteTable fetches the table definition into this peer. The
 * static RemoteTableService is the serving side: it decrypts request parameters, resolves a local
 * peer through CodeTable.checkReload, runs the matching marshaled method and returns the encrypted
 * result.
 */
package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.common.encrypt.Crypto;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.remote.http.EBaoHostRequestClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Table peer whose data is fetched from a remote server.
 */
public class RemoteTablePeer extends TablePeer {

	private static final String _CRYPTO_KEY = "";

	/**
	 * Appended to every row, record, count and query request; it stays null until setMainTableName
	 * is called, and a null or blank value is sent as an empty parameter.
	 */
	private String mainTableName;

	RemoteTablePeer() {
	}

	/**
	 * Create TablePeer object from the t_code definition of the given table
	 * 
	 * @param tableName
	 */
	RemoteTablePeer(String tableName) {
		DBean db = new DBean(false, false);
		ResultSet rs = null;
		PreparedStatement pst = null;
		try {
			db.connect();

			String sql = "select * from t_code where table_name=?";
			pst = db.getConnection().prepareStatement(sql);
			// The name is upper-cased before binding, so only upper-case table_name values in
			// t_code can match.
			pst.setString(1, tableName.toUpperCase());
			rs = pst.executeQuery();
			// A missing definition becomes a RuntimeException through the catch below, so
			// construction never yields a peer without a URL.
			if (!rs.next()) {
				throw new Exception("code table not found");
			}
			// Stores the name as spelled in t_code, not as passed in by the caller.
			this.tableName = rs.getString("table_name");
			remoteTableUrl = rs.getString("remote_table_url");
		} catch (Exception e) {
			throw new RuntimeException(e); 
		} finally {
			DBean.closeAll(rs, pst, db);
		}
	}
	
	/**
	 * Requests the table definition from the remote server; unmarshalTableDef fills this peer's
	 * fields from the decrypted reply.
	 */
	public void loadRemoteTable() {
		String url = remoteTableUrl + "/getRemoteTableDataAction.do?"
				+ "_cmd" + "=" + ""
				+ "&" + "" + "=" + encodeURIComponent(tableName);
		
		String s = this.getRemoteData(url);
		TablePeerConverter.unmarshalTableDef(s, this);
	}

	@Override
	public String[] getRowById(String id, String addtionalWhereClause, String additionalParam, String langId, String orgId) {
		// The id goes into the URL as given, while the other arguments pass through
		// encodeURIComponent, which encrypts them and turns blank ones into empty values.
		String url = remoteTableUrl + "/getRemoteTableDataAction.do?"
				+ "_cmd" + "=" + "" 
				+ "&" + "" + "=" + id
				+ "&" + "" + "=" + encodeURIComponent(addtionalWhereClause)
				+ "&" + "" + "=" + encodeURIComponent(additionalParam)
				+ "&" + "" + "=" + encodeURIComponent(langId)
				+ "&" + "" + "=" + encodeURIComponent(orgId)
				+ "&" + "" + "=" + encodeURIComponent(getMainTableName());
		String s = this.getRemoteData(url);
		return TablePeerConverter.unmarshalRecord(s);
	}
	
	@Override
	public String[] getRowByCode(String code, String addtionalWhereClause,
            String additionalParam, String langId, String orgId) {
        // Same request shape as getRowById, with the code taking the id's place.
        String url = remoteTableUrl + "/getRemoteTableDataAction.do?"
                + "_cmd" + "=" + "" 
                + "&" + "" + "=" + code
                + "&" + "" + "=" + encodeURIComponent(addtionalWhereClause)
                + "&" + "" + "=" + encodeURIComponent(additionalParam)
                + "&" + "" + "=" + encodeURIComponent(langId)
                + "&" + "" + "=" + encodeURIComponent(orgId)
                + "&" + "" + "=" + encodeURIComponent(getMainTableName());
        String s = this.getRemoteData(url);
        return TablePeerConverter.unmarshalRecord(s);
    }

	@Override
	public int getRecordCount(String addtionalWhereClause, String additionalParam, String orgId) {
		// The reply is decrypted in getRemoteData and then parsed into an int by unmarshalCount.
		String url = remoteTableUrl + "/getRemoteTableDataAction.do?"
				+ "_cmd" + "=" + "" 
				+ "&" + "" + "=" + encodeURIComponent(addtionalWhereClause)
				+ "&" + "" + "=" + encodeURIComponent(additionalParam) 
				+ "&" + "" + "=" + encodeURIComponent(orgId)
				+ "&" + "" + "=" + encodeURIComponent(getMainTableName());
		String s = this.getRemoteData(url);
		return TablePeerConverter.unmarshalCount(s);
	}
	
	@Override
	public List<String[]> getRecords(String addtionalWhereClause, String additionalParam, String orderByClause, String langId, String outputColumns, String orgId) {
		String url = remoteTableUrl + "/getRemoteTableDataAction.do?"
				+ "_cmd" + "=" + "" 
				+ "&" + "" + "=" + encodeURIComponent(addtionalWhereClause) 
				+ "&" + "" + "=" + encodeURIComponent(additionalParam) 
				+ "&" + "" + "=" + encodeURIComponent(orderByClause)  
				+ "&" + "" + "=" + encodeURIComponent(langId) 
				+ "&" + "" + "=" + encodeURIComponent(orgId) 
				+ "&" + "" + "=" + encodeURIComponent(getMainTableName())
				+ "&" + "" + "=" + encodeURIComponent(outputColumns);
		String s = this.getRemoteData(url);
		return TablePeerConverter.unmarshalRecords(s);
	}

	@Override
	public List<String[]> query(String searchClause, String addtionalWhereClause, String additionalParam, String orderByClause, String langId, 
			int pageNo, int pageSize, String outputColumns, String orgId) {
		// pageNo and pageSize are appended as plain decimal numbers; the serving side falls back
		// to -1 when either one is not numeric.
		String url = remoteTableUrl + "/getRemoteTableDataAction.do?"
				+ "_cmd" + "=" + "" 
				+ "&" + "" + "=" + encodeURIComponent(searchClause) 
				+ "&" + "" + "=" + encodeURIComponent(addtionalWhereClause) 
				+ "&" + "" + "=" + encodeURIComponent(additionalParam) 
				+ "&" + "" + "=" + encodeURIComponent(orderByClause) 
				+ "&" + "" + "=" + encodeURIComponent(langId) 
				+ "&" + "" + "=" + pageNo  
				+ "&" + "" + "=" + pageSize  
				+ "&" + "" + "=" + encodeURIComponent(orgId) 
				+ "&" + "" + "=" + encodeURIComponent(getMainTableName())
				+ "&" + "" + "=" + encodeURIComponent(outputColumns);
		String s = this.getRemoteData(url);
		return TablePeerConverter.unmarshalRecords(s);
	}

	@Override
	public int queryCount(String searchClause, String addtionalWhereClause, String additionalParam, String orgId) {
		String url = remoteTableUrl + "/getRemoteTableDataAction.do?"
				+ "_cmd" + "=" + ""
				+ "&" + "" + "=" + encodeURIComponent(searchClause) 
				+ "&" + "" + "=" + encodeURIComponent(addtionalWhereClause) 
				+ "&" + "" + "=" + encodeURIComponent(additionalParam) 
				+ "&" + "" + "=" + encodeURIComponent(orgId)
				+ "&" + "" + "=" + encodeURIComponent(getMainTableName());
		String s = this.getRemoteData(url);
		return TablePeerConverter.unmarshalCount(s);
	}
	
	@SuppressWarnings("deprecation")
	protected String getRemoteData(String url)  {
		EBaoHostRequestClient client;
		try {
			client = new EBaoHostRequestClient(url);
			return decodeData(client.request());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * Encrypts first and then URL-encodes, because the ciphertext may contain characters that are
	 * not allowed in a query string; the single-argument URLEncoder.encode uses the platform
	 * default charset.
	 */
	private static String encodeURIComponent(String s) {
		if (StringUtils.isBlank(s)) return "";
		return URLEncoder.encode(Crypto.encrypt(s, _CRYPTO_KEY));
	}

	/**
	 * Only decrypts, since getParameter already returns URL-decoded values; unlike decodeData it
	 * has no blank check.
	 */
	private static String decodeURIComponent(String s) {
		return Crypto.decrypt(s, _CRYPTO_KEY);
	}

	/**
	 * Blank input, including null, is returned unchanged rather than encrypted.
	 */
	protected static String encodeData(String s) {
		if (StringUtils.isBlank(s)) return s;
		return Crypto.encrypt(s, _CRYPTO_KEY);
	}

	protected static String decodeData(String s) {
		if (StringUtils.isBlank(s)) return s;
		return Crypto.decrypt(s, _CRYPTO_KEY);
	}

	/**
	 * Server-side counterpart of the URL builders above. It decrypts the parameters that were
	 * encrypted by encodeURIComponent and reads the id, code, page values, language and
	 * organization as plain text.
	 */
	public static String RemoteTableService(HttpServletRequest request) {
		String cmd = request.getParameter("_cmd");
		String tableName = decodeURIComponent(request.getParameter(""));
		String whereClause = decodeURIComponent(request.getParameter(""));
		String params = decodeURIComponent(request.getParameter(""));
		String searchClause = decodeURIComponent(request.getParameter(""));
		String orderBy = decodeURIComponent(request.getParameter(""));
		String pageNoS = request.getParameter("");
		String pageSizeS = request.getParameter("");
		String langId = request.getParameter("");
		String id = request.getParameter("");
		String code = request.getParameter("");
		String orgId = request.getParameter("");
		String searchColumns = decodeURIComponent(request.getParameter(""));
        
		// Stays -1 when the parameter is missing or not numeric.
		int pageNo = -1;
		if (NumberUtils.isNumber(pageNoS)) {
			pageNo = Integer.parseInt(pageNoS);
		}
		int pageSize = -1;
		if (NumberUtils.isNumber(pageSizeS)) {
			pageSize = Integer.parseInt(pageSizeS);
		}

		// Resolves the named table's local peer through CodeTable.checkReload; its marshaled
		// methods produce strings that the remote caller unmarshals with TablePeerConverter.
		TablePeer t = CodeTable.checkReload(tableName).getPeer();
		
		if ("".equals(cmd)) {
			return RemoteTablePeer.encodeData(t.getMarshaledRowById(id, whereClause,  params,  langId,  orgId));
		} else if ("".equals(cmd)) {
            return RemoteTablePeer.encodeData(t.getMarshaledRowByCode(code, whereClause, params, langId, orgId));
        } else if ("".equals(cmd)) {
			return RemoteTablePeer.encodeData(t.getMarshaledRecordCount(whereClause, params, orgId));
		} else if ("".equals(cmd)) {
			return RemoteTablePeer.encodeData(t.getMarshaledRecords(whereClause, params, orderBy, langId, searchColumns, orgId));
		} else if ("".equals(cmd)) {
			return RemoteTablePeer.encodeData(t.getMarshaledQuery(searchClause,whereClause,  params,  orderBy,  langId,  pageNo, 
					 pageSize,  searchColumns,  orgId));
		} else if ("".equals(cmd)) {
			return RemoteTablePeer.encodeData(t.getMarshaledQueryCount(searchClause,whereClause,  params,  orgId));
		} else if ("".equals(cmd)) {
			return RemoteTablePeer.encodeData(t.getMarshaledTableDef());
		}
		
		// Reached only when no command branch matches.
		return null;
	}

    public String getMainTableName() {
        return mainTableName;
    }

    public void setMainTableName(String mainTableName) {
        this.mainTableName = mainTableName;
    }

}
