/*
 * Looks up a SubscriberInfo for a given subscriber class.
 */
package com.norletia.core.bus.meta;

public interface SubscriberInfoIndex {
	SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
