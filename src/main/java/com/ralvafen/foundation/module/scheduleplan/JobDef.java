package com.ralvafen.foundation.module.scheduleplan;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The java job execute class annotation
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface JobDef {
	/* the i18n of the job */
	String i18n() default "";

	/* description for the job */
	String description() default "";

	/* the url of the busiess job config url*/
	String bizUrl() default "";
	
	/** the job execute bean indentify */
	String springBeanId() default "";
}
