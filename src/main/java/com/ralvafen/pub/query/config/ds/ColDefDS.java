/*
 * Declares the column-definition service: update one definition, run the follow-up action after
 * query parameters change, and list a table's columns.
 */
package com.ralvafen.pub.query.config.ds;

import com.ralvafen.pub.query.config.ColumnDefinition;

import java.util.Collection;

/**
 * <p>Description: <br>
 * 保单数据查询架构 --> 应用配置界面 <br>
 * 负责查询参数客户参数定义的保存和提取的工作</p>
 */

public interface ColDefDS {
	
	public void update(ColumnDefinition definition) throws Exception;

	/** 修改查询参数定义后执行动作 **/
	public void execUpdateQueryDefine() throws Exception;

	
	public Collection getColumns(String table_name) throws Exception;

	
}
