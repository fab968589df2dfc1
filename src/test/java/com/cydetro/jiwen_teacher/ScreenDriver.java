/*
 * Helpers for driving app screens under Robolectric against the running server. logIn performs the
 * teacher log-in through the API and writes the session into SPUtil. bindDeclaredServices
 * registers each manifest service's binder for bindService. waitUntil and click advance the main
 * looper so server replies and posted work run, and open, openNext, text, find and withText start
 * screens and locate views. Subclasses inherit closeScreens, which empties the app's static
 * activity stack after each test.
 */
package com.cydetro.jiwen_teacher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.result.LoginResult;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives screens under Robolectric against the running stand-in server: a signed-in session, waits, finds. */
public class ScreenDriver {

    /** The app's activity stack is static: the screens a test leaves open are closed after it. */
    @After
    public void closeScreens() {
        // JUnit runs inherited @After methods, so every subclass test ends here.
        ActivityManager.getAppManager().finishAllActivity();
    }

    /** Logs the teacher in at the stand-in and stores the session the way the log-in screens do. */
    public static void logIn(String phone, String password) {
        Map<String, String> f = new HashMap<>();
        f.put("phone", phone);
        f.put("resetStatus", "1");
        f.put("password", password);
        // toBlocking().first() holds the test thread until the first result arrives, so the
        // session is stored before the caller opens any screen.
        HttpResult<LoginResult> r = ApiFactory.getEducationApiSingleton().teacherLogin(f).toBlocking().first();
        // TOKEN and USER_ID are the keys StandInScreens reads back with stringOut.
        SPUtil.stringIn("TOKEN", r.getData().getToken());
        SPUtil.stringIn("USER_ID", r.getData().getTeacherId());
        SPUtil.stringIn("USER_NAME", r.getData().getTeacherRealName());
        SPUtil.stringIn("invite_code", r.getData().getInviteCode());
    }

    /**
     * The host's part in a bind, as Android does it: each service that the manifest declares is
     * created, and a bind to it gets the binder of its onBind.
     */
    public static void bindDeclaredServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_SERVICES makes the package manager fill the services array, one entry per service
        // the manifest declares.
        for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent bind = new Intent().setClassName(app, s.name);
            // The class is loaded by the name in the manifest entry, and create() runs onCreate
            // before onBind is asked for the binder.
            Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class), bind).create().get();
            // From here on, a bindService with an intent matching bind connects to the binder that
            // onBind returned.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        }
    }

    /** Runs the main looper (the server's answers come back on it) until the condition holds. */
    public static void waitUntil(BooleanSupplier c) throws InterruptedException {
        boolean ok;
        // The condition is checked before each pass: up to 200 passes, each advancing the looper
        // 50 ms and sleeping 25 ms of real time, so about 5 s of real waiting for network threads
        // to deliver.
        for (int i = 0; !(ok = c.getAsBoolean()) && i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        // ok holds the last check; after 201 false checks the loop ends and the assertion fails
        // with "timed out".
        assertTrue("timed out", ok);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    public static void click(Activity a, int id) {
        // performClick runs the listener at once; the idle below runs what it posted.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <A extends Activity> A open(Class<A> cls, Intent intent) {
        // The controller is dropped, so nothing here destroys the screen; closeScreens finishes it
        // through the activity stack.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app started from this one or from elsewhere (waiting for it), opened. */
    public static Activity openNext(Activity from) throws Exception {
        // One-element array because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // The activity's own starts are read first, then starts made through the application
        // context; getNextStartedActivity removes the intent it returns from the queue.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Expects an explicit intent whose component names the activity class to build.
        return open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view under root that matches. */
    public static View find(View root, Predicate<View> p) {
        // Depth-first and root first, returning the first match in child order, or null when
        // nothing matches.
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static View withText(View root, String text) {
        // Matches the whole text as a String and, unlike StandInScreens.withText, also views that
        // are not shown.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }
}
