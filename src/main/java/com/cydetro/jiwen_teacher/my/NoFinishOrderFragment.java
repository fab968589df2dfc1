/*
 * Shows the teacher's orders in a pull-to-refresh, paged list. initData sets up the empty-state
 * image, an adapter over dataList, and the refresh and load-more listeners, then starts an
 * automatic refresh that loads the first page. getOrderList fetches the page held in index and
 * appends the result to dataList, the one list the adapter reads. index, dataList and the refresh
 * layout's state are shared by the listeners and the request callbacks, so a refresh resets index
 * and clears the list before it requests.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.v4.content.ContextCompat;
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
import com.cydetro.jiwen_teacher.http.result.OrderFinishBean;
import com.cydetro.jiwen_teacher.http.result.OrderItemBean;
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

public class NoFinishOrderFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    /**
     * Backing list handed to the adapter by reference. It changes only through clear and addAll,
     * each followed by notifyDataSetChanged.
     */
    private List<OrderItemBean> dataList = new ArrayList<>();

    /**
     * Page number sent as startIndex, starting at 1. Load more raises it, refresh resets it, and a
     * failed later page lowers it again.
     */
    int index = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_no_finish;
    }

    @Override
    protected void initData() {
        // Empty-state image, shown only when dataList is still empty after a response.
        noDataIv.setImageResource(R.mipmap.img_no_unfinish_order);
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mgr);

        // convert runs for each bound row and fills one item_order_new layout from an
        // OrderItemBean.
        recyclerView.setAdapter(new CommonAdapter<OrderItemBean>(getActivity(), R.layout.item_order_new, dataList) {

            @Override
            protected void convert(ViewHolder holder, OrderItemBean item, int position) {
                TextView pinView=holder.getView(R.id.txt_pin);
                // Visibility is set in both branches because row views are recycled. Setting it in
                // one branch only would leave the state from the previous order.
                if (item.teachingType==1){
                    pinView.setVisibility(View.GONE);
                } else {
                    pinView.setVisibility(View.VISIBLE);
                }

                TextView state = (TextView) holder.getView(R.id.txt_pay_state);
                // Status 8 and 10 get a red abnormal-order label; every other status shows the
                // wait_pay string in orange.
                switch (item.orderStatus){
                    case 8://8: 学生未进入
                        state.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        state.setText("异常单(学生未进入)");
                        break;
                    case 10://10: 教师未进入
                        state.setTextColor(ContextCompat.getColor(getActivity(),R.color.red));
                        state.setText("异常单(教师未进入)");
                        break;
                    default:
                        state.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_FA7D31));
                        state.setText(getContext().getString(R.string.wait_pay));
                        break;
                }

                ImageView img = (ImageView) holder.getView(R.id.img_head);
                ImageUtil.loadCircleImageWithDefault(getActivity(),item.studentHeadImage, R.mipmap.img_cert_head,img);
                holder.setText(R.id.txt_name, item.studentName);
                holder.setText(R.id.txt_time, DateUtils.ms2Date(item.createTime));
                holder.setText(R.id.txt_no, item.orderNumber);
                holder.setText(R.id.txt_money, "¥" + item.personalPrice);
                // Shows the span from startTime to endTime, formatted by getDatePoor. For example,
                // start 1000 and end 61000 pass 60000.
                holder.setText(R.id.txt_use_time, DateUtils.getDatePoor(item.endTime - item.startTime));

            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request empties the list while page 1 loads, and stops the
                // new page from being appended after old rows.
                index = 1;
                dataList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                getOrderList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page number is raised before the request and lowered again if the request fails,
                // so a failed load retries that page on the next try.
                index++;
                getOrderList();
            }
        });
        // Fires the refresh listener above, so the first page loads through the same reset path as
        // a manual pull.
        refreshLayout.autoRefresh();

    }


    private void getOrderList() {
        // The request sends the stored user id, a fixed orderStatus of "6" and the current page;
        // the stored token goes as a separate argument.
        Map<String, String> param = new HashMap<>();
        param.put("teacherId", SPUtil.stringOut("USER_ID"));
        param.put("orderStatus", "6");
        param.put("startIndex", index + "");
        Observable<HttpResult<OrderFinishBean>> observable = ApiFactory.getEducationApiSingleton().getCompletedOrderList(SPUtil.stringOut("TOKEN"), param);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<OrderFinishBean>(getActivity()) {
            @Override
            protected void _onNext(OrderFinishBean t) {
                // Both indicators are finished here; load more is switched off only when a short
                // page arrives.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (t != null && t.getOrderList() != null) {
                    dataList.addAll(t.getOrderList());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // A page shorter than 10 is taken as the last. For example, 23 orders arrive
                    // as pages of 10, 10 and 3, and the third ends load more. If the last page
                    // holds exactly 10, one more request returns 0 items and ends it then.
                    if (t.getOrderList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Checked on the whole list, not the page, so an empty later page does not bring
                // the empty-state image back over existing rows.
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                // The guard keeps index from dropping below 1 when the first page fails, so the
                // next request still asks for a valid page.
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
