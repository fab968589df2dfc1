/*
 * Runtime-retained method annotation that carries the thread an event subscriber is called on.
 */
package com.calsazo.livemeeting.sdk.annotation;

import com.norletia.core.bus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-argument method that ABCEventBus calls for each posted event of that
 * argument's type, on the given thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {

  /**
   * Used whenever a subscriber sets no thread mode.
   */
  ThreadMode threadMode() default ThreadMode.POSTING;

}
