/*
 * Marks a type, readable at runtime by reflection, with a system action's action type, method type
 * and action name; all three must be given.
 */
package com.calsazo.livemeeting.sdk.annotation;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE) public @interface ABCSystemActionTag {

  ABCActionType type();
  ABCMethodType method();
  String actionName();

}
