package com.ralvafen.foundation.app.bizdate;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.para.Para;
import com.ralvafen.foundation.module.para.ParaId;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.util.Date;

/**
 * The business processing date: parameter PUB_BUSI_PROC_DATE, read once and kept until
 * setNeedReload(true) asks for it to be read again.
 */
public class BizDateUtil {

    private static Date bizDate;

    /**
     * Starts true so the first call reads the parameter.
     */
    private static boolean needReload = true;

    /**
     * Returns the business date, or null when the parameter is empty (no business date set).
     */
    public static synchronized Date getBizDate() {
        if (needReload) {
            String value = Para.getParaValue(ParaId.PUB_BUSI_PROC_DATE);
            try {
                // If parsing throws, needReload stays true, so the next call reads and parses
                // again.
                bizDate = (value == null || value.trim().length() == 0) ? null : DateFormat
                        .toDate(value);
            } catch (Exception e) {
                throw new RTException(e);
            }
            needReload = false;
        }
        // A null result is cached too, until the next reload request.
        return bizDate;
    }

    public static synchronized void setNeedReload(boolean reload) {
        needReload = reload;
    }
}
