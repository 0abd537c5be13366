/*
 * Collects Hibernate interceptor class names from the hibernate3/interceptorFilter segment and
 * splits them into accepted and refused sets. Each finder starts from an empty map and hands this
 * object to processMCFConfigs as the callback, so onResolveConfig loads each included file into
 * items keyed by getId. An item handled later replaces, or when disabled removes, an earlier one
 * with the same key, and validate only logs the outcome.
 */
package com.ralvafen.foundation.module.configframework.support.hibernate3;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.contextinit.ContextInitialReferenceConfigLocalizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

/**
 * Define hibernate interceptorFilter config localizer
 */

public class Hibernate3InterceptorConfigLocalizer
		extends	AbstractReferenceConfigLocalizer implements
		IHibernateInterceptorConfigLocalizer,
		IConfigLocalizerCallback<Map<String,InterceptorItem>>,
		IHierarchicalConfigValidate<InterceptorItem,Map<String,InterceptorItem>> {
	
	private static Log logger = Log.getLogger(ContextInitialReferenceConfigLocalizer.class);

	@Override
	protected String supportSegment() {
		return SEGMENT_NAME;
	}
	
	/**
	 * Rebuilds the merged map on every call and keeps the class names of items found under an
	 * accept element; a class both accepted and refused shows up in both finders.
	 */
	@Override
	public Set<String> findAcceptableInterceptors() {
        Map<String, InterceptorItem> result=new HashMap<String, InterceptorItem>();
        processMCFConfigs("include",this,result);
        
        Set<String> rs =new HashSet<String>();
        for (InterceptorItem config : result.values()) {
        	if(config.isAccept())
        		rs.add(config.getClassName());
        }
        return rs;
	}
	
	/**
	 * find rejective interceptors
	 */
	@Override
	public Set<String>  findRejectiveInterceptors() {
		 // Same merge as findAcceptableInterceptors, keeping only items whose parent element was
		 // not named accept.
		 Map<String, InterceptorItem> result=new HashMap<String, InterceptorItem>();
	        processMCFConfigs("include",this,result);
	        
	        Set<String> rs =new HashSet<String>();
	        for (InterceptorItem config : result.values()) {
	        	if(!config.isAccept())
	        		rs.add(config.getClassName());
	        }
	        return rs;
	}

	@Override
	public void onResolveConfig(
			Element config,
			ModuleConfigDescription configDescription,
			Map<String,InterceptorItem> result) throws Exception {
		// The include element's relative-path attribute is resolved against the directory of the
		// module layer being processed.
		String path = resolveFullPath(configDescription.getDirectory(),
				config.getAttributeValue("relative-path"));
		Collection<InterceptorItem> collection = processConfigFile(path,
				"/InterceptorFilter");
		// validate runs before the put or remove, so it sees the earlier state and can tell an
		// added item from an overriding one.
		for (InterceptorItem interceptorItem : collection) {
			validate(interceptorItem, result, configDescription, path);
			// A disabled item deletes any earlier item with the same id, letting a later layer
			// switch off an interceptor enabled before.
			if(!interceptorItem.isEnable()){
				result.remove(interceptorItem.getId());
				continue;
			}
			result.put(interceptorItem.getId(), interceptorItem);
		}
	}
	
	@Override
	protected void processConfigElement(Element config, Collection result) {
		result.addAll(parseConfig(config));
	}
	
	
	/**
	 * parse config
	 * @param config
	 * @return
	 */
	@Override
	protected Set<InterceptorItem> parseConfig(Element config){
		Set<InterceptorItem> interceptorItems = new HashSet<InterceptorItem>();
		List<Element> entrys = new ArrayList<Element>();
		try {
			// The // path matches entity elements anywhere in the document, not only below config;
			// an XPath error leaves the returned set empty.
			entrys = XPath.selectNodes(config, "//entity");
			for(Object obj :entrys){
				InterceptorItem interceptorItem = new InterceptorItem();
				interceptorItem.setClassName(((Element)obj).getAttributeValue("className"));
				// A missing enable attribute means enabled; any value other than true, ignoring
				// case, reads as disabled.
				interceptorItem.setEnable(((Element)obj).getAttributeValue("enable")==null?true:Boolean.valueOf(((Element)obj).getAttributeValue("enable")));
				// Only a parent named accept, in any case, marks the item accepted; every other
				// parent makes it a refusal.
				interceptorItem.setAccept(((Element)obj).getParentElement().getName().toLowerCase().equals("accept")?true:false);
				interceptorItems.add(interceptorItem);
		    }
		} catch (JDOMException e) {
			e.printStackTrace();
		}
		return interceptorItems;
	}

	@Override
	public InterceptorItem validate(InterceptorItem config,
			Map<String,InterceptorItem> result, 
			ModuleConfigDescription configDescription,
			Object object) {
		// Chooses only the log wording; the item comes back unchanged and the caller stores it.
		if(!config.isEnable()){
			handleOut(config, configDescription, object, " unabled ");
			return config;
		}
		if(result.containsKey(config.getId())){
			handleOut(config, configDescription, object, "overrided");
		}else{
			handleOut(config, configDescription, object, "added");
		}
		return config;
	}
	
	/**
	 * object is the resolved file path passed from onResolveConfig.
	 */
	private void handleOut(InterceptorItem interceptorItem,	ModuleConfigDescription configDescription, Object object,String process) {
		logger.debug("the interceptor "+(interceptorItem.isAccept()?"accept":"refuse")+" config="+interceptorItem.getClassName()+" is " + process + " by the "
				+ configDescription.getLayerName() + " in the file "
				+ object);
	}

}
