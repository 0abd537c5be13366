/*
 * Method annotation kept at run time, so reflection can read its required string value.
 */
package com.ralvafen.pub.ems.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BizMethod {
    String value();
}
