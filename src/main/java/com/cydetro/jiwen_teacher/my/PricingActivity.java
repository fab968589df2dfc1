/*
 * Screen where a teacher sees a current price and asks for a new charge amount. On setup it
 * fetches the price with the stored token and shows it in txt_money. Tapping submit reads
 * edit_money, parses it as a double and posts it as chargeAmount. Both requests go through
 * HttpUtil.toSubscribe with a ProgressSubscriber bound to lifecycleSubject and the DESTROY event.
 * A successful submit shows a toast and closes the screen.
 */
package com.cydetro.jiwen_teacher.my;

import android.view.View;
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
import com.cydetro.jiwen_teacher.http.result.PriceResult;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PricingActivity extends BaseActivity {
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.edit_money)
    EditText edit_money;

    /**
     * Holds the last trimmed input, set on each submit tap before it is checked and parsed.
     */
    String moneyStr;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_price;
    }

    @Override
    public String titleName() {
        return "定价申请";
    }

    @Override
    protected void initData() {
        // The price is requested as soon as the screen sets up its data, so txt_money fills
        // without user action.
        getTeacherPrice();
    }


    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Trimming makes input of only spaces count as empty, so it gets the toast instead
                // of a failed parse.
                moneyStr = edit_money.getText().toString().trim();
                if(Validators.isEmpty(moneyStr)){
                    showToast("请填写提价金额");
                }else {
                    // A non-numeric entry such as "abc" throws NumberFormatException, which is
                    // caught here, so no request is sent and no toast appears.
                    try {
                        teacherUpdateCharge(Double.parseDouble(moneyStr));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    //定价申请
    private void teacherUpdateCharge(double money) {
        Map<String, String> params = new HashMap<>();
        // The double is sent as text by string concatenation, so an input of "5" goes out as
        // "5.0".
        params.put("chargeAmount", ""+money);
        Observable<HttpResult<Void>> observable =
                ApiFactory.getEducationApiSingleton().teacherUpdateCharge(SPUtil.getToken(),params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast("提交成功，请等待审核");
                // Closing the screen only follows a successful submit; on error the user stays and
                // sees the message.
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }



    //获取定价信息
    private void getTeacherPrice() {
        Observable<HttpResult<PriceResult>> observable =
                ApiFactory.getEducationApiSingleton().getTeacherPrice(SPUtil.getToken());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<PriceResult>(this) {
            @Override
            protected void _onNext(PriceResult priceResult) {
                // A null result or an empty teachPrice shows the literal text "2.0"; otherwise the
                // server string is shown unchanged.
                if(priceResult==null || Validators.isEmpty(priceResult.getTeachPrice())){
                    txt_money.setText("2.0");
                }else{
                    txt_money.setText(priceResult.getTeachPrice());
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);


    }





}
