/*
 * Checks when the live screen hides its controls and how two of its widgets behave. screen() takes
 * whatever activity a given screen has just started, requires it to be an ABCInteractiveActivity,
 * sets it up and keeps its controller for teardown. The @After methods destroy the screens and
 * clear the token and the stored USER_ID. JUnit 4 does not fix the order between two @After
 * methods of one class.
 */
package com.abc.live.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.abc.live.ImageBean;
import com.abc.live.OrderBean;
import com.abc.live.R;
import com.abc.live.ui.live.ABCInteractiveActivity;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.cydetro.jiwen_teacher.http.result.app2.OrderDetailInfo;
import com.cydetro.jiwen_teacher.my.SetActivity;
import com.cydetro.jiwen_teacher.order.AcceptOrderActivity;
import com.cydetro.jiwen_teacher.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveWidgetsTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    // the screens opened here are destroyed, so that their room and whiteboard sessions leave the
    // shared event bus and the stand-in server before the next test
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private ABCInteractiveActivity screen(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started activity is not a live screen, which
        // fails the test at once.
        Class<? extends ABCInteractiveActivity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(ABCInteractiveActivity.class);
        ActivityController<? extends ABCInteractiveActivity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    @After
    public void dropToken() {
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).getApiServer().setToken(null);
        SPUtil.stringClear("USER_ID");
    }

    @Test
    public void theTestRoomAloneHidesTheControls() throws Exception {
        // a user of its own, so a test room of its own ("t" + the user id): with no user id stored the
        // app's tests open the room "tnull" as "tnull", and a session of theirs still joined there is
        // logged out by this one, which sends "logged in on another device" on the shared bus to these screens
        String uid = "w" + System.nanoTime();
        SPUtil.stringIn("USER_ID", uid);
        // The log-in token is made for "t" + uid as well, e.g. uid w123 logs in as tw123.
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).getApiServer().setToken(Responses.token("t" + uid));
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        // The test entry of the settings screen opens the test room, where the controls must be
        // hidden.
        set.findViewById(com.cydetro.jiwen_teacher.R.id.rl_test).performClick();
        assertEquals(View.GONE, screen(set).findViewById(R.id.live_controller).getVisibility());

        // get() only constructs the activity without running create. goLive is called directly
        // with a fresh room id, and the room it opens must show the controls.
        AcceptOrderActivity accept = Robolectric.buildActivity(AcceptOrderActivity.class).get();
        accept.goLive("r" + System.nanoTime(), new OrderDetailInfo(), 0);
        assertEquals(View.VISIBLE, screen(accept).findViewById(R.id.live_controller).getVisibility());
    }

    @Test
    public void widgetRules() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // the ratio is kept
        ScaleFrameLayout box = new ScaleFrameLayout(activity);
        box.setScale(1.5f);
        // Width is fixed at 300 and height left open, so the layout derives it from the scale: 300
        // / 1.5 = 200.
        box.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        box.layout(0, 0, 300, 200);
        assertEquals(200, box.getMeasuredHeight());

        // the question's images: a loaded one is handed on when tapped, and the dialog closes
        String[] images = new String[2];
        for (int i = 0; i < 2; i++) {
            // Two real 40 x 30 PNG files in the cache dir give the dialog image paths it can load.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images[i] = file.getPath();
        }
        final List<ImageBean> tapped = new ArrayList<>();
        // The order's text is empty and its image value joins the two paths with a comma; the
        // empty text is expected to hide contentTv.
        ShowQuestionsDialog dialog = new ShowQuestionsDialog(activity, new ShowQuestionsDialog.OnImgClickListener() {
            @Override
            public void onClick(Dialog d, ImageBean bean) {
                tapped.add(bean);
            }
        }, new OrderBean("", images[0] + "," + images[1], 1));
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.contentTv).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.imgRecyclerView);
        // The list fills later, so the test idles up to 100 rounds until the dialog's list holds
        // both images.
        for (int i = 0; i < 100 && dialog.imageList.size() < 2; i++) {
            idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.imgIv).performClick();
        assertEquals(1, tapped.size());
        assertEquals(images[0], tapped.get(0).url);
        assertFalse(dialog.isShowing());
    }
}
