/*
 * Lists the teacher's completed orders in pages, with pull-to-refresh and load-more. initData sets
 * up the adapter over dataList and registers both listeners, then calls autoRefresh to start the
 * first load. Both listeners adjust index and call getOrderList. Each response appends a page,
 * ends paging on a short page, switches the host activity's application view by rewardStatus and
 * toggles the empty-state image. Errors step the page back.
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
import com.cydetro.jiwen_teacher.course.OrderDetailActivity;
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

public class HaveFinishOrderFragment extends BaseFragment {


  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.noDataIv)
  ImageView noDataIv;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  /**
   * The adapter holds this same list, so clearing or appending here followed by
   * notifyDataSetChanged is how rows change.
   */
  private List<OrderItemBean> dataList = new ArrayList<>();
  /**
   * 1-based page number sent as startIndex; refresh resets it and load-more advances it.
   */
  int index = 1;

  @Override
  protected int provideContentViewId() {
    return R.layout.fragment_have_finish;
  }

  @Override
  protected void initData() {

    noDataIv.setImageResource(R.mipmap.img_no_order);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    CommonAdapter<OrderItemBean> adapter = new CommonAdapter<OrderItemBean>(getActivity(),
      R.layout.item_have_order_new,
      dataList) {
      @Override
      protected void convert(ViewHolder holder, final OrderItemBean data, int position) {
        TextView txt_pin = (TextView) holder.getView(R.id.txt_pin);
        // Teaching type 1 hides the txt_pin label, and every other type shows it.
        if (data.teachingType == 1) {
          txt_pin.setVisibility(View.GONE);
        }
        else {
          txt_pin.setVisibility(View.VISIBLE);
        }
        ImageView img_head = (ImageView) holder.getView(R.id.img_head);
        ImageUtil.loadCircleImageWithDefault(getActivity(),
          data.studentHeadImage, R.mipmap.img_cert_head, img_head);
        holder.setText(R.id.txt_name, data.studentName);
        holder.setText(R.id.txt_time, DateUtils.ms2Date(data.createTime));
        holder.setText(R.id.txt_no, data.orderNumber);
        holder.setText(R.id.txt_money, "\u00a5" + data.personalPrice);
        // Shown duration is the end time minus the start time, formatted by DateUtils.getDatePoor.
        long l = data.endTime - data.startTime;
        String containTime = DateUtils.getDatePoor(l);
        holder.setText(R.id.txt_use_time, containTime);
        TextView txt_pay_state = (TextView) holder.getView(R.id.txt_pay_state);
        // Status 8 and 10 get red exception labels for the student or the teacher not entering;
        // any other status shows a gray completed label.
        switch (data.orderStatus) {
          case 8:
            //学生异常
            txt_pay_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            txt_pay_state.setText("异常单(学生未进入)");
            break;
          case 10:
            //老师异常
            txt_pay_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            txt_pay_state.setText("异常单(教师未进入)");
            break;
          default:
            txt_pay_state.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_3));
            txt_pay_state.setText("订单已完成");
            break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            OrderDetailActivity.startOrderDetailActivity(getActivity(),
              data.orderId, data.studentId);
          }
        });
      }
    };
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting the page and clearing the list before the request makes the old rows vanish at
        // once; if the request fails, the list stays empty.
        index = 1;
        dataList.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        getOrderList();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, and _onError steps it back if the request fails.
        index++;
        getOrderList();
      }
    });
    // Starts the first load by triggering the refresh listener registered above.
    refreshLayout.autoRefresh();
  }

  private void getOrderList() {
    Map<String, String> map = new HashMap<>();
    map.put("teacherId", SPUtil.stringOut("USER_ID"));
    // The same status filter is sent for every page.
    map.put("orderStatus", "7");
    map.put("startIndex", index + "");
    Observable<HttpResult<OrderFinishBean>> call = ApiFactory.getEducationApiSingleton()
      .getCompletedOrderList(SPUtil.stringOut("TOKEN"), map);
    HttpUtil.getInstance().toSubscribe(call, new ProgressSubscriber<OrderFinishBean>(getActivity()) {
      @Override
      protected void _onNext(OrderFinishBean orderFinishBean) {
        // Both finish calls run on every success, so the indicator stops whether the request came
        // from a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (orderFinishBean != null && orderFinishBean.getOrderList() != null) {
          dataList.addAll(orderFinishBean.getOrderList());
          recyclerView.getAdapter().notifyDataSetChanged();
          // A page with fewer than 10 items ends paging. Seven items disable load-more at once,
          // while a last page of exactly 10 needs one more request, which returns 0 items and then
          // ends it.
          if (orderFinishBean.getOrderList().size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
          }
          //按 rewardStatus 显示或隐藏 application
          OrderActivity activity = (OrderActivity) getActivity();
          if (orderFinishBean.rewardStatus == 0) {
            if (activity != null) {
              activity.hideApplication();
            }
          }
          else {
            if (activity != null) {
              activity.showApplication();
            }
          }
        }
        // Runs even when the response or its list is null, so the empty image always reflects the
        // accumulated list after a success.
        if (Validators.isEmpty(dataList)) {
          noDataIv.setVisibility(View.VISIBLE);
        } else {
          noDataIv.setVisibility(View.GONE);
        }
      }

      @Override
      protected void _onError(String message) {
        // Undoes the load-more increment so the next attempt asks for the same page; page 1 is
        // never stepped below 1.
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
