package com.ralvafen.foundation.app.sys.export.stringresource;

import com.ralvafen.foundation.app.sys.export.ExportForm;

import java.util.List;

/**
 * Export of string resources: the languages, the original
 * table the texts belong to, or a where clause on T_STRING_RESOURCE with its parameters.
 */
public class SRExportForm extends ExportForm {

    /**
     * Every field stays null until set; nothing here checks it.
     */
    private String[] langIds;
    private String orgTable;
    private String whereClause;
    /**
     * Values for the placeholders in whereClause, in order.
     */
    private List<Object> params;

    public String[] getLangIds() {
        return langIds;
    }

    public void setLangIds(String[] langIds) {
        this.langIds = langIds;
    }

    public String getOrgTable() {
        return orgTable;
    }

    public void setOrgTable(String orgTable) {
        this.orgTable = orgTable;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public List<Object> getParams() {
        return params;
    }

    public void setParams(List<Object> params) {
        this.params = params;
    }
}
