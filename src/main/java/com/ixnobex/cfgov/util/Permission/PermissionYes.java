/*
 * Runtime-retained method annotation whose int value, 0 unless given, reflection can read from
 * marked methods.
 */
package com.ixnobex.cfgov.util.Permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionYes {
    int value() default 0;

}
