/*
 * Gives callers one object per code table. A Table wraps a TablePeer and forwards configuration
 * getters to it. Record, id, code, description and count lookups go to the ITablePeer that the
 * peer's getCustTableIfExist returns for the given organisation id. Instances come from
 * findByTableName, which builds and loads a RemoteTablePeer when TablePeer.isRemoteTable says so,
 * and a plain TablePeer otherwise. Most overloads only fill omitted arguments with null before
 * calling a fuller form. getData turns peer rows into a String[][], and getSearchData turns them
 * into maps keyed by the code and description column names, optionally masking descriptions.
 */
package com.ralvafen.foundation.module.util.i18n;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.crypt.ISensitiveTypeHandler;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfig;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfigManager;
import com.ralvafen.foundation.module.crypt.SensitiveTypeHandlerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;


@SuppressWarnings("unchecked")
public class Table {

    /**
     * Set once by the constructor; every getter dereferences it.
     */
    private TablePeer peer = null;

    protected static String ORDERBY_KEY = "orderByKey";

    public static final String NEED_CACHE_ALL = "2";

    public static final String NEED_CACHE_ONE_RECORD = "1";

    public static final String NEED_CACHE_NONE = "0";

    public static final int RECORD_COUNT = 300;

    /**
     * Read from Env when the class is initialised, not on each use.
     */
    public static final int RADIO_STYLE_RECORD_COUNT = Env.CODE_TABLE_RADIO_STYLE_RECORD_COUNT;

    public static final String SQL_HEAD = "SQL_";

    public String getTagStyle() {
        return peer.getTagStyle();
    }


    public String getOrderColumn() {
        return peer.getOrderColumn();
    }

    public String getNeedCache() {
        return peer.getNeedCache();
    }

    public String getMultiLang() {
        return peer.getMultiLang();
    }

    /**
     * Overloads pass null for each omitted argument, so the peer always receives the
     * three-argument form.
     */
    public int getRecordCount() {
        return getRecordCount(null, null, null);
    }

    public int getRecordCount(String whereClause) {
        return getRecordCount(whereClause, null, null);
    }

    /**
     * Counts come from the wrapped peer itself, not from the table chosen for orgId, though orgId
     * is passed on.
     */
    public int getRecordCount(String whereClause, String params, String orgId) {
        return peer.getRecordCount(whereClause, params, orgId);
    }


    public String getCodeColumn() {
        return peer.getCodeColumn();
    }


    public String getIdColumn() {
        return peer.getIdColumn();
    }

    public String getNeedConv() {
        return peer.getNeedConv();
    }

    public String getTableName() {
        return peer.getTableName();
    }

    public long getLastLoadTime() {
        return peer.getLastLoadTime();
    }

    public String getNotExistMsg() {
        return peer.getNotExistMsg();
    }

    // Extracts the "$<langId>[...]" section of the description style for the request language
    public String getDescStyle(HttpServletRequest req) {
        String lang_id = MultiLangUtils.getLanguageId(req);
        String descStyle = peer.getDescStyle();

        if (StringUtils.isNotBlank(descStyle)) {
            // With descStyle "$011[{code} {desc}]$012[x]" and language 011: index is 0, beginIndex
            // is 4, endIndex is the first ']' after it. The check 4 == 0 + 3 + 1 holds, so "{code}
            // {desc}" is returned.
            int index = descStyle.indexOf('$' + lang_id + '[');
            int beginIndex = descStyle.indexOf('[', index);
            int endIndex = descStyle.indexOf(']', beginIndex);
            // The section ends at the first ']', so it cannot contain one. No match, a missing ']'
            // or a blank style gives the empty string.
            if (beginIndex < endIndex && beginIndex == (index + lang_id.length() + 1)) {
                return descStyle.substring(beginIndex + 1, endIndex);
            }
        }
        return "";
    }

    public String getSearchColumn() {
        return peer.getSearchColumn();
    }

    public String getSearchColumnMSG() {
        return peer.getsearchColumnMSG();
    }

    public String getDescColumn() {
        return peer.getDescColumn();
    }


    public String getSqlContent() {
        return peer.getSqlContent();
    }

    public String getHelpButtonJS() {
        return peer.getHelpButtonJS();
    }

    public String[][] getAllData() throws Exception {
        return getData(null, null, null, null, null, null);
    }

    /**
     * The short getData forms fill nulls for the full six-argument form; the two-string form takes
     * the where clause first, then the order by.
     */
    public String[][] getData(String pWhereClause) throws Exception {
        return getData(pWhereClause, null, null, null, null, null);
    }

    public String[][] getData(String pWhereClause, String pOrderBy) throws Exception {
        return getData(pWhereClause, null, pOrderBy, null, null, null);
    }

