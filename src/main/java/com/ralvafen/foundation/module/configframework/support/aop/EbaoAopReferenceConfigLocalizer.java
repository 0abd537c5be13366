/*
 * Builds a map of AOP bean definitions from the "include" entries of the ebao-aop segment, keyed
 * by bean id. findBeanDefinitions passes an empty map and itself as callback to processMCFConfigs.
 * onResolveConfig then resolves each include's relative-path against the layer directory, reads
 * that file's bean elements and stores them in the shared map. validate only logs whether an id is
 * new or replaces an earlier one, and parseConfig turns one bean element into a BeanDefinition
 * with its method hooks.
 */
package com.ralvafen.foundation.module.configframework.support.aop;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.aop.config.BeanDefinition;
import com.ralvafen.foundation.module.aop.config.MethodDefinition;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.BaseConfigLocalizer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * ebao-aop配置文件的定位器的实现类
 */
public class EbaoAopReferenceConfigLocalizer extends AbstractReferenceConfigLocalizer implements
		IEbaoAopConfigLocalizer,
		IHierarchicalConfigValidate<BeanDefinition, Map<String, BeanDefinition>>,
		IConfigLocalizerCallback<Map<String, BeanDefinition>> {
    
    private static Log logger = Log.getLogger(BaseConfigLocalizer.class);

	@Override
	protected BeanDefinition parseConfig(Element config) {
		logger.debug("the bean definition is init...");
		BeanDefinition beanDefinition = new BeanDefinition();
		beanDefinition.setId(trim(config.getAttributeValue("id")));
		beanDefinition.setClassName(trim(config.getAttributeValue("className")));
		// A missing singleton attribute means singleton. Any present value other than "true", in
		// any letter case, gives false, so singleton="yes" yields a non-singleton bean.
		beanDefinition.setSingleton(config.getAttributeValue("singleton") != null ? Boolean
				.valueOf(config.getAttributeValue("singleton")).booleanValue() : true);
		// Each method child adds one MethodDefinition that names the method and its before and
		// after hooks. A bean with no method children gets no method definitions.
		List methods = config.getChildren("method");
		for (Iterator iter = methods.iterator(); iter.hasNext();) {
			Element methodEle = (Element) iter.next();
			MethodDefinition definition = new MethodDefinition();
			definition.setName(trim(methodEle.getAttributeValue("name")));
			definition.setBeforeMethod(trim(methodEle.getAttributeValue("beforeMethod")));
			definition.setAfterMethod(trim(methodEle.getAttributeValue("afterMethod")));
			beanDefinition.addMethodDefinition(definition);
		}
		logger.debug("the bean definition is init completed!");
		return beanDefinition;
	}

	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	
	/**
	 * 去重并组合Ebao-Aop配置
	 */
	@Override
	public Map<String, BeanDefinition> findBeanDefinitions() {
		logger.info("find the bean definitions...");
		Map<String, BeanDefinition> result = new HashMap<String, BeanDefinition>();
		processMCFConfigs("include", this, result);
		return result;
	}

	public BeanDefinition validate(BeanDefinition beanDefinition,
			Map<String, BeanDefinition> result, ModuleConfigDescription configDescription,
			Object object) {
		// This only logs. The definition is returned as the same object, and the caller does the
		// actual replacement in the map.
		if (result.get(beanDefinition.getId()) != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("the ebao aop bean config[id=" + beanDefinition.getId()
					+ "] is overrided by " + configDescription.getLayerName()
					+ " in the file of " + object);
			}
		}
		else {
            if (logger.isDebugEnabled()) {
                logger.debug("the ebao aop bean config[id=" + beanDefinition.getId() + "] is add by "
					+ configDescription.getLayerName() + " in the file of " + object);
			}
		}
		return beanDefinition;
	}

	public void onResolveConfig(Element config, ModuleConfigDescription configDescription,
			Map<String, BeanDefinition> beanDefinitions) throws Exception {

		String path = this.resolveFullPath(configDescription.getDirectory(), config
				.getAttributeValue("relative-path"));
		Collection<BeanDefinition> result = processConfigFile(path,
				"/extension-beans/bean");
		for (BeanDefinition beanDefinition : result) {
			// validate runs before put so it still sees an entry left by an earlier layer or file;
			// after put, every id would be logged as an override. A later bean with the same id
			// replaces the earlier one.
			validate(beanDefinition, beanDefinitions, configDescription, path);
			beanDefinitions.put(beanDefinition.getId(), beanDefinition);
		}

	}

}
