package com.ralvafen.foundation.app.sys.export;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * What an export takes: the page's action type (ActionType), the way rows are chosen (see ExportType) and the ids, as a comma
 * separated list or as a range from/to.
 */
public class ExportForm extends GenericForm {

    /**
     * type holds the page's action type and exportType the selection mode; both are 0 until set.
     */
    private int type;
    private int exportType;
    /**
     * exportSql reads ids only for ID-list exports, and from and to only for range exports.
     */
    private String ids;
    private String from;
    private String to;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExportType() {
        return exportType;
    }

    public void setExportType(int exportType) {
        this.exportType = exportType;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
