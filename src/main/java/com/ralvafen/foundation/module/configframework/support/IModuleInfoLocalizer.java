/*
 * Reads a module file's declared parent layer name from a resource.
 */
package com.ralvafen.foundation.module.configframework.support;

import org.springframework.core.io.Resource;

/**
 * 模块内容提取接口
 * 
 * 
 */
public interface IModuleInfoLocalizer {
	
	public String getParentLayerName(Resource resource);

}
