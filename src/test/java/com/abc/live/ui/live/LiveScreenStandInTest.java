package com.abc.live.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.R;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.PrefUtils;
import com.cydetro.jiwen_teacher.base.App;
import com.cydetro.jiwen_teacher.chatlive.TestInteractiveActivity;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.SendMsgResponse;
import com.norletia.core.event.room.resp.UserJoinListResponseModel;
import com.norletia.core.socket.RoomSocket;
import com.norletia.open.api.ABCOpenApi;
import com.norletia.pdf.PDFPlugin;
import com.norletia.open.api.model.RoomMo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.Responses;

/** The live screen as the app opens it, against the running stand-in server: L1 start, L2 join, L3 chat window. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenStandInTest {
    final String rid = "o" + System.nanoTime();

    TestInteractiveActivity open() {
        RoomMo room = new RoomMo();
        room.room_id = rid;
        room.live_type = 2;
        Activity host = Robolectric.setupActivity(Activity.class);
        ABCLiveUIHelp.init().setUserID("u7").setUserName("Ann").setRoleType(2).startInteractiveLiveActivity(host, room, TestInteractiveActivity.class);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TestInteractiveActivity.class, intent).setup().get();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void theAppStartsTheSdkWithItsTokenAndTheScreenJoinsAndChats() throws Exception {
        String token = Responses.token("u7");
        SPUtil.stringIn("NIM_TOKEN", token);
        App.getInstance().onCreate(); // the app starts with a saved log-in
        ABCLiveSDK sdk = ABCLiveSDK.getInstance(App.getInstance());
        assertEquals(token, sdk.getApiServer().getToken());
        assertEquals(token, PrefUtils.getInstace().getUserToken()); // signs the RTMP push address

        Responses got = new Responses();
        RoomSocket student = new RoomSocket("s1", Responses.token("s1"), rid, 2, 0, got);
        student.connect(Responses.setting("room.socket.url"), 1, null);
        try {
            assertEquals(1, got.next(LoginResponseModel.class).getResult());
            final TestInteractiveActivity screen = open();
            assertEquals(PDFPlugin.class, sdk.getPDFPlugin());
            assertEquals("u7", got.next(UserJoinListResponseModel.class).userMo.uid);

            screen.findViewById(R.id.live_btn_chat).performClick();
            View chat = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
            ((EditText) chat.findViewById(R.id.live_msg_et)).setText("x = 3");
            chat.findViewById(R.id.live_msg_send).performClick();
            assertEquals("Ann", got.next(SendMsgResponse.class).msgs.get(0).userName);
            await(() -> "Ann: x = 3".equals(ShadowToast.getTextOfLatestToast())); // back to the sender too
            screen.destroyData();
        } finally {
            student.close();
        }
    }

    @Test
    public void aRefusedTokenTakesTheTeacherBackToLogIn() throws Exception {
        java.lang.reflect.Field refresh = ABCOpenApi.class.getDeclaredField("tokenCallBack");
        refresh.setAccessible(true);
        refresh.set(null, null); // the app only sets a token
        ABCLiveSDK.getInstance(App.getInstance()).initToken("no-such-token");
        final TestInteractiveActivity screen = open();
        await(screen::isFinishing);
        assertEquals("token验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
