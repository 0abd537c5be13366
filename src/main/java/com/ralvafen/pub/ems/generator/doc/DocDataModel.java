/*
 * Collects the modules to document and gives each module with a blank schema name a numbered one.
 * addModule only appends and raises a flag. The next getAllModules call rebuilds the list from
 * clones made by BeanUtils.cloneBean, so callers get the renamed copies rather than the beans they
 * added.
 */
package com.ralvafen.pub.ems.generator.doc;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.sql.bean.ModuleSqlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description data model for generate html table document
 */
public class DocDataModel {

	private static final Log log = Log.getLogger(DocDataModel.class);

	/**
	 * Static, so every DocDataModel returns the same DocUtil instance.
	 */
	private static final DocUtil util = new DocUtil();

	/*
	 * contains all modules
	 */
	private List<ModuleSqlBean> modules = new ArrayList<ModuleSqlBean>(0);

	/**
	 * Set by addModule and cleared once arrangeSchema has rebuilt the list, so repeated
	 * getAllModules calls do not clone again.
	 */
	private boolean hasNewModules = false;

	public List<ModuleSqlBean> getAllModules() {
		arrangeSchema();
		return modules;
	}

	public void addModule(ModuleSqlBean module){
		hasNewModules = true;
		modules.add(module);
	}

	public DocUtil getUtil() {
		return util;
	}

	/*
	 * give modules without a schema name a display name
	 * START: schema1, END: schemaN
	 */
	private void arrangeSchema() {
		try {
			if (hasNewModules) {
				List<ModuleSqlBean> copyList = new ArrayList<ModuleSqlBean>(modules.size());
				int index = 1;
				for (ModuleSqlBean originBean : modules) {
					ModuleSqlBean newBean = (ModuleSqlBean) BeanUtils.cloneBean(originBean);
					// Only blank names use up a number: modules named null, "hr" and "" become
					// schema1, hr and schema2.
					if (newBean.getSchemaName() == null || newBean.getSchemaName().trim().length() == 0) {
						newBean.setSchemaName("schema" + index);
						index++;
					}
					copyList.add(newBean);
				}
				modules = copyList;
				hasNewModules = false;
			}
		} catch (Exception e) {
			log.error("encounter exception when arrange the schema: ", e);
			throw new EMSGeneratorException(e);
		}
	}

}
