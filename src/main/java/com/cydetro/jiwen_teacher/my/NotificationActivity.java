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
import com.cydetro.jiwen_teacher.http.result.NotifyMessageResult;
import com.cydetro.jiwen_teacher.util.DateUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 消息通知
 */
public class NotificationActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    private List<NotifyMessageResult.NotifyMessage> dataList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notification;
    }

    @Override
    public String titleName() {
        return getString(R.string.notification);
    }

    @Override
    protected void initData() {
        // The mark-read request is sent on every open, before the list is loaded.
        setRead();
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mgr);

        // The left title button both posts RED_GONE and closes the screen, so other screens can
        // hide the unread indicator.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRedGone();
            }
        });

        recyclerView.setAdapter(new CommonAdapter<NotifyMessageResult.NotifyMessage>(NotificationActivity.this, R.layout.item_notification, dataList) {

            @Override
            protected void convert(ViewHolder holder, final NotifyMessageResult.NotifyMessage item, int position) {
                TextView contentTv = holder.getView(R.id.contentTv);
                TextView timeTv = holder.getView(R.id.timeTv);
                contentTv.setText(item.getMessageDetail());
                timeTv.setText(DateUtils.ms2Date(item.getCreateTime()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getNotificationList();
            }
        });

        // All notifications arrive in one response, so load more ends immediately with no more
        // data.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMoreWithNoMoreData();
            }
        });
        refreshLayout.autoRefresh();

    }

    /**
     * The back key also clicks the left button, so RED_GONE is posted whichever way the user
     * leaves.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mBtnLeft.performClick();
    }

    private void getNotificationList() {
        Map<String, String> param = new HashMap<>();
        param.put("teacherId", SPUtil.getUserId());
        Observable<HttpResult<NotifyMessageResult>> observable = ApiFactory.getEducationApiSingleton().getNotifyMessageList(SPUtil.stringOut("TOKEN"), param);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<NotifyMessageResult>(this) {
            @Override
            protected void _onError(String message) {
                showToast(message);
            }

            @Override
            protected void _onNext(NotifyMessageResult result) {
                // Each refresh replaces the whole list with the server response.
                dataList.clear();
                dataList.addAll(result.getMessageList());
                recyclerView.getAdapter().notifyDataSetChanged();
                // The refresh indicator is only finished on success; on error it is left to the
                // refresh layout.
                refreshLayout.finishRefresh();
                if (Validators.isEmpty(dataList)) {
                    noDataIv.setVisibility(View.VISIBLE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void setRead() {
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().updateUnReadMessage(SPUtil.stringOut("TOKEN"));
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(NotificationActivity.this) {
            @Override
            protected void _onError(String message) {
                showToast(message);
            }

            @Override
            protected void _onNext(Void aVoid) {
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void setRedGone() {
        // The string "RED_GONE" is the event; subscribers must match on this exact value.
        EventBus.getDefault().post("RED_GONE");
        finish();
    }

}
