/*
 * Empty common supertype that the request bodies in this package extend.
 */
package com.norletia.open.api.req;

public class BaseReq {
}
