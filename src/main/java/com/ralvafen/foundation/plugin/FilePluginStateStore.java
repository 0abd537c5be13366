/*
 * Persists plugin module enabled flags in a properties file, one entry per module complete key,
 * with 1 for enabled and 0 for disabled. The first save or load reads the file into memory, and
 * later calls reuse those properties. Loads copy every entry into a single PluginManagerState held
 * by the instance. Saves rewrite the file from the cached properties merged with the given state.
 * retrieveStateFile looks under ServerInfo.getEbaoHomeConfig() first and then on the classpath.
 */
package com.ralvafen.foundation.plugin;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.configframework.ServerInfo;
import com.opensymphony.tonic.PluginManagerState;
import com.opensymphony.tonic.PluginStateStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Implements of {@link PluginStateStore}. Save the state of the plugins in a file. Load
 * the state from the file. <br>
 */
public class FilePluginStateStore implements PluginStateStore {

	private static Log logger = Log.getLogger(FilePluginStateStore.class);

	/**
	 * Cached file contents, null until retrievePluginModuleStateFile first runs; after that the
	 * file is not read again.
	 */
	private Properties prop; 

	private final static String DEFAULT_PLUGIN_STATE_FILE = "eBao-plugins-state.properties";	
	
	/**
	 * Set by the constructor and used by retrieveStateFile to locate the state file.
	 */
	private String pluginStateFile;
	/**
	 * One state object is reused across loads, so repeated loads add to or overwrite the same
	 * entries rather than starting empty.
	 */
	private PluginManagerState state = new PluginManagerState();

	/**
	 * Creates a new instance of FilePluginStateStore with an empty constructor.
	 */
	public FilePluginStateStore() {
		this(null);
	}
	
    /**
     * Creates a new instance of FilePluginStateStore with the given
     * file path
     * @param pluginStateFile
     */	
	public FilePluginStateStore(String pluginStateFile) {

		// A null argument falls back to the default file name. The name is resolved relative to
		// the config directory or the classpath root.
		if(pluginStateFile == null) 
			this.pluginStateFile = DEFAULT_PLUGIN_STATE_FILE;
		else
			this.pluginStateFile = pluginStateFile;
	}

	
	/**
	 * Persist the specified state.
	 * @param state
	 */
	public void savePluginState(PluginManagerState state) {
		
		if(logger.isInfoEnabled())
			logger.info("Saving plugin state ......");
		
		if(prop == null)
			this.retrievePluginModuleStateFile();
		
		Map currentStates = state.getMap();
		if(logger.isDebugEnabled())
			logger.debug("Current states : " + currentStates);
		
		
		//reset all known modules to enabled
		Enumeration en = prop.propertyNames();
		while (en.hasMoreElements()) {
			String completeKey = (String) en.nextElement();
			prop.setProperty(completeKey, isPluginModuleEnable(true));
		}
		
		//setting new state
		for (Iterator iterator = currentStates.keySet().iterator(); iterator.hasNext();) {
			String completeKey = (String) iterator.next();
			Boolean pluginModuleState = (Boolean) currentStates.get(completeKey);
			if(logger.isDebugEnabled())
				logger.debug("Plugin module completeKey '" + completeKey + "' and state '" + pluginModuleState +"'");
			
			// Keys in the given state override the reset values, and keys not yet in the file are
			// added. A module absent from the map therefore ends up as 1. Example: a file holding
			// a=0,b=0 saved with state {b:false} becomes a=1,b=0.
			prop.setProperty(completeKey, isPluginModuleEnable(pluginModuleState.booleanValue()));
		}
		
		OutputStream outS = null;
		try{
			// The file is resolved again with the same lookup the load used. store writes the
			// comment line followed by every property, replacing the previous contents.
			outS = new FileOutputStream(this.retrieveStateFile());
			prop.store(outS, "Plugin module state store");
		}catch(FileNotFoundException e){
			throw new RuntimeException(e);
		}catch(IOException e){
			throw new RuntimeException(e);
		}catch(Exception e){
        	throw new RuntimeException(e);
		} finally {
			// Errors from close are ignored so they cannot replace the outcome of the write.
			try{
				if (outS != null) outS.close();
			}catch (Exception e){ 
			}
		}
	}

	
	/**
	 * Load the plugin state to Object.
	 * @return
	 */
	public PluginManagerState loadPluginState() {
		if(logger.isInfoEnabled())
			logger.info("Loading plugin state ......");
		 
        
        if(prop == null)
        	this.retrievePluginModuleStateFile();
        
		Enumeration en = prop.propertyNames();
		while (en.hasMoreElements()) {
			String completeKey = (String) en.nextElement();
			String  pluginModuleState = prop.getProperty(completeKey);
			if(logger.isDebugEnabled())
				logger.debug("Plugin module completeKey '" + completeKey + "' and state '" + pluginModuleState +"'");
			
			// Each stored value must be exactly "1" or "0". Anything else, such as "true", aborts
			// the load with a RuntimeException. Keys missing from the file leave the state
			// untouched.
			state.setState(completeKey, new Boolean(isPluginModuleEnable(pluginModuleState)));
		}
		return state;
	}
	
