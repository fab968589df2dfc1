/*
 * Signs a teacher in with a phone number and a four-character SMS code, then opens the main screen
 * or the registration screen. initData wires text watchers that decide when the get-code and login
 * controls can be tapped, and it asks for runtime permissions. onClick checks the input, then
 * calls either sendCode or login. sendCode runs behind a 60-second DownTimer whose onTick and
 * onFinish callbacks redraw the get-code button. login writes the returned profile into SPUtil
 * before choosing the next activity, and phoneString and verifyCode carry the entered values from
 * onClick into login.
 */
package com.cydetro.jiwen_teacher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.LoginResult;
import com.cydetro.jiwen_teacher.http.result.SmsResult;
import com.cydetro.jiwen_teacher.util.AMUtils;
import com.cydetro.jiwen_teacher.util.MyToast;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener, DownTimerListener {

    @BindView(R.id.btn_login)
    TextView mOK;

    @BindView(R.id.forget_getcode)
    Button mGetCode;

    @BindView(R.id.forget_phone)
    EditText mPhone;

    @BindView(R.id.forget_code)
    EditText mCode;

    @BindView(R.id.pwd_login)
    TextView pwd_login;

    /**
     * Created anew on each get-code click; sendCode's error path calls stopDown on it, so it must
     * be assigned before sendCode runs.
     */
    DownTimer downTimer;

    /**
     * Written by the phone watcher and again in onClick just before login reads it, so login sends
     * the text as trimmed at click time.
     */
    private String phoneString;
    private String verifyCode;
    private Handler handler = new Handler();
    /**
     * True only during the two seconds after a first back press; see onBackPressed.
     */
    private boolean backPressed;

    /**
     * Hides the inherited left title button and hooks up listeners, then requests seven
     * permissions; requestEach emits one Permission per entry, so a toast can appear once for
     * every refused permission.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        mBtnLeft.setVisibility(View.GONE);
        initView();
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.CALL_PHONE,
                Manifest.permission.BLUETOOTH)
         .subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Granted permissions need no action; a refusal that can still be asked again gets
                // the short message, while one Android will no longer prompt for
                // (shouldShowRequestPermissionRationale false) gets the message pointing to
                // settings.
                if (permission.granted){}
                else if(permission.shouldShowRequestPermissionRationale){
                    MyToast.show(LoginNewActivity.this,"用户拒绝了该权限");
                }else {
                    MyToast.show(LoginNewActivity.this,"权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                }
            }
        });
    }

    /**
     * Makes this activity the click listener for three controls and adds watchers that decide when
     * get-code and login become tappable.
     */
    private void initView() {
        mOK.setOnClickListener(this);
        pwd_login.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Only exactly 11 characters can enable the get-code button; any other length,
                // e.g. 10 or 12, greys it out and makes it unclickable. An 11-character string
                // that fails AMUtils.isMobile shows a toast and leaves the button as it was.
                if (s.length() == 11) {
                    if (AMUtils.isMobile(s.toString().trim())) {
                        phoneString = mPhone.getText().toString().trim();
                        mGetCode.setClickable(true);
                        mGetCode.setTextColor(getResources().getColor(R.color.common_app_color));
                        AMUtils.onInactive(mContext, mPhone);
                    } else {
                        Toast.makeText(mContext, R.string.Illegal_phone_number, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mGetCode.setClickable(false);
                    mGetCode.setTextColor(getResources().getColor(R.color.text_gray_9));
                }
            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Reaching exactly four characters enables the login control and gives it the blue
                // background; this watcher has no branch that turns it off again.
                if (s.length() == 4) {
                    AMUtils.onInactive(mContext, mCode);

                    mOK.setClickable(true);

                    mOK.setBackgroundDrawable(getResources().getDrawable(R.drawable.rs_select_btn_blue));
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Both values are read fresh at click time and checked for emptiness before login
                // uses them.
                phoneString = mPhone.getText().toString().trim();
                verifyCode = mCode.getText().toString().trim();

                if (Validators.isEmpty(phoneString)) {
                    showToast(getString(R.string.phone_number_is_null));
                    return;
                }
                if (Validators.isEmpty(verifyCode)) {
                    showToast(getString(R.string.code_is_null));
                    return;
                }
                login();
                break;
            case R.id.forget_getcode:
                if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
                    showToast(getString(R.string.phone_number_is_null));
                } else {
                    // The countdown starts before the request is sent, so the button locks at
                    // once; if sendCode fails, its error handler stops this timer and restores the
                    // button.
                    downTimer = new DownTimer();
                    downTimer.setListener(this);
                    downTimer.startDown(60 * 1000);
                    sendCode();
                }
                break;
            case R.id.pwd_login:
                // Switching to password login finishes this activity so it does not stay behind
                // the new one.
                intentActivity(LoginByPwdActivity.class);
                finish();
                break;
        }
    }

    /**
     * Requests an SMS code for the current phone text; success needs no handling because the
     * countdown is already running.
     */
    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "1009");
        map.put("phone", mPhone.getText().toString().trim());
        Observable<HttpResult<SmsResult>> observable = ApiFactory.getEducationApiSingleton().sendMsg(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SmsResult>(this) {
            @Override
            protected void _onNext(SmsResult smsResult) {

            }
            @Override
            protected void _onError(String message) {
                showToast(message);
                // Undoes the countdown state so the user can ask for a code again right away.
                downTimer.stopDown();
                mGetCode.setText(R.string.get_code);
                mGetCode.setTextColor(getResources().getColor(R.color.common_app_color));
                mGetCode.setClickable(true);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,false);
    }

    /**
     * Sends the phone and code captured in onClick; the response decides what is stored and which
     * screen opens.
     */
    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneString);
        map.put("verifyCode", verifyCode);
        map.put("resetStatus","1");

        Observable<HttpResult<LoginResult>> observable = ApiFactory.getEducationApiSingleton().teacherLogin(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<LoginResult>(this) {
            @Override
            protected void _onNext(LoginResult loginResult) {
                // A null body is reported as bad data, and nothing is stored.
                if (loginResult != null) {
                    // Status 9 shows the cancelled-account message, stores no session and does not
                    // navigate anywhere.
                    if (loginResult.getUserStatus() == 9) {
                        showToast("您的账户被注销，请重新注册");
                    } else {
                        // The push alias is "t" followed by the teacher id, e.g. "t123" for id
                        // 123.
                        JPushInterface.setAlias(mContext, (int) (Math.random()), "t" + loginResult.getTeacherId());
                        // Session values are written before any navigation, so the next screen can
                        // read them from SPUtil.
                        SPUtil.stringIn("TOKEN", loginResult.getToken());
                        SPUtil.stringIn("USER_ID", loginResult.getTeacherId());
                        SPUtil.stringIn("USER_NAME", loginResult.getTeacherRealName());
                        SPUtil.stringIn("PHONE", loginResult.getTeacherPhone());
                        SPUtil.stringIn("USER_HEAD_URL", loginResult.getTeacherHeadImage());
                        SPUtil.stringIn("NIM_TOKEN", loginResult.getNIMToken());
                        SPUtil.stringIn("invite_code", loginResult.getInviteCode());

                        SPUtil.stringIn("TEACH_YEARS", loginResult.getTeachAge() + "");
                        SPUtil.intIn("TEACH_PART", loginResult.getGradePart());
                        SPUtil.intIn("SUBJECT_ID", loginResult.getSubjectId());
                        SPUtil.stringIn("SCHOOL_NAME", loginResult.getSchoolName());
                        SPUtil.stringIn("GRADUATE_SCHOOL_NAME", loginResult.getGraduatedSchool());
                        SPUtil.booleanIn("show.welfare.dialog", true);

                        // The live SDK is given its token right after the session values are stored.
                        ABCLiveSDK.getInstance(LoginNewActivity.this).initToken(SPUtil.getBSToken());
                        SPUtil.intIn("TEACHER_IDENTITY", loginResult.getTeacherType());
                        // getIsExist of 0 sends the user to registration whatever the teacher
                        // type. Otherwise the SPUtil teacher type, read after TEACHER_IDENTITY is
                        // written, decides: above 0 opens IndexActivity, while 0 or below opens
                        // registration. Each branch finishes this activity.
                        if (loginResult.getIsExist() == 0) {
                            intentActivity(RegisterNewActivity.class);
                            finish();
                        } else {
                            if (SPUtil.getTeacherType() > 0) {
                                intentActivity(IndexActivity.class);
                                finish();//获得老师身份
                            }
                            else {
                                intentActivity(RegisterNewActivity.class);
                                finish();//没有身份
                            }
                        }
                    }
                } else {
                    showToast(getString(R.string.data_is_wrong));
                }
            }
            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject,true);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the prompt and sets the flag. A second press at 1.5 s
        // finishes the screen, but one at 2.5 s finds the flag cleared by the delayed runnable and
        // prompts again.
        if (backPressed) {
            finish();
        }
        else {
            showToast("再按一次退出");
            backPressed = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the timer reference once the base teardown has run.
        downTimer = null;
    }

    @Override
    public String titleName() {
        return "登录";
    }


    /**
     * Runs on each countdown tick; integer division truncates, so 59,400 ms remaining shows "59s".
     * Clickability is set to false again on every tick, which keeps the button locked even if the
     * phone watcher re-enabled it.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mGetCode.setText(String.valueOf((millisUntilFinished / 1000)) + "s");
        mGetCode.setClickable(false);
        mGetCode.setTextColor(getResources().getColor(R.color.text_gray_9));
    }

    @Override
    public void onFinish() {
        mGetCode.setText(R.string.get_code);
        mGetCode.setClickable(true);
        mGetCode.setTextColor(getResources().getColor(R.color.common_app_color));
    }

    @Override
    public void onMinTick(String text) {

    }
}
