/*
 * Keeps one process-wide bus whose registry maps each subscriber object to its annotated
 * one-argument public methods, found once by reflection when it registers. post walks that
 * registry on the caller's thread and matches methods by parameter type. deliver then runs each
 * match inline, on the main looper or on a single background thread; queued calls check the
 * registry again before invoke runs them. A subscriber is reached only after register, and
 * unregister stops both later posts and calls still queued for it.
 */
package com.norletia.core.bus;

import android.os.Handler;
import android.os.Looper;

import com.calsazo.livemeeting.sdk.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.norletia.common.util.util.ALog;

/**
 * The SDK's own event bus: a posted event goes to every registered method annotated with
 * {@link Subscribe} whose parameter type the event is an instance of, on the thread mode that
 * method asks for. A subscriber's exception is logged, not passed on.
 */
public class ABCEventBus {

    /**
     * volatile makes the double-checked lazy creation in getDefault publish a fully built instance
     * to other threads.
     */
    private static volatile ABCEventBus defaultInstance;

    /**
     * Keyed by the subscriber object; a concurrent map lets post iterate while other threads
     * register or unregister, without a ConcurrentModificationException.
     */
    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so BACKGROUND calls queued from the main thread run one after another in
     * queue order.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public static ABCEventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (ABCEventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ABCEventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // getMethods sees only public methods, inherited ones included, so a non-public annotated
        // method is never registered.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        // Registering the same object again replaces its method list rather than adding a second
        // entry, so it is not called twice.
        subscribers.put(subscriber, methods);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
            for (Method method : entry.getValue()) {
                // isInstance means a method taking a supertype also gets subtypes; a null event
                // matches nothing and is dropped.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    deliver(entry.getKey(), method, event);
                }
            }
        }
    }

    private void deliver(final Object subscriber, final Method method, final Object event) {
        // Checked on the posting thread, because it decides between running inline and queueing.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        Runnable call = new Runnable() {
            @Override
            public void run() {
                // An event queued for another thread is dropped if its subscriber left meanwhile.
                if (subscribers.containsKey(subscriber)) {
                    invoke(subscriber, method, event);
                }
            }
        };
        switch (method.getAnnotation(Subscribe.class).threadMode()) {
            case MAIN:
                // Already on main, so the subscriber runs before post returns.
                if (onMain) {
                    invoke(subscriber, method, event);
                } else {
                    mainHandler.post(call);
                }
                break;
            case BACKGROUND:
                if (onMain) {
                    background.execute(call);
                } else {
                    // The subscriber runs synchronously inside post, on the caller's thread.
                    invoke(subscriber, method, event);
                }
                break;
            default:
                // Any other mode runs inline on the posting thread, without the registry recheck.
                invoke(subscriber, method, event);
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // Logs the subscriber's own exception, taken out of the reflection wrapper.
            ALog.e("ABCEventBus", method.getName(), e.getCause());
        } catch (IllegalAccessException e) {
            ALog.e("ABCEventBus", method.getName(), e);
        }
    }
}
