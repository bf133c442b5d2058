// Stand-in for ShizheFei DB's primary-key annotation (shortened name c): marks the id field.
package com.shizhefei.db.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
    /** Whether the database numbers new rows itself. */
    boolean a() default false;
}
