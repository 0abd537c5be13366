/*
 * Declares an empty marker annotation that runtime reflection cannot see, having no @Retention.
 */
package com.ralvafen.foundation.commons.annotation;

public @interface Parameter4API {
}
