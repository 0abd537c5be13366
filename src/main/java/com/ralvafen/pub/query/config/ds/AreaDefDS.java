/*
 * Declares the service for cross-table area definitions: save or update one, list all areas of a
 * table, delete one.
 */
package com.ralvafen.pub.query.config.ds;

import com.ralvafen.pub.query.config.AreaDefinition;

import java.util.Collection;

/**
 * <p>
 * Description: <br>
 * 保单数据查询架构 --> 应用配置界面 --> 跨表区间定义<br>
 * </p>
 */

public interface AreaDefDS {

	public void saveOrUpdate(AreaDefinition definition) throws Exception;

	public Collection getAllArea(String table_name) throws Exception;

	public void delete(AreaDefinition definition) throws Exception;

}
