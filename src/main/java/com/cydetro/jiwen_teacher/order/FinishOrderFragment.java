/*
 * Shows the teacher's orders with status "3" as a paged, pull-to-refresh list, and a tap on a row
 * opens that order's detail screen. initData connects the adapter to the shared dataList, hooks
 * refresh and load-more to getOrderList, and starts with an automatic refresh. Each response
 * appends its page to dataList, sends the three status counts to the parent OrderFragment, ends
 * both refresh indicators and shows or hides the empty-state image. The page number in index is
 * shared by the listeners and the response handlers.
 */
package com.cydetro.jiwen_teacher.order;

import android.content.Intent;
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

public class FinishOrderFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    /**
     * The adapter's backing list. Only refresh clears it, and each successful page adds its rows
     * to it.
     */
    private List<OrderInfo> dataList = new ArrayList<>();
    /**
     * Page number sent as startIndex. It starts at 1, and refresh sets it back to 1.
     */
    int index = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_have_finish;
    }


    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter holds this same dataList object, so changes to the list appear after
        // notifyDataSetChanged.
        recyclerView.setAdapter(new CommonAdapter<OrderInfo>(getActivity(), R.layout.item_have_finish, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final OrderInfo item, int position) {
                ImageView headIv = viewHolder.getView(R.id.headIv);
                ImageUtil.loadCircleImageWithDefault(getActivity(), item.getStudentHeadImage(), R.mipmap.img_cert_head, headIv);
                viewHolder.setText(R.id.nameTv, item.getStudentName());
                viewHolder.setText(R.id.gradeTv, Constant.gradeMap.get(item.getGradeLevel()));
                viewHolder.setText(R.id.timeTv, DateUtils.ms2Date(item.getAnswerTime()));
                viewHolder.setText(R.id.moneyTv, "¥" + item.getPersonalPrice());
                viewHolder.setText(R.id.useTimeTv, "用时" + DateUtils.getDateDistance(item.getEndTime() - item.getStartTime()));
                viewHolder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the order and student ids are passed and IN_TYPE is left out, so
                        // the detail screen reads the default 0 and back returns here as usual.
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra(OrderDetailActivity.ROOMID, item.getOrderId());
                        intent.putExtra(OrderDetailActivity.STUDENTID, item.getStudentId());
                        FinishOrderFragment.this.startActivity(intent);
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again at page 1 and empties the list before the request, so the
                // first response fills an empty list instead of adding to old rows.
                index = 1;
                dataList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request and lowered again if it fails, so
                // a failed page is retried on the next load-more.
                index++;
                getOrderList();
            }
        });
        // The first load goes through the refresh listener, so page 1 is fetched without any user
        // action.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        // The request asks for status "3" orders of the stored user at page index. The unpaid list
        // calls the same endpoint with status "2".
        Map<String, String> orderMap = new HashMap<>();
        orderMap.put("teacherId", SPUtil.stringOut("USER_ID"));
        orderMap.put("orderStatus", "3");
        orderMap.put("startIndex", index + "");
        Observable<HttpResult<OrderList2Result>> listObservable = ApiFactory.getEducationApiSingleton().getCompletedOrder2List(SPUtil.stringOut("TOKEN"), orderMap);

        HttpUtil.getInstance().toSubscribe(listObservable, new ProgressSubscriber<OrderList2Result>(getActivity()) {
            @Override
            protected void _onNext(OrderList2Result orderList2Result) {
                // Counts for all three tabs come back with every page and are passed to the
                // parent. The cast requires this fragment to sit inside an OrderFragment.
                if (orderList2Result != null) {
                    ((OrderFragment) getParentFragment()).setTitleCount(orderList2Result.getCancelOrderCount(), orderList2Result.getUnpaidOrderCount(), orderList2Result.getPaidOrderCount());
                }
                // Both indicators are ended because this one handler serves both refresh and
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (orderList2Result != null && orderList2Result.getOrderList() != null) {
                    dataList.addAll(orderList2Result.getOrderList());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // A page with fewer than 10 rows counts as the last one and turns off
                    // load-more. For example, a page of 7 ends paging, while a page of exactly 10
                    // still allows another request.
                    if (orderList2Result.getOrderList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // The empty image depends on the whole list, not on the last page, so an empty
                // later page leaves the loaded rows on screen.
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setImageResource(R.mipmap.img_no_order);
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed refresh leaves index at 1, and the list stays empty because it was
                // cleared before the request.
                if (index > 1) {
                    index--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
}
