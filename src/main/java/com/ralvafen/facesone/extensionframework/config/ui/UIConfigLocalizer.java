/*
 * Parses ui configuration files into UIConfig objects for the module configuration framework.
 * findConfigs calls processMCFConfigs on the include entries, passing itself as the callback along
 * with a shared map. onResolveConfig resolves each relative-path against the module directory,
 * parses that file with processFile and parseConfig, and stores each UIConfig under its name, a
 * later one replacing an earlier one. Each special entry may carry path, beforePath and afterPath,
 * plus the five comma-separated criteria lists that UIConfigManager matches against.
 */
package com.ralvafen.facesone.extensionframework.config.ui;

import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.BaseConfigLocalizer;
import com.ralvafen.pub.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * <p>Description : 界面配置文件解析</p>
 */
public class UIConfigLocalizer extends BaseConfigLocalizer implements IConfigLocalizerCallback, IHierarchicalConfigValidate, IUIConfigLocalizer {

	/**
	 * Separator for the value lists inside each criterion element, for example several product
	 * codes in one product-code element.
	 */
	private static final String CHR = ",";

	@Override
	protected String supportSegment() {
		return "ui-config";
	}

	public void onResolveConfig(Element config, ModuleConfigDescription configDescription, Map result) throws Exception {
		String path = this.resolveFullPath(configDescription.getDirectory(), config.getAttributeValue("relative-path"));
		List resultConfig = processFile(path);
		for (UIConfig uiConfig : (List<UIConfig>) resultConfig) {
			validate(uiConfig, result, configDescription, path);
			// The put replaces any UIConfig already stored under the same name, including one that
			// came from an earlier file.
			result.put(uiConfig.getUIName(), uiConfig);
		}
	}

	@Override
	public void onResolveConfig(Element config, ModuleConfigDescription configDescription, Object result) throws Exception {
		// Adapter for the Object-typed callback: the result must be a Map, which findConfigs
		// supplies.
		onResolveConfig(config, configDescription, (Map) result);
	}

	/**
	 * <p>Description : 解析出一个配置文件中的所有界面配置</p>
	 * @param path 配置文件的路径
	 * @return 返回配置文件中的所有界面配置
	 */
	private List processFile(String path) {
		List result = new ArrayList();
		Log.info(getClass(), "parser the ui page configuration file of " + path);
		// A null path yields an empty list instead of an exception.
		if (path == null)
			return result;
		// Every failure is logged and not rethrown, so the caller gets the ui configs parsed
		// before the failure, possibly none.
		try {
			// 1.读取配置文件并解析每个ui节点
			URL cacheUrl = new URL(path);
			Element element = findElement(cacheUrl.openStream(), "/ui-config");
			List configs = element.getChildren("ui");
			for (Object config : configs) {
				result.add(parseConfig((Element) config));
			}
		} catch (MalformedURLException e) {
			Log.error(getClass(), "the ui page config file["+path+"] can' be change to url,reason="+e.getMessage(), e);
		} catch (IOException e) {
			Log.error(getClass(), "the ui page config file["+path+"] can' be read,reason="+e.getMessage(), e);
		} catch (Exception e) {
			Log.error(getClass(), "", e);
		}
		return result;
	}

	/**
	 * <p>Description : 将一个ui节点解析为界面配置（默认路径及各特殊路径的匹配条件）</p>
	 * @param config ui节点
	 * @return
	 */
	private UIConfig parseConfig(Element config) {
		UIConfig uiConfig = new UIConfig();
		// A ui node without a name attribute makes trim throw on null. processFile catches that
		// and keeps the configs it parsed earlier.
		uiConfig.setUIName(config.getAttributeValue("name").trim());
		// 1.获取默认路径
		List defaultImpls = config.getChildren("default");
		// Only the first default child is read. Without one, defaultPath stays null, so path type
		// 1 can return null.
		if(defaultImpls != null && defaultImpls.size() > 0){
			Element defImpl = (Element)defaultImpls.get(0);
			uiConfig.setDefaultPath(defImpl.getAttributeValue("path").trim());
		}
		//2.获取各扩展配置
		List props = config.getChildren("special");
		List<UISpecialConfig> specialList = new ArrayList<UISpecialConfig>();
		// The list is attached before it is filled, so every parsed config has a non-null special
		// list, which is empty when the node has no special children.
		uiConfig.setSpecialList(specialList);
		for(Element prop:(List<Element>)props){
			UISpecialConfig special = new UISpecialConfig();
			// Each special entry copies the enclosing ui node's name rather than reading a name of
			// its own.
			special.setUIName(config.getAttributeValue("name").trim());
			specialList.add(special);
			// The three path attributes are optional and are trimmed only when present. An absent
			// one stays null, and the manager reports null for that path type on a match.
			if(prop.getAttributeValue("path") != null){
				special.setPath(prop.getAttributeValue("path").trim());
			}
			if(prop.getAttributeValue("afterPath") != null){
				special.setAfterPath(prop.getAttributeValue("afterPath").trim());
			}
			if(prop.getAttributeValue("beforePath") != null){
				special.setBeforePath(prop.getAttributeValue("beforePath").trim());
			}
			List lobs = prop.getChildren("lob-code");
			if(lobs != null && lobs.size() > 0){
				Element lob = (Element)lobs.get(0);
				// Example: ' ab , cd ' trims to 'ab , cd', loses its spaces to give 'ab,cd',
				// uppercases to 'AB,CD' and splits into AB and CD. An empty element yields one
				// empty string, which the manager treats as match-all.
				Collections.addAll(special.getLobCodeList(), lob.getTextTrim().replace(" ", "").toUpperCase().split(CHR));
			}
			List products = prop.getChildren("product-code");
			if(products != null && products.size() > 0){
				Element product = (Element)products.get(0);
				Collections.addAll(special.getProductCodeList(), product.getTextTrim().replace(" ", "").toUpperCase().split(CHR));
			}
			List programs = prop.getChildren("program-id");
			if(programs != null && programs.size() > 0){
				Element program = (Element)programs.get(0);
				Collections.addAll(special.getProgramIdList(), program.getTextTrim().replace(" ", "").toUpperCase().split(CHR));
			}
			List states = prop.getChildren("state-id");
			if(states != null && states.size() > 0){
				Element state = (Element)states.get(0);
				Collections.addAll(special.getStateIdList(), state.getTextTrim().replace(" ", "").toUpperCase().split(CHR));
			}
			List endtSubCategorys = prop.getChildren("endt-sub-category");
			
			if(endtSubCategorys != null && endtSubCategorys.size() > 0){
				Element endtSubCategory = (Element)endtSubCategorys.get(0);
				Collections.addAll(special.getEndtSubCategoryList(), endtSubCategory.getTextTrim().replace(" ", "").toUpperCase().split(CHR));
			}
		}
		return uiConfig;
	}
	/**
	 * <p>Description : 未实现，始终返回null</p>
	 * @param uiConfig
	 * @return
	 */
	public List<String> getExtensionProductCode(UISpecialConfig uiConfig){
		return null;
	}

	@Override
	public List findConfigs() {
		Map handlerConfig = new HashMap();
		processMCFConfigs("include", this, handlerConfig);
		// The values are copied into a new list whose order follows HashMap iteration, not file
		// order.
		return new ArrayList(handlerConfig.values());
	}

	@Override
	public Object validate(Object value, Object result, ModuleConfigDescription configDescription, Object path) {
		// Accepts every value as it is.
		return value;
	}

}
