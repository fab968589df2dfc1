/*
 * Declares an empty class with no fields or methods.
 */
package com.calsazo.livemeeting.sdk.biz.core;

public class ABCPlayerFragment   {
}
