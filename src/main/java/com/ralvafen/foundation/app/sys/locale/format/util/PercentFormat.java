/*
 * Percent variant of NumberFormat. Its two-argument constructors switch the value type to
 * FormatConstant.GENERIC_PERCENT_FORMAT, so parseFormat looks up the percent definition, while
 * formatting and parsing are inherited unchanged. The built pattern has no percent character, so
 * values are formatted as given, not scaled by 100.
 */
package com.ralvafen.foundation.app.sys.locale.format.util;

import java.text.ParseException;

public class PercentFormat extends NumberFormat{

	PercentFormat(NumberFormat f) {
		super(f.orgId, f.langId);
		this.valueType = String.valueOf(FormatConstant.GENERIC_PERCENT_FORMAT);
	}

	PercentFormat(String orgId, String langId) {
		super(orgId, langId);
		this.valueType = String.valueOf(FormatConstant.GENERIC_PERCENT_FORMAT);
	}

	PercentFormat(String orgId, String langId, String valueType) {
		super(orgId, langId, valueType);
	}
	
	public static PercentFormat getInstance() {
		return new PercentFormat(null, null);
	}
	
	public static PercentFormat getInstance(String orgId, String langId) {
		return getInstance(orgId, langId,null);
	}
	
	/**
	 * Builds an uncached instance through the two-argument constructor, unlike the cached
	 * NumberFormat.getPercentInstance.
	 */
	public static PercentFormat getInstance(String orgId, String langId,String valueType) {
		return new PercentFormat(orgId, langId);
	}
	
	@Override
	public String format(Double d){
		return super.format(d);
	}
	
	@Override
	public String format(Long l){
		return super.format(l);
	}
	
    @Override
    public Number parse(String s) throws ParseException{
    	return super.parse(s);
    }
    
	@Override
	protected void getDecimalFormat(){
			super.getDecimalFormat();
	}	

}
