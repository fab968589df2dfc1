/*
 * Loads the teacher's breaches of trust once when the page opens. A single answer fills the list,
 * the empty-state image, the count line and the state icon. dataList is the one list the adapter
 * holds, so the request refills it in place and then tells the adapter to redraw. The page hides
 * the base header and uses its own back button, appeal text and service phone row, which
 * onViewClicked handles by view id.
 */
package com.cydetro.jiwen_teacher.my;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.course.OrderAppealActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.CreditItemBean;
import com.cydetro.jiwen_teacher.http.result.DiscreditListResult;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Credit record, opened from the profile page: the teacher's breaches of trust (reason, time) and
 * the credit level they give, with the same levels as PersonInfoActivity (0 good, 1 to 3 fair,
 * more frozen). The header's right text files a credit appeal; the phone row dials the service.
 */
public class CreditActivity extends BaseActivity {

    /**
     * Used both for the shown text and for the dial intent, so one change updates both.
     */
    private static final String SERVICE_PHONE = "012300000000";

    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.credit_recyclerView)
    RecyclerView credit_recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    @BindView(R.id.credit_text_right)
    TextView credit_text_right;
    @BindView(R.id.credit_btn_left)
    ImageView credit_btn_left;
    @BindView(R.id.txt_count)
    TextView txt_count;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    /**
     * Final and handed to the adapter once; replacing it with a new list would leave the adapter
     * drawing the old one.
     */
    private final List<CreditItemBean> dataList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_credit;
    }

    @Override
    public String titleName() {
        return null;
    }

    @Override
    protected void initData() {
        // The layout brings its own header (credit_btn_left, tv_title, credit_text_right), so the
        // base one is hidden, and titleName returns null to match.
        setHeadVisibility(View.GONE);
        txt_phone.setText("联系客服：" + SERVICE_PHONE);
        credit_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        credit_recyclerView.setAdapter(new CommonAdapter<CreditItemBean>(this, R.layout.item_credit, dataList) {
            @Override
            protected void convert(ViewHolder holder, CreditItemBean item, int position) {
                holder.setText(R.id.reason, item.reason);
                holder.setText(R.id.time, item.time);
            }
        });
        getDiscreditList();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.credit_btn_left:
                finish();
                break;
            case R.id.credit_text_right:
                // Opens the appeal screen in its credit mode, with an empty string and null for
                // its other arguments.
                OrderAppealActivity.startOrderAppealActivity(this, OrderAppealActivity.APPEAL_CREADIT, "", null);
                break;
            case R.id.txt_phone:
                // ACTION_DIAL only puts the number into the dialer; the user still places the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
                break;
        }
    }

    private void getDiscreditList() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.getUserId());
        Observable<HttpResult<DiscreditListResult>> observable = ApiFactory.getEducationApiSingleton()
                .getDiscreditList(SPUtil.stringOut("TOKEN"), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<DiscreditListResult>(this) {
            @Override
            protected void _onNext(DiscreditListResult result) {
                // Clearing first means a repeated load never doubles the rows. A null answer or a
                // null list leaves the list empty, so the empty image shows and the count is 0.
                dataList.clear();
                if (result != null && result.getDiscreditList() != null) {
                    dataList.addAll(result.getDiscreditList());
                }
                credit_recyclerView.getAdapter().notifyDataSetChanged();
                noDataIv.setVisibility(Validators.isEmpty(dataList) ? View.VISIBLE : View.GONE);
                int count = dataList.size();
                // Example: 2 entries give count 2, which is at most 3, so the line reads
                // 失信次数：2，信用一般 and the icon is img_ceram. Only a count of 0 shows up_gou.
                txt_count.setText("失信次数：" + count + "，" + (count == 0 ? "信用良好" : count <= 3 ? "信用一般" : "信用冻结"));
                img_state.setImageResource(count == 0 ? R.mipmap.up_gou : R.mipmap.img_ceram);
            }

            @Override
            protected void _onError(String message) {
                // On failure only a toast shows, and the list keeps whatever it held.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
