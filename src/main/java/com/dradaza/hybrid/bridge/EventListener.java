/*
 * Runtime-retained parameter marker; EventBase.listen puts it on the EventSender that later
 * receives pushed event data.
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
public @interface EventListener {
}
