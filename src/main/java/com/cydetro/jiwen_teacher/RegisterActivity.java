/*
 * Collects the registration fields, requests the SMS code on demand and posts the registration,
 * then hands the new credentials back to the calling screen. Both buttons share one click handler,
 * and the phone check comes first for both. The code button then starts a 60-second countdown and
 * sends request 1006. The confirm button instead checks the code, nickname and password in turn
 * before calling register. Both requests end when DESTROY is published on lifecycleSubject.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.SmsResult;
import com.cydetro.jiwen_teacher.http.result.TeacherRegsterBean;
import com.cydetro.jiwen_teacher.ui.widgets.ClearWriteEditText;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Short registration form: phone, SMS code (method 1006, as TeacherRegisterdActivity), nickname,
 * password and invitation code. On success it returns "phone", "password" and "nickname" to the
 * caller, which LoginActivity (request code 1) puts into its password tab.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, DownTimerListener {

    @BindView(R.id.reg_phone)
    ClearWriteEditText mPhoneEdit;
    @BindView(R.id.reg_code)
    ClearWriteEditText mCodeEdit;
    @BindView(R.id.reg_username)
    ClearWriteEditText mNickEdit;
    @BindView(R.id.reg_password)
    ClearWriteEditText mPasswordEdit;
    @BindView(R.id.reg_grade)
    EditText mGradeEdit;
    @BindView(R.id.cw_invitationcode)
    ClearWriteEditText mInvitationCodeEdit;
    @BindView(R.id.reg_getcode)
    Button mGetCode;
    @BindView(R.id.reg_button)
    Button mConfirm;
    private final DownTimer downTimer = new DownTimer();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public String titleName() {
        return "注册";
    }

    @Override
    protected void initData() {
        mGetCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        downTimer.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fields are read for both buttons, so an empty phone number stops either action with
        // the same toast.
        String phone = mPhoneEdit.getText().toString().trim();
        // The password is not trimmed: spaces count toward its length and are sent as typed.
        String password = mPasswordEdit.getText().toString();
        if (Validators.isEmpty(phone)) {
            showToast(getString(R.string.phone_number_is_null));
        } else if (v.getId() == R.id.reg_getcode) {
            downTimer.startDown(60 * 1000);
            sendCode(phone);
        } else if (Validators.isEmpty(mCodeEdit.getText().toString().trim())) {
            showToast(getString(R.string.code_is_null));
        } else if (Validators.isEmpty(mNickEdit.getText().toString().trim())) {
            showToast(getString(R.string.take_name));
        } else if (Validators.isEmpty(password)) {
            showToast(getString(R.string.password_is_null));
        } else if (password.length() < 6 || password.length() > 16) {
            showToast(getString(R.string.passwords_invalid));
        } else {
            register(phone, password);
        }
    }

    private void sendCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "1006");
        map.put("phone", phone);
        Observable<HttpResult<SmsResult>> observable = ApiFactory.getEducationApiSingleton().sendMsg(map);
        // Bound to lifecycleSubject, so the answer is dropped once BaseActivity publishes DESTROY
        // in onDestroy.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SmsResult>(this) {
            @Override
            protected void _onNext(SmsResult smsResult) {
            }

            @Override
            protected void _onError(String message) {
                // A failed send cancels the countdown and restores the button immediately, so the
                // user can retry.
                showToast(message);
                downTimer.stopDown();
                onFinish();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void register(final String phone, final String password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("vCode", mCodeEdit.getText().toString().trim());
        // An empty invitation code is sent as an empty string. Only phone, password, vCode and
        // inviteCode go into this request; the nickname is only returned to the caller.
        map.put("inviteCode", mInvitationCodeEdit.getText().toString().trim());
        Observable<HttpResult<TeacherRegsterBean>> observable = ApiFactory.getEducationApiSingleton().teacherRegister(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<TeacherRegsterBean>(this) {
            @Override
            protected void _onNext(TeacherRegsterBean bean) {
                // The result carries the phone and password as typed so the caller can fill its
                // login form. The nickname is read from its box again at the moment of success.
                Intent data = new Intent();
                data.putExtra("phone", phone);
                data.putExtra("password", password);
                data.putExtra("nickname", mNickEdit.getText().toString().trim());
                // This is the only place a result is set. Leaving by the back button gives the
                // caller RESULT_CANCELED with no data.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows seconds left rounded down, e.g. 42500 ms shows "42s". The button is disabled again
        // on every tick.
        mGetCode.setText(millisUntilFinished / 1000 + "s");
        mGetCode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        mGetCode.setText(R.string.get_code);
        mGetCode.setEnabled(true);
    }

    @Override
    public void onMinTick(String time) {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick touches the views after the screen is gone.
        downTimer.stopDown();
        super.onDestroy();
    }
}
