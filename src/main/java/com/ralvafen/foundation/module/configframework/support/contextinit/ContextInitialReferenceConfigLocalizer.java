/*
 * Builds the list of context initialization entries from the include elements of the contextInital
 * segment. findInitialConfigs hands processMCFConfigs an empty map keyed by id, with itself as
 * callback. onResolveConfig resolves each include's relative-path against the layer directory and
 * reads module elements under /context-Load/module through processConfigFile. It logs each entry
 * via validate and stores it, so an id seen again replaces the earlier entry.
 */
package com.ralvafen.foundation.module.configframework.support.contextinit;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.IConfigLocalizerCallback;
import com.ralvafen.foundation.module.configframework.IHierarchicalConfigValidate;
import com.ralvafen.foundation.module.configframework.ModuleConfigDescription;
import com.ralvafen.foundation.module.configframework.support.AbstractReferenceConfigLocalizer;
import com.ralvafen.foundation.module.web.initialize.conf.InitialConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * ContextInital configuration the instantiation of the file registration
 */
public class ContextInitialReferenceConfigLocalizer extends
    AbstractReferenceConfigLocalizer implements
    IContextInitialConfigLocalizer,
    IConfigLocalizerCallback<Map<String, InitialConfig>>,
    IHierarchicalConfigValidate<InitialConfig, Map<String, InitialConfig>> {

  private static Log logger = Log
      .getLogger(ContextInitialReferenceConfigLocalizer.class);

  /**
   * return the segment name of ContextInital configuration file
   */
  protected String supportSegment() {
    return SEGMENT_NAME;
  }

  /**
   * filter and combine the configuration in all levels to one
   * @return configuration
   */
  public List<InitialConfig> findInitialConfigs() {
    Map<String, InitialConfig> result = new HashMap<String, InitialConfig>();
    this.processMCFConfigs("include", this, result);
    // The list is built from HashMap values, so its order is not the file order.
    return new ArrayList<InitialConfig>(result.values());
  }

  /**
   * set the configuration
   */
  public void onResolveConfig(Element config,
      ModuleConfigDescription configDescription,
      Map<String, InitialConfig> initialConfigs) throws Exception {
    String path = this.resolveFullPath(configDescription.getDirectory(), config
        .getAttributeValue("relative-path"));

    List<InitialConfig> result = this.processConfigFile(path,
        "/context-Load/module");
    for (InitialConfig initialConfig : result) {
      this
          .validate(initialConfig, initialConfigs, configDescription, path);
      initialConfigs.put(initialConfig.getId(), initialConfig);

    }
  }

  /**
   * validate configuration()
   */
  public InitialConfig validate(InitialConfig config,
      Map<String, InitialConfig> result,
      ModuleConfigDescription configDescription, Object object) {

    // This only logs; the argument is returned unchanged.
    if (result.get(config.getId()) != null) {
      if (logger.isDebugEnabled()) {
        logger
            .debug(" the initConfig[id=" + config.getId() + "] in "
                + configDescription.getLayerName()
                + " is overrided old values ");
      }
    }
    else {
      if (logger.isDebugEnabled()) {
        logger
            .debug(" the initConfig[id=" + config.getId() + "] in "
                + configDescription.getLayerName() + " is added as new values ");
      }
    }

    return config;
  }

  /**
   * parse the configuration()
   */
  protected InitialConfig parseConfig(Element config) {

    if (logger.isDebugEnabled()) {
      logger.debug("init the initialConfig object...");
    }
    InitialConfig initialConfig = new InitialConfig();
    // id and description are taken untrimmed while className is trimmed, so the ids " a" and "a"
    // become different keys.
    initialConfig.setId(config.getAttributeValue("id"));
    // ifLoad defaults to true when the attribute is absent. Any value other than "true", in any
    // letter case, gives false.
    initialConfig.setIfLoad(config.getAttributeValue("ifLoad") != null ? Boolean
        .valueOf(config.getAttributeValue("ifLoad")).booleanValue() : true);
    initialConfig.setDesciption(config.getAttributeValue("description"));
    // className is read from a child element, not from an attribute.
    initialConfig.setClassName(trim(config.getChildText("className")));
    return initialConfig;

  }

}
