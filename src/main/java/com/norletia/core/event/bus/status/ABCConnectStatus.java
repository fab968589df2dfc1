/*
 * Class with no members, so it holds no status codes.
 */
package com.norletia.core.event.bus.status;

public class ABCConnectStatus {
}
