/*
 * Countdown callback: gets a seconds value on each tick, then one call when the count completes.
 */
package com.cydetro.jiwen_teacher.helper;

public interface SecondCountLinstener {

    void SecondCount(long second);
    void CountComplete();
}
