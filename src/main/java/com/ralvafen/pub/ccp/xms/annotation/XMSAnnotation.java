/*
 * Runtime-visible annotation for methods and constructors that groups any number of Bind entries.
 */
package com.ralvafen.pub.ccp.xms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface XMSAnnotation {
	Bind[] binds();
}
