/*
 * Holds one livelong string; a BaseMo subtype with no behavior.
 */
package com.calsazo.livemeeting.sdk.model;

/**
 * 时间格式
 */
public class DurationMo extends BaseMo {
    public String livelong;
}
