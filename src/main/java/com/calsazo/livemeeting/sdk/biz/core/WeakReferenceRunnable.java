/*
 * Runnable that holds its target weakly and calls run(T) only while that target has not been
 * garbage collected.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import java.lang.ref.WeakReference;

abstract class WeakReferenceRunnable<T> implements Runnable {
    private final WeakReference<T> reference;

    public WeakReferenceRunnable(T t) {
        this.reference = new WeakReference<>(t);
    }

    @Override
    public final void run() {
        T t = reference.get();
        if (t != null)
            run(t);
    }

    public abstract void run(T t);
}
