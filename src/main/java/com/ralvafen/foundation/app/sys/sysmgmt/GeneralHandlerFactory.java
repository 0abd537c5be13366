/*
 * Supplies IGeneralHandler instances through one shared factory. A key the bean factory supports
 * is resolved as a bean. Any other key is read from Env as a class name, instantiated through its
 * no-argument constructor and cached, so later calls get the same object.
 */
package com.ralvafen.foundation.app.sys.sysmgmt;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 每个appCode 或bean id 对应一个handler 工厂.
 */
public class GeneralHandlerFactory {
    private static GeneralHandlerFactory factory = new GeneralHandlerFactory();
    
    private ConcurrentMap<String, IGeneralHandler> handlerCache = new ConcurrentHashMap<String, IGeneralHandler>();
    
    private GeneralHandlerFactory() {
        
    }
    
    public static GeneralHandlerFactory getInstance() {
        return factory;
    }
    
    public IGeneralHandler getSingtonHandler(String key) {
        // Bean keys are checked first and never enter handlerCache, so whether they yield one
        // shared object depends on the bean definition.
        if (BeanFactory.getInstance().isProtocalSupport(key)) {
            return (IGeneralHandler) BeanFactory.getInstance().getBean(key);
        }
        else if (handlerCache.containsKey(key)) {
            return handlerCache.get(key);
        }
        else {
            
            // find the config first
            String configValue = Env.getValue(key);
            // A key with no config value fails here and nothing is cached, so a later call repeats
            // the lookup.
            if (configValue == null) {
                throw new RuntimeException("can not found the config of " + key);
            }
            
            IGeneralHandler handler = createInstance(configValue);
            
            handlerCache.put(key, handler);
            
            return handler;
        }
    }
    
    private IGeneralHandler createInstance(String clazzName) {
        try {
            
            return (IGeneralHandler) Class.forName(clazzName).newInstance();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        
    }
    
    /**
     * Unlike getSingtonHandler, the argument is used directly as the class name, and each call
     * builds a new, uncached instance.
     */
    public IGeneralHandler newHandler(String key) {
        return createInstance(key);
    }
}
