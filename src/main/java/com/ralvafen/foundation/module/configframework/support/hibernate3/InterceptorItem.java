/*
 * Holds one interceptor entry: a class name, an enable flag that defaults to true and an accept
 * flag that defaults to false. getId joins them, so accept and refuse entries for one class are
 * kept under separate keys.
 */
package com.ralvafen.foundation.module.configframework.support.hibernate3;

/**
 * Define How to handle interceptorItem element
 */
class InterceptorItem {
	private String className = null;

	private boolean enable = true;
	
	private boolean accept = false;
	
	private static final String ACCEPT_SUFFIX = "_accept";
	private static final String REFUSE_SUFFIX = "_refuse";

	
	public InterceptorItem(String className, boolean enable, boolean accept) {
		this.className = className;
		this.enable = enable;
		this.accept = accept;
	}

	/**
	 * The accept text means accepted, ignoring case; any other text means refused, and null keeps
	 * the default false.
	 */
	public InterceptorItem(String className, boolean enable, String accept) {
		this.className = className;
		this.enable = enable;
		if(accept!=null)
			this.accept = accept.equalsIgnoreCase("accept")?true:false;
	}

	/**
	 * Unlike the no-arg constructor, this one defaults to accepted.
	 */
	public InterceptorItem(String className, boolean enable) {
		this(className, enable, true);
	}

	public InterceptorItem() {
		super();
	}

	protected boolean isAccept() {
		return accept;
	}

	protected void setAccept(boolean accept) {
		this.accept = accept;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	/**
	 * For example, class com.x.Audit when refused gives com.x.Audit_refuse.
	 */
	public String getId(){
		return getClassName()+(isAccept()?ACCEPT_SUFFIX:REFUSE_SUFFIX);
	}
	
}
