/*
 * Pairs one module's SQL bean with a single SqlUtil instance that every model shares through a
 * static field.
 */
package com.ralvafen.pub.ems.generator.sql;

import com.ralvafen.pub.ems.generator.sql.bean.ModuleSqlBean;

public class SqlDataModel {

	private static final SqlUtil util = new SqlUtil();

	private ModuleSqlBean module;

	public ModuleSqlBean getModule() {
		return module;
	}

	public void setModule(ModuleSqlBean module) {
		this.module = module;
	}

	public SqlUtil getUtil() {
		return util;
	}

}
