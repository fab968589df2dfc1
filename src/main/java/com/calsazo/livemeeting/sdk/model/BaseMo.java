package com.calsazo.livemeeting.sdk.model;

/**
 * 通用mo
 */
public class BaseMo {
}
