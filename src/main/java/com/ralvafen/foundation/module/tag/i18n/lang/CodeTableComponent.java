/*
 * Turns a code-table tag configuration into HTML for one kind of field: getView builds a model
 * from the shared settings, lets a subclass fill in its own fields in prepareModel, then hands the
 * model to the subclass's render. The subclasses pull rows from getRecords, getTableData or
 * getStrCatchArray, and descriptions from getCodeDesc. The rows are loaded once per instance,
 * masked when the configured sensitive type has a config, then sorted by language and escaped. The
 * Table definition is loaded lazily by getTable. createModel triggers that load through isDif
 * before prepareModel runs, so later steps can read the table field directly.
 */
package com.ralvafen.foundation.module.tag.i18n.lang;

import com.ralvafen.foundation.app.language.bo.TLanguageBO;
import com.ralvafen.foundation.app.language.dao.TLanguageDAO;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.encrypt.CryptoWeb;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.crypt.ISensitiveTypeHandler;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfig;
import com.ralvafen.foundation.module.crypt.SensitiveTypeConfigManager;
import com.ralvafen.foundation.module.crypt.SensitiveTypeHandlerFactory;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.tag.i18n.lang.comparator.I18nComparator;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.util.i18n.Table;

import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;

public abstract class CodeTableComponent {
    /**
     * Tag settings read by every step; Dropdown and HtmlSelect also write into its attributes map
     * while preparing the model.
     */
    protected CodeTable codeTable;

    protected HttpServletRequest request;

    /**
     * Set only by getTable; getRecords and getCodeById read this field without loading it, so they
     * depend on isDif having run in createModel first.
     */
    private Table table;

    /**
     * Rows cached by the first getTableData call and already masked; column 0 is the id, 1 the
     * code and 2 the description.
     */
    private String[][] tableData;

    private static Log logger = Log.getLogger(CodeTableComponent.class);

    protected CodeTableComponent(CodeTable codeTable,
            HttpServletRequest request) {
        this.codeTable = codeTable;
        this.request = request;
    }

    public String getView() {
        // Subclass prepareModel runs only after createModel has filled the common fields, so it
        // can read mnStyle, name and table name from the model.
        return render(setupModel());
    }

    protected abstract String render(CodeTableTagModel model);

    protected abstract void prepareModel(CodeTableTagModel model);

    private CodeTableTagModel setupModel() {
        CodeTableTagModel model = createModel();
        prepareModel(model);
        return model;
    }

    private CodeTableTagModel createModel() {
        CodeTableTagModel model = new CodeTableTagModel();
        // isDif calls getTable, so this line also loads the Table that getRecords and getCodeById
        // read later.
        model.setDifIdAndCode(isDif());
        model.setName(codeTable.msFieldName);
        model.setTabIndex(codeTable.tabIndex);
        // The table name, where clause, params, order by and sensitive type reach the page only as
        // CryptoWeb.encrypt output for this request; the messages are HTML-escaped instead.
        model.setTableName(CryptoWeb.encrypt(codeTable.msTableName, request));
        model.setWhereClause(CryptoWeb.encrypt(codeTable.msWhereClause, request));
        model.setParams(CryptoWeb.encrypt(codeTable.paramString, request));
        model.setProps(codeTable.msProps);
        model.setNotNull(codeTable.notNull);
        model.setNullMsg(StringEscapeUtils.escapeHtml(codeTable.nullTransMsg));
        model.setId(codeTable.msFieldID);
        model.setNotExistMsg(StringEscapeUtils.escapeHtml(codeTable.notExistMsg));
        model.setMnStyle(codeTable.mnStyle);
        model.setOrderBy(CryptoWeb.encrypt(codeTable.msOrderBy,request));
        model.setOrgId(codeTable.orgId);
        model.setUid(HtmlUtils.getNextUID());
        model.setSensitiveType(CryptoWeb.encrypt(codeTable.sensitiveType, request));

        return model;
    }

    private String[][] getTableData() {
        // Loaded once per component; later calls return the same masked array.
        if (tableData != null) {
            return tableData;
        }
        tableData = com.ralvafen.foundation.module.util.i18n.CodeTable.getData(codeTable.msTableName,
                codeTable.msWhereClause, codeTable.paramString, codeTable.msOrderBy, null, null, codeTable.orgId);
        // Masking is applied here once, so getRecords and getStrCatchArray both see masked
        // descriptions.
        tableData = doMask(tableData);
        return tableData;
    }

