/*
 * Robolectric tests work the teacher app's account screens through their real views: start-up
 * routing, SMS and password log-ins, password change and reset, registration, certification
 * uploads and expired sessions. Small helpers open a screen, type into fields, click, and wait:
 * until steps the paused main looper while real time passes, so replies from the server thread can
 * post back. next then gives the intent the app started, and open continues on that screen. SMS
 * codes are taken from the server's console log by a regex, counting earlier matches so that only
 * a new code is returned. SPUtil preferences and the ActivityManager stack are shared across
 * tests, so they are cleared before and after each one.
 */
package com.cydetro.jiwen_teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.my.CountSafeActivity;
import com.cydetro.jiwen_teacher.my.CreditActivity;
import com.cydetro.jiwen_teacher.my.EvaluateActivity;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs A1-A6 and A30 driven on their screens against the running stand-in server (stubs/server,
 * started by .ci/run with its console in target/server.log, where the tests read the SMS codes).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {

    /**
     * setup() takes the activity through creation to a resumed, visible state, so its views can be
     * found and clicked at once.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen an intent names, started with it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so a test can continue on whatever
        // screen the app chose without naming its type; the unchecked cast relies on the caller's
        // T matching.
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The next screen the app starts from a (waiting for the server and the animations). */
    static Intent next(Activity a) throws Exception {
        // A null result fails here, with the starting screen's simple name in the message.
        Intent next = AppStart.waitForNext(a);
        assertNotNull("no screen started from " + a.getClass().getSimpleName(), next);
        return next;
    }

    static String nextName(Activity a) throws Exception {
        // The regex greedily drops everything up to the last dot, so ".IndexActivity" and a fully
        // qualified name both give "IndexActivity".
        return next(a).getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Runs the main looper (ButterKnife's click listeners are enabled again from it) until done. */
    static void until(Callable<Boolean> done) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Each step moves the paused clock 20 ms and also sleeps 20 ms of real time, so work
        // finished on other threads can be run; 300 steps allow about 6 s. done is checked once
        // more after the loop, so success on the last step still passes.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Clicks and returns the message shown then. */
    static String toastOf(View view) throws Exception {
        // Resetting first hides any toast from an earlier click, so the wait ends only on a
        // message this click produced.
        ShadowToast.reset();
        view.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String toastOf(Activity a, int id) throws Exception {
        return toastOf(a.findViewById(id));
    }

    static String newPhone() {
        // nextInt gives 0 to 99999999, padded to eight digits; 42 becomes "13700000042". A random
        // number makes repeated runs against the same server unlikely to reuse a phone.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Clicks the send-code button and reads the code the stand-in printed for the phone. */
    static String sendCode(View button, String phone) throws Exception {
        // Digits need no escaping in the pattern. Matches counted before the click are skipped:
        // with two older lines for this phone, the code returned is the one at index 2.
        Pattern line = Pattern.compile("SMS code for " + phone + " \\(method \\d+\\): (\\d+)");
        int before = codes(line).size();
        button.performClick();
        until(() -> codes(line).size() > before);
        return codes(line).get(before);
    }

    static List<String> codes(Pattern line) throws Exception {
        List<String> out = new ArrayList<>();
        // The whole log is reread on each poll, so each call sees every line written so far.
        Matcher m = line.matcher(new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8));
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /** Picks the option at index in the picker dialog that is showing. */
    static void pick(int index) {
        // The latest dialog is the picker; the first NumberPicker found gets the index, the button
        // whose text is "确定" is clicked, and idling lets its listener run.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(index);
        find(root, TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, Class<?> type, String text) {
        // The search is depth-first and checks a view before its children. With text given, type
        // must be TextView or a subclass, since the cast is made on every match.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type, text);
            if (f != null) return f;
        }
        return null;
    }

    @Before
    public void noSession() {
        SPUtil.clearAll(); // the preferences outlive a test (SPUtil holds them)
    }

    /** Logs in on the password log-in screen; the session is stored. Returns the next screen. */
    static String logIn(String phone, String password) throws Exception {
        LoginByPwdActivity login = open(LoginByPwdActivity.class);
        type(login, R.id.forget_phone, phone);
        type(login, R.id.forget_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // The short name lets callers compare against a plain string such as "IndexActivity".
        return nextName(login);
    }

    /** The password is stored as its salted PBKDF2 hash ("salt:hash", Base64), never as itself. */
    static void assertStoredPasswordHashOf(String password) throws Exception {
        // Base64 has no colon, so a well-formed value splits into exactly two parts. The hash is
        // then derived again with the stored salt, 10000 iterations, a 256-bit key and HMAC-SHA1;
        // the app's stored value must use these same parameters to pass.
        String[] stored = SPUtil.stringOut("PASSWORD").split(":");
        assertEquals(2, stored.length);
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(stored[0], Base64.NO_WRAP), 10000, 256);
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        assertEquals(stored[1], Base64.encodeToString(hash, Base64.NO_WRAP));
    }

    static <T extends Fragment> View tab(LoginActivity login, Class<T> type) {
        // Both log-in tabs use ids such as edit_phone, so typing is scoped to the fragment's own
        // root view rather than the whole screen.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type);
    }

    @After
    public void leaveNoScreens() {
        ActivityManager.getAppManager().finishAllActivity(); // its stack outlives a test
    }

    @Test
    public void startRoutesBySessionAndCheckedOrder() throws Exception {
        // With preferences cleared, start-up goes to the guide. A token alone goes to SMS log-in;
        // an account with an unrated class gets EvaluateActivity with RoomId 190; one without
        // orders reaches IndexActivity.
        assertEquals("GuideActivity", nextName(open(SplashActivity.class)));
        SPUtil.stringIn("TOKEN", "t"); // a session without an identity
        assertEquals("LoginNewActivity", nextName(open(SplashActivity.class)));
        assertEquals("IndexActivity", logIn("13800000003", "333333")); // a class left unrated
        Intent evaluate = next(open(SplashActivity.class));
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("190", evaluate.getStringExtra("RoomId"));
        assertEquals("IndexActivity", logIn("13800000002", "654321")); // no orders
        assertEquals("IndexActivity", nextName(open(SplashActivity.class)));
    }

    @Test
    public void smsLogInOfANewTeacherFinishesTheAccount() throws Exception {
        LoginNewActivity login = open(LoginNewActivity.class);
        // An empty phone field gives the resource message before any code is involved.
        assertEquals(login.getString(R.string.phone_number_is_null), toastOf(login, R.id.btn_login));
        String phone = newPhone();
        type(login, R.id.forget_phone, phone);
        type(login, R.id.forget_code, "1234");
        // A code that was never sent is refused with this message.
        assertEquals("验证码错误或验证码已过期!", toastOf(login, R.id.btn_login));
        type(login, R.id.forget_code, sendCode(login.findViewById(R.id.forget_getcode), phone));
        login.findViewById(R.id.btn_login).performClick();
        // The code log-in of an unknown phone leads to RegisterNewActivity, and a token is already
        // stored at that point.
        RegisterNewActivity account = open(next(login));
        assertFalse(TextUtils.isEmpty(SPUtil.getToken()));
        type(account, R.id.forget_name, "周老师");
        type(account, R.id.forget_password, "pw1234");
        // Name and password alone are not enough; the identity must be chosen first.
        assertEquals("请选择教师身份", toastOf(account, R.id.btn_login));
        account.findViewById(R.id.rl_identity).performClick();
        // Index 1 of the identity picker gives teacher type 2, as checked below.
        pick(1);
        account.findViewById(R.id.btn_login).performClick();
        assertEquals("IndexActivity", nextName(account));
        assertEquals(2, SPUtil.getTeacherType());
        assertStoredPasswordHashOf("pw1234");
        // Removing the stored hash and logging in again shows that the password log-in itself
        // stores the hash, not only the account step.
        SPUtil.stringClear("PASSWORD");
        assertEquals("IndexActivity", logIn(phone, "pw1234")); // the stand-in knows the finished account
        assertEquals(2, SPUtil.getTeacherType());
        assertStoredPasswordHashOf("pw1234");
    }

    @Test
    public void passwordLogInsAndTheirMessages() throws Exception {
        LoginByPwdActivity byPwd = open(LoginByPwdActivity.class);
        type(byPwd, R.id.forget_phone, "13800000002");
        // An empty password is reported first; a wrong one gives its message and then sends the
        // user on to SMS log-in.
        assertEquals("密码不能为空", toastOf(byPwd, R.id.btn_login));
        type(byPwd, R.id.forget_password, "wrong");
        assertEquals("登录失败，密码错误,请使用验证码登录", toastOf(byPwd, R.id.btn_login));
        assertEquals("LoginNewActivity", nextName(byPwd));

        LoginActivity login = open(LoginActivity.class);
        View pwdTab = tab(login, PasswordFragment.class);
        type(pwdTab, R.id.edit_phone, "13800000004"); // a cancelled account
        type(pwdTab, R.id.edit_password, "444444");
        assertEquals("您的账户被注销，请重新注册", toastOf(login, R.id.de_login_sign));
        // A refused log-in leaves no token behind.
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));
        type(pwdTab, R.id.edit_password, "654321");
        type(pwdTab, R.id.edit_phone, "13800000002");
        login.findViewById(R.id.de_login_sign).performClick();
        assertEquals("IndexActivity", nextName(login));
        assertStoredPasswordHashOf("654321");

        SPUtil.clearAll();
        login = open(LoginActivity.class);
        ((android.support.v4.view.ViewPager) login.findViewById(R.id.viewPager)).setCurrentItem(1);
        View codeTab = tab(login, PhoneCodeLoginFragment.class);
        type(codeTab, R.id.edit_phone, "13800000002");
        assertEquals(login.getString(R.string.code_is_null), toastOf(login, R.id.de_login_sign));
        type(codeTab, R.id.edit_code, sendCode(codeTab.findViewById(R.id.btn_getcode), "13800000002"));
        login.findViewById(R.id.de_login_sign).performClick();
        assertEquals("IndexActivity", nextName(login));
        assertFalse(TextUtils.isEmpty(SPUtil.getToken()));
    }

    @Test
    public void forgottenPasswordResetAndSignedInChange() throws Exception {
        String phone = newPhone();
        LoginNewActivity sms = open(LoginNewActivity.class); // a new teacher, signed in by code
        type(sms, R.id.forget_phone, phone);
        type(sms, R.id.forget_code, sendCode(sms.findViewById(R.id.forget_getcode), phone));
        sms.findViewById(R.id.btn_login).performClick();
        next(sms);

        // The security screen is opened directly and uses the session the code log-in just stored.
        CountSafeActivity safe = open(CountSafeActivity.class);
        safe.findViewById(R.id.rl_changePwd).performClick();
        ChangePasswordActivity change = open(next(safe));
        type(change, R.id.forget_code, sendCode(change.findViewById(R.id.forget_getcode), phone));
        type(change, R.id.forget_password, "first1");
        type(change, R.id.forget_password1, "first1");
        change.findViewById(R.id.forget_button).performClick();
        // Waiting for the screen to finish marks the change as accepted before the new password is
        // tried.
        until(change::isFinishing);
        assertEquals("RegisterNewActivity", logIn(phone, "first1")); // no identity yet

        SPUtil.clearAll();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.de_login_forgot).performClick();
        Intent forgot = next(login);
        ForgetPasswordActivity reset = open(forgot);
        type(reset, R.id.forget_phone, phone);
        type(reset, R.id.forget_code, sendCode(reset.findViewById(R.id.forget_getcode), phone));
        type(reset, R.id.forget_password, "second2");
        reset.findViewById(R.id.forget_button).performClick();
        until(reset::isFinishing);
        // Robolectric does not deliver activity results on its own; handing it reset's result code
        // and intent runs the log-in screen's result handling, which the next click depends on.
        shadowOf(login).receiveResult(forgot, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        login.findViewById(R.id.de_login_sign).performClick(); // the password tab was filled in
        assertEquals("IndexActivity", nextName(login));
        assertStoredPasswordHashOf("second2");
    }

    @Test
    public void registrationWithCodeIdentityAndAgreement() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.de_login_register).performClick();
        TeacherRegisterdActivity reg = open(next(login));
        String phone = newPhone();
        type(reg, R.id.forget_phone, phone);
        type(reg, R.id.forget_password, "reg123");
        // The checks run in order: a missing code, then a missing identity, then the agreement.
        assertEquals(reg.getString(R.string.code_is_null), toastOf(reg, R.id.forget_button));
        type(reg, R.id.forget_code, sendCode(reg.findViewById(R.id.forget_getcode), phone));
        assertEquals(reg.getString(R.string.choose_identity), toastOf(reg, R.id.forget_button));
        reg.findViewById(R.id.rl_identity).performClick();
        // Index 0 here gives teacher type 1, where index 1 gave type 2 in the SMS test.
        pick(0);
        assertEquals("请先同意《即问服务协议》", toastOf(reg, R.id.forget_button));
        reg.findViewById(R.id.txt_protocol).performClick();
        Intent agreement = next(reg);
        Activity web = open(agreement);
        WebView page = (WebView) find(web.getWindow().getDecorView(), WebView.class, null);
        // The page's client is given the agreement address directly, as if the page had navigated
        // there; the web screen's result is then returned to registration so that the agreement
        // counts.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.teach-app.example/html/html/agree");
        shadowOf(reg).receiveResult(agreement, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        reg.findViewById(R.id.forget_button).performClick();
        Intent cert = next(reg);
        assertEquals(CertificationInfoActivity.class.getName(), cert.getComponent().getClassName());
        // Registration stores the identity, a user id and the password hash before certification
        // starts.
        assertEquals(1, SPUtil.getTeacherType());
        assertFalse(TextUtils.isEmpty(SPUtil.getUserId()));
        assertStoredPasswordHashOf("reg123");

        // the short form, from the tabbed log-in screen, fills its password tab
        login.findViewById(R.id.de_login_quick_register).performClick();
        Intent quick = next(login);
        RegisterActivity form = open(quick);
        String other = newPhone();
        type(form, R.id.reg_phone, other);
        type(form, R.id.reg_code, sendCode(form.findViewById(R.id.reg_getcode), other));
        type(form, R.id.reg_username, "吴老师");
        type(form, R.id.reg_password, "quick1");
        form.findViewById(R.id.reg_button).performClick();
        until(form::isFinishing);
        // The form's result reaches the log-in screen and fills its password tab, so signing in
        // straight away logs in the new phone.
        shadowOf(login).receiveResult(quick, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        login.findViewById(R.id.de_login_sign).performClick();
        assertEquals("IndexActivity", nextName(login));
        assertEquals(other, SPUtil.getUserPhone());
    }

    /** Opens an image screen from the certification row, uploads a picked image with each button, returns its result to the form. */
    static void upload(CertificationInfoActivity cert, int row, int... buttons) throws Exception {
        // For each button, an 8×8 JPEG is written to a temp file, the click starts a picker, and
        // the picker's result is given as a LocalMedia list under "selectList". The loop waits for
        // the "上传成功" toast before the next button, so uploads never overlap.
        cert.findViewById(row).performClick();
        Intent screen = next(cert);
        Activity up = open(screen);
        for (int button : buttons) {
            File jpeg = File.createTempFile("img", ".jpg");
            try (FileOutputStream out = new FileOutputStream(jpeg)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            up.findViewById(button).performClick();
            Intent picker = next(up);
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(new LocalMedia(jpeg.getPath(), jpeg.getPath()));
            ShadowToast.reset();
            shadowOf(up).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectList", picked));
            until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Going back sets the screen's result, which holds one extra per uploaded image.
        up.onBackPressed();
        Intent result = shadowOf(up).getResultIntent();
        for (String key : result.getExtras().keySet()) {
            // Each extra must be an uploaded address containing "/files/", not the local temp
            // path.
            assertTrue(key, result.getStringExtra(key).contains("/files/"));
        }
        shadowOf(cert).receiveResult(screen, shadowOf(up).getResultCode(), result);
    }

    @Test
    public void certificationFirstSubmitAndResubmitAfterRejection() throws Exception {
        SPUtil.stringIn("USER_ID", "5"); // as registration leaves it: the new teacher's id and identity
        SPUtil.intIn("TEACHER_IDENTITY", 1);
        CertificationInfoActivity cert = open(CertificationInfoActivity.class);
        assertEquals("请上传头像", toastOf(cert, R.id.bt_submit));
        cert.findViewById(R.id.rl_up_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring the avatar list and laying it out at 600×600 creates its item views, so child
        // 1 exists and can be clicked.
        RecyclerView avatars = (RecyclerView) find(cert.dialog.getWindow().getDecorView(), RecyclerView.class, null);
        avatars.measure(0, 0);
        avatars.layout(0, 0, 600, 600);
        avatars.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        type(cert, R.id.edit_name, "孙五");
        type(cert, R.id.edit_card, "110101199201011234");
        type(cert, R.id.edit_school, "师范大学");
        type(cert, R.id.edit_teach_years, "3");
        type(cert, R.id.edit_introduce, "三年教龄");
        type(cert, R.id.edit_edu_te, "耐心");
        int[] pickers = {R.id.rl_sex, R.id.rl_edu, R.id.rl_subject, R.id.rl_range};
        // Each row opens its own picker dialog, and pick(1) chooses its second option; for rl_sex
        // this is the value checked after reopening.
        for (int row : pickers) {
            cert.findViewById(row).performClick();
            pick(1);
        }
        // With the fields and pickers filled, the first missing item is now the ID card upload.
        assertEquals("请上传您的身份证", toastOf(cert, R.id.bt_submit));
        upload(cert, R.id.rl_crad, R.id.up_photo_1, R.id.up_photo_2);
        upload(cert, R.id.rl_qualification, R.id.up_photo);
        upload(cert, R.id.rl_people, R.id.up_photo);
        upload(cert, R.id.rl_job, R.id.up_photo);
        upload(cert, R.id.rl_student, R.id.up_photo);
        cert.findViewById(R.id.rl_video).performClick(); // the intro video, through the file picker
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "上传视频").performClick();
        Intent picker = next(cert);
        ArrayList<String> video = new ArrayList<>();
        video.add(File.createTempFile("intro", ".mp4").getPath());
        // The video arrives as a list of path strings under "SELECTED_PHOTOS"; videoUrl is a
        // private field read by reflection, and the "" prefix turns a null into "null" so the wait
        // keeps going.
        shadowOf(cert).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", video));
        until(() -> ("" + ReflectionHelpers.<String>getField(cert, "videoUrl")).contains("/files/"));
        cert.findViewById(R.id.bt_submit).performClick();
        // A first submission ends on the log-in screen.
        assertEquals("LoginActivity", nextName(cert));

        assertEquals("IndexActivity", logIn("13800000005", "555555")); // the stand-in holds what was sent
        CertificationInfoActivity again = open(new Intent(RuntimeEnvironment.getApplication(), CertificationInfoActivity.class)
                .putExtra(CertificationInfoActivity.EDIT_STYLE, 1));
        until(() -> "孙五".equals(((TextView) again.findViewById(R.id.edit_name)).getText().toString()));
        assertEquals("女", ((TextView) again.findViewById(R.id.txt_sex)).getText().toString());
        assertTrue(("" + ReflectionHelpers.<String>getField(again, "videoUrl")).contains("/files/"));

        assertEquals("IndexActivity", logIn("13800000003", "333333")); // rejected: the reason shows, the resubmit goes through
        CertificationInfoActivity resubmit = open(new Intent(RuntimeEnvironment.getApplication(), CertificationInfoActivity.class)
                .putExtra(CertificationInfoActivity.EDIT_STYLE, 1));
        TextView reason = (TextView) resubmit.findViewById(R.id.txt_edit);
        until(() -> reason.getText().toString().contains("身份证照片不清晰"));
        // The rejection reason must be shown before the resubmit, which must finish the screen.
        resubmit.findViewById(R.id.bt_submit).performClick();
        until(resubmit::isFinishing);
        // After the resubmit, the stored head address must equal the one expected for this
        // account.
        assertEquals("http://media.example/98c5fd2819859ae4.png", SPUtil.getUserHeadUrl());
    }

    @Test
    public void anExpiredSessionOrALogInElsewhereReturnsToTheWelcomeScreen() throws Exception {
        SPUtil.stringIn("TOKEN", "expired");
        SPUtil.intIn("TEACHER_IDENTITY", 1);
        SplashActivity splash = open(SplashActivity.class);
        assertEquals("WelcomeActivity", nextName(splash)); // both calls of the start are refused
        assertEquals("WelcomeActivity", nextName(splash));
        // The refused calls also clear the stored token.
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));

        assertEquals("IndexActivity", logIn("13800000002", "654321"));
        String here = SPUtil.getToken();
        assertEquals("IndexActivity", logIn("13800000002", "654321")); // the same teacher on another device
        // Restoring the first token gives a session that the second log-in has replaced. Any
        // screen's call, here CreditActivity's, then returns to WelcomeActivity with the
        // log-in-elsewhere toast and clears the token.
        SPUtil.stringIn("TOKEN", here);
        CreditActivity credit = open(CreditActivity.class);
        assertEquals("WelcomeActivity", nextName(credit));
        until(() -> "此账号在其他地方登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));
    }
}
