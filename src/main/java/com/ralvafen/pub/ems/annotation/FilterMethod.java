/*
 * Method annotation kept at run time, carrying one required string value that reflection can read.
 */
package com.ralvafen.pub.ems.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface FilterMethod {
    String value();
}
