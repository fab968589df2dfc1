/*
 * Support shared by the order and class screen tests. open builds and resumes a screen and records
 * its controller in OPEN; closeAll, called after each test, drains the main looper, re-enables
 * ButterKnife clicks, destroys the recorded screens newest first and keeps pumping so late replies
 * land in the current test. logIn goes through the password log-in screen and waits for the token,
 * and waitFor is the polling loop behind every wait. api, form and token make direct API calls
 * with the stored session, and takeOrder uses them to apply for the first open order.
 */
package com.cydetro.jiwen_teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.util.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests of the order and class jobs share: log-in through the log-in screen, waiting on the stand-in's replies. */
public class StandInScreens {

    /**
     * Static, so it lives across tests in one JVM; it holds screens in the order they were opened
     * until closeAll empties it.
     */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Creates, starts and resumes the screen; closeAll destroys it, so that no screen of a test stays registered (EventBus, the activity stack). */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    public static void closeAll() {
        // runs what the screens left queued; ButterKnife's clicks are enabled again by a runnable
        // posted to the clicked view, lost when that view goes first
        shadowOf(Looper.getMainLooper()).idle();
        // The field is static, so a disabled state left by a lost runnable would swallow the first
        // click of the next test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Newest first, so a screen opened from another is torn down before the one that opened
        // it.
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            try {
                OPEN.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that can't be paused or stopped any more
            }
        }
        // Cleared even when some teardown threw, so no controller is torn down twice.
        OPEN.clear();
        // replies still on their way (HTTP, the room's socket) come back here, not in the next test
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; the remaining passes still run.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Logs the teacher in on the password log-in screen, as AppStart does. */
    public static void logIn(String phone, String password) throws Exception {
        // A null intent lets Robolectric build a default one for the screen.
        Activity login = open(LoginByPwdActivity.class, null);
        ((EditText) login.findViewById(R.id.forget_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.forget_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The token appearing in SPUtil marks the end of the log-in, not the change of screen.
        waitFor("log-in", () -> SPUtil.stringOut("TOKEN") != null);
        // Consuming the started intent keeps later next() calls from returning it; that screen is
        // not opened.
        next(); // the screen the log-in opens
    }

    /** Runs the main looper (the server's replies come back on it) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> done) throws Exception {
        // Unlike ScreenDriver.waitUntil, the looper runs before the first check, and a timeout
        // throws with the name of what was awaited, after 200 passes of 50 ms looper time and 25
        // ms sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next activity the app started, waiting for it. */
    public static Intent next() throws Exception {
        Intent[] next = new Intent[1];
        // Reads only starts made through the application context, not those of a particular
        // activity.
        waitFor("a started screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until AcceptOrderActivity shows its order's five-minute countdown. */
    public static void waitForCountdown(Activity accept) throws Exception {
        TextView min = (TextView) accept.findViewById(R.id.min_2);
        // Accepting either digit means the check passes whichever minute the countdown is in when
        // it is read.
        waitFor("the countdown", () -> "4".equals(min.getText().toString()) || "5".equals(min.getText().toString()));
    }

    /** A call of the teacher API with the stored session, for setting up and checking the stand-in's state. */
    public static <T> T api(Observable<HttpResult<T>> call) {
        HttpResult<T> r = call.toBlocking().first();
        // A failed result fails the test with the server's message as the assertion text.
        assertTrue(r.getMsg(), r.isSuccess());
        return r.getData();
    }

    public static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<>();
        // Every form carries the session's teacherId; a later pair with the same key replaces it.
        m.put("teacherId", SPUtil.stringOut("USER_ID"));
        // Arguments are read as key, value pairs: form("orderId", "7") gives teacherId plus
        // orderId 7.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    public static String token() {
        return SPUtil.stringOut("TOKEN");
    }

    /** Takes the first open order at once (the one-at-a-time apply) and returns its id. */
    public static String takeOrder() {
        return takeOrder(true).getOrderId();
    }

    /** Applies for the first open order, taking it at once (the one-at-a-time apply) or not (the list's apply). */
    public static OrderListResult.Order takeOrder(boolean atOnce) {
        // get(0) needs at least one open order on the server.
        OrderListResult.Order o = api(ApiFactory.getEducationApiSingleton().getOrderList(token(), form())).getOrderList().get(0);
        Map<String, String> f = form("orderId", o.getOrderId());
        // atOnce picks saveNewApplyInfo, otherwise saveApplyInfo, both with the same form.
        api(atOnce ? ApiFactory.getEducationApiSingleton().saveNewApplyInfo(token(), f) : ApiFactory.getEducationApiSingleton().saveApplyInfo(token(), f));
        return o;
    }

    /** The first shown view under root whose text is text. */
    public static View withText(View root, String text) {
        // isShown needs the view and all its ancestors visible and attached, so hidden pager pages
        // and gone rows are skipped.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
