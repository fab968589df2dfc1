/*
 * Lists the teacher's orders with orderStatus 1, one server page at a time, in a pull-to-refresh
 * list. Refresh resets the page index to 1 and clears the list, and load-more moves to the next
 * page. Both use getOrderList, which appends results, updates the three tab counts on the parent
 * OrderFragment and toggles the no-data image. autoRefresh at the end of initData triggers the
 * first load.
 */
package com.cydetro.jiwen_teacher.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseFragment;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.app2.OrderInfo;
import com.cydetro.jiwen_teacher.http.result.app2.OrderList2Result;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.DateUtils;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CancelOrderFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    private List<OrderInfo> dataList = new ArrayList<>();

    /**
     * 1-based page number sent as startIndex; refresh sets it to 1 and load-more adds one.
     */
    int index = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_have_finish;
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        CommonAdapter adapter = new CommonAdapter<OrderInfo>(getActivity(), R.layout.item_have_cancel, dataList) {

            @Override
            protected void convert(ViewHolder holder, OrderInfo mo, int position) {
                ImageView head = holder.getView(R.id.headIv);
                ImageUtil.loadCircleImageWithDefault(getActivity(), mo.getStudentHeadImage(), R.mipmap.img_cert_head, head);
                holder.setText(R.id.nameTv,mo.getStudentName());
                holder.setText(R.id.gradeTv, Constant.gradeMap.get(mo.getGradeLevel()));
                holder.setText(R.id.timeTv, DateUtils.ms2Date(mo.getAnswerTime()));
                // Shows how long the student waited, with the wait time formatted by
                // DateUtils.getMinute.
                holder.setText(R.id.waitTimeTv,"等待" + DateUtils.getMinute(mo.getStudentWaitingTime()));
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                index = 1;
                // The list is cleared before the request so page 1 replaces the old rows instead
                // of being added after them.
                dataList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                getOrderList();
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载
                index++;
                getOrderList();
            }
        });
        // Starts the refresh animation, which fires the refresh listener above and loads page 1.
        refreshLayout.autoRefresh();
    }

    private void getOrderList(){
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.stringOut("USER_ID"));
        map.put("orderStatus",1 + "");

        map.put("startIndex", index + "");
        Observable<HttpResult<OrderList2Result>> rx = ApiFactory.getEducationApiSingleton().getCompletedOrder2List(SPUtil.stringOut("TOKEN"),map);
        HttpUtil.getInstance().toSubscribe(rx, new ProgressSubscriber<OrderList2Result>(getActivity()) {


            @Override
            protected void _onNext(OrderList2Result completedOrder2Result) {
                if (completedOrder2Result != null) {
                    ((OrderFragment)(getParentFragment())).setTitleCount(completedOrder2Result.getCancelOrderCount(),completedOrder2Result.getUnpaidOrderCount(),completedOrder2Result.getPaidOrderCount());
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Each page is appended to dataList, so load-more adds to the rows that are
                // already shown.
                if (completedOrder2Result != null && completedOrder2Result.getOrderList()!= null) {
                    dataList.addAll(completedOrder2Result.getOrderList());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // A page of fewer than 10 rows is taken as the last one, and load-more is
                    // turned off. For example, 10 rows leave it on and 7 rows turn it off.
                    if (completedOrder2Result.getOrderList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // The no-data image shows only when nothing is loaded at all, not when a later
                // page comes back empty.
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setImageResource(R.mipmap.img_no_order);
                    noDataIv.setVisibility(View.VISIBLE);
                }else {
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                // Only the refresh indicator is finished here. The page index incremented for
                // load-more is rolled back so the failed page is requested again.
                if (index > 1) {
                    index--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY,lifecycleSubject, false);
    }
}
