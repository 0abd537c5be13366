/*
 * A runtime-visible method annotation recording a trigger point's id, component, event and
 * description, plus optional notes such as versions, usage and an enabled flag that defaults to
 * "Y".
 */
package com.ralvafen.foundation.commons.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TriggerPoint {
	/**
	 * id, component, event and description have no default, so every annotated method must supply
	 * them.
	 */
	String id();

	String domain() default "";

	String component();

	String event();

	String description();

	String requestObject() default "";

	String responseObject() default "";

	String introducedVersion() default "";

	String lastModifiedVersion() default "";

	String history() default "";

	String howToUse() default "";

	String enabled() default "Y";
}
