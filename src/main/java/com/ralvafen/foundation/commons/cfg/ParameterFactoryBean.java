/*
 * A Spring factory bean that builds one Parameters object for a configured module. Spring injects
 * the domain, module, file locations and two Ehcache caches, and afterPropertiesSet rejects a
 * missing module name or file location. The first getObject call loads the module through
 * ParameterUtils, wraps it in Parameters, and keeps it both in a field and in the module
 * configuration cache. Later calls return the field without touching the cache or the files.
 */
package com.ralvafen.foundation.commons.cfg;

import com.ralvafen.foundation.commons.cfg.internal.Module;
import com.ralvafen.foundation.commons.cfg.internal.ParameterUtils;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

public class ParameterFactoryBean implements FactoryBean, InitializingBean {

	protected final Log logger = LogFactory.getLog(getClass());

	/**
	 * Cache for storing parameter information across modules.
	 */
	Ehcache moduleConfigurationCache = null;
	/**
	 * Cache for storing parameter value information about organization level.
	 */
	Ehcache organLevelValueCache = null;
	/**
	 * Domain name of module whose parameters will be cached.
	 */
	private String domainName;
	/**
	 * Module name whose parameters will be cached.
	 */
	private String moduleName;
	/**
	 * location of Parameter Definition File.
	 */
	private String definitionLocation;
	/**
	 * location of Parameter Value File.
	 */
	private String valueLocation;

	private Parameters parameters;

	public void setModuleConfigurationCache(Ehcache cache) {
		this.moduleConfigurationCache = cache;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * Runs after Spring has called the setters and fails startup with a RuntimeException if the
	 * module name or either file location is missing. The domain name and both caches are not
	 * checked, so they may still be null here.
	 */
	public void afterPropertiesSet() {
		if (moduleName == null) {
			throw new RuntimeException("moduleName can't be null!");
		}
		if (definitionLocation == null) {
			throw new RuntimeException(
					"location of Parameter Definition File can't be null!");
		}
		if (valueLocation == null) {
			throw new RuntimeException(
					"location of Parameter Value File can't be null!");
		}
	}

	/**
	 * Builds the Parameters on the first call only and returns that same instance afterwards,
	 * which matches isSingleton returning true.
	 */
	public Object getObject() {
		if (parameters == null) {
			if (logger.isInfoEnabled()) {
				logger.info("Create Parametes for module:" + moduleName);
				logger.info(" Parameter Definition Locations:"
						+ definitionLocation);
				logger
						.info(" Parameter Value Locations:"
								+ valueLocation);
			}
			parameters = getParameters(this.domainName, this.moduleName);
		}
		return parameters;
	}

	public Class getObjectType() {
		return Parameters.class;
	}

	public boolean isSingleton() {
		return true;
	}

	// get parameters by domainName and moduleName
	private Parameters getParameters(String domainName, String moduleName) {
		// A cache hit returns the Parameters built earlier without reading the definition or value
		// files.
		Element cacheElement = moduleConfigurationCache.get(moduleName);
		if (cacheElement != null) {// get parameters from cache
			return (Parameters) cacheElement.getObjectValue();
		} else {
			Module module = null;
			try {
				module = ParameterUtils.loadPara(domainName, moduleName,
						definitionLocation, valueLocation,
						organLevelValueCache);
			} catch (Exception e) {
				// Any loading failure is rethrown unchecked with the original as its cause, so
				// getObject needs no throws clause.
				throw new RuntimeException(e);
			}

			// A module with no parameters is treated as a configuration error, and the message
			// names both the domain and the module.
			if (module.isEmpty()) {
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append("Domain Name : " + domainName + "\n");
				sBuffer.append("Module Name : " + moduleName + "\n");
				sBuffer.append("\tEmpty module, no parameter defined.");
				throw new RuntimeException(sBuffer.toString());
			}

			Parameters paras = new Parameters(module);
			cacheElement = new Element(domainName + "." + moduleName, paras);
			moduleConfigurationCache.put(cacheElement);
			return (Parameters) cacheElement.getObjectValue();
		}
	}

	public void setOrganLevelValueCache(Ehcache organLevelValueCache) {
		this.organLevelValueCache = organLevelValueCache;
	}

	public void setDefinitionLocation(String definitionLocation) {
		this.definitionLocation = definitionLocation;
	}

	public void setValueLocation(String valueLocation) {
		this.valueLocation = valueLocation;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

}
