package com.ralvafen.foundation.module.web.initialize.conf;

/**
 * One &lt;module&gt; entry of the context-load list: its id, description, whether it is loaded
 * and the class whose init() runs at start.
 */
public class InitialConfig {

	private String id;

	/**
	 * The bean property is spelled "desciption", so any mapping that fills it by name must use
	 * that spelling.
	 */
	private String desciption;

	/**
	 * Defaults to false when never set.
	 */
	private boolean ifLoad;

	private String className;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}

	public boolean isIfLoad() {
		return ifLoad;
	}

	public void setIfLoad(boolean ifLoad) {
		this.ifLoad = ifLoad;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
