/*
 * Builds the localizer registry and the hierarchical parser from the /module/localizers sections
 * of all module files. Each register element names a class, which is instantiated for every
 * IConfigLocalizer-derived interface it implements. Each instance is stored under that interface's
 * name, so a later module replaces an earlier one registered for the same interface. Each
 * hierarchicalParse element also names a class. The last one that loads is used as the parser, and
 * DefaultHierarchicalConfigParser is used when none loads.
 */
package com.ralvafen.foundation.module.configframework.support;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.DefaultHierarchicalConfigParser;
import com.ralvafen.foundation.module.configframework.HierarchicalConfigException;
import com.ralvafen.foundation.module.configframework.IConfigLocalizer;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigParser;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * 默认的配置定位器的实现
 * 
 * 
 */
public class LocalizerConfigLocalizer extends BaseConfigLocalizer implements ILocalizerConfigLocalizer ,
		IConfigLocalizerCallback<Map<String,IConfigLocalizer>>{
	
	
	/**
	 * Logs under DefaultHierarchicalConfigParser's class name rather than this class's.
	 */
	private static Log logger = Log.getLogger(DefaultHierarchicalConfigParser.class);
	
	@Override
	public Map<String, IConfigLocalizer> findConfigLocalizers() {
		Map<String, IConfigLocalizer> localizerPool = new HashMap<String, IConfigLocalizer>();
		processMCFConfigs("register",this,localizerPool);
		return localizerPool;
	}

	@Override
	public IHierarchicalConfigParser getHierarchicalConfigParser() {
		// A one-element array lets the anonymous callback replace the parser across calls, because
		// locals captured by the callback must be final.
		final IHierarchicalConfigParser[] parserHolder = new IHierarchicalConfigParser[1];
		processMCFConfigs("hierarchicalParse",new IConfigLocalizerCallback<IHierarchicalConfigParser[]>() {
			public void onResolveConfig(Element config, ModuleConfigDescription configDescription, IHierarchicalConfigParser[] holder) {
				// Passes the current parser in, so an element whose class fails to load keeps the
				// previous choice.
				holder[0] = LocalizerConfigLocalizer.this.onResolveConfig(config, configDescription, holder[0]);
			}
		},parserHolder);
		IHierarchicalConfigParser configParser = parserHolder[0];
		return configParser == null?new DefaultHierarchicalConfigParser():configParser;
	}

	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}

	/**
	 * Returns the newly created parser, or the incoming one unchanged if the class cannot be
	 * found, instantiated or accessed; those errors are only printed.
	 */
	protected IHierarchicalConfigParser onResolveConfig(Element config,ModuleConfigDescription configDescription ,IHierarchicalConfigParser configParser) {
		
		String className = config.getAttributeValue("class");
		try {
			
			configParser = (IHierarchicalConfigParser)Class.forName(className).newInstance();
			
			logger.info("use class "+configParser.getClass().getName()+" as the hierarchical config parser");
			
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return configParser;
	}

	@Override
	public void onResolveConfig(
			Element config,
			ModuleConfigDescription configDescription,
			Map<String, IConfigLocalizer> localizerPool) {
		// For example, a class that directly implements ILocalizerConfigLocalizer gets an entry
		// keyed by that interface's full name.
		String className = config.getAttributeValue("class");
		
		Class localizer = null;
		
		try {
			
			localizer = Class.forName(className);
			
			Set<Class<?>> classes = new HashSet<Class<?>>();
			
			resolveInterfaces(classes,localizer);
			
			if(classes == null)
				throw new RuntimeException("the class["+className+"] must be implment a interface which is a sub-interface of "+IConfigLocalizer.class.getName());
			
			boolean findSubClass = false;
			
			for(Class c :classes){
				if(IConfigLocalizer.class.isAssignableFrom(c))
				{   findSubClass = true;
					// A new instance is created for each matching interface, so a class
					// implementing two such interfaces yields two separate objects.
					localizerPool.put(c.getName(),(IConfigLocalizer)localizer.newInstance());
				}
			}
			
			if(!findSubClass)
				throw new RuntimeException("the configed localizer class["+className+"] is invalid for it's interface is incorrect,it must be implment a interface which is a sub-interface of "+IConfigLocalizer.class.getName());
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new HierarchicalConfigException(e);
		}
		
	}
	
	/**
	 * Collects the interfaces declared directly on the class and on each superclass up to Object.
	 * Interfaces inherited only through other interfaces are not added, so a registered class must
	 * declare the IConfigLocalizer sub-interface itself or through a superclass.
	 */
	protected void resolveInterfaces(Set<Class<?>> result,Class<?> classEntry){
		
		
		Class<?>[] classes = classEntry.getInterfaces();
		
		for(Class<?> class1 : classes)
		{
			result.add(class1);
		}
		
		if(classEntry.getSuperclass() != null){
			resolveInterfaces(result,classEntry.getSuperclass());
		}
	}
	

}
