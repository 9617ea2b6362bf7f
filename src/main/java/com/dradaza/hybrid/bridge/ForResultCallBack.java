/*
 * Runtime-retained parameter marker with no members, so its presence can be checked by reflection
 * at run time.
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
/**
 * 意思为：请求后，还请回调我。
 */
public @interface ForResultCallBack {
}
