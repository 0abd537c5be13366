package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * One row of T_MODULE_URL: a URL that belongs to a module.
 */
public class ModuleUrl {

	/**
	 * moduleId is a String here, while AuthorityProfile keeps moduleId as a Long, so convert
	 * before matching them.
	 */
	private String moduleId;
	private String url;
	private String urlDesc;

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlDesc() {
		return urlDesc;
	}

	public void setUrlDesc(String urlDesc) {
		this.urlDesc = urlDesc;
	}
}
