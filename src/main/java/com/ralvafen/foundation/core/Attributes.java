package com.ralvafen.foundation.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class name: Attributes <br>
 *  
 */
public abstract class Attributes implements Serializable {
	
	/**
	 * Raw HashMap: null keys and null values are both accepted, and a key stored with null looks
	 * the same as a missing one to the getters below.
	 */
	private Map attr = new HashMap();

    /**
     * 
     * <p> Business Description: <br>
     *       setting attribute of object
     * <p/>
     *
     * @param key
     * @param value
     */
	public void setAttribute(String key , Object value){
        attr.put(key,value);
	}
	
    /**
     * 
     * <p> Business Description: <br>
     *       getting attribute of object
     * <p/>
     *
     * @param key
     * @return
     */
	public Object getAttribute(String key){
        return attr.get(key);
    }
	
    /**
     * 
     * <p> Business Description: <br>
     *       getting attribute of object as boolean type
     * <p/>
     *
     * @param key
     * @return
     */
	public boolean getAttributeAsBoolean(String key){
		Object value = this.getAttribute(key);
		// A missing or null value gives false. A non-Boolean value throws ClassCastException.
		return (value!=null)?((Boolean)value).booleanValue():false;
	}
	
    /**
     * 
     * <p> Business Description: <br>
     *       getting attribute of object as String type
     * <p/>
     *
     * @param key
     * @return
     */
	public String getAttributeAsString(String key){
		Object value = this.getAttribute(key);
		return (value!=null)?(String.valueOf(value)):null;
	}	
	
    /**
     * 
     * <p> Business Description: <br>
     *        getting attribute of object as int type
     * <p/>
     *
     * @param key
     * @return
     */
	public int getAttributeAsInt(String key){
		Object value = this.getAttribute(key);
		// Goes through the string form, so "42" and Long 42 both work. A missing value gives 0.
		// Non-numeric text or a value outside int range throws NumberFormatException.
		return (value!=null)?(Integer.parseInt(String.valueOf(value))):0;
	}
}
