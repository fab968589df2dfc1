/*
 * Model carrying a single string field, livelong, with no behavior.
 */
package com.norletia.open.api.model;

public class DurationMo extends BaseMo {
    public String livelong;

}
