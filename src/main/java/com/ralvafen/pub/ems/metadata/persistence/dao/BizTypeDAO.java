/*
 * Contract for loading all business field types through a caller-supplied JDBC connection.
 */
package com.ralvafen.pub.ems.metadata.persistence.dao;

import com.ralvafen.pub.ems.metadata.BizType;

import java.sql.Connection;
import java.util.List;

public interface BizTypeDAO {
	public List<BizType> queryAllBizTypes(Connection conn)
			throws Exception;
}
