/*
 * Holds the module to map and one static HbmUtil; HbmGenerator passes both to the mapping template
 * as module and util.
 */
package com.ralvafen.pub.ems.generator.hbm;

import com.ralvafen.pub.ems.generator.hbm.bean.ModuleHbmBean;

/**
 * @description data model for generate hbm
 */
public class HbmDataModel {
	private ModuleHbmBean module;
	private static final HbmUtil util = new HbmUtil();

	public void setModule(ModuleHbmBean module) {
		this.module = module;
	}

	public ModuleHbmBean getModule() {
		return module;
	}

	public HbmUtil getUtil() {
		return util;
	}

}