    public String[][] getData(String whereClause, String params, String orderBy) {
        return getData(whereClause, params, orderBy, null, null, null);
    }

    public String[][] getMultiLangData(String pWhereClause, String pOrderBy, String langId) throws Exception {
        return getData(pWhereClause, null, pOrderBy, langId, null, null);
    }

    public String[][] getMultiLangData(String pWhereClause, String langId) throws Exception {
        return getData(pWhereClause, null, null, langId, null, null);
    }

    public String[][] getMultiLangData(String whereClause, String params, String orderBy, String langId) {
        return getData(whereClause, null, orderBy, langId, null, null);
    }

    /**
     * Rows come from the table chosen for orgId and are placed in the array in list order, each
     * row array reused as is. An empty result gives a zero-length array.
     */
    public String[][] getData(String whereClause, String params, String orderBy, String langId, String searchColumns,
                              String orgId) {
        ITablePeer table = getDataSourceTable(orgId);
        List<String[]> records = table.getRecords(whereClause, params, orderBy, langId, searchColumns, orgId);
        String[][] ret = new String[records.size()][];
        int i = 0;
        for (String[] sa : records) {
            ret[i++] = sa;
        }
        return ret;
    }


    /**
     * Package-private, so code outside this package gets instances through findByTableName.
     */
    Table(TablePeer peer) {
        this.peer = peer;
    }

    /**
     * A remote peer is loaded with loadRemoteTable before being wrapped. Each call builds a new
     * peer, so nothing is cached at this level.
     */
    public static Table findByTableName(String pTableName) throws Exception {
        if (TablePeer.isRemoteTable(pTableName)) {
            RemoteTablePeer peer = new RemoteTablePeer(pTableName);
            peer.loadRemoteTable();
            return new Table(peer);
        } else {
            return new Table(new TablePeer(pTableName));
        }
    }

    public static Table findByTableName(String pTableName, String pWhereClause) throws Exception {
        return Table.findByTableName(pTableName);
    }

    String[] getRowById(String id, String whereClause, String params, String langId, String orgId) {
        return getDataSourceTable(orgId).getRowById(id, whereClause, params, langId, orgId);
    }

    String[] getRowByCode(String code, String whereClause, String params, String langId, String orgId) {
        return getDataSourceTable(orgId).getRowByCode(code, whereClause, params, langId, orgId);
    }

    /**
     * Id, code, description, row and count lookups that take orgId get their table here. The short
     * overloads pass a null orgId.
     */
    private ITablePeer getDataSourceTable(String orgId) {
        return peer.getCustTableIfExist(orgId);
    }

    public String getCodeDesc(String pId) throws Exception {
        return getCodeDesc(pId, null, null, null, null);
    }

    public String getSrcCodeDesc(String pId) throws Exception {
        return getSrcCodeDesc(pId, null, null, null, null);
    }

    /**
     * Uses the table's getSrcDescById, where getCodeDesc uses getDescById; both use the same orgId
     * table selection.
     */
    public String getSrcCodeDesc(String pId, String sWhereClause, String params, String langId, String orgId)
            throws Exception {
        return getDataSourceTable(orgId).getSrcDescById(pId, sWhereClause, params, langId, orgId);
    }

    public String getCodeDesc(String pId, String sWhereClause) throws Exception {
        return getCodeDesc(pId, sWhereClause, null, null, null);
    }

    public String getCodeDesc(String pId, String sWhereClause, String params, String langId, String orgId)
            throws Exception {
        return getDataSourceTable(orgId).getDescById(pId, sWhereClause, params, langId, orgId);
    }

    public String getCodeId(String pCode) throws Exception {
        return getCodeId(pCode, null, null, null, null);
    }

    public String getCodeId(String pCode, String pWhereClause) throws Exception {
        return getCodeId(pCode, pWhereClause, null, null, null);
    }

    /**
     * Maps a code to its id through getIdByCode; getCode goes the other way, from id to code.
     */
    public String getCodeId(String code, String whereClause, String params, String langId, String orgId)
            throws Exception {
        return getDataSourceTable(orgId).getIdByCode(code, whereClause, params, langId, orgId);
    }

    public String getCode(String pId) throws Exception {
        return getCode(pId, null, null, null, null);
    }

    public String getCode(String pId, String pWhereClause) throws Exception {
        return getCode(pId, pWhereClause, null, null, null);
    }

    public String getCode(String pId, String pWhereClause, String params) {
        return getCode(pId, pWhereClause, params, null, null);
    }

    public String getCode(String pId, String pWhereClause, String params, String langId, String orgId) {
        return getDataSourceTable(orgId).getCodeById(pId, pWhereClause, params, langId, orgId);
    }

