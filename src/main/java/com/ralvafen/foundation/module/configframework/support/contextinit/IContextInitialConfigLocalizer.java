package com.ralvafen.foundation.module.configframework.support.contextinit;

import com.ralvafen.foundation.module.configframework.IConfigLocalizer;
import com.ralvafen.foundation.module.web.initialize.conf.InitialConfig;

import java.util.List;

/**
 * contextInitial file for the implementation of the interface
 */
public interface IContextInitialConfigLocalizer extends IConfigLocalizer {

    /**
     * module name that configuration file and ContextInitial configuration file 
     * to distinguish between the name of the configuration
     */
    public static final String SEGMENT_NAME = "contextInital";

    /**
     * filter and combine the configuration in all levels to one  
     * @return configuration
     */
    public List<InitialConfig> findInitialConfigs();
}
