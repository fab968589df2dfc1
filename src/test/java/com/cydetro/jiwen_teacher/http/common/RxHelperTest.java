/*
 * Checks how HttpUtil.toSubscribe delivers a response envelope to a ProgressSubscriber. answer
 * builds an HttpResult from JSON with a chosen code, and outcome subscribes an Outcome and pumps
 * the paused main looper until _onNext or _onError records text. The test maps codes to texts and
 * to started screens, the welcome screen when the session is lost and certification editing for
 * certification codes, and checks that the token is cleared. It then checks that a request bound
 * to a lifecycle subject is unsubscribed on DESTROY and not on PAUSE.
 */
package com.cydetro.jiwen_teacher.http.common;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.cydetro.jiwen_teacher.CertificationInfoActivity;
import com.cydetro.jiwen_teacher.WelcomeActivity;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import rx.Observable;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RxHelper's unwrapping of the envelope and ApiException's codes, as the screens subscribe (HttpUtil, ProgressSubscriber). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RxHelperTest {

    static class Outcome extends ProgressSubscriber<String> {
        /**
         * Null until a callback runs; outcome polls it.
         */
        String text;

        Outcome() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void _onNext(String s) {
            // The prefix tells a delivered value apart from an error message.
            text = "data " + s;
        }

        @Override
        protected void _onError(String message) {
            text = message;
        }
    }

    static HttpResult<String> answer(int code) {
        // The TypeToken keeps the generic type so data parses as a String: answer(123) gives code
        // 123, msg "m", data "d".
        return new Gson().fromJson("{\"code\":" + code + ",\"msg\":\"m\",\"data\":\"d\"}", new TypeToken<HttpResult<String>>() {}.getType());
    }

    static String outcome(int code) throws InterruptedException {
        Outcome o = new Outcome();
        HttpUtil.getInstance().toSubscribe(Observable.just(answer(code)), o, false);
        // Up to 200 rounds of 10 ms sleep and 10 ms of looper time; returns null if no callback
        // ran.
        for (int i = 0; i < 200 && o.text == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return o.text;
    }

    static Intent started() {
        // Removes and returns the next start made through the application context, or null when
        // none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unwrapsTheDataAndTurnsErrorCodesIntoTextAndScreens() throws Exception {
        while (started() != null) ; // none left by an earlier test
        // The success code delivers data through _onNext; every other code arrives through
        // _onError as text.
        assertEquals("data d", outcome(HttpResult.SUCCESS_CODE));
        assertEquals("服务器异常，请稍后重试", outcome(123));
        assertEquals("您暂未通过认证,请耐心等待审核", outcome(903017)); // pending review: no screen
        // The pending-review code shows text but starts no screen.
        assertNull(started());

        // A token is stored so that its clearing can be observed.
        SPUtil.stringIn("TOKEN", "t");
        assertEquals("请重新登录", outcome(999999)); // the session is cleared, back to the welcome screen
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));
        // started() removed this intent, so the next check sees only what the following code
        // starts.
        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("此账号在其他地方登录", outcome(999998));
        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());

        for (int code : new int[]{903014, 904010, 904011}) { // certification codes open certification to edit
            outcome(code);
            Intent cert = started();
            assertEquals(CertificationInfoActivity.class.getName(), cert.getComponent().getClassName());
            // 0 is the default for a missing extra, so 1 shows the screen was asked to open in
            // edit mode.
            assertEquals(1, cert.getIntExtra(CertificationInfoActivity.EDIT_STYLE, 0));
        }

        // a screen's request ends when the screen is destroyed, not before
        PublishSubject<ActivityLifeCycleEvent> life = PublishSubject.create();
        Outcome pending = new Outcome();
        // never() keeps the request pending, so only the lifecycle subject reaching DESTROY can
        // end it.
        HttpUtil.getInstance().toSubscribe(Observable.<HttpResult<String>>never(), pending, ActivityLifeCycleEvent.DESTROY, life, false);
        life.onNext(ActivityLifeCycleEvent.PAUSE);
        assertFalse(pending.isUnsubscribed());
        life.onNext(ActivityLifeCycleEvent.DESTROY);
        assertTrue(pending.isUnsubscribed());
    }
}
