package com.ralvafen.pub.query.config.ds;

import com.ralvafen.pub.query.config.ColumnDefinition;
import com.ralvafen.pub.query.config.bo.ColumnDO;

import java.util.Collection;

/**
 * <p>
 * Description: <br>
 * 保单数据查询架构 --> 应用配置界面 <br>
 * 负责查询参数客户参数定义的保存和提取的工作
 * </p>
 */

public class ColDefDSImp implements ColDefDS {

	/**
	 * Static, so every instance shares this ColumnDO.
	 */
	private static ColumnDO bo = new ColumnDO();

	/**
	 * @param definition
	 * @throws Exception
	 */
	public void update(ColumnDefinition definition) throws Exception {
		bo.update(definition);
	}

	/**
	 * 修改查询参数定义后执行动作
	 * 
	 * @throws Exception
	 */
	public void execUpdateQueryDefine() throws Exception {
		// Call after update calls have changed the query parameter definitions.
		bo.execUpdateQueryDefine();
	}

	/**
	 * @param table_name
	 * @return Collection
	 * @throws Exception
	 */
	public Collection getColumns(String table_name) throws Exception {
		return bo.getColumns(table_name);
	}

}
