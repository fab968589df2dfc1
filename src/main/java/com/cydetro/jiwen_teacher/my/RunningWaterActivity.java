/*
 * Shows the teacher's account entries, income and spending, as a paged list with pull-to-refresh
 * and load-more. initData sets up the adapter over dataList and the two refresh listeners, then
 * starts an automatic refresh that leads to getRunningWaterList. The field startIndex is the
 * shared state: a refresh sets it back to 1, load-more raises it before the request, and the error
 * path lowers it again. On success, page 1 replaces the list and later pages are added to its end.
 * A page with fewer than 10 entries ends paging, and an image appears when the list is empty.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.FinanceBean;
import com.cydetro.jiwen_teacher.http.result.FinanceResult;
import com.cydetro.jiwen_teacher.util.DateUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class RunningWaterActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;

    CommonAdapter<FinanceBean> adapter;
    /**
     * The page number starts at 1 and is sent as a string. Page 1 means the response replaces the
     * list, and a higher page means it is appended.
     */
    private int startIndex = 1;

    /**
     * The adapter is built over this exact list object, so the success path changes it in place
     * with clear and addAll and then notifies the adapter, instead of assigning a new list.
     */
    private List<FinanceBean> dataList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_run_water;
    }

    @Override
    protected void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(linearLayoutManager);

        // Each row shows the creation time formatted by DateUtils.ms2Date, a signed and coloured
        // amount, and the type name.
        adapter = new CommonAdapter<FinanceBean>(mContext, R.layout.item_run_water, dataList) {
            @Override
            protected void convert(ViewHolder holder, final FinanceBean bean, int position) {

                holder.setText(R.id.txt_time, DateUtils.ms2Date(bean.getCreateTime()));

                final TextView txt_spend = holder.getView(R.id.txt_spend);
                TextView txt_type = holder.getView(R.id.txt_type);

                // Only status 1 counts as income, shown with "+" in the app colour. Any other
                // value is shown with "-" in color_FFA421. For example, status 1 with an amount of
                // 50 gives "+50", and status 2 with 50 gives "-50".
                if (bean.getFinanceStatus() == 1) { //进账

                    txt_spend.setTextColor(getResources().getColor(R.color.common_app_color));
                    txt_spend.setText("+" + bean.getInvolveMoney());
                } else {

                    txt_spend.setTextColor(getResources().getColor(R.color.color_FFA421));
                    txt_spend.setText("-" + bean.getInvolveMoney());
                }

                txt_type.setText(bean.getFinanceTypeName());
            }
        };

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // Going back to page 1 makes the success handler clear the old rows rather than
                // append to them.
                startIndex = 1;

                getRunningWaterList();

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The page is raised before the request. If it fails, _onError lowers it back, so
                // the next load-more asks for the same page again. For example, 3 becomes 4, and a
                // failure returns it to 3.
                startIndex ++;
                getRunningWaterList();
            }
        });

        // This fires the refresh listener, so the first load takes the same path as a
        // pull-to-refresh, starting at page 1.
        refreshLayout.autoRefresh();

    }

    @Override
    public String titleName() {
        return "账单明细";
    }

    private void getRunningWaterList() {

        // The teacher id comes from stored prefs, and the page goes in as a string. The token is
        // passed as a separate argument to the API call.
        Map map = new HashMap();
        map.put("teacherId", SPUtil.getUserId());
        map.put("startIndex", startIndex + "");

        Observable<HttpResult<FinanceResult>> observable = ApiFactory.getEducationApiSingleton().getFinanceChangeLog(SPUtil.stringOut("TOKEN"), map);

        // The subscription is tied to the DESTROY event through lifecycleSubject.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<FinanceResult>(this) {
            @Override
            protected void _onNext(FinanceResult result) {

                // The branch is chosen from startIndex when the response arrives. Each branch
                // closes the matching animation, the header for a refresh and the footer for
                // load-more.
                if (startIndex == 1) {
                    dataList.clear();
                    dataList.addAll(result.getChangeLogList());
                    adapter.notifyDataSetChanged();

                    refreshLayout.finishRefresh();
                    
                } else {
                    dataList.addAll(result.getChangeLogList());
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
                // A short page is taken as the last one. With 7 entries, the footer shows
                // no-more-data and load-more stops. A full page of 10 still allows another
                // request, which may then return fewer entries and end paging.
                if (result.getChangeLogList().size() < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // The check is on the whole list, not on this page, so an empty later page doesn't
                // bring up the no-data image. The null checks cover the case where the bound views
                // have already been cleared.
                if (Validators.isEmpty(dataList)) {

                    if (img_no_data != null) img_no_data.setVisibility(View.VISIBLE);
                } else {

                    if (img_no_data != null) img_no_data.setVisibility(View.GONE);
                }
            }

            // Either a refresh or a load-more may be the one pending, so both are finished. The
            // page is lowered only above 1, so a failed refresh stays on page 1.
            @Override
            protected void _onError(String message) {
                showToast(message);
                if (startIndex > 1) startIndex--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
}
