package com.ralvafen.pub.ccp.meta.metaservice.internal.model;

/**
 * A metadata provider as read from the database: names, implementation class and default flag.
 */
public class MetaProvider {

	private String name;
	private String implement;
	/**
	 * A Long rather than a boolean, so callers must handle null as well as the stored numbers.
	 */
	private Long isDefault;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImplement() {
		return implement;
	}

	public void setImplement(String implement) {
		this.implement = implement;
	}

	public Long getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Long isDefault) {
		this.isDefault = isDefault;
	}
}
