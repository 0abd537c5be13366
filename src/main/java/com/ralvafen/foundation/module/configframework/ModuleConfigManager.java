/*
 * Finds module configuration files named *.mcf.xml under META-INF on the classpath and,
 * optionally, under an external directory, and builds one ModuleConfigDescription per file holding
 * its URL, parent layer name and layer name. The single instance is built on the first getInstance
 * call. Its constructor scans the files, converts them to descriptions, builds a pool of
 * localizers from a LocalizerConfigLocalizer, and runs the hierarchical parser over the same list.
 * Callers then ask for a localizer by interface, or for Properties of a namespace, and get the
 * pooled instance primed with that description list.
 */
package com.ralvafen.foundation.module.configframework;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.support.ConfigNamespace;
import com.ralvafen.foundation.module.configframework.support.IGeneralReferencePropertiesConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.ILocalizerConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.IModuleInfoLocalizer;
import com.ralvafen.foundation.module.configframework.support.LocalizerConfigLocalizer;
import com.ralvafen.foundation.module.configframework.support.ModuleInfoLocalizer;
import com.ralvafen.foundation.module.configframework.support.spring.NonOsgiPathMatchingResourcePatternResolver;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ModuleConfigManager implements IModuleConfigManager {

    /**
     * Field initialisers run before the constructor body, so this resolver and the pattern below
     * are ready when the constructor scans.
     */
    private PathMatchingResourcePatternResolver resolver = new NonOsgiPathMatchingResourcePatternResolver(getClass().getClassLoader());
    
    
	private IHierarchicalConfigParser hierarchicalConfigParser = null;
	
	/**
	 * The constructor reads this through the getter, so the setter only changes what later calls
	 * to the no-argument loadModuleConfigResources scan.
	 */
	String moduleConfigPattrern = "classpath*:META-INF/**/*.mcf.xml";

	/**
	 * the localizerPool cache the Localizer instance
	 */
	private Map<String, IConfigLocalizer> localizerPool = new HashMap<String, IConfigLocalizer>();

	
	private IModuleInfoLocalizer moduleInfoLocalizer = new ModuleInfoLocalizer();

	/**
	 * The constructor replaces this with the converted list, and that same list goes to the parser
	 * and to every localizer handed out by getLocalizer.
	 */
	private List<ModuleConfigDescription> moduleConfigDescriptions = new ArrayList<ModuleConfigDescription>();

	private static Log logger = Log.getLogger(ModuleConfigManager.class);

	private static IModuleConfigManager configManager = null;

	public static IModuleConfigManager getInstance() {
		return getInstance(ServerInfo.getEbaoHomeConfig());
	}

	public static IModuleConfigManager getInstance(String extDirectory) {
		// The instance is created once; later calls return it and ignore their argument, so the
		// external directory must be set before the first call.
		if (configManager == null)
			configManager = new ModuleConfigManager(extDirectory);
		return configManager;
	}

	private ModuleConfigManager(String extDirectory) {
	    List<String> patterns = new ArrayList<String>();
	    patterns.add(getModuleConfigPattrern());
	    
        if(extDirectory!=null){
            File extDir = new File(extDirectory);
            if (extDir.exists() && extDir.isDirectory()) {
                StringBuffer buffer = new StringBuffer().append("file:").append(extDir.getAbsolutePath())
                        .append("/**/").append("META-INF/**/*.mcf.xml");
                patterns.add(buffer.toString());
            }
        }
		
		// Matches from both patterns go into one set, so a resource both patterns find is kept
		// once, as far as Resource.equals treats the two results as equal.
		Set<Resource> resources = loadModuleConfigResources(patterns);
		moduleConfigDescriptions = convert2ModuleConfigDescriptions(resources);
		
		
		ILocalizerConfigLocalizer localizer = new LocalizerConfigLocalizer();
		localizer.setModuleConfigDescriptions(moduleConfigDescriptions);
		
		// Replaces the empty initial pool; getLocalizer looks entries up in this map by fully
		// qualified interface name.
		localizerPool = localizer.findConfigLocalizers();
		
		hierarchicalConfigParser = localizer.getHierarchicalConfigParser();
		hierarchicalConfigParser.parser(moduleConfigDescriptions);

		// The parser has already run by this point; a resource dropped during conversion because
		// its URL could not be read leaves the list shorter than the set, and construction then
		// fails.
		if(resources.size()!= moduleConfigDescriptions.size()){
			throw new HierarchicalConfigException("after the config parser,some config is abandon,there must be some error happened,so repaired them first! ");
		}
		logger.info("module config manager has been init completed!");
	}
	private Set<Resource> loadModuleConfigResources(List<String> patterns) {
        Set<Resource> result = new HashSet<Resource>();
        for(String pattern : patterns){
            Resource[] tmp = loadModuleConfigResources(pattern);
            if(tmp ==null) break;
            for(Resource resource : tmp){
                result.add(resource);
            }
        }
        return result;
    }
    
    protected List<ModuleConfigDescription> convert2ModuleConfigDescriptions(
			Set<Resource> resources) {
		List<ModuleConfigDescription> result = new ArrayList<ModuleConfigDescription>();
		for (Resource resource : resources) {
			URL url = null;
			try {
				url = resource.getURL();
				ModuleConfigDescription configDescription = new ModuleConfigDescription();
				configDescription.setUrl(url);
				configDescription
						.setParentLayerName(resolverParentLayerName(resource));
				configDescription
				.setLayerName(getLayerName(configDescription.getUrl().toString()));
				result.add(configDescription);
			}catch (IOException e) {
				e.printStackTrace();
				logger.error("the resource["+resource.getFilename()+"] is invalid,abandon it!");
			} catch (Exception e) {
			    if(url!=null){
			        throw new RuntimeException(url.getPath(),e);
			    }
                throw new RuntimeException(e);
            }
		}
		logger.info("moduleConfigDescriptions are builded,the totle num is "
				+ result.size());
		return result;
	}

	protected String resolverParentLayerName(Resource resource) {
		return moduleInfoLocalizer.getParentLayerName(resource);
	}
	/**
	 * Returns the name of the folder that holds the file, the layer: "META-INF/ls/ls.mcf.xml" gives
	 * "ls". At least one '/' is needed, otherwise the indexes fall out of range.
	 */
	protected String getLayerName(String path){
        return path.substring(path.lastIndexOf("/",path.lastIndexOf("/",path.lastIndexOf("/")-1))+1,path.lastIndexOf("/"));
    }
	
	protected Resource[] loadModuleConfigResources(String pattern) {
		Resource[] resources = null;
		try {
			resources = resolver.getResources(pattern);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An IOException is printed and gives an empty array, so one failing pattern does not stop
		// the scan of the others.
		if(resources== null) return new Resource[0];
		return resources;
	}
	
	protected Resource[] loadModuleConfigResources(){
	    return loadModuleConfigResources(getModuleConfigPattrern());
	}

	public String getModuleConfigPattrern() {
		return moduleConfigPattrern;
	}

	public void setModuleConfigPattrern(String moduleConfigPattrern) {
		this.moduleConfigPattrern = moduleConfigPattrern;
	}

	public IConfigLocalizer getLocalizer(Class<?> entryClass) {
		if(entryClass==null) throw new RuntimeException("you must use ParameterizedType for this class!");
		
		IConfigLocalizer configLocalizer = localizerPool.get(entryClass.getName());
		// The pooled object must also implement the requested interface, otherwise the lookup
		// fails just as a missing entry does.
		if(configLocalizer==null || !(entryClass.isAssignableFrom(configLocalizer.getClass()))){
			throw new RuntimeException("can't find rigth localizer for the "+entryClass.getName());
		}
		// The pooled instance is shared, so each lookup sets the full description list on it again
		// before returning it.
		configLocalizer.setModuleConfigDescriptions(moduleConfigDescriptions);
		if (logger.isDebugEnabled()) {
			logger.debug("return a  impl["+configLocalizer.getClass().getName()+"] for the interface "+entryClass.getName());
		}
		return configLocalizer;
	}

	public Properties getProperties(ConfigNamespace configNamespace) {
		// Both getProperties overloads go through the same general-reference localizer and differ
		// only in the namespace type they pass on.
		return ((IGeneralReferencePropertiesConfigLocalizer) getLocalizer(IGeneralReferencePropertiesConfigLocalizer.class))
				.findProperties(configNamespace); 
	}
	
	/**
	 * This only affects the manager if called before the first getInstance(), because the
	 * directory is read once at construction.
	 */
	public static void addExtendDirectory(String directoryName){
		ServerInfo.setEbaoHomeConfig(directoryName);
	}

	public Properties getProperties(IConfigNamespace configNamespace) {
		return ((IGeneralReferencePropertiesConfigLocalizer) getLocalizer(IGeneralReferencePropertiesConfigLocalizer.class))
		.findProperties(configNamespace); 
	}

}