    private Table getTable() {
        if (table != null) {
            return table;
        }
        try {
            this.table = codeTable.checkReload();
            // checkReload returning null means no definition exists for the tag's table, and
            // rendering stops with this exception.
            if (table == null) {
                throw new RuntimeException("Code Table not define!");
            }
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through unchanged; checked ones are wrapped so getTable's
            // callers need no throws clause.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return table;
    }

    /**
     * 取得码表记录
     * @param escapeJavaScript true时做JavaScript转义，否则做Html转义
     * @return CodeTableRecord[]
     */
    protected CodeTableRecord[] getRecords(boolean escapeJavaScript) {
        
    	String[][] multiData = null;
    	// The i18nSort flag picks between sorting by the JVM default locale and sorting by the
    	// request's language; both paths read the table field loaded earlier.
    	if (StringUtils.toBoolean(codeTable.i18nSort)) {
			multiData = doI18nSort(getTableData(), table);
		} else {
			multiData = recombineselectoption(getTableData(), table);
		}
        
        // A null result from either path, as with no rows, yields an empty record array rather
        // than null.
        if (multiData == null) {
            return new CodeTableRecord[0];
        }
        CodeTableRecord[] records = new CodeTableRecord[multiData.length];
        if (multiData.length > 0) {
            for (int i = 0; i < multiData.length; i++) {
                String sDesc = null;
                String sKey = multiData[i][0];
                sDesc = multiData[i][3];
                String code = null;
                // With code "01" and description "Male": CODE gives "01", CODE_AND_DESC gives
                // "01-Male", and any other style gives "Male". The key always comes from column 0.
                if ("CODE".equals(codeTable.dataStyle)) {
                    code = multiData[i][1];
                } else if ("CODE_AND_DESC".equals(codeTable.dataStyle)) {
                    code = multiData[i][1] + "-" + sDesc;
                } else {
                    code = sDesc;
                }
                // Both the id and the display text are escaped for the target context: JavaScript
                // for script-built lists, HTML for markup.
                if(escapeJavaScript){
                    records[i] = new CodeTableRecord(StringUtils.escapeJavaScript(sKey),StringUtils.escapeJavaScript(code));
                }
                else{
                    records[i] = new CodeTableRecord(StringUtils.escapeHtml(sKey),StringUtils.escapeHtml(code));
                }
            }
        }
        return records;
    }
    
    /**
     * 国际化排序
     * @param tableData
     * @param table
     * @return
     */
    private String[][] doI18nSort(String[][] tableData, Table table) {
    	String[][] multiData = null;
        I18nComparator cmp = new I18nComparator();
        // Returns null for no rows; otherwise builds four-column rows whose column 3 starts as a
        // copy of the description.
        if (tableData == null || tableData.length == 0) {
            return multiData;
        }
        multiData = new String[tableData.length][4];
        for (int i = 0; i < tableData.length; i++) {
            multiData[i][0] = tableData[i][0];
            multiData[i][1] = tableData[i][1];
            multiData[i][2] = tableData[i][2];
            multiData[i][3] = multiData[i][2];
        }
        // Uses the server's default locale, not the request language, and always passes true as
        // the sort flag.
        multiData = cmp.recombine2(multiData, table.getTableName(), Locale.getDefault(), true);
        return multiData;
    }

    /**
     * 非国际化排序
     * @param tableData
     * @param table
     * @return
     */
    private String[][] recombineselectoption(String[][] tableData, Table table) {
        String[][] multiData = null;
        boolean sortflag = false;
        // The language id from the request is mapped to a locale string through the language table
        // below.
        String langid = MultiLangUtils.getLanguageId(request);
        I18nComparator cmp = new I18nComparator();
        if (tableData == null || tableData.length == 0) {
            return multiData;
        }
        multiData = new String[tableData.length][4];
        for (int i = 0; i < tableData.length; i++) {
            multiData[i][0] = tableData[i][0];
            multiData[i][1] = tableData[i][1];
            multiData[i][2] = tableData[i][2];
            multiData[i][3] = multiData[i][2];
        }
        // Sorting is requested only when the tag gives no order-by and the table's order column is
        // its description column, e.g. both "NAME".
        if (StringUtils.isNullOrEmpty(codeTable.msOrderBy) && !StringUtils.isNullOrEmpty(table.getOrderColumn())
                && table.getOrderColumn().equals(table.getDescColumn())) {
            sortflag = true;
        }
        TLanguageBO langBO = new TLanguageBO();
        langBO.setLangID(langid);
        TLanguageDAO dao = new TLanguageDAO();
        List bos = null;
        try {
            bos = dao.search(langBO);
        } catch (Exception e) {
            logger.error("", e);
            // If the language lookup fails, the copied rows are returned unsorted.
            return multiData;
        }
        // Takes the locale string of the first matching language, or null when none matches.
        String localeStr = (bos != null && !bos.isEmpty())
                ? ((TLanguageBO) bos.get(0)).getLocale()
                : null;
         
        Locale locale = null;
        try {
            locale = getLocaleFromStr(localeStr);
        } catch (Exception e) {
            logger.error("", e);
        }
        if (locale == null) {
            // Without a usable locale, the rows stay in their loaded order.
            return multiData;
        }
        multiData = cmp.recombine(multiData, table.getTableName(), locale, sortflag);
        return multiData;
    }

    private Locale getLocaleFromStr(String name) throws Exception {
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }
        // "zh,CN" gives Locale("zh","CN"); with three or more parts only the first three are used.
        // A null or empty name yields null, which the caller treats as no locale.
        String[] parts = name.split("[,]");

        if (parts.length == 1) {
            return new Locale(parts[0]);
        } 
        else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public CodeTable getCodeTable() {
        return codeTable;
    }

    public void setCodeTable(CodeTable codeTable) {
        this.codeTable = codeTable;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Builds a JavaScript literal such as new Array(new Array('id','code','desc'),...), with id,
     * code and description per row in that order; no rows gives "new Array()".
     */
    protected String getStrCatchArray() {
        String[][] tableData = getTableData();
        StringBuffer sArrayData = new StringBuffer();
        sArrayData.append("new Array(");//$NON-NLS-1$
        for (int i = 0; i < tableData.length; i++) {
            String sKey = tableData[i][0];
            String sDesc = tableData[i][2];
            String sCode = tableData[i][1];
            if (i > 0) {
                sArrayData.append(",");//$NON-NLS-1$
            }
            sArrayData.append("new Array('");//$NON-NLS-1$
            // Each value is HTML-escaped first, then JavaScript-escaped, because it sits inside a
            // single-quoted script string within the page.
            sArrayData.append(StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(sKey)));
            sArrayData.append("','");//$NON-NLS-1$
            sArrayData.append(StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(sCode)));
            sArrayData.append("','");//$NON-NLS-1$
            sArrayData.append(StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(sDesc)));
            sArrayData.append("')");//$NON-NLS-1$
        }
        sArrayData.append(")");//$NON-NLS-1$
        return sArrayData.toString();

    }

    /**
     * 取得Desc Field用Desc值
     * @return 已配置过取得当前机构的code的翻译信息
     */
    protected String getCodeDesc(CodeTableTagModel model) {
        // Looks up the description of the selected value for the tag's table, where clause and
        // org.
        return com.ralvafen.foundation.module.util.i18n.CodeTable.getCodeDescByOrg(codeTable.msTableName,
                model.getSelectedValue(), request, codeTable.msWhereClause,codeTable.orgId);
    }

    protected String getDescColumnStyle(CodeTableTagModel model) {
        // Returns a style only when the global desc-column style switch is on; otherwise it
        // returns null and callers keep their own style.
        if (Env.CONFIG_TCODE_DESCCOLUMN_STYLE) {
            Table table = com.ralvafen.foundation.module.util.i18n.CodeTable.checkReload(model.getTableName());
            return table.getDescStyle(request);
        }
        return null;
    }

    protected String getCodeById() {
        // Reads the table field directly, so it depends on getTable having run.
        return table.getCode(codeTable.msSelectedValue, codeTable.msWhereClause,codeTable.paramString, null, codeTable.orgId);
    }

    /**
     * 判定ID与code是否存在不同
     * @return 是否存在不同
     */
    protected boolean isDif() {

        // Ensures the table field is loaded before its columns are compared.
        getTable();
        // True when the code column differs from the id column ignoring case (ID vs CODE), or when
        // the table's needConv flag is set; "id" vs "ID" alone gives false unless needConv is set.
        return !table.getCodeColumn().equalsIgnoreCase(table.getIdColumn())
                || StringUtils.toBoolean(table.getNeedConv());
    }

    private String[][] copyOf(String[][] value) {
        // The input is returned as is when no sensitive type is set or when there are no rows;
        // otherwise masking writes into a copy, not into the array from getData.
        if(StringUtils.isNullOrEmpty(codeTable.sensitiveType) || value == null || value.length == 0){
            return value;
        }
        int l1 = value.length;
        // Every row is assumed to be as wide as the first.
        int l2 = value[0].length;
        String[][] result = new String[value.length][value[0].length];

        for(int i=0;i<l1;i++){
            for(int j=0;j < l2;j++){
                result[i][j] = value[i][j];
            }
        }

        return result;
    }

    private void maskSensitiveData(String[][] value,int[] indexs) {
        ISensitiveTypeHandler handler = SensitiveTypeHandlerFactory.getHandler();
        for (int i = 0; i < value.length; i++) {
            for (int j = 0; j < indexs.length; j++) {
                // Each listed column is decoded and then masked in place with the handler for the
                // tag's sensitive type.
                value[i][indexs[j]] = handler.mask(codeTable.sensitiveType, handler.decode(codeTable.sensitiveType, value[i][indexs[j]]));
            }
        }
    }

    protected String[][] doMask(String[][] tableData) {
        SensitiveTypeConfig config = SensitiveTypeConfigManager.getConfig(codeTable.sensitiveType);
        // Masking happens only when a config exists for the sensitive type; otherwise the rows are
        // returned unchanged.
        if(config != null ) {
            tableData = copyOf(tableData);
            // Only column 2, the description, is masked; ids and codes stay as loaded.
            maskSensitiveData(tableData,new int[] { 2 });
        }
        return tableData;
    }

    protected String doMask(String value) {
        ISensitiveTypeHandler handler = SensitiveTypeHandlerFactory.getHandler();
        // The same decode-then-mask step, applied to one description string.
        return handler.mask(codeTable.sensitiveType,handler.decode(codeTable.sensitiveType, value));
    }
}
