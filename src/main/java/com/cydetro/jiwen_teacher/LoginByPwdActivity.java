/*
 * Runs a password-only teacher login on a single form. onClick trims the phone and password
 * fields, requires both to be non-empty and calls login(), which posts them to teacherLogin. A
 * successful response is stored through SPUtil, then the screen routes to RegisterNewActivity or
 * IndexActivity depending on isExist and the stored teacher type. A null result or any request
 * error sends the user to LoginNewActivity instead. The code_login button switches to
 * LoginNewActivity directly.
 */
package com.cydetro.jiwen_teacher;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 登录页面
 */
public class LoginByPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.forget_phone)
    EditText forget_phone;   //手机号
    @BindView(R.id.forget_password)
    EditText forget_password;//密码
    @BindView(R.id.btn_login)
    TextView btn_login;   //登录
    @BindView(R.id.code_login)
    TextView code_login;   //验证码

    private String phoneString;
    /**
     * Despite its name, this holds the trimmed text of forget_password and is sent as the password
     * parameter.
     */
    private String verifyCode;


    private boolean backPressed;
    private Handler handler = new Handler();


    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // The header's left button is hidden, so only the back key, handled by onBackPressed,
        // leaves this screen.
        mBtnLeft.setVisibility(View.GONE);
        initView();
    }

    private void initView() {

        btn_login.setOnClickListener(this);
        code_login.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                //登录
                phoneString = forget_phone.getText().toString().trim();
                verifyCode = forget_password.getText().toString().trim();
                if (Validators.isEmpty(phoneString)) {
                    showToast(getString(R.string.phone_number_is_null));
                    return;
                }
                if (Validators.isEmpty(verifyCode)) {
                    showToast("密码不能为空");
                    return;
                }
                login();
                break;
            case R.id.code_login:
                // This screen is finished after switching, so back from the code login does not
                // return to it.
                intentActivity(LoginNewActivity.class);
                finish();
                break;
        }
    }

    /**
     * Sends phone, resetStatus fixed at "1", and the password taken from verifyCode. No
     * verification code is sent.
     */
    private void login() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneString);
        paramsMap.put("resetStatus", "1");
        paramsMap.put("password", verifyCode);
        Observable<HttpResult<LoginResult>> methodObservable =
                ApiFactory.getEducationApiSingleton().teacherLogin(paramsMap);

        HttpUtil.getInstance().toSubscribe(methodObservable,
                new ProgressSubscriber<LoginResult>(LoginByPwdActivity.this) {
                    @Override
                    protected void _onNext(LoginResult loginResult) {
                        if (loginResult != null) {
                            // Only userStatus 9 aborts, showing the cancelled-account message;
                            // every other status continues.
                            if (loginResult.getUserStatus() != 3) {
                                if (loginResult.getUserStatus() == 9) {
                                    showToast("您的账户被注销，请重新注册");
                                    return;
                                }
                            }
                            SPUtil.passwordIn(verifyCode);
                            int random = (int) Math.random();
                            // The alias is "t" plus the teacher id, for example "t42" for teacher
                            // 42.
                            JPushInterface.setAlias(mContext, random, "t" + loginResult.getTeacherId());
                            SPUtil.stringIn("TOKEN", loginResult.getToken());
                            SPUtil.stringIn("USER_ID", loginResult.getTeacherId());
                            SPUtil.stringIn("USER_NAME", loginResult.getTeacherRealName());
                            SPUtil.stringIn("PHONE", loginResult.getTeacherPhone());
                            SPUtil.stringIn("USER_HEAD_URL", loginResult.getTeacherHeadImage());
                            SPUtil.stringIn("NIM_TOKEN", loginResult.getNIMToken());
                            SPUtil.stringIn("invite_code", loginResult.getInviteCode());
                            SPUtil.stringIn("TEACH_YEARS", loginResult.getTeachAge() + "");
                            SPUtil.intIn("TEACHER_IDENTITY", loginResult.getTeacherType());
                            SPUtil.intIn("TEACH_PART", loginResult.getGradePart());
                            SPUtil.intIn("SUBJECT_ID", loginResult.getSubjectId());
                            SPUtil.stringIn("SCHOOL_NAME", loginResult.getSchoolName());
                            SPUtil.stringIn("GRADUATE_SCHOOL_NAME", loginResult.getGraduatedSchool());
                            SPUtil.booleanIn("show.welfare.dialog", true);
                            ABCLiveSDK.getInstance(LoginByPwdActivity.this).initToken(SPUtil.getBSToken());

                            // isExist 0 always leads to registration. Otherwise the teacher type
                            // read back from SPUtil decides: above 0 opens the index, and 0 or
                            // below goes to registration. For example, isExist 1 with type 2 opens
                            // IndexActivity, while isExist 1 with type 0 opens
                            // RegisterNewActivity. Every branch finishes this screen.
                            if (loginResult.getIsExist() == 0) {
                                intentActivity(RegisterNewActivity.class);
                                finish();
                            } else {
                                if (SPUtil.getTeacherType()> 0) {
                                    intentActivity(IndexActivity.class);
                                    finish();
                                } else {
                                    intentActivity(RegisterNewActivity.class);
                                    finish();
                                }
                            }

                        } else {
                            // A null result is treated as a failed password login and redirects to
                            // the code login screen.
                            showToast("请使用验证码登录");
                            intentActivity(LoginNewActivity.class);
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Any request error keeps the server message, adds a prompt to use code
                        // login, then switches to LoginNewActivity and closes this screen.
                        showToast(message + ",请使用验证码登录");
                        intentActivity(LoginNewActivity.class);
                        finish();
                    }
                }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }


    @Override
    public void onBackPressed() {

        // Two back presses within 2000 ms are needed to finish; the handler task clears
        // backPressed after the delay.
        if (backPressed) {
            finish();
        } else {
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
    protected int provideContentViewId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public String titleName() {
        return "登录";
    }
}
