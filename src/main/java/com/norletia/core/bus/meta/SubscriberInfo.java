/*
 * Pairs one subscriber class with its subscriber methods as reflection Method objects.
 */
package com.norletia.core.bus.meta;

import java.lang.reflect.Method;

/**
 * Subscriber methods of one class, as an index hands them out.
 */
public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    Method[] getSubscriberMethods();
}
