/*
 * Lists the teacher's unpaid orders (status "2") with the same paging, refresh and empty-state
 * flow as the finished list, and adds a button on each row to remind the student to pay. While
 * binding a row, the button is chosen from the order's remind time. If no reminder was sent, or
 * DateUtils.isDistance3Days accepts the last one, the button is green and calls remindToPay;
 * otherwise it is grey and only shows a toast. A successful reminder writes the current time into
 * the matching rows of dataList and redraws the list, so later binds show the reminded state.
 */
package com.cydetro.jiwen_teacher.order;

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

public class NoPayFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    /**
     * The adapter's backing list. Refresh clears it, each successful page appends to it, and
     * remindToPay edits its rows in place.
     */
    private List<OrderInfo> dataList = new ArrayList<>();
    /**
     * Page number sent as startIndex. It is 1 after refresh, goes up on load-more, and goes back
     * down when a load-more request fails.
     */
    int index = 1;

    @Override
    protected int provideContentViewId() {
        // Uses the same layout as FinishOrderFragment, so both fragments bind the same three view
        // ids.
        return R.layout.fragment_have_finish;
    }


    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new CommonAdapter<OrderInfo>(getActivity(), R.layout.item_no_pay, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, final OrderInfo item, int position) {
                ImageView headIv = viewHolder.getView(R.id.headIv);
                ImageUtil.loadCircleImageWithDefault(getActivity(), item.getStudentHeadImage(), R.mipmap.img_cert_head, headIv);
                viewHolder.setText(R.id.nameTv, item.getStudentName());
                viewHolder.setText(R.id.gradeTv, Constant.gradeMap.get(item.getGradeLevel()));
                viewHolder.setText(R.id.timeTv, DateUtils.ms2Date(item.getAnswerTime()));
                viewHolder.setText(R.id.moneyTv, "¥" + item.getPersonalPrice());
                viewHolder.setText(R.id.useTimeTv, "用时" + DateUtils.getDateDistance(item.getEndTime() - item.getStartTime()));
                // Row views are recycled, so every branch below sets the text, background and
                // listener to replace whatever the previous order left behind.
                final TextView textView = viewHolder.getView(R.id.commentTv);
                // A remind time of 0 or less means no reminder was ever sent, which leads to the
                // green button.
                if (item.getRemindTime() > 0) {
                    // isDistance3Days decides whether another reminder is allowed. True gives the
                    // active button; false gives the grey one, whose tap only shows a warning.
                    if (DateUtils.isDistance3Days(item.getRemindTime())) {
                        textView.setText("提醒付款");
                        textView.setBackgroundResource(R.drawable.bg_corner_green_7);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row's button is passed along so the success handler can turn
                                // it grey directly.
                                remindToPay(item.getOrderId(), textView, item.getStudentId() + "");
                            }
                        });
                    } else {
                        textView.setText("已提醒");
                        textView.setBackgroundResource(R.drawable.bg_corner_gray_7);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast("您已提醒过哦");
                            }
                        });
                    }
                } else {
                    textView.setText("提醒付款");
                    textView.setBackgroundResource(R.drawable.bg_corner_green_7);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remindToPay(item.getOrderId(), textView, item.getStudentId() + "");
                        }
                    });
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                dataList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page goes up before the request, and _onError lowers it again if the request
                // fails.
                index++;
                getOrderList();
            }
        });
        // Runs the refresh listener, which fetches page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        // Same endpoint as the finished list, with orderStatus "2" selecting the stored user's
        // unpaid orders.
        Map<String, String> orderMap = new HashMap<>();
        orderMap.put("teacherId", SPUtil.stringOut("USER_ID"));
        orderMap.put("orderStatus", "2");
        orderMap.put("startIndex", index + "");
        Observable<HttpResult<OrderList2Result>> listObservable = ApiFactory.getEducationApiSingleton().getCompletedOrder2List(SPUtil.stringOut("TOKEN"), orderMap);

        HttpUtil.getInstance().toSubscribe(listObservable, new ProgressSubscriber<OrderList2Result>(getActivity()) {
            @Override
            protected void _onNext(OrderList2Result orderList2Result) {
                // The cast requires the parent fragment to be an OrderFragment. The counts for all
                // tabs are updated with every page.
                if (orderList2Result != null) {
                    ((OrderFragment) getParentFragment()).setTitleCount(orderList2Result.getCancelOrderCount(), orderList2Result.getUnpaidOrderCount(), orderList2Result.getPaidOrderCount());
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (orderList2Result != null && orderList2Result.getOrderList() != null) {
                    dataList.addAll(orderList2Result.getOrderList());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Fewer than 10 rows marks the last page. For example, 4 rows stop load-more,
                    // while 10 rows allow another request.
                    if (orderList2Result.getOrderList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // The empty image appears only when no rows are loaded at all.
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setImageResource(R.mipmap.img_no_order);
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                // Errors stop the refresh indicator and show the server message; loaded rows are
                // kept. A failed load-more page is requested again next time.
                if (index > 1) {
                    index--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * 提醒学生付款
     */
    private void remindToPay(long roomId, final TextView moneyTv, String studentId){
        // The order id is sent as text. studentId is already a string built from the row's id.
        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("orderId", roomId + "");
        contentMap.put("studentId", studentId);
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().remindStudentsToPay(SPUtil.stringOut("TOKEN"), contentMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(getActivity()) {
            @Override
            protected void _onNext(Void aVoid) {
                // The row's remind time is updated too, so a rebind keeps the reminded state.
                for (OrderInfo info : dataList) {
                    // Every row with this order id gets the current time, so duplicate rows stay
                    // consistent.
                    if (info.getOrderId() == roomId) info.setRemindTime(System.currentTimeMillis());
                }
                moneyTv.setBackgroundResource(R.drawable.bg_corner_gray_7);
                moneyTv.setText("已提醒");
                // This is undone once notifyDataSetChanged below runs convert again, because
                // setOnClickListener makes the view clickable again. The rebound row then takes
                // the grey branch based on its new remind time.
                moneyTv.setClickable(false);
                showToast("提醒成功，三天内只能提醒一次哦。");
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {
                // On failure the button keeps its state, so the teacher can tap it again.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
}
