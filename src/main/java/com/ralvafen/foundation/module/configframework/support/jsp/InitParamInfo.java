/*
 * Holds one filter init-param read from configuration and decides how it merges with a value
 * already collected. In append mode the old and new values are joined with a connector string; in
 * replace mode the old value is dropped. The defaults are append mode with a comma connector.
 */
package com.ralvafen.foundation.module.configframework.support.jsp;

class InitParamInfo{
	private static String CHAR = ",";
	String filterName = null;
	String paramName = null;
	String paramValue = null;
	//if true append else replace
	boolean append = true;
	String connectChar = CHAR;
	

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public String getConnectChar() {
		return connectChar;
	}

	public void setConnectChar(String connectChar) {
		this.connectChar = connectChar;
	}
	public InitParamInfo(String filterName, String paramName, String paramValue) {
		this(filterName, paramName, paramValue, true,CHAR );
	}
	public InitParamInfo(String filterName, String paramName, String paramValue,
			boolean append, String connectChar) {
		super();
		this.paramName = paramName;
		this.filterName = filterName;
		this.paramValue = paramValue;
		this.append = append;
		this.connectChar = connectChar;
	}

	public InitParamInfo() {
		super();
	}
	
	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
	
	/**
	 * Example: old value x, new value y and connector ; give x;y. With no old value, or with
	 * append off, the result is just y.
	 */
	public String getNewValue(String oldValue){
		if(isAppend()){
			if(oldValue != null){
				return oldValue + getConnectChar() + getParamValue();
			}else{
				return getParamValue();
			}
			
		}
		return paramValue;
	}

	
	
	
}
