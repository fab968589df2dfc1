package com.norletia.sdk.pen.listener;

/** Parent of every pen listener a driver takes in addOnPenListener. */
public interface IPenBaseListener {
}
