package com.ralvafen.foundation.app.tool.resource;

import java.util.HashMap;

/**
 * <p>Title: 文本资源维护窗口常量定义</p>
 */

public class MaintainPageMap
{
	
	//*****窗口id变量
	//To select a text resource window ID
	public static final String SELECT_TYPE_PAGE_ID="0001";
	
	//To create text resource added window ID
	public static final String ADD_DATA_PAGE_ID="0002";
	
	//To maintain text resource query window ID
	public static final String MAINTAIN_DATA_PAGE_ID="0003";
	
	//To maintain text resource data entry window ID
	public static final String EDIT_DATA_PAGE_ID="0004";
	
	public static final String ERROR_PAGE_ID="0005";

	//*****窗口变量
	private static final String SELECT_TYPE_PAGE="select_type_page";
	private static final String ADD_DATA_PAGE="add_data_page";
	private static final String MAINTAIN_DATA_PAGE="maintain_data_page";
	private static final String EDIT_DATA_PAGE="edit_data_page";
	private static final String ERROR_PAGE="error_page";
	
	/**
	 * Filled only by the static block. A new page ID needs its own put there, or getPage returns
	 * null for it.
	 */
	private static HashMap map = new HashMap();

	static{
		map.put(SELECT_TYPE_PAGE_ID,SELECT_TYPE_PAGE);
		map.put(ADD_DATA_PAGE_ID,ADD_DATA_PAGE);
		map.put(MAINTAIN_DATA_PAGE_ID,MAINTAIN_DATA_PAGE);
		map.put(EDIT_DATA_PAGE_ID,EDIT_DATA_PAGE);
		map.put(ERROR_PAGE_ID,ERROR_PAGE);
	}
	/**
	 * Returns null for any ID not put below. Keys match exactly, so "0003" finds a page but "3"
	 * does not.
	 */
	public static String getPage(String pageId)
	{
		return (String)map.get(pageId);
	}
}
