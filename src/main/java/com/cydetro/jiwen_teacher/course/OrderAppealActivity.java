/*
 * Shows an appeal form for an order or a credit record and sends the typed text to the education
 * API. `initData` reads the order id, student id and appeal type from the launching intent, and
 * `startOrderAppealActivity` writes them under the same keys. A tap on submit goes through
 * `onViewClicked`, which checks the text, then `saveAppealInfo`, which builds a form map and
 * subscribes through `HttpUtil`. On success the screen toasts and finishes. The call text opens
 * the dialer with the shown number filled in.
 */
package com.cydetro.jiwen_teacher.course;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OrderAppealActivity extends BaseActivity {

    /**
     * These are the values expected in the appeal-type extra. Only `APPEAL_ORDER` is tested by
     * name, so any other value is sent as server type "3".
     */
    public static final int APPEAL_ORDER = 1;//订单
    public static final int APPEAL_CREADIT = 2;//学分

    /**
     * These are the intent extra keys that `startOrderAppealActivity` writes and `initData` reads
     * back; renaming one breaks the hand-off.
     */
    private static final String PARAM_ORDER_ID = "param.order.id";
    private static final String PARAM_STUDENT_ID = "param.student.id";
    private static final String PARAM_APPEAL_TYPE = "param.appeal.type";
    private String orderId, studentId;
    private int appealType;

    @BindView(R.id.serviceTv)
    TextView serviceTv;
    @BindView(R.id.edit_qus)
    EditText editQus;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.callTv)
    TextView callTv;
    @BindView(R.id.phoneNumberTv)
    TextView phoneNumberTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_appeal;
    }

    @Override
    public String titleName() {
        return "申诉";
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra(PARAM_ORDER_ID);
        studentId = getIntent().getStringExtra(PARAM_STUDENT_ID);
        // A launch without the type extra defaults to 1, which equals `APPEAL_ORDER`, so it is
        // treated as an order appeal.
        appealType = getIntent().getIntExtra(PARAM_APPEAL_TYPE, 1);
        phoneNumberTv.setText("012300000000");
    }

    @OnClick({R.id.submit, R.id.callTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.callTv:
                callPhone("012300000000");
                break;
            case R.id.submit:
                String content = editQus.getText().toString();
                // When `Validators.isEmpty` reports the text empty, only a toast is shown and no
                // request is made.
                if (Validators.isEmpty(content)) {
                    showToast("请输入内容");
                } else {
                    saveAppealInfo(content);
                }
                break;
        }
    }

    private void saveAppealInfo(String appealMessage) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.getUserId());
        map.put("orderId", orderId);
        // This maps local types to server codes: `APPEAL_ORDER` (1) sends "2" and adds `studentId`
        // when it is present. `APPEAL_CREADIT` (2) sends "3" with no `studentId`.
        if (appealType == APPEAL_ORDER) {
            map.put("appealType", "2");
            if (!Validators.isEmpty(studentId))
                map.put("studentId", studentId);
        } else map.put("appealType", "3");
        map.put("appealMessage", appealMessage);
        // The token comes from `SPUtil` under the "TOKEN" key and is passed beside the form map.
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().
                saveAppealInfo(SPUtil.stringOut("TOKEN"), map);
        // The subscription is tied to `lifecycleSubject` until `DESTROY`. Success closes the
        // screen and returns to the caller, while an error only toasts, so the typed text stays
        // for another try.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void obj) {
                showToast("申诉已提交");
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }

    /**
     * This puts the three extras under the keys `initData` reads. `appealType` should be
     * `APPEAL_ORDER` or `APPEAL_CREADIT`.
     */
    public static void startOrderAppealActivity(Context context, int appealType, String orderId, String studentId) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_APPEAL_TYPE, appealType);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.putExtra(PARAM_STUDENT_ID, studentId);
        intent.setClass(context, OrderAppealActivity.class);
        context.startActivity(intent);
    }

    public void callPhone(String phoneNumber) {
        // `ACTION_DIAL` opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

}
