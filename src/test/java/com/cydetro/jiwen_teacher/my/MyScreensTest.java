package com.cydetro.jiwen_teacher.my;

import static com.cydetro.jiwen_teacher.ScreenDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.SelectFileActivity;
import com.cydetro.jiwen_teacher.WelcomeActivity;
import com.cydetro.jiwen_teacher.http.common.ApiRetrofit;
import com.cydetro.jiwen_teacher.http.result.TeacherInfo;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import cn.jzvd.JZVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The "my" tab's screens (jobs A16-A28) from the app's own joins, against the running stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest extends com.cydetro.jiwen_teacher.ScreenDriver {

    /**
     * Counts the adapter's items, not the laid-out children, so rows that are off screen still
     * count.
     */
    static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Acts on the most recently shown dialog: it sets the first NumberPicker found to value and
     * presses its 确定 button.
     */
    static void pick(int value) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, v -> v instanceof NumberPicker)).setValue(value);
        withText(picker, "确定").performClick();
    }

    /**
     * The \A delimiter makes the whole body one token, so next() returns the full page; an empty
     * body makes Scanner.next throw NoSuchElementException.
     */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void myTabShowsTheTeacherAndSavesTheNotificationHours() throws Exception {
        logIn("13800000001", "123456");
        // Static flag, so it is assigned before open for the activity to find it when it starts.
        IndexActivity.tab3Checked = true;
        IndexActivity index = open(IndexActivity.class, null);
        waitUntil(() -> "信用一般".equals(text(index, R.id.cert_state)));
        assertEquals("已认证", text(index, R.id.ren_type));

        // Waiting for an ImageView inside the banner means its pictures have loaded; the click
        // below depends on one being there.
        waitUntil(() -> find(index.findViewById(R.id.banner), v -> v instanceof ImageView) != null); // the banner, for the invite picture
        assertEquals(View.GONE, index.findViewById(R.id.invisit_activity).getVisibility());
        find(index.findViewById(R.id.banner), v -> v instanceof ImageView).performClick();
        WebShowActivity banner = (WebShowActivity) openNext(index);
        assertTrue(page(shadowOf((WebView) banner.findViewById(R.id.select_web)).getLastLoadedUrl()).contains("<h1>customerIndex/invitation</h1>"));
        click(index, R.id.txt_tongTime);
        TimeSetActivity time = (TimeSetActivity) openNext(index);
        assertTrue(text(time, R.id.txt_work_start).endsWith(":00"));
        click(time, R.id.rl_work_start);
        pick(8);
        click(time, R.id.save_set); // the new start cleared the end
        assertEquals("请选择完整的通知时间", ShadowToast.getTextOfLatestToast());
        click(time, R.id.rl_work_end);
        pick(2); // 9:00, 10:00, 11:00
        click(time, R.id.save_set);
        // The screen finishes only when the save is accepted, so this wait also confirms that the
        // hours were valid.
        waitUntil(time::isFinishing);
        // the tab reloads on "refresh" and opens the hours again with what was saved
        waitUntil(() -> {
            click(index, R.id.txt_tongTime);
            Intent i = shadowOf(index).getNextStartedActivity();
            return ((TeacherInfo) i.getSerializableExtra("teacherInfo")).getWorkdayEndTime() == 11;
        });

        CreditActivity credit = open(CreditActivity.class, null);
        waitUntil(() -> rows(credit, R.id.credit_recyclerView) == 1);
        assertEquals("失信次数：1，信用一般", text(credit, R.id.txt_count));
    }

    @Test
    public void balanceLeadsToTheBillsAndWithdrawalNeedsAlipay() throws Exception {
        logIn("13800000002", "654321");
        MyBalanceActivity balance = open(MyBalanceActivity.class, null);
        // An empty balance text means the load has not returned yet.
        waitUntil(() -> text(balance, R.id.txt_money).length() > 0);
        click(balance, R.id.text_right);
        RunningWaterActivity bills = (RunningWaterActivity) openNext(balance);
        waitUntil(() -> bills.findViewById(R.id.img_no_data).getVisibility() == View.VISIBLE);

        WithdrawActivity withdraw = open(WithdrawActivity.class, null);
        click(withdraw, R.id.txt_tired);
        // The authorisation attempt fails under the test runner, and its toast shows the click
        // reached that path.
        waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("1");
        click(withdraw, R.id.submit);
        // The missing account is reported before the amount is checked, even with a valid amount
        // typed.
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        click(withdraw, R.id.text_right);
        // text_right opens a dialog here rather than a new screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawalAmountChecksOnABoundAccount() throws Exception {
        logIn("13800000001", "123456"); // seeded with a bound account
        WithdrawActivity withdraw = open(WithdrawActivity.class, null);
        // rl_bind becomes visible only after the bound account has loaded, so the checks below run
        // on a bound account.
        waitUntil(() -> withdraw.findViewById(R.id.rl_bind).getVisibility() == View.VISIBLE);
        // The three refusals show the order of the checks: empty, then format, then more than the
        // balance.
        click(withdraw, R.id.submit);
        assertEquals("请输入您要提现的金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.edit_money, "abc");
        click(withdraw, R.id.submit);
        assertEquals("请输入正确的金额格式", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.edit_money, "99999");
        click(withdraw, R.id.submit);
        assertEquals("输入金额大于可取金额，请重新输入", ShadowToast.getTextOfLatestToast());
        // BigDecimal keeps the money arithmetic exact, and compareTo ignores scale; for example
        // 10.00 minus 0.1 is 9.90, which compares equal to a shown 9.9, where equals would not.
        java.math.BigDecimal before = new java.math.BigDecimal(text(withdraw, R.id.txt_money));
        type(withdraw, R.id.edit_money, "0.1");
        click(withdraw, R.id.submit);
        waitUntil(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> before.subtract(new java.math.BigDecimal("0.1")).compareTo(new java.math.BigDecimal(text(withdraw, R.id.txt_money))) == 0);
    }

    @Test
    public void settingsJoinsAndLogOut() throws Exception {
        logIn("13800000001", "123456");
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.rl_changePhone);
        assertEquals(CountSafeActivity.class, openNext(set).getClass());
        // The test entry is reached by a long click, not a plain one.
        set.findViewById(R.id.rl_test).performLongClick();
        SelectFileActivity file = (SelectFileActivity) openNext(set);
        String url = shadowOf((WebView) file.findViewById(R.id.select_web)).getLastLoadedUrl();
        // The file-picker page is built from the server's web.url setting plus the path and query
        // shown.
        assertTrue(url, url.startsWith(ApiRetrofit.serverSetting("web.url") + "test/testEDU?"));
        assertTrue(page(url).contains("type=\"file\""));

        click(set, R.id.rl_about);
        assertEquals(AboutUsActivity.class, openNext(set).getClass());
        click(set, R.id.rl_adr);
        assertEquals(PenAdrActivity.class, openNext(set).getClass());
        click(set, R.id.rl_nowVersion); // the stand-in's version 20 is the app's
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(set, R.id.bt_quit);
        // Logging out clears the stored token before the welcome screen opens.
        assertTrue(Validators.isEmpty(SPUtil.getToken()));
        assertEquals(WelcomeActivity.class, openNext(set).getClass());
    }

    @Test
    public void webPagesComeFromTheServerSettingAndTheAgreementAnswers1001() throws Exception {
        // Walks every type from WEB_INVISIT_TYPE to WEB_INVISIT_MONEY inclusive, so those
        // constants must be consecutive ints; each one must load a customerIndex page that the
        // server actually serves.
        for (int type = WebShowActivity.WEB_INVISIT_TYPE; type <= WebShowActivity.WEB_INVISIT_MONEY; type++) {
            WebShowActivity.WEB_SHOW_TYPE = type;
            String url = shadowOf((WebView) open(WebShowActivity.class, null).findViewById(R.id.select_web)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(ApiRetrofit.serverSetting("web.url") + "customerIndex/") && page(url).contains("<h1>customerIndex/"));
        }
        // Reset, because the loop left WEB_SHOW_TYPE at the last type.
        WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_INVISIT_TYPE;
        click(open(WebShowActivity.class, null), R.id.txt_student); // the student invite's share pop-up
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_XIE_TYPE;
        // With IS_SERVICE_RIGHT at 1 the agreement URL carries type=1, as asserted below.
        WebShowActivity.IS_SERVICE_RIGHT = 1;
        WebShowActivity web = open(WebShowActivity.class, null);
        WebView view = web.findViewById(R.id.select_web);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals(ApiRetrofit.serverSetting("web.url") + "customerIndex/teacherAgreement?type=1", url);
        // The greedy leading .* makes this capture the last href on the page, and (?s) lets it
        // match across line breaks; with no href the whole page comes back unchanged.
        String link = page(url).replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        // The link is resolved against the page's own URL and handed straight to the
        // WebViewClient, because the shadow WebView never follows links by itself.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(new URL(url), link).toString());
        // Following the agreement link sets result code 1001 and finishes the screen.
        assertEquals(1001, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
    }

    /** A28: one press of the back key takes the page one step back in its history. */
    @Test
    public void theBackKeyGoesBackOnePageAPress() throws Exception {
        WebShowActivity.WEB_SHOW_TYPE = WebShowActivity.WEB_INVISIT_TYPE;
        WebView view = open(WebShowActivity.class, null).findViewById(R.id.select_web);
        // Three history entries give the back key pages to go back to.
        for (String page : new String[]{"a", "b", "c"}) {
            shadowOf(view).pushEntryToHistory(page);
        }
        // the web view hands its keys to its engine, so the press goes to the screen's key listener
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
        // Both the down and the up are sent, yet only one goBack is expected, so the listener acts
        // on a single phase of the press.
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
    }

    /**
     * Sets the text directly, so no key events or input filters take part.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void priceProfileFeedbackAndAddressSaveAndShowAgain() throws Exception {
        logIn("13800000002", "654321");
        PricingActivity price = open(PricingActivity.class, null);
        click(price, R.id.submit);
        assertEquals("请填写提价金额", ShadowToast.getTextOfLatestToast());
        type(price, R.id.edit_money, "2.5");
        click(price, R.id.submit);
        waitUntil(price::isFinishing);
        PricingActivity again = open(PricingActivity.class, null);
        // Reopening the screen and seeing 2.5 shows the price came back from the server, not from
        // the old activity.
        waitUntil(() -> "2.5".equals(text(again, R.id.txt_money)));

        StyleShowActivity style = open(StyleShowActivity.class, null);
        assertTrue(style.findViewById(R.id.up_video).isShown());
        assertEquals("提交", text(style, R.id.up_video));
        click(style, R.id.rl_video); // the intro video, through the file picker
        // Picks the video choice in the dialog, which starts the file picker that receiveResult
        // answers below.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传视频").performClick();
        File video = File.createTempFile("intro", ".mp4");
        Files.write(video.toPath(), "intro video".getBytes(StandardCharsets.UTF_8));
        // Returns the picker's result by hand with the temp file's path under SELECTED_PHOTOS, as
        // if a file had been chosen.
        shadowOf(style).receiveResult(shadowOf(style).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(video.getPath()))));
        waitUntil(() -> "等待审核".equals(text(style, R.id.videoStatusTv)));
        // The upload's URL is read from preferences and then fetched, to check that the server
        // holds exactly the file's bytes.
        String url = SPUtil.stringOut("VIDEO_URL");
        assertEquals("intro video", page(url)); // the file's bytes alone
        type(style, R.id.edit_introduce, "十年教龄");
        type(style, R.id.edit_edu_te, "耐心");
        click(style, R.id.up_video);
        waitUntil(() -> "上传成功,请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        StyleShowActivity shown = open(StyleShowActivity.class, null);
        waitUntil(() -> "耐心".equals(text(shown, R.id.edit_edu_te)));
        assertEquals("十年教龄", text(shown, R.id.edit_introduce));
        assertEquals(url, ((JZVideoPlayer) shown.findViewById(R.id.videoplayer)).getCurrentUrl());
        // A single space is refused like an empty field, so the text is trimmed before the check.
        type(shown, R.id.edit_introduce, " ");
        click(shown, R.id.up_video);
        assertEquals("请填写个人经历", ShadowToast.getTextOfLatestToast());

        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        click(feedback, R.id.submit);
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edit_qus, "很好用");
        click(feedback, R.id.submit);
        waitUntil(() -> "反馈信息提交成功".equals(ShadowToast.getTextOfLatestToast()));

        PenAdrActivity adr = open(PenAdrActivity.class, null);
        waitUntil(() -> !"保存".equals(text(adr, R.id.submit))); // loaded: 提交, or 更改 when an address is stored
        type(adr, R.id.edit_adr, "一路1号");
        type(adr, R.id.adr_name, "李");
        // Ten digits fail the phone length rule with the app's own string resource.
        type(adr, R.id.adr_phone, "1380000000");
        click(adr, R.id.submit);
        assertEquals(adr.getString(R.string.Illegal_phone_long), ShadowToast.getTextOfLatestToast());
        type(adr, R.id.adr_phone, "13800000002");
        click(adr, R.id.submit);
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        PenAdrActivity saved = open(PenAdrActivity.class, null);
        waitUntil(() -> "更改".equals(text(saved, R.id.submit)));
        assertEquals("一路1号", text(saved, R.id.edit_adr));
    }

    @Test
    public void evaluationsInvitationsAndNotificationsList() throws Exception {
        logIn("13800000001", "123456");
        MyEvaluateActivity evaluations = open(MyEvaluateActivity.class, null);
        waitUntil(() -> rows(evaluations, R.id.recycleView) == 1);

        InvitedGiftActivity gift = open(InvitedGiftActivity.class, null);
        waitUntil(() -> text(gift, R.id.txt_person).matches("[1-9]\\d*人")); // teacher 2 was invited with T1
        click(gift, R.id.invisit_er);
        MyQRCodeActivity qr = (MyQRCodeActivity) openNext(gift);
        assertTrue(qr.findViewById(R.id.studentQrCodeIv) != null);
        click(qr, R.id.txt_copy);
        // The copy button puts the invite code T1 on the clipboard.
        assertEquals("T1", ((android.content.ClipboardManager) qr.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        click(gift, R.id.gift_detail);
        RewardDetailActivity rewards = (RewardDetailActivity) openNext(gift);
        // this month's rewards alone, each under its title: no bills
        waitUntil(() -> withText(rewards.getWindow().getDecorView(), "注册奖励") != null && withText(rewards.getWindow().getDecorView(), "用户订单奖励") != null);
        assertEquals(2, rows(rewards, R.id.recycleView));

        // Registered before the activity opens and unregistered right after leaving, so only
        // events posted meanwhile land in events.
        EventBus.getDefault().register(this);
        NotificationActivity notes = open(NotificationActivity.class, null);
        waitUntil(() -> rows(notes, R.id.recyclerView) == 2);
        notes.onBackPressed(); // leaving takes the unread mark off
        EventBus.getDefault().unregister(this);
        assertTrue(events.contains("RED_GONE"));
    }

    /**
     * Filled by onEvent; a handler taking Object receives every event type under EventBus's
     * default event inheritance.
     */
    public final java.util.List<Object> events = new java.util.ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }
}
