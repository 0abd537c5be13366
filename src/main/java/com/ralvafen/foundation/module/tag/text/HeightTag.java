/*
 * Numeric tag for height. Before rendering, it fills in a default format, length and range,
 * renames the field and scales the stored value for display. It keeps the original name and value
 * in separate attributes and prepends processHeight() to onblur.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.util.format.NumberFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 身高，单位：米
 */
public class HeightTag extends UnitNumberTag {
	private static Log logger = LogFactory.getLog(HeightTag.class);
	
	public HeightTag(){
		init();
	}
	
	@Override
	public void init(){
		super.init();
		super.setDNullMsg("MSG_990061674");
	}
	
	@Override
	public void setUnit(String unit) throws Exception{
		// Stores the unit unchanged, without any processing.
		addAttribute("unit",unit);
	}
	
	/**
	 * 添加transaction类型，在验证的时候是否按照相应的格式过滤
	 */
	@Override
	protected void processTranslate(){
		String format = (String)getAttribute("format");
		if(StringUtils.isNullOrEmpty(format)){
			// Used only when the tag has no format; the default depends on orgId, langId and
			// valueType.
			format = NumberFormat.getNumberFormat(orgId,langId,valueType);
			addAttribute("format",format);
		}
		try{
			if(getAttribute("maxLength")==null){
				addAttribute("maxLength","5");//最大长度
				addAttribute("MaxLengthMsg","MSG_990106220");
			}
			if (getAttribute("maxValue")==null){
				// Defaults are applied only to bounds the tag left unset, giving a range of 0 to
				// 9.999.
				addAttribute("maxValue","9.999");
			}
			if (getAttribute("minValue")==null){
				addAttribute("minValue","0");
			}
			
			addAttribute("trans","height");
			
			// A null value is treated as an empty value so the later steps still run.
			String sureValue = getAttribute("value") == null ? "" : getAttribute("value").toString();
			addAttribute("originalValue",sureValue);
			// The original name is saved before the rename below, so the unsuffixed name is still
			// available.
			addAttribute("originalName",getAttribute("name"));
			if(onblur != null){
				onblur = "processHeight();"+onblur;
			}else{
				onblur = "processHeight();";
			}
			// The visible field becomes name + "_text"; for example, "height" becomes
			// "height_text".
			addAttribute("name",(String)getAttribute("name")+"_text");
			if(!sureValue.toString().equals("")){
				// The stored value is divided by 100, so "175" is shown as 1.75. A non-numeric
				// value throws here, and the exception is only logged.
				double dValue = Double.parseDouble(sureValue.toString())/100;
				addAttribute("value",dValue);
			}
		}catch(Exception ex){
			logger.error(ex);
		}
	}
}
