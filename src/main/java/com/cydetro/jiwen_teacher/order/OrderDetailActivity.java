/*
 * Shows the bill for one order. It reads the order id, student id and an entry type from the
 * launching intent, fetches the order detail and fills five text views. A non-zero entry type
 * makes both the title bar's back button and the system back key set IndexActivity's tab flag,
 * open IndexActivity and close this screen. Type 0, the default, keeps normal back behaviour.
 */
package com.cydetro.jiwen_teacher.order;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderDetailResult;
import com.cydetro.jiwen_teacher.util.DateUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra keys. Callers put the order id under ROOMID and the student id under STUDENTID,
     * and IN_TYPE is optional.
     */
    public static final String ROOMID = "ROOMID";
    public static final String STUDENTID = "STUDENTID";
    public static final String IN_TYPE = "IN_TYPE";

    long roomId;
    long studentId;
    int inType;

    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.useTimeTv)
    TextView useTimeTv;
    @BindView(R.id.totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.singlePriceTv)
    TextView singlePriceTv;
    @BindView(R.id.chouTv)
    TextView chouTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail_new;
    }

    @Override
    public String titleName() {
        return "账单";
    }

    @Override
    protected void initData() {
        roomId = getIntent().getLongExtra(ROOMID, 0L);
        studentId = getIntent().getLongExtra(STUDENTID, 0L);
        inType = getIntent().getIntExtra(IN_TYPE, 0);
        // An id of 0 is the default when the extra is missing, so no request is sent and only a
        // toast appears.
        if (roomId != 0L) {
            getOrderDetail(roomId + "", studentId + "");
        } else {
            showToast("数据有误，请稍后重试");
        }
        // The custom back handler is installed only for a non-zero type, matching the rule in
        // onBackPressed.
        if (inType != 0){
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexActivity.tab1Checked = true;
                    intentActivity(IndexActivity.class);
                    finish();
                }
            });
        }
    }

    private void getOrderDetail(String orderId, String studentId) {
        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("orderId", orderId);
        // The request pairs the order id with the stored user id, sent as teacherId.
        contentMap.put("teacherId", SPUtil.getUserId());
        Observable<HttpResult<OrderDetailResult>> observable = ApiFactory.getEducationApiSingleton().getCompletedOrderDetailInfo2(SPUtil.getToken(), contentMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<OrderDetailResult>(this) {
            @Override
            protected void _onNext(OrderDetailResult orderDetailResult) {
                // A response with no detail info leaves every field at its layout default.
                OrderDetailResult.OrderDetailInfo orderDetailInfo = orderDetailResult.getOrderDetailInfo();
                if (orderDetailInfo != null) {
                    order_time.setText(DateUtils.ms2Date(orderDetailInfo.getAnswerTime()));
                    // The duration is end minus start, passed to DateUtils.getDateDistance for
                    // display.
                    useTimeTv.setText("用时" + DateUtils.getDateDistance(orderDetailInfo.getEndTime() - orderDetailInfo.getStartTime()));
                    singlePriceTv.setText(orderDetailInfo.getTeacherPrice() + "元/分钟");
                    // The settle fraction is shown as a percent through number-to-string joining,
                    // so 0.5 reads as "50.0%".
                    chouTv.setText(orderDetailInfo.getTeacherSettlePercent() * 100.00 + "%");
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Teacher income is price times settle fraction with two decimals, for example
                    // 50 times 0.8 gives "40.00" and 0.625 times 0.8 gives "0.50".
                    totalPriceTv.setText(df.format(orderDetailInfo.getPersonalPrice() * orderDetailInfo.getTeacherSettlePercent()));
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title-bar button: a non-zero type goes to IndexActivity instead of the
        // previous screen.
        if (inType != 0) {
            IndexActivity.tab1Checked = true;
            intentActivity(IndexActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
