/*
 * Stand-in for ActiveAndroid, which no registry here serves: marks a stored field. A unique column
 * with REPLACE lets a new row take the place of the one holding the same value.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;

    enum ConflictAction {
        FAIL, REPLACE
    }
}
