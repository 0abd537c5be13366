package com.ralvafen.pub.foundation.core.api.apm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotated method or all method in class will be enhance with apm info Collection(not include {@link NotProfiled}).
 * <br> if in class and method annotated together, it will override with methods level
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Profiled {
	
}
