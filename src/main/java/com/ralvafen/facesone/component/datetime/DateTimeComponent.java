/*
 * Defines a JSF date-time input component whose tag attributes set a min and max date-time and can
 * hide the minute or second part of the time. Each attribute getter prefers the locally set value
 * and falls back to a value binding of the same name. saveState and restoreState carry these
 * fields across requests. makeClientConfig turns them into the settings map for the client-side
 * widget, and the converter and validator ids are fixed.
 */
package com.ralvafen.facesone.component.datetime;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.base.UICDateTimeUtils;

import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class DateTimeComponent extends EBaoUIInputBase {

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.DateTimeComponent";

    public static final String DATETIME_CONVERTER_ID = "dateTimeConverter";

    public static final String DATETIME_VALIDATOR_ID = "dateTimeValidator";

    public DateTimeComponent() {
        // Must match DateTimeRender.RENDERER_TYPE so this component is drawn by that renderer;
        // addDateResource is called again on every construction.
        setRendererType("com.ralvafen.facesone.component.DateTimeRender");
        UICDateTimeUtils.addDateResource();

    }

    /* attributes in tag */
    private String minDateTime;

    private String maxDateTime;

    private Boolean hideSecond = false;

    private Boolean hideMinute = false;

    /**
     * Falls back to ROOT_CLASS when no class is set. The renderer appends suffixes to this value,
     * so the default gives names like ef-datetime-container, and a class of my gives my-container.
     */
    public String getStyleClass() {
        String cls = super.getStyleClass();
        if (StringUtils.isNotEmpty(cls)) {
            return cls;
        } else {
            return DateTimeStyleClass.ROOT_CLASS;
        }
    }

    /**
     * Get the max date
     */
    public String getMaxDateTime() {
        // A blank local value, such as spaces only, counts as unset, so the value binding is
        // consulted; with no binding the result is null.
        if (StringUtils.isNotBlank(this.maxDateTime)) {
            return this.maxDateTime;
        }
        ValueBinding vb = getValueBinding("maxDateTime");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setMaxDateTime(String maxDateTime) {
        this.maxDateTime = maxDateTime;
    }

    /**
     * Get the min date
     */
    public String getMinDateTime() {
        if (StringUtils.isNotBlank(this.minDateTime)) {
            return this.minDateTime;
        }
        ValueBinding vb = getValueBinding("minDateTime");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setMinDateTime(String minDateTime) {
        this.minDateTime = minDateTime;
    }

    /**
     * @return the hideMinute
     */
    public boolean isHideMinute() {
        return hideMinute;
    }

    /**
     * @param hideMinute
     *            the hideMinute to set
     */
    public void setHideMinute(boolean hideMinute) {
        this.hideMinute = hideMinute;
    }

    /**
     * @return the hideSecond
     */
    public boolean isHideSecond() {
        return hideSecond;
    }

    /**
     * @param hideSecond
     *            the hideSecond to set
     */
    public void setHideSecond(boolean hideSecond) {
        this.hideSecond = hideSecond;
    }

    public String getClientLibrarySource() {
        return "/web/js/resource/widgets/DateTime.js";
    }

    /**
     * @see javax.faces.component.UIComponentBase#saveState(javax.faces.context.FacesContext)
     */
    public Object saveState(FacesContext context) {

        // Slot order here must match the indexes read in restoreState, and a new attribute needs a
        // slot in both.
        Object[] values = new Object[5];
        values[0] = super.saveState(context);
        values[1] = minDateTime;
        values[2] = maxDateTime;
        values[3] = hideMinute;
        values[4] = hideSecond;
        return values;
    }

    /**
     * @see javax.faces.component.UIComponentBase#restoreState(javax.faces.context.FacesContext, java.lang.Object)
     */
    public void restoreState(FacesContext context, Object state) {

        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        this.minDateTime = (String) values[1];
        this.maxDateTime = (String) values[2];
        this.hideMinute = (Boolean) values[3];
        this.hideSecond = (Boolean) values[4];

    }

    public String getClientComponentClassName() {

        return "DateField";
    }

    @Override
    protected Map<String, Object> makeClientConfig() {
        Map<String, Object> config = super.makeClientConfig();
        config.put("dateFormat", UICDateTimeUtils.getJqDatePattern());
        config.put("timeFormat", UICDateTimeUtils.getJQCompTimePattern(this));
        // The empty-field hint is the date formatter's pattern lowercased, so dd/MM/yyyy becomes
        // dd/mm/yyyy.
        config.put("dateEmptyText", UICDateTimeUtils.getDateFormatter().toPattern().toLowerCase());
        config.put("type", "dt");

        // hideMinute wins when both flags are true, giving hide m; only hideSecond gives s; with
        // neither set, no hide key is sent.
        if (hideMinute) {
            config.put("hide", "m");
        } else if (hideSecond) {
            config.put("hide", "s");
        }

        config.put("timemask", UICDateTimeUtils.getTimeMask(this));

        config.put("datemask", UICDateTimeUtils.getDateMask());

        return config;
    }

    @Override
    public String getConverterId() {
        // Always the dateTimeConverter id, for every instance.
        return DATETIME_CONVERTER_ID;
    }

    @Override
    public String getValidatorId() {
        return DATETIME_VALIDATOR_ID;
    }

}
