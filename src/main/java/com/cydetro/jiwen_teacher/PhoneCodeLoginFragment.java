/*
 * Lets the user ask for a login code by SMS and exposes the phone number and code typed in. A
 * click checks the phone number, then starts a 60-second DownTimer and sends request 1009. The
 * timer's onTick and onFinish callbacks relabel the button and lock or unlock it. If sending
 * fails, the timer is stopped and the button restored at once. Destroying the view stops the timer
 * so that no callback touches the button afterwards.
 */
package com.cydetro.jiwen_teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.SmsResult;
import com.cydetro.jiwen_teacher.util.MyToast;
import com.cydetro.jiwen_teacher.util.Validators;
import com.cydetro.jiwen_teacher.util.downtime.DownTimer;
import com.cydetro.jiwen_teacher.util.downtime.DownTimerListener;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * SMS-code tab of LoginActivity: phone number and code. It sends the login code itself (method
 * 1009, as LoginNewActivity) and locks its button for 60 seconds; LoginActivity reads both fields
 * when the user logs in.
 */
public class PhoneCodeLoginFragment extends Fragment implements DownTimerListener {

    private EditText phoneEt;
    private EditText codeEt;
    private Button getCodeBtn;
    /**
     * Shared by the click handler, the error path and onDestroyView. It drives the button only
     * through onTick and onFinish.
     */
    private final DownTimer downTimer = new DownTimer();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_code, container, false);
        phoneEt = (EditText) view.findViewById(R.id.edit_phone);
        codeEt = (EditText) view.findViewById(R.id.edit_code);
        getCodeBtn = (Button) view.findViewById(R.id.btn_getcode);
        downTimer.setListener(this);
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validators.isEmpty(getPhoneNumber())) {
                    MyToast.show(getActivity(), getString(R.string.phone_number_is_null));
                } else {
                    // Started before sendCode so the countdown covers the whole wait. An empty
                    // phone number never starts it.
                    downTimer.startDown(60 * 1000);
                    sendCode();
                }
            }
        });
        return view;
    }

    private void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "1009");
        map.put("phone", getPhoneNumber());
        Observable<HttpResult<SmsResult>> observable = ApiFactory.getEducationApiSingleton().sendMsg(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SmsResult>(getActivity()) {
            @Override
            protected void _onNext(SmsResult smsResult) {
            }

            @Override
            protected void _onError(String message) {
                // On failure the countdown is cut short and onFinish is called directly, so the
                // user can ask again at once instead of waiting out the 60 seconds.
                MyToast.show(getActivity(), message);
                downTimer.stopDown();
                onFinish();
            }
        }, false);
    }

    public String getPhoneNumber() {
        // Returns an empty string, not null, before the view exists, so the click handler's
        // Validators.isEmpty check and the request map get a value either way.
        return phoneEt == null ? "" : phoneEt.getText().toString().trim();
    }

    public String getCode() {
        return codeEt == null ? "" : codeEt.getText().toString().trim();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, rounded down by integer division: 59999 ms shows as "59s".
        getCodeBtn.setText(millisUntilFinished / 1000 + "s");
        getCodeBtn.setEnabled(false);
    }

    @Override
    public void onFinish() {
        getCodeBtn.setText(R.string.get_code);
        getCodeBtn.setEnabled(true);
    }

    @Override
    public void onMinTick(String time) {
    }

    @Override
    public void onDestroyView() {
        downTimer.stopDown();
        super.onDestroyView();
    }
}
