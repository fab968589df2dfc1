/*
 * Lets a teacher view and edit a mailing address, receiver name and receiver phone. initData calls
 * getPenAdr, which loads any saved record and prefills the three inputs, falling back to the
 * stored user phone and name, and sets updateStatus to 0 when nothing was saved or 1 when a record
 * exists. Tapping submit validates the inputs and calls savePenAdr, which posts them together with
 * updateStatus and closes the screen on success.
 */
package com.cydetro.jiwen_teacher.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.MailInfo;
import com.cydetro.jiwen_teacher.http.result.MailInfoResult;
import com.cydetro.jiwen_teacher.ui.widgets.NoEmojiEditText;
import com.cydetro.jiwen_teacher.util.AMUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PenAdrActivity extends BaseActivity {


    @BindView(R.id.edit_adr)
    NoEmojiEditText edit_adr;
    @BindView(R.id.adr_phone)
    EditText adr_phone;
    @BindView(R.id.adr_name)
    NoEmojiEditText adr_name;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Rewritten from the inputs on every submit tap, so the values assigned while prefilling
     * matter only until then.
     */
    String phoneStr, adrStr, nameStr;
    /**
     * 0 when getPenAdr found no saved mail info, 1 when it did; it is sent as the updateStatus
     * field and keeps its default 0 if the load fails.
     */
    private int updateStatus;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pen_adr;
    }

    @Override
    protected void initData() {

        getPenAdr();
    }

    @Override
    public String titleName() {
        return "邮寄地址";
    }

        @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Values are trimmed before validation, so leading and trailing spaces are neither
                // checked nor sent.
                phoneStr = adr_phone.getText().toString().trim();
                adrStr = edit_adr.getText().toString().trim();
                nameStr = adr_name.getText().toString().trim();

                // Checks run in order: all fields filled, then phone length, then mobile format;
                // the first failure shows its own message and stops. For example, a 10-digit phone
                // gets the length message without ever reaching AMUtils.isMobile.
                if (!Validators.isEmpty(phoneStr) && !Validators.isEmpty(adrStr) && !Validators
                        .isEmpty(nameStr)) {
                    if (phoneStr.length() == 11) {
                        if (AMUtils.isMobile(phoneStr)) {
                            savePenAdr();
                        } else {
                            Toast.makeText(mContext, R.string.Illegal_phone_number, Toast
                                    .LENGTH_SHORT).show
                                    ();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.Illegal_phone_long, Toast
                                .LENGTH_SHORT).show();
                    }
                } else {
                    showToast("请补全信息");
                }
                break;
        }
    }

    private void savePenAdr() {

        Map<String, String> map = new HashMap<>();
        map.put("mailAddress", adrStr);
        map.put("mailReceiverName", nameStr);
        map.put("mailReceiverPhone", phoneStr);
        // String concatenation turns updateStatus into "0" or "1" for the string-only map.
        map.put("updateStatus", "" + updateStatus);

        Observable<HttpResult<Void>> observable =
                ApiFactory.getEducationApiSingleton().saveMailInfo(SPUtil.getToken(), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(PenAdrActivity
                .this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast("保存成功");
                // Closing only after a successful save keeps the entered data on screen when the
                // request fails.
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void getPenAdr() {

        Observable<HttpResult<MailInfoResult>> observable =
                ApiFactory.getEducationApiSingleton().getTeacherMailInfo(SPUtil.getToken());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<MailInfoResult>
                (PenAdrActivity.this) {
            @Override
            protected void _onNext(MailInfoResult mailInfoResult) {
                // A missing result and a result without mail info are treated alike: the button
                // reads as submit, and phone and name are prefilled from SPUtil while the address
                // stays as the layout left it.
                if (mailInfoResult == null || mailInfoResult.getMailInfo() == null) {
                    submit.setText("提交");
                    updateStatus = 0;
                    phoneStr = SPUtil.getUserPhone();
                    adr_phone.setText(phoneStr);
                    nameStr = SPUtil.getUserName();
                    adr_name.setText(nameStr);
                } else {
                    // With saved info the button is labelled for changing; phone and name each
                    // fall back to the SPUtil value only when the saved value is empty, while the
                    // address is copied as is.
                    submit.setText("更改");
                    updateStatus = 1;
                    MailInfo mailInfo = mailInfoResult.getMailInfo();
                    edit_adr.setText(mailInfo.getReceiveAddress());

                    if (!Validators.isEmpty(mailInfo.getReceiverPhone())) {
                        adr_phone.setText(mailInfo.getReceiverPhone());
                    } else {
                        phoneStr = SPUtil.getUserPhone();
                        adr_phone.setText(phoneStr);
                    }

                    if (!Validators.isEmpty(mailInfo.getReceiverName())) {
                        adr_name.setText(mailInfo.getReceiverName());
                    } else {
                        nameStr = SPUtil.getUserName();
                        adr_name.setText(nameStr);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);

    }
}
