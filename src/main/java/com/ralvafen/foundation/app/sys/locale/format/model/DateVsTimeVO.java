/*
 * Holds one language's six date and time patterns together with the keys that place them: langId,
 * roLangId and the owning orgId or regionId. Every accessor is a one-line getter or setter that
 * stores the value unchanged, so no rule between the fields is enforced here.
 */
package com.ralvafen.foundation.app.sys.locale.format.model;

import com.ralvafen.foundation.module.web.base.GenericVO;

/**
 * The date and time formats of one language of a region or an organisation (the parameter items
 * 2 to 7 of its language).
 */
public class DateVsTimeVO extends GenericVO {
    /**
     * Declared explicitly so the serialized form keeps the same id when members are added or the
     * class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    private String langId;
    private Long roLangId;
    /**
     * Both ids are boxed and independent, and the class does not require that exactly one of orgId
     * and regionId be set.
     */
    private Long orgId;
    private Long regionId;
    private String shortDateFormat;
    private String longDateFormat;
    private String timeFormat;
    private String fullDateFormat;
    private String longYearMonthFormat;
    private String shortYearMonthFormat;

    /**
     * Compact accessors that do not copy, trim or check anything; nothing prevents both owner ids
     * from being null.
     */
    public String getLangId() { return langId; }
    public void setLangId(String langId) { this.langId = langId; }
    public Long getRoLangId() { return roLangId; }
    public void setRoLangId(Long roLangId) { this.roLangId = roLangId; }
    public Long getOrgId() { return orgId; }
    public void setOrgId(Long orgId) { this.orgId = orgId; }
    public Long getRegionId() { return regionId; }
    public void setRegionId(Long regionId) { this.regionId = regionId; }
    public String getShortDateFormat() { return shortDateFormat; }
    public void setShortDateFormat(String shortDateFormat) { this.shortDateFormat = shortDateFormat; }
    public String getLongDateFormat() { return longDateFormat; }
    public void setLongDateFormat(String longDateFormat) { this.longDateFormat = longDateFormat; }
    public String getTimeFormat() { return timeFormat; }
    public void setTimeFormat(String timeFormat) { this.timeFormat = timeFormat; }
    public String getFullDateFormat() { return fullDateFormat; }
    public void setFullDateFormat(String fullDateFormat) { this.fullDateFormat = fullDateFormat; }
    public String getLongYearMonthFormat() { return longYearMonthFormat; }
    public void setLongYearMonthFormat(String longYearMonthFormat) { this.longYearMonthFormat = longYearMonthFormat; }
    public String getShortYearMonthFormat() { return shortYearMonthFormat; }
    public void setShortYearMonthFormat(String shortYearMonthFormat) { this.shortYearMonthFormat = shortYearMonthFormat; }
}
