/*
 * Empty common supertype extended by most of the model classes.
 */
package com.norletia.open.api.model;

public class BaseMo {

}
