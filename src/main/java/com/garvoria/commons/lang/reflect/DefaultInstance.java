/*
 * Runtime annotation on a field naming the concrete class to use when the declared type is an
 * interface or abstract.
 */
package com.garvoria.commons.lang.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DefaultInstance {
	Class<?> defaultClass();
}
