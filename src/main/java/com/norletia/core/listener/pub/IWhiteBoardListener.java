/*
 * Empty marker interface for whiteboard listeners; it declares no methods.
 */
package com.norletia.core.listener.pub;

public interface IWhiteBoardListener {
}
