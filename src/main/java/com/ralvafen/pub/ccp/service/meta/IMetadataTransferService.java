package com.ralvafen.pub.ccp.service.meta;

import java.io.OutputStream;
import java.util.List;

/**
 * This exports metadata as SQL. An empty module list exports the whole model.
 */
public interface IMetadataTransferService {

    /**
	 * sql格式数据导出. 默认对当前模型下的所有元数据进行导出.
     * <p>该操作是开放给外部服务的操作</p>
     * @see #exportSql(List, OutputStream)
	 */
	public String exportSql (List<String> moduleIdentifiers) throws Exception;
	/**
	 * SQL格式的文件数据导出，如果范围为空则为模型下所有元数据的定义导出
     * <p>该操作是开放给外部服务的操作</p>
     * <br>此外部接口在调用过程中会有file操作,需要根据参数匹配数据库导出对应的SQL语法
	 * @param moduleIdentifiers
	 * @param os
	 * @throws Exception
	 */
	public void exportSql (List<String> moduleIdentifiers, OutputStream os) throws Exception;
	
	/**
	 * These constants choose whether exported rows are keyed by database ids or by business
	 * identifiers.
	 */
	public final static  String EXPORT_BY_DATABASE_ID="DATABASE";//通过数据库的ID进行导出
	public final static  String EXPORT_BY_BUSINESS_ID="BUSINESS";//通过业务的ID进行导出
}