	/**
	 * prop is assigned before load runs, so an IOException during load is only logged and leaves
	 * prop possibly partly filled. Later calls will not retry reading the file.
	 */
	protected void retrievePluginModuleStateFile(){
		
		InputStream is = null;
        try {
			is = new FileInputStream(this.retrieveStateFile());
		} catch (FileNotFoundException e1) {
			throw new RuntimeException("Couldn't load plugin state file", e1);
		}
        
        prop = new Properties();
        try {
        	prop.load(is);
        } catch (IOException e1) {
        	logger.error("Couldn't load plugin state file", e1);
        }finally{
        	try{
        		is.close();
        	}catch(IOException e){
        		logger.error("Close InputStream failed", e);
        	}
        }
	}
	
	/**
	 * The first candidate is the config directory, joined with "/" and the file name. If that file
	 * does not exist, the classpath resource "/" plus the name is turned into a File through its
	 * URI. A non-file URI, such as one inside a jar, fails in the File constructor and is rethrown
	 * as RuntimeException. Hidden or unreadable files are rejected at the end.
	 */
	protected File retrieveStateFile(){
		
		logger.info("---------->" + ServerInfo.getEbaoHomeConfig() + "/" + pluginStateFile);
		
		//load file from ebao.home
		File stateFile = new File(ServerInfo.getEbaoHomeConfig() + "/" + pluginStateFile);

		//load file from classpath
		if (stateFile == null || !stateFile.exists()) {
			
		    logger.info("---------->look for " + pluginStateFile + " in the classpath");
		
            URL url = getClass().getResource("/" + pluginStateFile);
            if (url == null)
                throw new RuntimeException(pluginStateFile
                        + " not found in the classpath or EBAO_HOME");
            try {
                stateFile = new File(url.toURI());
            } catch (Exception e) {
                throw new RuntimeException("Invalid " + pluginStateFile + " found in "
                        + url, e);
            }
		}
		
		if (stateFile.isHidden() || !stateFile.canRead())
			throw new RuntimeException(stateFile.getPath() + " is hidden or read-only file");
		
		return stateFile;
		
	}
	
	/**
	 * Maps true to "1" and false to "0", the only two values the String overload accepts back.
	 */
	protected String isPluginModuleEnable(boolean pluginModuleState){
		if(pluginModuleState == true){
			return "1";
		}else{
			return "0";
		}
	}
	
	protected boolean isPluginModuleEnable(String pluginModuleState){
		if("1".equals(pluginModuleState)){
			return true;
		}else if("0".equals(pluginModuleState)){
			return false;
		}else{
			throw new RuntimeException("Unkown plugin module state");
		}
	}

}
