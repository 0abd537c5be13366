/*
 * Type annotation kept at run time, whose single required string value reflection can read.
 */
package com.ralvafen.pub.ems.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BizObject {
    String value();
}
