package com.ralvafen.facesone.extensionframework.config.factory;

import com.ralvafen.facesone.extensionframework.config.ui.UIConfigManager;

/**
 * Static entry points over UIConfigManager. The three methods differ only in the pathType they
 * pass: 1 for the main path, 2 for before, 3 for after.
 */
public class UIFactory {
	/**
	 * <p>Description : 获取界面的相对路径</p>
	 * @param uiName
	 * @param lobCode
	 * @param productCode
	 * @param programId
	 * @param stateId
	 * @param endtSubCategory
	 * @return
	 * @throws Exception 
	 */
	public static String getPath(String uiName,String lobCode,String productCode,String programId,String stateId,String endtSubCategory) throws Exception{
		// Only pathType 1 falls back to the default path when no special entry matches.
		return UIConfigManager.getPath(uiName,lobCode, productCode, programId, stateId,endtSubCategory , 1);
	}
	/**
	 * <p>Description : 获取配在界面之前的界面路径</p>
	 * @param uiName
	 * @param lobCode
	 * @param productCode
	 * @param programId
	 * @param stateId
	 * @param endtSubCategory
	 * @return
	 * @throws Exception 
	 */
	public static String getBeforePath(String uiName,String lobCode,String productCode,String programId,String stateId,String endtSubCategory) throws Exception{
		// Returns null when the first matching special entry has no beforePath. It does not fall
		// back to the default path or to later entries.
		return UIConfigManager.getPath(uiName,lobCode, productCode, programId, stateId,endtSubCategory, 2);
	}
	/**
	 * <p>Description : 获取配在界面之后的界面路径</p>
	 * @param uiName
	 * @param lobCode
	 * @param productCode
	 * @param programId
	 * @param stateId
	 * @param endtSubCategory
	 * @return
	 * @throws Exception 
	 */
	public static String getAfterPath(String uiName,String lobCode,String productCode,String programId,String stateId,String endtSubCategory) throws Exception{
		// Same as before-path. A missing afterPath on the first match gives null, with no
		// fallback.
		return UIConfigManager.getPath(uiName,lobCode, productCode, programId, stateId,endtSubCategory, 3);
	}
}
