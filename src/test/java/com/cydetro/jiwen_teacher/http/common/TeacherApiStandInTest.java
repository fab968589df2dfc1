package com.cydetro.jiwen_teacher.http.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydetro.jiwen_teacher.http.api.EducationApi;
import com.cydetro.jiwen_teacher.http.result.LoginResult;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/** The app's teacher API client (ApiFactory through HttpUtil) against the running stand-in server (stubs/server, started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class TeacherApiStandInTest {
    private final EducationApi api = ApiFactory.getEducationApiSingleton();

    /**
     * Records whichever callback fires first; done is set in both, so polling stops on success and
     * on failure alike.
     */
    static class Result<T> extends ProgressSubscriber<T> {
        T value;
        String error;
        boolean done;

        Result() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void _onNext(T t) {
            value = t;
            done = true;
        }

        @Override
        protected void _onError(String message) {
            error = message;
            done = true;
        }
    }

    /**
     * Builds a form from alternating key, value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
     */
    static Map<String, String> form(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Runs the call the way the screens do (HttpUtil, ProgressSubscriber) and waits for its answer. */
    static <T> Result<T> call(Observable<HttpResult<T>> o) throws InterruptedException {
        Result<T> r = new Result<>();
        HttpUtil.getInstance().toSubscribe(o, r, false);
        // Polls at most 250 times at 20 ms, about five seconds, and idles the main looper each
        // time so callbacks queued there can run and set done.
        for (int i = 0; i < 250 && !r.done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", r.done);
        return r;
    }

    static String error(Observable<? extends HttpResult<?>> o) throws InterruptedException {
        // The unchecked cast is needed because call wants an exact HttpResult<T> type; only the
        // error text is read, so the value's type never matters.
        @SuppressWarnings("unchecked") Result<?> r = call((Observable<HttpResult<Object>>) o);
        return r.error;
    }

    String logIn(String phone, String password) throws InterruptedException {
        Result<LoginResult> r = call(api.teacherLogin(form("phone", phone, "resetStatus", "1", "password", password)));
        assertEquals(null, r.error);
        return r.value.getToken();
    }

    @Test
    public void logInApplicationsAndTokensAnswerInTheAppsWords() throws Exception {
        assertEquals("验证码错误或验证码已过期!", error(api.teacherLogin(form("phone", "13800000001", "resetStatus", "1", "verifyCode", "000000"))));
        assertEquals("登录失败，密码错误", error(api.teacherLogin(form("phone", "13800000001", "resetStatus", "1", "password", "wrong"))));
        assertEquals("该手机号未注册!", error(api.teacherLogin(form("phone", "13900000000", "resetStatus", "1", "password", "x"))));
        String token = logIn("13800000001", "123456");

        Map<String, String> order = form("teacherId", "1", "orderId", "102");
        assertEquals(null, error(api.saveApplyInfo(token, order)));
        assertEquals(null, error(api.teacherCancelOrder(token, order)));
        // Cancelling the same order a second time is refused, so the first cancel changed the
        // server's state.
        assertEquals("取消订单失败", error(api.teacherCancelOrder(token, order)));
        String other = logIn("13800000002", "654321"); // not certified
        assertEquals("您未认证,请先认证", error(api.saveNewApplyInfo(other, form("teacherId", "2", "orderId", "101"))));

        // a token it did not issue: the app is told to log in again
        assertEquals("请重新登录", error(api.getOrderList("not-a-token", form("teacherId", "1"))));
    }
}
