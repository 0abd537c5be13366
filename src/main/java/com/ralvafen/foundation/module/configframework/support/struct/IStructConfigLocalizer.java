/*
 * A contract for finding the struts config files declared by every module, each mapped to its
 * module context.
 */
package com.ralvafen.foundation.module.configframework.support.struct;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Map;

/**
 * <p>Description: 获取所有模块的struct配置文件列表</p>
 */
public interface IStructConfigLocalizer extends IConfigLocalizer {
    public static final String SEGMENT_NAME = "struts";
    /**
     * 找到全部模块的Struct配置
     * @return
     */
    public Map<String, String> findStructConfigs();
}
