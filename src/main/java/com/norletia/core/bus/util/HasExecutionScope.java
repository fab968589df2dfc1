/*
 * Lets an object store and later return an untyped execution scope value.
 */
package com.norletia.core.bus.util;

public interface HasExecutionScope {

    void setExecutionScope(Object scope);

    Object getExecutionScope();
}
