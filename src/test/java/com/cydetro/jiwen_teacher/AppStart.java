/*
 * Used both as a standalone walk through the app and as the waiting helper that AccountJobsTest
 * calls through waitForNext. The start test follows the screens from the launcher, and when the
 * system property start.phone is set, it logs in with start.phone and start.password, follows the
 * screens from there, and then starts again from the launcher. Every wait is bounded by WAIT_MS,
 * and every walk by MAX_SCREENS.
 */
package com.cydetro.jiwen_teacher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric the way Android does. Robolectric creates the
 * Application named in the manifest; this host then binds the services the manifest declares
 * (ScreenDriver.bindDeclaredServices), starts the LAUNCHER activity, runs the main
 * looper (with real time passing, so the app's server calls come back), and starts each activity
 * that the app asks for, printing its class and visible texts and saving a PNG of it under
 * target/screens/. It is run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    /**
     * Caps one walk at 12 screens even if the app keeps starting new ones.
     */
    static final int MAX_SCREENS = 12;
    /**
     * Long.getLong reads the system property start.wait in milliseconds, falling back to 6000 when
     * it is absent or not a number.
     */
    static final long WAIT_MS = Long.getLong("start.wait", 6000);

    @Test
    public void start() throws Exception {
        // The services are bound before the first activity starts.
        ScreenDriver.bindDeclaredServices();
        run(launcherIntent(), "start");
        // Without start.phone, only the launcher walk runs.
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            // The user logs in with the password on the log-in screen; then the app starts again
            // from its launcher with the stored session.
            Activity login = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.forget_phone)).setText(phone);
            ((EditText) login.findViewById(R.id.forget_password)).setText(System.getProperty("start.password"));
            login.findViewById(R.id.btn_login).performClick();
            // The screen is waited on before show, so the picture shows it after the log-in
            // answer.
            Intent next = waitForNext(login);
            show(login, "login-1");
            run(next, "login");
            // The relaunch reads the session that the log-in stored.
            run(launcherIntent(), "restart");
        }
    }

    static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launcher entry from the manifest; only the first match is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no LAUNCHER activity");
        }
        return main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    /** Starts the screen of the intent and follows the screens the app starts from there. */
    static void run(Intent intent, String name) throws Exception {
        // Screens are numbered from 1 in the picture names, such as "start-1", and the walk ends
        // when waitForNext returns null or after screen 12.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            // asSubclass throws ClassCastException if the component names a class that is not an
            // Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            intent = waitForNext(activity);
            show(activity, name + "-" + screen);
        }
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        // The deadline is wall time, because the loop also sleeps in real time.
        long end = System.currentTimeMillis() + WAIT_MS;
        View root = activity.getWindow().getDecorView();
        // At least 1x1, because a decor view that is not laid out has width and height 0, and
        // createBitmap rejects a zero size.
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        while (System.currentTimeMillis() < end) {
            // Advances the paused looper's clock by 100 ms, running posted and delayed work that
            // falls due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // the display's frame at the current time: it runs the views' animations
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            // The drawn frame is thrown away; only the draw's side effects on the views matter.
            root.draw(frame);
            // The activity's own starts are checked first, then starts made through the
            // application context.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An intent with no component is dropped, since it is already taken from the queue,
            // and the wait goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // Real sleep gives the server's replies time to arrive.
            Thread.sleep(100);
        }
        return null;
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // The texts are listed in view-tree order, depth first.
        System.out.println("[screen] " + activity.getClass().getName() + " " + texts);
        // A view that is not laid out is listed but not pictured.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The name joins the step and the screen, for example "start-1-SplashActivity.png".
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
