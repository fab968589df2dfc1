/*
 * Both buttons first require a phone number. The code button starts a 60-second countdown and
 * requests the SMS; the reset button checks the code and password before calling resetPassword.
 * The countdown shows through the DownTimerListener callbacks, which relabel and disable the code
 * button, and a failed SMS request stops it and restores the button.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.SmsResult;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Forgotten password: the user asks for an SMS code (method 1007, as ChangePasswordActivity) and
 * sets a new password with it. After the reset it returns "phone" and "password" to the caller
 * (LoginActivity, request code 2), which fills its password tab with them.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, DownTimerListener {

    private EditText mPhone;
    private EditText mCode;
    private EditText mPassword;
    private Button mGetCode;
    /**
     * Drives onTick and onFinish; it is stopped on a send failure and in onDestroy.
     */
    private final DownTimer downTimer = new DownTimer();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public String titleName() {
        return "忘记密码";
    }

    @Override
    protected void initData() {
        mPhone = (EditText) findViewById(R.id.forget_phone);
        mCode = (EditText) findViewById(R.id.forget_code);
        mPassword = (EditText) findViewById(R.id.forget_password);
        mGetCode = (Button) findViewById(R.id.forget_getcode);
        mGetCode.setOnClickListener(this);
        findViewById(R.id.forget_button).setOnClickListener(this);
        downTimer.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is trimmed, but the code and password are sent as typed.
        String phone = mPhone.getText().toString().trim();
        if (Validators.isEmpty(phone)) {
            showToast(getString(R.string.phone_number_is_null));
            return;
        }
        if (v.getId() == R.id.forget_getcode) {
            // The countdown starts before the request, so the button is locked at once; a failed
            // request unlocks it in _onError.
            downTimer.startDown(60 * 1000);
            sendCode(phone);
            return;
        }
        if (Validators.isEmpty(mCode.getText().toString())) {
            showToast(getString(R.string.code_is_null));
        } else if (Validators.isEmpty(mPassword.getText().toString())) {
            showToast(getString(R.string.password_is_null));
        } else if (mPassword.length() < 6 || mPassword.length() > 16) {
            showToast(getString(R.string.passwords_invalid));
        } else {
            resetPassword(phone, mPassword.getText().toString(), mCode.getText().toString());
        }
    }

    private void sendCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "1007");
        map.put("phone", phone);
        Observable<HttpResult<SmsResult>> observable = ApiFactory.getEducationApiSingleton().sendMsg(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SmsResult>(this) {
            @Override
            protected void _onNext(SmsResult smsResult) {
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                downTimer.stopDown();
                // Restores the button label and enables the button right away.
                onFinish();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void resetPassword(final String phone, final String password, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("vCode", code);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().resetPassword(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast("密码已重置");
                Intent data = new Intent();
                data.putExtra("phone", phone);
                data.putExtra("password", password);
                // RESULT_OK with the new credentials, then finish, hands them to the caller's
                // onActivityResult.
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
        // With 59,400 ms left the button shows "59s"; it is disabled on every tick, so it stays
        // locked for the whole countdown.
        mGetCode.setText(millisUntilFinished / 1000 + "s");
        mGetCode.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // Runs at the end of the countdown and after a failed send, and puts the original label
        // back.
        mGetCode.setText(R.string.get_code);
        mGetCode.setEnabled(true);
    }

    @Override
    public void onMinTick(String time) {
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first, so no tick reaches the views after the activity is gone.
        downTimer.stopDown();
        super.onDestroy();
    }
}
