/*
 * Section layout component that keeps locally set attribute values and falls back to the value
 * binding of the same name when no local value is set. JSF state saving carries these values
 * across requests. String getters treat a blank local value as unset and return the binding's
 * value, or null when there is no binding. The three Boolean getters fall back first to the
 * binding and then to false. Section2Handler reads these getters before including the skin
 * template.
 */
package com.ralvafen.facesone.component.section;

import com.ralvafen.facesone.component.layout.TemplateLayout;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;

public class Section2 extends TemplateLayout {

    public static final String COMPONENT_TYPE = "com.ralvafen.facesone.component.section.Section";
    public static final String COMPONENT_FAMILY = "com.ralvafen.facesone.component";

    /**
     * Locally set values. Null, or blank for strings, counts as unset, so the getters consult the
     * binding instead; sectionId is the exception.
     */
    private String sectionId;
    private String sectionType;
    private String sectionTitle;
    private String styleClass;
    private String align;
    private String width;
    private String style;
    private String columns;
    private String helpText;

    /**
     * Null means unset. A locally set false is returned as is and takes precedence over any
     * binding.
     */
    private Boolean collapsable;
    private Boolean separatorEnabled;
    private Boolean renderTitleAsHtml;
    private String template;

    /**
     * Used only when neither a local value nor a binding value exists.
     */
    private static Boolean DEFAULT_COLLAPSABLE = false;
    private static Boolean DEFAULT_SEPARATORENABLED = false;
    private static Boolean DEFAULT_RENDERTITLEASHTML = false;

    /**
     * JSF uses the family together with the renderer type to look up the renderer.
     */
    @Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	/**
	 * The local value wins only if it is not blank: setAlign("  ") leaves the "align" binding in
	 * charge, and with no binding the result is null. The binding's value is cast to String, so a
	 * binding of another type throws ClassCastException.
	 */
	public String getAlign() {
        if (StringUtils.isNotBlank(this.align))
            return this.align;
        ValueBinding valueBinding = getValueBinding("align");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getColumns() {
        if (StringUtils.isNotBlank(this.columns))
            return this.columns;
        ValueBinding valueBinding = getValueBinding("columns");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getHelpText() {
        if (StringUtils.isNotBlank(this.helpText))
            return this.helpText;
        ValueBinding valueBinding = getValueBinding("helpText");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    /**
     * Unlike the other string getters, this one has no value-binding fallback, so only a locally
     * set id is returned.
     */
    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        if (StringUtils.isNotBlank(this.sectionTitle))
            return this.sectionTitle;
        ValueBinding valueBinding = getValueBinding("sectionTitle");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSectionType() {
        if (StringUtils.isNotBlank(this.sectionType))
            return this.sectionType;
        ValueBinding valueBinding = getValueBinding("sectionType");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    /**
     * Overrides both accessors, so values passed to setStyle are stored only in this class's field
     * and read back through the same binding fallback.
     */
    @Override
    public String getStyle() {
        if (StringUtils.isNotBlank(this.style))
            return this.style;
        ValueBinding valueBinding = getValueBinding("style");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    @Override
    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public String getStyleClass() {
        if (StringUtils.isNotBlank(this.styleClass))
            return this.styleClass;
        ValueBinding valueBinding = getValueBinding("styleClass");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    @Override
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }
    
    /**
     * Section2Handler reads this to pick the template file name. Null or empty makes the handler
     * use section.xhtml.
     */
    @Override
    public String getTemplate() {
        if (StringUtils.isNotBlank(this.template))
            return this.template;
        ValueBinding valueBinding = getValueBinding("template");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    @Override
    public void setTemplate(String template) {
        this.template = template;
    }

    public String getWidth() {
        if (StringUtils.isNotBlank(this.width))
            return this.width;
        ValueBinding valueBinding = getValueBinding("width");
        return valueBinding != null ? (String) valueBinding.getValue(getFacesContext()) : null;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Returns the local value if set, otherwise the binding's Boolean, otherwise false. For
     * example, with no local value and a binding that evaluates to null, the result is false. The
     * result is autoboxed from booleanValue(), so it is never null.
     */
    public Boolean getCollapsable() {
        if (collapsable != null)
            return collapsable.booleanValue();
        ValueBinding valueBinding = getValueBinding("collapsable");
        Boolean value = valueBinding != null ? (Boolean) valueBinding.getValue(getFacesContext()) : null;
        return (value != null) ? value.booleanValue() : DEFAULT_COLLAPSABLE.booleanValue();
    }

    public void setCollapsable(Boolean collapsable) {
        this.collapsable = collapsable;
    }

    public Boolean getRenderTitleAsHtml() {
        if (renderTitleAsHtml != null)
            return renderTitleAsHtml.booleanValue();
        ValueBinding valueBinding = getValueBinding("renderTitleAsHtml");
        Boolean value = valueBinding != null ? (Boolean) valueBinding.getValue(getFacesContext()) : null;
        return (value != null) ? value.booleanValue() : DEFAULT_RENDERTITLEASHTML.booleanValue();
    }

    public void setRenderTitleAsHtml(Boolean renderTitleAsHtml) {
        this.renderTitleAsHtml = renderTitleAsHtml;
    }

    public Boolean getSeparatorEnabled() {
        if (separatorEnabled != null)
            return separatorEnabled.booleanValue();
        ValueBinding valueBinding = getValueBinding("separatorEnabled");
        Boolean value = valueBinding != null ? (Boolean) valueBinding.getValue(getFacesContext()) : null;
        return (value != null) ? value.booleanValue() : DEFAULT_SEPARATORENABLED.booleanValue();
    }

    public void setSeparatorEnabled(Boolean separatorEnabled) {
        this.separatorEnabled = separatorEnabled;
    }

    @Override
    public Object saveState(FacesContext context) {
        // Slot 0 holds the superclass state. Slots 1 to 14 must line up index by index with
        // restoreState, and the array length must cover every slot read there.
        Object values[] = new Object[15];
        values[0] = super.saveState(context);
        values[1] = this.sectionId;
        values[2] = this.sectionType;
        values[3] = this.sectionTitle;
        values[4] = this.styleClass;
        values[5] = this.align;
        values[6] = this.width;
        values[7] = this.style;
        values[8] = this.columns;
        values[9] = this.helpText;
        values[10] = this.collapsable;
        values[11] = this.separatorEnabled;
        values[12] = this.renderTitleAsHtml;
        values[13] = this.template;
        values[14] = this.styleClass;
        return values;
    }

    @Override
    public void restoreState(FacesContext context, Object state) {
        // Expects the array built by saveState. The superclass state is restored first from slot
        // 0, and the remaining fields are cast back in the same slot order.
        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
        this.sectionId = (String) values[1];
        this.sectionType = (String) values[2];
        this.sectionTitle = (String) values[3];
        this.styleClass = (String) values[4];
        this.align = (String) values[5];
        this.width = (String) values[6];
        this.style = (String) values[7];
        this.columns = (String) values[8];
        this.helpText = (String) values[9];
        this.collapsable = (Boolean) values[10];
        this.separatorEnabled = (Boolean) values[11];
        this.renderTitleAsHtml = (Boolean) values[12];
        this.template = (String) values[13];
        this.styleClass = (String) values[14];
    }
}
