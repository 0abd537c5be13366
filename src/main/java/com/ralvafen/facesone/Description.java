/*
 * Defines a runtime-retained annotation for fields. Its String and boolean attributes describe how
 * a field is labelled, typed and constrained, and where its related data comes from.
 */
package com.ralvafen.facesone;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only fields can carry it, and RUNTIME retention keeps its values readable through reflection
 * while the program runs.
 */
@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Description {

	String fieldType() default "";

	String label() default "";

	String helpText() default "";

	String emptyText() default "";

	String tableName() default "";

	boolean allowDecimals() default true;

	boolean allowNegative() default true;

	String decimalPrecision() default "";

	boolean password() default false;

	boolean hideSecond() default false;

	boolean hideMinute() default false;

	boolean hideHour() default false;

	String foreignKey() default "";

	String dataSource() default "";

	String whereClause() default "";

	String childId() default "";

	String parentId() default "";
}
