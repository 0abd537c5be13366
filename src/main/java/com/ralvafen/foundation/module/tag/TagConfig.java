/*
 * Holds the label and display settings that one request uses to render tags. newInstance and reset
 * derive them from request attributes that override global Env settings, plus the language id and
 * the resource path. The help button and forced trim flags come from Env when the object is built.
 * The label layout resolves to left or top, and the HTML element used for labels follows from it.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.Cst;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

public class TagConfig implements Serializable {
	
	public static final String LABEL_LAYOUT_TOP = "top";
	public static final String LABEL_LAYOUT_LEFT = "left";
	
	public static final String TOP_LABEL_TAG_NAME = "div";
	public static final String LEFT_LABEL_TAG_NAME = "span";
	
	private String layoutType;
	
	private String langId;
	
	private boolean useTagLabel;
	private boolean highlightLabel;
	private String labelTagName;
	private String resourcePath;
	/**
	 * Read from Env when each instance is created, and not read again on reset.
	 */
	private boolean showHelpBtn = getShowHelpBtnStyle();
	private boolean forceTrim = Env.TEXT_TAG_FORCED_TRIM;
	
	private boolean getShowHelpBtnStyle(){
		if("1".equalsIgnoreCase(Env.CODETABLE_HELP_STYLE))
			return true;
		return false;
		
	}
	
	public String getLayoutType() {
		return layoutType;
	}
	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	public void setUseTagLabel(boolean useTagLabel){
		this.useTagLabel = useTagLabel;
	}

	/**
	 * Without tag labels the layout is always left; with them, only a layoutType equal to "top" in
	 * any case gives top, so "TOP" is top and null or "left" is left.
	 */
	public boolean isLayoutLeft(){
		return !useTagLabel?true:
			!(LABEL_LAYOUT_TOP.equalsIgnoreCase(layoutType));
	}
	public boolean isLayoutTop(){
		return !isLayoutLeft();
	}

	public static TagConfig newInstance(HttpServletRequest request){
		TagConfig cfg = new TagConfig();
		cfg.reset(request);
		return cfg;
	}
	/**
	 * Does not clear labelTagName, so a name computed earlier stays even when the layout changes.
	 */
	public void reset(HttpServletRequest request){
		this.setUseTagLabel(getUseTagLabelFromReq(request));
		this.setLayoutType(getLayoutTypeFromReq(request));
		this.setLangId(getLangIdFromReq(request));
		this.setHighlightLabel(getHighlight());
		
		this.resourcePath = WebUtil.getResourcePath(request);
	}
    private static boolean getUseTagLabelFromReq(HttpServletRequest request){
        String useInPage = (String) request.getAttribute("usertaglableinpage");
        if( Env.USE_TAG_LABEL ){
            // When the global switch is on, a "usertaglableinpage" request attribute overrides it;
            // when the switch is off, the attribute is ignored and labels are never used.
            return (useInPage !=null)?StringUtils.toBoolean(useInPage):Env.USE_TAG_LABEL ;
        }else{
            return false;
        }
        
    }
    private static String getLayoutTypeFromReq(HttpServletRequest request){
    	String layoutInPage = ((String) request.getAttribute("taglabellayoutinpage"));
    	// A page attribute, even an empty string, wins over the configured default layout.
    	if( null != layoutInPage ){
    		return layoutInPage;
    	}else{
    		return Env.TAG_LABEL_LAYOUT;
    	}
    }
    private static String getLangIdFromReq(HttpServletRequest request){
    	return MultiLangUtils.getLanguageId(request);
    }
    private static boolean getHighlight(){
    	// Highlighting can be on only when the environment flag equals the development flag;
    	// elsewhere it is off whatever HIGHLIGHT_STRRES_MSG holds.
    	if( !Cst.ENV_FLAG_DEV.equalsIgnoreCase(Env.ENV_FLAG) ) return false;
    	return StringUtils.toBoolean(Env.getValue("HIGHLIGHT_STRRES_MSG"));
    }
	public String getLangId() {
		return langId;
	}
	public void setLangId(String langId) {
		this.langId = langId;
	}
	public boolean isHighlightLabel() {
		return highlightLabel;
	}
	public void setHighlightLabel(boolean highlightLabel) {
		this.highlightLabel = highlightLabel;
	}
	public boolean isUseTagLabel() {
		return useTagLabel;
	}
	public String getLabelTagName() {
		// Computed on first use and kept after that: a blank layoutType gives span, and div is
		// used only when the layout is top.
		if( labelTagName == null ){
			labelTagName =LEFT_LABEL_TAG_NAME;
			if( !StringUtils.isNullOrEmpty(layoutType) ){
				if( isLayoutTop() ) labelTagName=TOP_LABEL_TAG_NAME;
			}
		}
		return labelTagName;
	}
	public void setLabelTagName(String labelTagName) {
		this.labelTagName = labelTagName;
	}
	public String getResourcePath() {
		return this.resourcePath;
	}

	public String toString(){
		return "";
	}
	
	public boolean isShowHelpBtn() {
		return showHelpBtn;
	}
	public void setShowHelpBtn(boolean showHelpBtn) {
		this.showHelpBtn = showHelpBtn;
	}
	public boolean isForceTrim() {
		return forceTrim;
	}
	public void setForceTrim(boolean forceTrim) {
		this.forceTrim = forceTrim;
	}

}
