/*
 * Parses handler configuration files into EventHandlerConfig objects for the module configuration
 * framework. findConfigs calls processMCFConfigs on the include entries, passing itself as the
 * callback along with a shared map. onResolveConfig resolves each relative-path against the module
 * directory, parses that file with processFile and parseConfig, and puts each config into the map
 * under its handler name. A later put for the same name replaces the earlier one, so each name
 * ends up with a single config.
 */
package com.ralvafen.facesone.extensionframework.config.handler;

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
 * <p>Description : 扩展点配置文件解析</p>
 */
public class EventHandlerConfigLocalizer extends BaseConfigLocalizer implements IConfigLocalizerCallback, IHierarchicalConfigValidate, IEventHandlerConfigLocalizer {

	/**
	 * Separator for the value lists inside each criterion element, such as several lob codes in
	 * one lob-code element.
	 */
	private static final String CHR = ",";

	@Override
	protected String supportSegment() {
		return "handler-config";
	}

	public void onResolveConfig(Element config, ModuleConfigDescription configDescription, Map result) throws Exception {
		String path = this.resolveFullPath(configDescription.getDirectory(), config.getAttributeValue("relative-path"));
		List resultConfig = processFile(path);
		for (EventHandlerConfig handlerConfig : (List<EventHandlerConfig>) resultConfig) {
			validate(handlerConfig, result, configDescription, path);
			// The put replaces any config already stored under the same name, including one that
			// came from an earlier file.
			result.put(handlerConfig.getHanlderName(), handlerConfig);
		}
	}

	@Override
	public void onResolveConfig(Element config, ModuleConfigDescription configDescription, Object result) throws Exception {
		// Adapter for the Object-typed callback: the result must be a Map, which findConfigs
		// supplies.
		onResolveConfig(config, configDescription, (Map) result);
	}

	/**
	 * <p>Description : 解析出一个配置文件中的所有扩展点配置</p>
	 * @param path 配置文件的路径
	 * @return 返回配置文件中的所有扩展点
	 */
	private List processFile(String path) {
		List result = new ArrayList();
		Log.info(getClass(), "parser the event handler configuration file of " + path);
		// A null path yields an empty list instead of an exception.
		if (path == null)
			return result;
		// Every failure is logged and not rethrown, so the caller gets the handlers parsed before
		// the failure, possibly none.
		try {
			// 1.读取配置文件并解析每个handler节点
			URL cacheUrl = new URL(path);
			Element element = findElement(cacheUrl.openStream(), "/handler-config");
			List configs = element.getChildren("handler");
			for (Object config : configs) {
				result.add(parseConfig((Element) config));
			}
		} catch (MalformedURLException e) {
			Log.error(getClass(), "the event handler config file["+path+"] can' be change to url,reason="+e.getMessage(), e);
		} catch (IOException e) {
			Log.error(getClass(), "the event handler config file["+path+"] can' be read,reason="+e.getMessage(), e);
		} catch (Exception e) {
			Log.error(getClass(), "", e);
		}
		return result;
	}

	/**
	 * <p>Description : 将一个handler节点解析为扩展点配置（默认实现类及各特殊实现类的匹配条件）</p>
	 * @param config handler节点
	 * @return
	 */
	private EventHandlerConfig parseConfig(Element config) {
		EventHandlerConfig handler = new EventHandlerConfig();
		// getAttributeValue returns null for a missing attribute, so a node without a name makes
		// trim throw. processFile catches that and keeps the handlers it parsed earlier.
		handler.setHanlderName(config.getAttributeValue("name").trim());
		// 1.获取默认实现类
		List defaultImpls = config.getChildren("default");
		// Only the first default child is read. Without one, defaultClass stays null and the
		// manager returns null when no special entry matches.
		if(defaultImpls != null && defaultImpls.size() > 0){
			Element defImpl = (Element)defaultImpls.get(0);
			handler.setDefaultClass(defImpl.getAttributeValue("class").trim());
		}
		//2.获取各扩展实现类
		List props = config.getChildren("special");
		List<EventHandlerSpecialConfig> specialList = new ArrayList<EventHandlerSpecialConfig>();
		// The list is attached before it is filled, so every parsed config has a non-null special
		// list, which is empty when the node has no special children.
		handler.setSpecialList(specialList);
		for(Element prop:(List<Element>)props){
			EventHandlerSpecialConfig special = new EventHandlerSpecialConfig();
			specialList.add(special);
			special.setClassName(prop.getAttributeValue("class").trim());
			List lobs = prop.getChildren("lob-code");
			if(lobs != null && lobs.size() > 0){
				Element lob = (Element)lobs.get(0);
				// Example: the text ' ab , cd ' trims to 'ab , cd', loses its spaces to give
				// 'ab,cd', uppercases to 'AB,CD' and splits into AB and CD. An empty element gives
				// one empty string, which the manager treats as match-all, as it does when the
				// element is left out.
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
		return handler;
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
