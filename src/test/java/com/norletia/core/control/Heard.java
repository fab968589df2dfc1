/*
 * Records listener calls as text and lets tests wait for them. listener returns one dynamic proxy
 * that implements every session and custom-action listener interface. Each call becomes its method
 * name followed by each argument rendered by describe, appended to this thread-safe list. await
 * polls the list while running the main looper and removes the first matching line, so repeated
 * awaits of the same call each consume one line.
 */
package com.norletia.core.control;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsazo.livemeeting.sdk.model.ImMsgMo;
import com.google.gson.Gson;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.listener.pub.ABCStreamListener;
import com.norletia.core.listener.pub.IReceiveActionListener;
import com.norletia.core.listener.pub.ISendActionListener;
import com.norletia.open.api.model.ABCUserMo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test helper: what reached the session's listeners, one "method arg arg…" line a call. */
class Heard extends CopyOnWriteArrayList<String> {

    /** One object for every listener interface of the room session and the custom actions. */
    Object listener() {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ABCLiveUserListener.class, ABCLiveMsgListener.class,
                ABCLivingStatusListener.class, ABCLiveQAListener.class, ABCStreamListener.class, ABCConnectListener.class,
                ISendActionListener.class, IReceiveActionListener.class}, (p, m, a) -> {
            // Object methods are not recorded. equals is identity, hashCode is a constant 0 and
            // toString returns a fixed label, so the proxy can be compared and printed without
            // adding lines.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "heard";
            StringBuilder s = new StringBuilder(m.getName());
            // a is null for methods with no arguments, hence the empty array.
            for (Object o : a == null ? new Object[0] : a) s.append(' ').append(describe(o));
            add(s.toString());
            // onSendReady returns its first argument unchanged. Boolean methods get false and
            // others null, because a null returned for a primitive return type would throw.
            return m.getName().equals("onSendReady") ? a[0] : m.getReturnType() == boolean.class ? false : null;
        });
    }

    /** Users by uid, lists comma-joined, messages as name:text, other models as JSON. */
    static String describe(Object o) {
        if (o instanceof List) {
            List<String> all = new ArrayList<>();
            for (Object e : (List<?>) o) all.add(describe(e));
            return String.join(",", all);
        }
        // Users reduce to their uid and messages to name:text so awaited lines stay short. Strings
        // and numbers print as they are, and anything else becomes Gson JSON, which lets tests
        // search for fields such as "text":"look".
        return o instanceof ABCUserMo ? ((ABCUserMo) o).uid : o instanceof ImMsgMo ? ((ImMsgMo) o).name + ":" + ((ImMsgMo) o).msgValue
                : o instanceof String || o instanceof Number ? String.valueOf(o) : new Gson().toJson(o);
    }

    /** Waits up to 5 s (running the main looper) for a call that starts with the text, and takes it. */
    String await(String call) throws InterruptedException {
        // 250 rounds with a 20 ms sleep give about 5 s. Each round idles the main looper first, so
        // main-thread deliveries land before the scan.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // startsWith lets a caller match a prefix such as onError 10401 without the rest of
            // the line, and remove returning true means this call took the line.
            for (String h : this) if (h.startsWith(call) && remove(h)) return h;
            Thread.sleep(20);
        }
        // The failure lists every line still unclaimed, showing what arrived instead.
        throw new AssertionError("no " + call + " in " + this);
    }
}
