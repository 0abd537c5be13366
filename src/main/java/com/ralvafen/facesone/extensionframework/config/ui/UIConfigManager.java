/*
 * Resolves a ui name plus five context values to a page path. getConfig loads every UI config
 * through the registered IUIConfigLocalizer into a static map on first use. getPath then takes the
 * first special entry whose criteria all accept the context and reads the path that pathType
 * selects. It falls back to the default path only for type 1.
 */
package com.ralvafen.facesone.extensionframework.config.ui;

import com.ralvafen.foundation.module.configframework.ModuleConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UIConfigManager {

	/**
	 * Shared cache keyed by ui name. It is filled under the class lock and refilled whenever it is
	 * null or empty.
	 */
	private static Map<String, UIConfig> configs = null;
	 /**
	    *<p>Description : 根据匹配条件获取界面路径，pathType为1且无匹配时返回默认路径</p>
	    * @param uiName
	    * @param lobCode
	    * @param productCode
	    * @param programId
	    * @param stateId
	    * @param endtSubCategory
	    * @param pathType 1：获取配置的路径；2：获取之前配置的路径；3：获取之后配置的路径
	    * @return
	    * @throws Exception
	    */
	public static String getPath(String uiName, String lobCode, 
			String productCode, String programId, String stateId,
			String endtSubCategory, int pathType) throws Exception {
		String path = null;
		UIConfig config = getConfig(uiName);
		List<UISpecialConfig> specialList = config.getSpecialList();
		for(UISpecialConfig special:specialList){
			// A criterion passes if its list is empty, starts with an empty string, or contains
			// the uppercased argument. A null argument becomes 'NULL' through String.valueOf.
			if ((special.getLobCodeList().size() == 0 || "".equals(special.getLobCodeList().get(0)) || special.getLobCodeList().contains(String.valueOf(lobCode).toUpperCase()))
				&& (special.getProductCodeList().size() == 0 || "".equals(special.getProductCodeList().get(0)) || special.getProductCodeList().contains(String.valueOf(productCode).toUpperCase()))
				&& (special.getProgramIdList().size() == 0 || "".equals(special.getProgramIdList().get(0)) || special.getProgramIdList().contains(String.valueOf(programId).toUpperCase()))
				&& (special.getStateIdList().size() == 0 || "".equals(special.getStateIdList().get(0)) || special.getStateIdList().contains(String.valueOf(stateId).toUpperCase()))
				&& (special.getEndtSubCategoryList().size() == 0 || "".equals(special.getEndtSubCategoryList().get(0)) || special.getEndtSubCategoryList().contains(String.valueOf(endtSubCategory).toUpperCase()))) {
				switch(pathType){
				case 1:{
					path = special.getPath();
					break;
				}
				case 2:{
					path = special.getBeforePath();
					break;
				}
				case 3:{
					path = special.getAfterPath();
					break;
				}
				default:{
					path = null;
					break;
				}
				}
				// The first matching entry ends the search even if its chosen path is null, and
				// later entries are not tried. Example: with pathType 2 and a first match lacking
				// beforePath, the result is null even if a later match has one.
				break;
			}
		}
		// Types 2 and 3 never fall back, so they return null when nothing matched. A value outside
		// 1 to 3 always gives null.
		if(pathType == 1 && path == null){
			path = config.getDefaultPath();
		}

		return path;
	}


	/**
	 * <p>Description : 首次调用时加载所有界面配置，再根据uiName查找对应配置</p>
	 * @param uiName
	 * @return
	 * @throws Exception 
	 */
	public static UIConfig getConfig(String uiName) throws Exception {
		if (uiName == null) {
			return null;
		}

		synchronized (UIConfigManager.class) {
			// An empty map also triggers a reload, so when no configs exist the localizer is
			// queried again on every call.
			if (configs == null || configs.size() == 0) {
				configs = new HashMap<String, UIConfig>();
				IUIConfigLocalizer configLocalizer = (IUIConfigLocalizer) ModuleConfigManager
						.getInstance().getLocalizer(
								IUIConfigLocalizer.class);
				List<UIConfig> configList = configLocalizer.findConfigs();
				if (configList != null && configList.size() > 0) {
					UIConfig uiConfig = null;
					for (int i = 0; i < configList.size(); i++) {
						uiConfig = configList.get(i);
						configs.put(uiConfig.getUIName(), uiConfig);
					}
				}

			}
		}

		// The lookup runs after the lock is released.
		return UIConfigManager.getServiceConfig(uiName);
	}

	/**
	 * <p>Description : 在已加载的配置中根据uiName查找对应的UIConfig，没有则返回null</p>
	 * @param uiName
	 * @return
	 */
	private static UIConfig getServiceConfig(String uiName) {
		if (configs == null || uiName == null) {
			return null;
		}

		UIConfig entity = null;
		Iterator<String> iterator = configs.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// The trimmed argument is compared with each key, so ' x ' finds key 'x'. The keys
			// were already trimmed at parse time.
			if (uiName.trim().equals(key)) {
				return configs.get(key);
			}
		}
		return entity;
	}

}
