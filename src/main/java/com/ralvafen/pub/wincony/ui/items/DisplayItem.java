/*
 * Base wrapper around a WcDisplayItem that supplies layout defaults and resolves visibility.
 * parseExpression splits a visible expression into a server part, a client part and the operator
 * joining them. getVisible evaluates the server part only when it starts with "#{" and there is no
 * client part. The parent component name is held here and set by callers.
 */
package com.ralvafen.pub.wincony.ui.items;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.pub.wincony.ui.model.WcDataItem;
import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;
import com.ralvafen.pub.wincony.ui.ComponentConstants;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.io.Serializable;

public abstract class DisplayItem implements Serializable {
    /**
     * Returned for blank expressions, so all three slots are null; this single array is shared by
     * every instance.
     */
    protected static final String[] EMPTY_STR_ARR = new String[3];

	protected WcDisplayItem displayItem;
    private String parentComponent;

	public DisplayItem(WcDisplayItem displayItem) {
		this.displayItem = displayItem;
	}
 
    public String getParentComponent() {
        return this.parentComponent;
    }

    public void setParentComponent(String parentComponent) {
        this.parentComponent = parentComponent;
    }

	public String getLabel() {
		return displayItem.getLabel();
	}

	public Long getDisplayItemId() {
		return displayItem.getDisplayItemId();
	}

	public String getName() {
		return displayItem.getName();
	}

	/**
	 * An explicit visible flag wins. Without one, a missing server part means hidden, while a
	 * server part not starting with "#{" or any client part means shown: "client{x}" is shown
	 * without evaluation. Otherwise the evaluated result is passed to CommonUtils.toBoolean.
	 */
	public boolean getVisible() {
		
		//如果沒有設置是否可顯示（即值為null）根據exp是否為null設置visible值
		Boolean visible = displayItem.getVisible();
		if (visible==null){
		 	String[] expr=this.getVisibleExpression();
			if (StringUtils.isNullOrEmpty(expr[0]))
                return false;
			//若不以#{开头,直接认为显示
			if (expr[0] != null && (!expr[0].trim().startsWith("#{") || !StringUtils.isNullOrEmpty(expr[1]))) {
                return true;
            }
			expr[0] = CommonUtils.evaluateExpr(expr[0]);
			return CommonUtils.toBoolean(expr[0]);
		}else{
			return visible.booleanValue();
		}
	}
	
	/**
	 * Returns the evaluated server part, or null when it is missing or does not start with "#{";
	 * unlike getVisible, it never looks at the client part.
	 */
	protected String getVisibleExpResult(){
		String expr=this.getVisibleExpression()[0];
		//如果没有表达式，直接认为显示
		if (StringUtils.isNullOrEmpty( expr) ) {
            return null;
        }
		//若不以#{开头,直接认为显示
		if (!expr.trim().startsWith("#{") ) {
            return null;
        }
		expr=CommonUtils.evaluateExpr(expr);
		return expr;
	}
	
	protected String[] getVisibleExpression(){
		String s = displayItem.getVisibleExpression();
		return parseExpression(s);
	}

	// splits an expression into server part, client part and the operator joining them
	protected String[] parseExpression(String s){
		String[] expression = EMPTY_STR_ARR;
		if (org.apache.commons.lang.StringUtils.isNotBlank(s)) {
			expression = new String[3];
			String client = null;
			String svr = null;
			String opt = null;
			int index = s.indexOf("client{");
			if (index > 2) {
				client = s.substring(index).trim();
				svr = s.substring(0, index).trim();
				if (org.apache.commons.lang.StringUtils.isNotBlank(svr)) {
					if (svr.endsWith("&&")) {
						opt = "&&";
						svr = svr.substring(0, svr.length() - 2).trim();
					} else if (svr.endsWith("||")) {
						opt = "||";
						svr = svr.substring(0, svr.length() - 2).trim();
					}
				}

				
			} else if (index > -1) {//有clent当没有前面的#{expression}
				svr = s.substring(index).trim();
			} else if (s.indexOf("#{") > -1) {
				svr = s.trim();
			}
			expression[0] = svr;
			expression[1] = client;
			expression[2] = opt;
		}
		return expression;
	}

	public int getColspan() {
		Integer colspan = displayItem.getColspan();
		return colspan != null ? colspan.intValue() : 1;
	}

	/**
	 * Casts to WcDataItem, so the wrapped item must be a data item. An unset align type falls back
	 * to the center constant before the T_UI_ALIGN_TYPE lookup.
	 */
	public String getAlign() {
		String alignTypeId = null;
	    Long alignType = ((WcDataItem) displayItem).getAlignType();
		if (alignType == null) {
		    alignTypeId = String.valueOf(ComponentConstants.ALIGN_TYPE_CENTER) ;
		} else {
		    alignTypeId = String.valueOf(alignType);
		}
		return CodeTable.getCodeDesc("T_UI_ALIGN_TYPE", alignTypeId);
	}

	  public int getIndexX() {
		 Integer indexX = displayItem.getIndexX();
		return indexX != null ? indexX.intValue() : 0;
	}

  public int getIndexY() { 
      Integer indexY = displayItem.getIndexY();
    return indexY != null ? indexY.intValue() : 0;
	}
  
  
}
