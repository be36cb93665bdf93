/*
 * Runtime field annotation holding the JSON key that stands in for the field's own name in both
 * directions.
 */
package com.belvebex.library.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: For serialize and deserialize field name
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonName {
    String value();
}
