package com.ralvafen.pub.ccp.service.ratetable.exp;

/**
 * Finds the row IDs of a rate table to export, selected by ID or by name.
 */
public interface IRatetableExportService {
	/**
	 * 
	 * <p> 导出规则表Excel, 通过规则表ID获得符合查询条件的所有 RowData 的 rowID.</p>
	 * @param	ratetableID 要导出的规则表的 ID.
	 * @param	routeFilter 用于过滤并选择有用的RowData
	 * @return	符合查询条件的 RowData 的 rowID 数组.
	 */
	public String[] getRowDataIds(String ratetableID, IRouteFilter routeFilter) throws Exception;
	
	/**
	 * 
	 * <p> 导出规则表Excel, 通过规则表Name获得符合查询条件的所有 RowData 的 rowID.</p>
	 * @param	ratetableName 要导出的规则表的 Name.
	 * @param	routeFilter 用于过滤并选择有用的RowData
	 * @return	符合查询条件的 RowData 的 rowID 数组.
	 */
	public String[] getRowDataIdsByName(String ratetableName, IRouteFilter routeFilter) throws Exception;
}
