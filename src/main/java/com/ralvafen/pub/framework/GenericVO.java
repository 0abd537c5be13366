/*
 * Base value object whose string form, equality and hash code all come from reflection over its
 * properties.
 */
package com.ralvafen.pub.framework;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.io.Serializable;

public class GenericVO implements Serializable {
	private static Log logger = Log.getLogger(GenericVO.class);

	public String toString() {
		// The bean printout is built only when debug logging is on; otherwise toString returns an
		// empty string.
		if (logger.isDebugEnabled()) {
			return BeanUtils.printBean(this);
		} else {
			return "";
		}

	}
	
	public boolean equals(Object obj){
        // obj is accepted only when this object is an instance of obj's class, meaning obj's class
        // is this class or a superclass of it.
        if(obj == null || !obj.getClass().isInstance(this))
            return false;
        return com.ralvafen.pub.util.BeanUtils.reflectionEquals(this, obj);
	}
	
	public int hashCode(){
		return com.ralvafen.pub.util.BeanUtils.reflectionHashCode(this);
	}

}
