/*
 * Runtime-retained method marker, placed on the bridge methods of the event classes such as
 * listen, removeListen and back.
 */
package com.dradaza.hybrid.bridge;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HandlerMethod {
}
