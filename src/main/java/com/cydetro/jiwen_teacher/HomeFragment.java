/*
 * Shows the signed-in teacher's list of open orders and lets the teacher take one. initData binds
 * an adapter to dataList, wires pull-to-refresh to getOrderList and starts a first refresh.
 * getOrderList replaces the contents of dataList. Taking an order goes through getOrder, which
 * drops that order from dataList and posts EventBus strings so other screens reload. onEvent
 * reacts to string events that refresh the list or toggle the red dot; the subscription starts in
 * initData and ends in onDestroy.
 */
package com.cydetro.jiwen_teacher;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen_teacher.base.BaseFragment;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.my.NotificationActivity;
import com.cydetro.jiwen_teacher.my.WebShowActivity;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.MaterialDialogUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Every view field is filled by HomeFragment_ViewBinding before initData runs, and is nulled again
 * by its unbind.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noticeLayout)
    RelativeLayout noticeLayout;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    @BindView(R.id.redIv)
    ImageView redIv;
    @BindView(R.id.invisit_activity)
    ImageView invisit_activity;
    /**
     * Posting this string on the default EventBus makes onEvent start a refresh of the order list.
     */
    public final static String REFRESH_HOME_ORDER_LIST = "refresh.home.order.list";

    /**
     * This and RED_SHOW are the event strings that hide or show redIv in onEvent.
     */
    public final static String RED_GONE = "RED_GONE";
    public final static String RED_SHOW = "RED_SHOW";
    /**
     * Backing list shared with the adapter, which keeps this same reference, so it is only changed
     * in place and each change is followed by notifyDataSetChanged.
     */
    private List<OrderListResult.Order> dataList = new ArrayList<>();

    @Override
    protected void initData() {
        // Paired with unRegistEventBus in onDestroy; until then onEvent receives posted strings.
        registEventBus();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new CommonAdapter<OrderListResult.Order>(getActivity(), R.layout.item_get_order_new, dataList) {
            @Override
            protected void convert(ViewHolder holder, OrderListResult.Order order, int i) {
                TextView typeTv = (TextView) holder.getView(R.id.typeTv);
                ImageView txt_test = (ImageView) holder.getView(R.id.txt_test);
                TextView timeTv = (TextView) holder.getView(R.id.timeTv);
                TextView optionTv = (TextView) holder.getView(R.id.optionTv);
                TextView gradeTv = (TextView) holder.getView(R.id.gradeTv);
                // A listener is set on each bind, replacing the one left on a recycled row, so the
                // captured order and i always belong to the row now shown. Orders with answerType
                // 1 ask for confirmation in a dialog first; all others are taken at once.
                optionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order.getAnswerType() == 1) {
                            MaterialDialogUtil.getCommonDialog(getActivity(), "提示", "该单为即时单,接单后不能取消", "接单", "取消", new MaterialDialogUtil.OnDialogPoNeClickListener() {
                                @Override
                                public void onPositive() {
                                    // The position is passed along, but getOrder finds the row to
                                    // remove by orderId.
                                    getOrder(order.getOrderId(), i);
                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();
                        } else {
                            getOrder(order.getOrderId(), i);
                        }
                    }
                });
                //判断是否为模考大赛 1  模考大赛

                if (order.getOrderType() == 1) {
                    txt_test.setVisibility(View.VISIBLE);
                } else {
                    txt_test.setVisibility(View.GONE);
                }

                //判断订单信息  是即时问 还是预约问
                if (order.getAnswerType() == 1) {
                    typeTv.setBackgroundResource(R.drawable.bg_corner_green_1);
                    typeTv.setText(getString(R.string.immediately));
                    timeTv.setVisibility(View.GONE);
                } else {
                    typeTv.setBackgroundResource(R.drawable.bg_corner_orange_1);
                    typeTv.setText(getString(R.string.order_time));
                    timeTv.setVisibility(View.VISIBLE);
                    timeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FA7D31));
                    // answerTime is read as epoch milliseconds and shown as month, day, 24-hour
                    // hour and minute, in the device's default time zone.
                    timeTv.setText(new SimpleDateFormat("MM月dd日 HH点mm分").format(new Date(order.getAnswerTime())));
                }

                // Rows are recycled, so a row with no grade clears the text left from an earlier order.
                if (order.getGradeLevel() > 0) {
                    // The level is looked up in Constant.gradeMap and wrapped in parentheses, so
                    // level 3 shows the map's label for 3 as "(label)".
                    gradeTv.setText("(" + Constant.gradeMap.get(order.getGradeLevel()) + ")");
                } else {
                    gradeTv.setText("");
                }

                ImageView imageView = holder.getView(R.id.img_head);
                ImageUtil.loadCircleImage(getContext(), order.getAskStudentHeadImage(), imageView);
                holder.setText(R.id.contentTv, order.getQuestionIntroduction());
                holder.setText(R.id.nameTv, order.getAskStudentName());
                RecyclerView memberRecyclerView = (RecyclerView) holder.getView(R.id.memberRecyclerView);
                RecyclerView imgRecyclerView = (RecyclerView) holder.getView(R.id.imgRecyclerView);
                RelativeLayout rl_bottom = holder.getView(R.id.rl_bottom);
                //小课 成员列表
                if (order.getTeachingType() == 1) {
                    // Type 1 never shows the member strip; type 2 shows it only when the order has
                    // at least one member.
                    rl_bottom.setVisibility(View.GONE);
                } else if (order.getTeachingType() == 2) {
                    // A fresh copy is made on each bind, so the inner adapter never holds the
                    // order's own list.
                    List<OrderListResult.Member> mList = new ArrayList<>();
                    if (!Validators.isEmpty(order.getMemberList())) {
                        mList.clear();
                        mList.addAll(order.getMemberList());
                    }
                    if (mList.size() > 0) {
                        rl_bottom.setVisibility(View.VISIBLE);
                        // The count is the number of members copied, so three members show "3".
                        holder.setText(R.id.home_count, "" + mList.size());
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        memberRecyclerView.setLayoutManager(mLinearLayoutManager);
                        // A new horizontal adapter is built on each bind, because the recycled row
                        // may still hold another order's members.
                        memberRecyclerView.setAdapter(new CommonAdapter<OrderListResult.Member>(getContext(), R.layout.item_course_member, mList) {
                            @Override
                            protected void convert(ViewHolder holder, OrderListResult.Member member, int i) {
                                ImageView memberIv = (ImageView) holder.getView(R.id.memberIv);
                                ImageUtil.loadCircleImage(getContext(), member.getStudentHeadImage(), memberIv);
                            }
                        });
                    } else {
                        rl_bottom.setVisibility(View.GONE);
                    }
                }


                //预览图片
                if (!Validators.isEmpty(order.getQuestionImages())) {
                    imgRecyclerView.setVisibility(View.VISIBLE);
                    //加载图像
                    List<String> imgList = new ArrayList<String>();
                    // questionImages holds comma-separated image URLs; "a.jpg,b.jpg" yields two
                    // thumbnails. split drops trailing empty pieces, so "a.jpg," yields one.
                    String[] images = order.getQuestionImages().split(",");
                    for (int k = 0; k < images.length; k++) {
                        imgList.add(images[k]);
                    }
                    LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(getContext());
                    mLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                    imgRecyclerView.setLayoutManager(mLinearLayoutManager2);
                    imgRecyclerView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_add_problem_img_new, imgList) {
                        @Override
                        protected void convert(ViewHolder viewHolder, String item, int position) {
                            ImageView imgIv = (ImageView) viewHolder.getView(R.id.imgIv);
                            ImageUtil.loadCorner4Image(getContext(), item, imgIv);
                            imgIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped index and the full list are passed so the preview
                                    // opens on that image; getContext() is cast to the hosting
                                    // Activity.
                                    ImageUtil.picturePreviewWithUrl((Activity) getContext(), position, imgList);
                                }
                            });
                        }
                    });
                } else {
                    imgRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Each refresh reloads the whole list in one request; there is no paging.
                getOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more ends at once with no more data, because getOrderList already returns
                // every order.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-to-refresh.
        refreshLayout.autoRefresh();
    }

    /**
     * Receives every String posted on the default EventBus; strings not matched below are ignored.
     * The null checks cover events that arrive after the views are unbound.
     */
    @Subscribe
    public void onEvent(String message) {
        switch (message) {
            case REFRESH_HOME_ORDER_LIST:
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                break;
            case RED_SHOW:
                if (redIv != null) {
                    redIv.setVisibility(View.VISIBLE);
                }
                break;
            case RED_GONE:
                if (redIv != null) {
                    redIv.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistEventBus();
    }

    @OnClick({R.id.invisit_activity, R.id.noticeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invisit_activity:
                //邀请活动跳转
                WebShowActivity.WEB_SHOW_TYPE = 1;
                intentActivity(WebShowActivity.class);
                break;
            case R.id.noticeLayout:
                intentActivity(NotificationActivity.class);
                break;
        }
    }


    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        // The teacher id and token are both read from SPUtil; the token is sent apart from the
        // form params.
        params.put("teacherId", SPUtil.stringOut("USER_ID"));
        Observable<HttpResult<OrderListResult>> ob = ApiFactory.getEducationApiSingleton().getOrderList(SPUtil.stringOut("TOKEN"), params);
        // The subscription is tied to the DESTROY lifecycle event through lifecycleSubject.
        HttpUtil.getInstance().toSubscribe(ob, new ProgressSubscriber<OrderListResult>(getActivity()) {
            @Override
            protected void _onNext(OrderListResult result) {
                // Replaces rather than appends, so each refresh shows only what the server just
                // returned.
                dataList.clear();
                dataList.addAll(result.getOrderList());
                recyclerView.getAdapter().notifyDataSetChanged();
                // Ending the refresh here and in _onError stops the pull-to-refresh spinner
                // whether the request succeeds or fails.
                refreshLayout.finishRefresh();
                // The placeholder image is shown only when the refreshed list is empty.
                if (Validators.isEmpty(dataList)) {
                    img_no_data.setVisibility(View.VISIBLE);
                } else {
                    img_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void getOrder(String orderId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", SPUtil.stringOut("USER_ID"));
        params.put("orderId", orderId);
        Observable<HttpResult<Void>> orderOb = ApiFactory.getEducationApiSingleton().saveApplyInfo(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(orderOb, new ProgressSubscriber<Void>(getActivity()) {
            @Override
            protected void _onNext(Void result) {
                // By the time this runs, the server has accepted the order for this teacher.
                showToast(getString(R.string.apply_order_success));
                // The taken order is looked up by id, because a refresh may have replaced
                // dataList while the request was in flight.
                for (int k = 0; k < dataList.size(); k++) {
                    if (TextUtils.equals(orderId, dataList.get(k).getOrderId())) {
                        dataList.remove(k);
                        break;
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // Taking the last order leaves the list empty, so the placeholder appears.
                if (Validators.isEmpty(dataList)) {
                    img_no_data.setVisibility(View.VISIBLE);
                } else {
                    img_no_data.setVisibility(View.GONE);
                }
                //刷新待上课列表
                EventBus.getDefault().post("refresh.wait.course");
                EventBus.getDefault().post("refresh.wait.sure");
            }

            @Override
            protected void _onError(String message) {
                // On failure the order stays in the list and can be tapped again.
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
    }
}
