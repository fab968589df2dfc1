package com.cydetro.jiwen_teacher.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.ScreenDriver;
import com.cydetro.jiwen_teacher.course.OrderAppealActivity;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.api.EducationApi;
import com.cydetro.jiwen_teacher.order.OrderDetailActivity;
import com.cydetro.jiwen_teacher.ui.widgets.StarBar;
import com.cydetro.jiwen_teacher.util.FileUtils;

import java.nio.file.Files;
import java.nio.file.Paths;

import cn.jzvd.JZVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cydetro.jiwen_teacher.StandInScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A13, A15: rating the student after class; the older order lists, subsidy, replay and appeal; against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RatingAndOldOrdersTest {

    /**
     * Runs after every test so screens left open do not carry into the next one.
     */
    @After
    public void close() {
        closeAll();
    }
    private final EducationApi api = ApiFactory.getEducationApiSingleton();

    /** A13: a zero score is refused; the four scores are saved and the bill opens; rating twice fails and goes home. */
    @Test
    public void ratingSavesTheScoresAndOpensTheBill() throws Exception {
        logIn("13800000001", "123456");
        String id = takeOrder();
        // Starting and then finishing the class through the API puts the order in the state the
        // evaluation screen rates.
        api(api.teacherStartClass(token(), form("orderId", id)));
        api(api.teacherFinishClass(token(), form("orderId", id)));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("RoomId", id).putExtra("STUDENTID", 12L);
        Activity rate = open(EvaluateActivity.class, in);
        int[] stars = {R.id.hudongStar, R.id.zhuanzhuStar, R.id.zhuangwoStar, R.id.tiwenStar};
        // Only the first three bars are set, so the fourth is still zero and its refusal toast is
        // the one expected.
        for (int i = 0; i < 3; i++) {
            ((StarBar) rate.findViewById(stars[i])).setStarMark(4);
        }
        rate.findViewById(R.id.submit).performClick();
        assertEquals("提问难易度不能为0颗星哦", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        ((StarBar) rate.findViewById(stars[3])).setStarMark(2);
        rate.findViewById(R.id.submit).performClick();
        Intent bill = next();
        assertEquals(OrderDetailActivity.class.getName(), bill.getComponent().getClassName());
        // The bill receives the order id as a long, so the string from takeOrder is parsed to
        // compare.
        assertEquals(Long.parseLong(id), bill.getLongExtra(OrderDetailActivity.ROOMID, 0));
        assertEquals(12L, bill.getLongExtra(OrderDetailActivity.STUDENTID, 0));

        // the stand-in kept it: a second rating (from the start's route, IN_STYLE 1) is refused and goes home
        Activity again = open(EvaluateActivity.class, new Intent(in).putExtra(EvaluateActivity.IN_STYLE, 1));
        for (int s : stars) {
            ((StarBar) again.findViewById(s)).setStarMark(3);
        }
        again.findViewById(R.id.submit).performClick();
        assertEquals(IndexActivity.class.getName(), next().getComponent().getClassName());
        // Going home from this path leaves tab1Checked false.
        assertFalse(IndexActivity.tab1Checked);
    }

    /** A15: from the order tab's link, the older lists apply for the subsidy once, open a finished class, download its replay and appeal it. */
    @Test
    public void olderOrdersSubsidyReplayAndAppeal() throws Exception {
        // Called before logging in so the app's declared services are in place for the screens
        // below.
        ScreenDriver.bindDeclaredServices();
        logIn("13800000001", "123456");
        IndexActivity index = open(IndexActivity.class, null);
        index.findViewById(R.id.tab_order).performClick();
        // Idled so the tab switch is done before the old-orders link is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        index.findViewById(R.id.txt_old_order).performClick();
        Activity orders = open(OrderActivity.class, next());
        View root = orders.getWindow().getDecorView();
        waitFor("the subsidy offer", () -> withText(root, "申请补贴") != null);
        withText(root, "申请补贴").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请").performClick();
        waitFor("the subsidy", () -> "申请成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful application the offer is gone from the list, so it can be applied for
        // only once.
        assertNull(withText(root, "申请补贴"));

        // a finished class: its replay screen, then the appeal
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) orders.findViewById(R.id.recyclerView);
        waitFor("the finished classes", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Activity detail = open(com.cydetro.jiwen_teacher.course.OrderDetailActivity.class, next());
        View detailRoot = detail.getWindow().getDecorView();
        JZVideoPlayer player = (JZVideoPlayer) detail.findViewById(R.id.videoplayer);
        waitFor("the replay", () -> detail.findViewById(R.id.downLoadLayout).getVisibility() == View.VISIBLE);
        // Read before the download, because afterwards the player's URL is replaced by the local
        // file name, as the next assertion shows.
        String url = String.valueOf(player.getCurrentUrl());
        detail.findViewById(R.id.downLoadLayout).performClick();
        waitFor("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FileUtils.getVideoFileName(url), player.getCurrentUrl());
        // The saved file must match the server's replay file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/replay.mp4")), Files.readAllBytes(Paths.get(FileUtils.getVideoFileName(url))));
        waitFor("the appeal link", () -> withText(detailRoot, "申诉") != null);
        withText(detailRoot, "申诉").performClick();
        Activity appeal = open(OrderAppealActivity.class, next());
        appeal.findViewById(R.id.submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Idled between the two clicks, as in the rating test, so the second submit is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) appeal.findViewById(R.id.edit_qus)).setText("学生未到");
        appeal.findViewById(R.id.submit).performClick();
        waitFor("the appeal", () -> appeal.isFinishing());
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());
        // A direct second application through the API is refused, with a code other than 200.
        assertTrue(api.teacherApplyDoubleReward(token()).toBlocking().first().getCode() != 200);
    }
}
