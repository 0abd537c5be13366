/*
 * Builds a nested bean from a chain of ObjectInfo entries ordered innermost first: getObject
 * instantiates each entry's class in turn, and weaving sets the previously built object on the new
 * one, so the last entry's instance is returned with the rest nested inside.
 */
package com.ralvafen.pub.wincony.utils;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.bean.provider.BeanProvider;
import com.ralvafen.pub.wincony.ui.ComponentConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

/**
 *   ObjectAccessor
 *   Build the whole object by the objectInfo's information
 */
public class ObjectAccessor {

	private static final Log logger = Log.getLogger(ObjectAccessor.class);

	public Object getObject(Collection objectInfos) {  
		if (objectInfos == null || objectInfos.size() == 0) {
			if (logger.isWarnEnabled()) {
				logger.warn("No enough information to get the object");
			}
			return null;
		}

		// Example: [Child (fieldName "child", element type), Parent] yields a Parent whose "child"
		// property holds the new Child.
		Iterator it = objectInfos.iterator();
		ObjectInfo childObjectInfo = (ObjectInfo) it.next();
		Object object = this.weaving(null, childObjectInfo, null);
		
		while (it.hasNext()) {
			ObjectInfo currentObjectInfo = (ObjectInfo) it.next();
			object = this.weaving(object, currentObjectInfo, childObjectInfo);
			// The child's own field name and node type, not the parent's, decide how it is
			// attached.
			childObjectInfo = currentObjectInfo;
		}

		return object;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object weaving(Object childObject, ObjectInfo objectInfo, ObjectInfo childObjectInfo){
		String className = objectInfo.getClassName();
		Object objectValue = new BeanProvider(className).getObject();		
		if(childObjectInfo != null){
			// Node types other than element and collection leave the child unattached; BeanUtils
			// failures are rethrown unchecked.
			int nodeType = childObjectInfo.getNodeType();
			try{
				// 1: child is set directly, 3: child is wrapped in a list
				if(ComponentConstants.NODE_TYPE_ELEMENT == nodeType){
					BeanUtils.setProperty(objectValue, childObjectInfo.getFieldName(), childObject);
				}else if(ComponentConstants.NODE_TYPE_COLLECTION == nodeType) {
					List collection = new ArrayList();
					collection.add(childObject);
					BeanUtils.setProperty(objectValue, childObjectInfo.getFieldName(), collection);
				}
			}catch(Exception e){
				throw new RuntimeException("Exception happened",e);
			}
		}	
		
		return objectValue;
	}
	
}
