/*
 * Fixed set of configuration namespaces, each pairing an element path with a readable description.
 * The path is relative to the module root and can span several levels, such as esb/juddi.
 * GeneralReferencePropertiesConfigLocalizer appends the path from getElementTagName to /module
 * when it looks up properties.
 */
package com.ralvafen.foundation.module.configframework.support;

/**
 * 预先声明的一些配置命名空间
 * 
 * 
 */
public enum ConfigNamespace {

	/**
	 * The first argument is the path used for lookup and the only value that affects which
	 * elements are read; the second is only a description.
	 */
	esb("esb","esc config"),
	
	esb_serverCustomClasses("esb/serverCustomClasses","esb's child config serverCustomClasses"),
	
	esb_juddi("esb/juddi","juddi configs"),
	
	currencyFormat("currencyFormat", "currencyFormat config"),
	
	performanceMonitor("performanceMonitor", "performanceMonitor config"),
	
	newface("newface", "newface config.."),
	
	multiCompanySupport("locale/multiCompanySupport", "multiCompanySupport"),
	
	jspConverter("jspConverter", "jsp converter configs"),
	
	datasource("datasource", "datasource configs"),
	
	env("env", "env configs"),
	
	ems("ems", "ems configs"),
	
	uiconfig("uiconfig", "ui config files"),
	/**
	 * fms-relative
	 */
	fms("irule/fms","the fms configs in irule module"),
	
	/**
	 * rms-relative
	 */
	rms("irule/rms","the rms configs in the irule module"),
	
	ratetable("ratetable/properties","the ratetable configs"),
	
	crystalReport("report/crystal","the crystal report"),
	
	workflow("workflow/properties","the workflow configs"),	
	
	batch("batch/properties","the batch configs"),
	
	/**
	 * sysadmin
	 */
	sysadmin("sysadmin","the system admin configs"),
	/** 
	 * CodeTable
	 */
	codetable("codetable","the code table configs"),
	
	/**
	 * commonParty
	 */
	commonParty("commonparty","the code table configs"),
	
	encrypt("encrypt", "encrypt config")
	
	;
	private String name = null;
	
	private String desc = null;
	
	private ConfigNamespace(String name,String desc){
		this.name = name;
		this.desc = desc;
	}
	
	/**
	 * Returns the path, which can contain slashes, as in irule/fms.
	 */
	public String getElementTagName(){
		return this.name;
	}
	
	public String getDescription(){
		return this.desc;
	}
	
}
