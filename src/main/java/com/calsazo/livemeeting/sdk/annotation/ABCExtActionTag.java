/*
 * Marks a type, readable at runtime by reflection, with the method type and action name of an
 * extension action.
 */
package com.calsazo.livemeeting.sdk.annotation;

import com.norletia.core.action.ABCMethodType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ABCExtActionTag {

  ABCMethodType method();
  String actionName();

}
