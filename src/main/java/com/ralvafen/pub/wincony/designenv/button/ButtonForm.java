package com.ralvafen.pub.wincony.designenv.button;

import org.apache.struts.action.ActionForm;

/**
 * Struts form for the button designer; every value is kept as text and converted by ButtonAction.
 */
public class ButtonForm extends ActionForm {
    private String pageSectionId;
    private String name;
    private String sectionType;
    private String width;
    private String height;
    private String style;
    private String label;
    /**
     * Holds the text form of a Boolean, converted with CommonUtils.toBoolean and toString.
     */
    private String disabled;
    private String disabledExpr;

    private String tag;
    private String onClick;

    /**
     * Text flag for a popup window; when it reads true, winResizeable is read as well.
     */
    private String usePopupWin;
    private String target;
    private String htmlTarget;
    private String url;
    private String winWidth;
    private String winHeight;
    private String winLeft;
    private String winTop;

    private String winResizeable;
    private String sectionName;
    private String fieldNameParams;

    /**
     * btnAction and btnMethod are copied into the action and method of a submit button.
     */
    private String btnAction;
    private String btnMethod;

    /**
     * Text form of the Boolean common flag, converted the same way as disabled.
     */
    private String isCommon;
    /**
     * @return Returns the btnAction.
     */
    public String getBtnAction() {
        return btnAction;

    }
    /**
     * @param action The btnAction to set.
     */
    public void setBtnAction(String action) {
        this.btnAction = action;

    }
    /**
     * @return Returns the sectionType.
     */
    public String getSectionType() {
        return sectionType;

    }
    /**
     * @param buttonType The sectionType to set.
     */
    public void setSectionType(String buttonType) {
        this.sectionType = buttonType;

    }
    /**
     * @return Returns the sectionName.
     */
    public String getSectionName() {
        return sectionName;

    }
    /**
     * @param dataSourceName The sectionName to set.
     */
    public void setSectionName(String dataSourceName) {
        this.sectionName = dataSourceName;

    }
    /**
     * @return Returns the disabled.
     */
    public String getDisabled() {
        return disabled;

    }
    /**
     * @param disabled The disabled to set.
     */
    public void setDisabled(String disabled) {
        this.disabled = disabled;

    }
    /**
     * @return Returns the fieldNameParams.
     */
    public String getFieldNameParams() {
        return fieldNameParams;

    }
    /**
     * @param fieldNameParams The fieldNameParams to set.
     */
    public void setFieldNameParams(String fieldNameParams) {
        this.fieldNameParams = fieldNameParams;

    }
    /**
     * @return Returns the height.
     */
    public String getHeight() {
        return height;
    }
    /**
     * @param height The height to set.
     */
    public void setHeight(String height) {
        this.height = height;
    }
    /**
     * @return Returns the htmlTarget.
     */
    public String getHtmlTarget() {
        return htmlTarget;
    }
    /**
     * @param htmlTarget The htmlTarget to set.
     */
    public void setHtmlTarget(String htmlTarget) {
        this.htmlTarget = htmlTarget;
    }
    /**
     * @return Returns the label.
     */
    public String getLabel() {
        return label;
    }
    /**
     * @param label The label to set.
     */
    public void setLabel(String label) {
        this.label = label;
    }
    /**
     * @return Returns the btnMethod.
     */
    public String getBtnMethod() {
        return btnMethod;
    }
    /**
     * @param method The btnMethod to set.
     */
    public void setBtnMethod(String method) {
        this.btnMethod = method;
    }
    /**
     * @return Returns the pageSectionId.
     */
    public String getPageSectionId() {
        return pageSectionId;
    }
    /**
     * @param pageSectionId The pageSectionId to set.
     */
    public void setPageSectionId(String pageSectionId) {
        this.pageSectionId = pageSectionId;
    }
    /**
     * @return Returns the style.
     */
    public String getStyle() {
        return style;
    }
    /**
     * @param style The style to set.
     */
    public void setStyle(String style) {
        this.style = style;
    }
    /**
     * @return Returns the tag.
     */
    public String getTag() {
        return tag;
    }
    /**
     * @param tag The tag to set.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
    /**
     * @return Returns the target.
     */
    public String getTarget() {
        return target;
    }
    /**
     * @param target The target to set.
     */
    public void setTarget(String target) {
        this.target = target;
    }
    /**
     * @return Returns the url.
     */
    public String getUrl() {
        return url;
    }
    /**
     * @param url The url to set.
     */
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * @return Returns the width.
     */
    public String getWidth() {
        return width;
    }
    /**
     * @param width The width to set.
     */
    public void setWidth(String width) {
        this.width = width;
    }
    /**
     * @return Returns the winHeight.
     */
    public String getWinHeight() {
        return winHeight;
    }
    /**
     * @param winHeight The winHeight to set.
     */
    public void setWinHeight(String winHeight) {
        this.winHeight = winHeight;
    }
    /**
     * @return Returns the winLeft.
     */
    public String getWinLeft() {
        return winLeft;
    }
    /**
     * @param winLeft The winLeft to set.
     */
    public void setWinLeft(String winLeft) {
        this.winLeft = winLeft;
    }
    /**
     * @return Returns the winResizeable.
     */
    public String getWinResizeable() {
        return winResizeable;
    }
    /**
     * @param winResizable The winResizeable to set.
     */
    public void setWinResizeable(String winResizable) {
        this.winResizeable = winResizable;
    }
    /**
     * @return Returns the winTop.
     */
    public String getWinTop() {
        return winTop;
    }
    /**
     * @param winTop The winTop to set.
     */
    public void setWinTop(String winTop) {
        this.winTop = winTop;
    }
    /**
     * @return Returns the winWidth.
     */
    public String getWinWidth() {
        return winWidth;
    }
    /**
     * @param winWidth The winWidth to set.
     */
    public void setWinWidth(String winWidth) {
        this.winWidth = winWidth;
    }
    /**
     * @return Returns the usePopupWin.
     */
    public String getUsePopupWin() {
        return usePopupWin;
    }
    /**
     * @param usePopupWin The usePopupWin to set.
     */
    public void setUsePopupWin(String usePopupWin) {
        this.usePopupWin = usePopupWin;
    }
    public String getName() {
        return name;
    }
    public void setName(String sectionName) {
        this.name = sectionName;
    }
    public String getOnClick() {
        return onClick;
    }
    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }
    public String getIsCommon() {
        return isCommon;
    }
    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }
    public String getDisabledExpr() {
        return disabledExpr;
    }
    public void setDisabledExpr(String disabledExpr) {
        this.disabledExpr = disabledExpr;
    }
}
