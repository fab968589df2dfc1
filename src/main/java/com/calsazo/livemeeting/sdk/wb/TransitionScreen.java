/*
 * Declares an empty class with no fields or methods.
 */
package com.calsazo.livemeeting.sdk.wb;

public class TransitionScreen {
}
