package com.ralvafen.pub.ccp.meta.metaservice.internal.pojo;

/**
 * Hibernate pojo of a metadata provider: the IMetaServiceAPI implementation serving the
 * comma-separated names, or the default one (table T_CCP_META_PROVIDER).
 */
public class MetaProvider implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * May hold several provider names separated by commas.
	 */
	private String name;
	private String implement;
	/**
	 * Marks the default provider; stored as a number and may be null.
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
