package com.ralvafen.foundation.module.configframework.support.spring;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;

import java.util.Set;

import org.springframework.context.ApplicationContext;

/**
 * <p>Description: 获取所有Module的Spring配置文件路径</p>
 */
public interface ISpringConfigLocalizer extends IConfigLocalizer {

    /**
     * spring---其中包含所有的spring相关的配置文件
     */
    public static final String SEGMENT_NAME = "spring";

    /**
     * 获取所有的module引用的spring配置文件
     * 
     * @return
     */
    public Set<String> findAllSpringConfigFiles();

    /**
     * 获取当前系统的Spring初始化容器
     * @return
     */
    public ApplicationContext initApplicationContext();
}
