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

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests of the order and class jobs share: log-in through the log-in screen, waiting on the stand-in's replies. */
public class StandInScreens {

    /** Logs the teacher in on the password log-in screen, as AppStart does. */
    public static void logIn(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.forget_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.forget_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("log-in", () -> SPUtil.stringOut("TOKEN") != null);
        next(); // the screen the log-in opens
    }

    /** Runs the main looper (the server's replies come back on it) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> done) throws Exception {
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
        waitFor("a started screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A call of the teacher API with the stored session, for setting up and checking the stand-in's state. */
    public static <T> T api(Observable<HttpResult<T>> call) {
        HttpResult<T> r = call.toBlocking().first();
        assertTrue(r.getMsg(), r.isSuccess());
        return r.getData();
    }

    public static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<>();
        m.put("teacherId", SPUtil.stringOut("USER_ID"));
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
        OrderListResult.Order o = api(ApiFactory.getEducationApiSingleton().getOrderList(token(), form())).getOrderList().get(0);
        Map<String, String> f = form("orderId", o.getOrderId());
        api(atOnce ? ApiFactory.getEducationApiSingleton().saveNewApplyInfo(token(), f) : ApiFactory.getEducationApiSingleton().saveApplyInfo(token(), f));
        return o;
    }

    /** The first shown view under root whose text is text. */
    public static View withText(View root, String text) {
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
