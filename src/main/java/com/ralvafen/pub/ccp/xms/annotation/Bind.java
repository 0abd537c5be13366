/*
 * Method annotation, kept at runtime, pairing a point name with a service name.
 */
package com.ralvafen.pub.ccp.xms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Bind {
	String point();
	
	String service();
}
