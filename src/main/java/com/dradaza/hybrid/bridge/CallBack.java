/*
 * Runtime-visible marker for method parameters, readable by reflection; it has no members and
 * carries no value.
 */
package com.dradaza.hybrid.bridge;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CallBack {
}
