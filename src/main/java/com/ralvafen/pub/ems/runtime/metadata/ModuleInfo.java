package com.ralvafen.pub.ems.runtime.metadata;

/**
 * An EMS module found under the metadata root: its domain, name and package, whether it is
 * meta-driven, and the folder holding its metadata files (read from its .emsflag file).
 */
public class ModuleInfo {

	/**
	 * The fields start null or false and nothing here checks them, so a caller must set every
	 * field before the object is passed on.
	 */
	private String domainName;
	private String moduleName;
	private String packageName;
	private boolean metaDriven;
	private String filePath;

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isMetaDriven() {
		return metaDriven;
	}

	public void setMetaDriven(boolean metaDriven) {
		this.metaDriven = metaDriven;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
