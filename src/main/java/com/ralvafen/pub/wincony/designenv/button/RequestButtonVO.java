/*
 * Serializable holder for one button's settings: size, style, label, disabled state, click
 * handling, link target and pop-up window geometry. It has no logic, and each private field is
 * exposed through a getter and setter pair that stores and returns the value unchanged.
 */
package com.ralvafen.pub.wincony.designenv.button;

import java.io.Serializable;

/**
 * A helper class to store button information.
 */
public class RequestButtonVO implements Serializable {
    /**
     * All fields use wrapper types, so every property starts null and stays null until a setter
     * runs. Readers must null-check before unboxing; for example, an unset width unboxed to int
     * throws NullPointerException.
     */
    private Long pageSectionId;
    private String name;
    private Long sectionType;
    /**
     * width and height are separate from the winWidth, winHeight, winLeft and winTop group, and
     * each value is set independently.
     */
    private Integer width;
    private Integer height;
    private String style;
    private String label;
    /**
     * disabled and disabledExpr are independent properties, and setting one does not touch the
     * other.
     */
    private Boolean disabled;
    private String disabledExpr;
    private String tag;
    private String onClick;
    /**
     * usePopupWin is stored apart from the win values, and nothing in this class ties them
     * together.
     */
    private Boolean usePopupWin;
    private String target;
    private String htmlTarget;
    private String url;
    private Integer winWidth;
    private Integer winHeight;
    private Integer winLeft;
    private Integer winTop;
    private Boolean winResizeable;
    private String sectionName;
    private String fieldNameParams;
    
    /**
     * Keeps its is prefix in both the field and the accessor names.
     */
    private Boolean isCommon;
    
    /**
     * Every getter hands back the stored reference. Strings and wrapper values cannot be changed,
     * so callers cannot alter this object through what a getter returns.
     */
    public Boolean getDisabled() {
        return disabled;
    }
    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }
    public String getFieldNameParams() {
        return fieldNameParams;
    }
    public void setFieldNameParams(String fieldNameParams) {
        this.fieldNameParams = fieldNameParams;
    }
    public Integer getHeight() {
        return height;
    }
    public void setHeight(Integer height) {
        this.height = height;
    }
    public String getHtmlTarget() {
        return htmlTarget;
    }
    public void setHtmlTarget(String htmlTarget) {
        this.htmlTarget = htmlTarget;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getOnClick() {
        return onClick;
    }
    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }
    public Long getPageSectionId() {
        return pageSectionId;
    }
    public void setPageSectionId(Long pageSectionId) {
        this.pageSectionId = pageSectionId;
    }
    public String getSectionName() {
        return sectionName;
    }
    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public Long getSectionType() {
        return sectionType;
    }
    public void setSectionType(Long sectionType) {
        this.sectionType = sectionType;
    }
    public String getStyle() {
        return style;
    }
    public void setStyle(String style) {
        this.style = style;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTarget() {
        return target;
    }
    public void setTarget(String target) {
        this.target = target;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public Boolean getUsePopupWin() {
        return usePopupWin;
    }
    public void setUsePopupWin(Boolean usePopupWin) {
        this.usePopupWin = usePopupWin;
    }
    public Integer getWidth() {
        return width;
    }
    public void setWidth(Integer width) {
        this.width = width;
    }
    public Integer getWinHeight() {
        return winHeight;
    }
    public void setWinHeight(Integer winHeight) {
        this.winHeight = winHeight;
    }
    public Integer getWinLeft() {
        return winLeft;
    }
    public void setWinLeft(Integer winLeft) {
        this.winLeft = winLeft;
    }
    /**
     * Uses a get prefix because the type is Boolean. JavaBeans introspection accepts an is prefix
     * only for primitive boolean.
     */
    public Boolean getWinResizeable() {
        return winResizeable;
    }
    public void setWinResizeable(Boolean winResizeable) {
        this.winResizeable = winResizeable;
    }
    public Integer getWinTop() {
        return winTop;
    }
    public void setWinTop(Integer winTop) {
        this.winTop = winTop;
    }
    public Integer getWinWidth() {
        return winWidth;
    }
    public void setWinWidth(Integer winWidth) {
        this.winWidth = winWidth;
    }
    
    /**
     * For the same reason getIsCommon pairs with setIsCommon, so introspection exposes a property
     * called isCommon.
     */
    public Boolean getIsCommon() {
        return isCommon;
    }
    public void setIsCommon(Boolean isCommon) {
        this.isCommon = isCommon;
    }
    
    public String getDisabledExpr() {
        return disabledExpr;
    }
    public void setDisabledExpr(String disabledExpr) {
        this.disabledExpr = disabledExpr;
    }
}
