/*
 * Helpers for input components. They give the current view's action URL, say whether a component
 * type allows double type, and mask characters of a string by position ranges written in a small
 * mask syntax.
 */
package com.ralvafen.facesone.utils;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;
import com.ralvafen.foundation.web.taglib.digitstring.HtmlDigitStringComponent;
import com.ralvafen.foundation.web.taglib.text.HtmlTextComponent;
import com.ralvafen.ls.component.twYearMonth.HtmlTWYearMonthComponent;
import com.ralvafen.ls.component.twdate.HtmlTWDateComponent;
import com.ralvafen.ls.component.twphone.HtmlTWPhoneComponent;

import javax.faces.context.FacesContext;

/**
 * Component工具类
 * 
 */
public class ComponentUtils {
	/**
	 * 获取系统请求地址
	 * @param facesContext
	 * @return
	 */
	public static String getActionURL(FacesContext facesContext) {
		// Delegates to the application's ViewHandler with the current view id, so the URL targets
		// the page being rendered.
		return facesContext.getApplication().getViewHandler().getActionURL(facesContext, facesContext.getViewRoot().getViewId());
	}
	
	/**
	 * 判定component是否允许DoubleType
	 * HtmlDigitStringComponent, HtmlTWDateComponent, HtmlTWPhoneComponent,
	 * HtmlTWYearMonthComponent不允许，其他component允许
	 * @param component
	 * @return
	 */
	public static Boolean getAllowDoubleType(EBaoUIInputBase component) {
		// True unless the component is one of the four listed types; the HtmlTextComponent branch
		// yields the same true as the default.
		Boolean allowDoubleType = true;
		if(component instanceof HtmlDigitStringComponent
				|| component instanceof HtmlTWDateComponent
				|| component instanceof HtmlTWPhoneComponent
				|| component instanceof HtmlTWYearMonthComponent) {
			allowDoubleType = false;
		}else if(component instanceof HtmlTextComponent) {
			allowDoubleType = true;
		}
	    
	    return allowDoubleType;
	}
	
	/**
	 * 对component进行mask处理
	 * @param value
	 * @param mask
	 * @return
	 */
	public static String mask(String value, String mask) {
	    // A null or empty value returns the empty string.
	    if(value != null && value != "") {
	        String maskChar = ".";
	        String validateMaskChar = ".";
	        
	        // The mask has the form maskChar:ranges, optionally followed by |(chars). The
	        // bracketed chars become a negated class, so those characters stay unmasked; for
	        // example |(-) gives [^-]. Without that suffix, or with an empty (), every character
	        // in a range is replaced.
	        Integer index = mask.indexOf("|");
	        String maskTemp = null;
	        if(index != -1) {
	            validateMaskChar = mask.substring(index+1, mask.length());
	            if("".equals(validateMaskChar) || "()".equals(validateMaskChar)) {
	            	validateMaskChar = ".";
	            }else {
	            	validateMaskChar = validateMaskChar.substring(1, validateMaskChar.length()-1);
	            	validateMaskChar = "[^" + validateMaskChar + "]";
	            }
	            maskTemp = mask.substring(0,index);
	        }else {
	            maskTemp = mask;
	            validateMaskChar = ".";
	        }
	        
	        // The part before the colon is the replacement text and the part after it lists the
	        // ranges, so a colon is required.
	        String[] maskArray = maskTemp.split(":");
	        maskChar = maskArray[0];
	        
	        String maskMode = maskArray[1];
	        
	        // Ranges are split on "),". For example (0,2),(5,7) gives (0,2 and (5,7); stripping
	        // hyphens and parentheses then leaves 0,2 and 5,7.
	        String[] maskModeArray = maskMode.split("\\),");
	        for(int i=0; i<maskModeArray.length; i++) {
	            String temp = maskModeArray[i].replaceAll("\\-|\\(|\\)","");
	            
	            String[] startEnd = temp.split(",");
	            Integer startTemp = Integer.parseInt(startEnd[0]);
	            Integer endTemp = null;
	            if(startEnd.length >1) {
	            	endTemp = Integer.parseInt(startEnd[1]);
	            }
	            
	            Integer start = 0;
	            Integer end = 0;
	            Integer length = value.length();
	            // A leading hyphen counts positions from the end. On a 10-character value, -(4)
	            // gives start 0 and end 6, masking all but the last 4; -(2,5) gives start 5 and
	            // end 8. A value shorter than the offset masks nothing.
	            if(maskModeArray[i].charAt(0) == '-') {
	                if(endTemp == null) {
	                    start = 0;
	                    if(length < startTemp) {
	                        end = 0;
	                    }else {
	                        end = length - startTemp;
	                    }
	                }else {
	                    if(length < endTemp) {
	                        start = 0;
	                    }else {
	                        start = length - endTemp;
	                    }
	                    if(length < startTemp) {
	                        end = 0;
	                    }else {
	                        end = length - startTemp;
	                    }
	                }
	            }else {
	                // Otherwise positions count from the start and are clamped to the length. For
	                // example (3,6) on 0912345678 with mask * yields 091***5678, and (3) masks
	                // from index 3 to the end.
	                if(endTemp == null) {
	                    if(length < startTemp) {
	                        start = length;
	                    }else {
	                        start = startTemp;
	                    }
	                    end = length;
	                }else {
	                    if(length < startTemp) {
	                        start = length;
	                    }else {
	                        start = startTemp;
	                    }
	                    if(length < endTemp) {
	                        end = length;
	                    }else {
	                        end = endTemp;
	                    }
	                }
	            }
	            // Each range works on the result of the previous one, so overlapping ranges
	            // combine.
	            value = value.substring(0,start) + value.substring(start, end).replaceAll(validateMaskChar,maskChar) + value.substring(end, length);
	        }
	    }else {
	        value = "";
	    }
	    
	    return value;
	}
}
