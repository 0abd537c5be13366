/*
 * Base descriptor for module types that carry an optional required flag and an eagerly created
 * module instance. During init it reads the flag and checks it is TRUE or FALSE, ignoring case. It
 * then instantiates the module class and rejects an instance that does not implement
 * IPluginComponent. getModule hands out that one instance.
 */
package com.ralvafen.foundation.plugin;

import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginParseException;
import com.opensymphony.tonic.descriptors.ResourcedModuleDescriptor;

import org.dom4j.Element;

public abstract class EBaoResourcedModuleDescriptor extends ResourcedModuleDescriptor {

    private Object module;

    private static final String REQUIRED_DESC = "required";
	private String required;
	
	public String getRequired(){
		return required;
	}

    /**
     * An absent required element leaves required null, which DefaultEBaoPluginManager treats the
     * same as FALSE when disabling.
     */
    public void init(Plugin plugin, Element element) throws PluginParseException {
        super.init(plugin, element);
        
        Element requiredEle = element.element(REQUIRED_DESC);
		if(requiredEle != null){
			this.required = requiredEle.getTextTrim();
			validation(required);
		}

        try {
            // Uses the class's no-argument constructor, so a class without an accessible one fails
            // here with a PluginParseException. Every later getModule call returns this same
            // object.
            module = getModuleClass().newInstance();
        } catch (InstantiationException e) {
            throw new PluginParseException(e);
        } catch (IllegalAccessException e) {
            throw new PluginParseException(e);
        }
        
        if(!(module instanceof IPluginComponent)){
        	throw new RuntimeException("Plugin module" + module + " couldn't implement 'IPluginComponent'");
        }
    }
    
    /**
     * A null value throws IllegalArgumentException. Any other text besides true or false in any
     * case, such as "yes", throws RuntimeException.
     */
    protected void validation(String requiredValue){
		if(requiredValue == null){
			throw new IllegalArgumentException("Argument 'requiredValue' couldn't be null value");
		}
		if(!PluginConstant.REQUIRED_TRUE.equalsIgnoreCase(requiredValue)
				&& !PluginConstant.REQUIRED_FALSE.equalsIgnoreCase(requiredValue)){
			throw new RuntimeException("Invalid required element value " + requiredValue);
		}
	}

    public Object getModule() {
        return module;
    }
}