    public List<Map<String, String>> getSearchData(String pWhereClause, String pOrderBy, String searchClause,
                                                   int pageNo, int pageSize) throws Exception {
        // The shorter getSearchData forms take where clause, order by, then search clause. They
        // reorder them for the full form, which takes the search clause first.
        return getSearchData(searchClause, pWhereClause, null, pOrderBy, null, pageNo, pageSize, null, null);
    }
    public List<Map<String, String>> getSearchData(String pWhereClause, String pOrderBy, String searchClause,
                                                   int pageNo, int pageSize, String orgId) throws Exception {
        return getSearchData(searchClause, pWhereClause, null, pOrderBy, null, pageNo, pageSize, null, orgId);
    }

    public List<Map<String, String>> getSearchData(String pWhereClause, String pOrderBy, String searchClause, String params,
                                                   int pageNo, int pageSize) throws Exception {
        return getSearchData(searchClause, pWhereClause, params, pOrderBy, null, pageNo, pageSize, null, null);
    }

    public List<Map<String, String>> getSearchData(String searchClause, String whereClause, String params, String orderBy,
                                                   String langId, int pageNo, int pageSize, String searchColumns, String orgId) throws Exception {
        return getSearchData(searchClause, whereClause, params, orderBy,
                langId, pageNo, pageSize, searchColumns, orgId, null);
    }

    /**
     * Queries the wrapped peer directly rather than the table chosen for orgId, passing orgId
     * along. Each row becomes a two-entry map: description column name to element 3 and code
     * column name to element 2, so rows need at least four elements. If both column names are
     * equal, the code value overwrites the description.
     */
    public List<Map<String, String>> getSearchData(String searchClause, String whereClause, String params, String orderBy,
                                                   String langId, int pageNo, int pageSize, String searchColumns, String orgId,
                                                   String sensitiveType) throws Exception {
        List<Map<String, String>> aryData = new ArrayList<Map<String, String>>();
        List<String[]> data = peer.query(searchClause, whereClause, params, orderBy,
                langId, pageNo, pageSize, searchColumns, orgId);
        String codeColumn = peer.getCodeColumn();
        String descColumn = peer.getDescColumn();
        SensitiveTypeConfig config = SensitiveTypeConfigManager.getConfig(sensitiveType);
        ISensitiveTypeHandler handler = SensitiveTypeHandlerFactory.getHandler();
        for (String[] sa : data) {
            HashMap<String, String> hmData = new HashMap<String, String>();
            // When a config exists for sensitiveType, the description is decoded and then masked
            // by the handler, in that order; otherwise element 3 is used as stored.
            hmData.put(descColumn, config == null ? sa[3] : handler.mask(sensitiveType,handler.decode(sensitiveType, sa[3])));
            hmData.put(codeColumn, sa[2]);
            aryData.add(hmData);
        }
        return aryData;
    }

    public long getSearchCount(String searchClause, String whereClause) throws Exception {
        return getSearchCount(searchClause, whereClause, null, null);
    }

    public long getSearchCount(String searchClause) throws Exception {
        return getSearchCount(searchClause, null, null, null);
    }

    /**
     * Counting goes through the orgId table selection, unlike getSearchData, which queries the
     * wrapped peer.
     */
    public long getSearchCount(String searchClause, String whereClause, String params,
                               String orgId) throws Exception {
        return getDataSourceTable(orgId).queryCount(searchClause, whereClause, params, orgId);
    }

    public String[][] queryCodeTableData(int pageNo, int pageSize, String pWhereClause) throws Exception {
        return null;
    }

    public String[][] getSelect(String pId, String pWhereClause) throws Exception {
        return null;
    }

    public TablePeer getPeer() {
        return this.peer;
    }

    public String getMultiMsgId(String key, String orgId) {
        return null;
    }

    public String getDefaultValue() {
        return peer.getDefaultValue();
    }

    List<String[]> query(String searchClause, String whereClause, String params, String langId,
                         int pageNo, int pageSize, String searchColumns, String orgId) {
        // Same as the nine-argument query, with a null order by.
        return getDataSourceTable(orgId).query(searchClause, whereClause, params, null, langId,
                pageNo, pageSize, searchColumns, orgId);
    }

    List<String[]> query(String searchClause, String whereClause, String params, String orderBy,
                         String langId, int pageNo, int pageSize, String searchColumns, String orgId) {
        return getDataSourceTable(orgId).query(searchClause, whereClause, params, orderBy,
                langId, pageNo, pageSize, searchColumns, orgId);
    }

    int queryCount(String searchClause, String whereClause, String params, String orgId) {
        return getDataSourceTable(orgId).queryCount(searchClause, whereClause, params, orgId);
    }

    public String getDataSourceTableName(String orgId) {
        return null;
    }

    public boolean isNoCache()
    {
        return this.peer.isNoCache();
    }
}
