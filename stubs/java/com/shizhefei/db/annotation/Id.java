// Stand-in for ShizheFei DB's primary-key annotation Id: marks the id field.
package com.shizhefei.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    /** Whether the database numbers new rows itself. */
    boolean autoIncrement() default false;
}
