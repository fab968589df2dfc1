/*
 * Shows the teacher's balance and a paged list of balance changes, filtered by one of the last six
 * months and by a change type. initData fills both filter lists and picks the first entry of each.
 * It then wires the list adapter and the pull-to-refresh and load-more listeners, and starts a
 * refresh. Every refresh or load-more calls getFinanceChangeLog, which reads the selected filters
 * and the shared startIndex page counter, then replaces or appends to dataList. Choosing a new
 * filter in either wheel picker stores it, resets startIndex to 1 and triggers a fresh refresh.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.cydetro.jiwen_teacher.http.result.IdNameBean;
import com.cydetro.jiwen_teacher.util.DateUtils;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 我的余额收支明细的界面
 */
public class MyBalanceActivity extends BaseActivity {


    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.yearTv)
    TextView yearTv;
    @BindView(R.id.limitYearLayout)
    LinearLayout limitYearLayout;
    @BindView(R.id.financeTypeTv)
    TextView financeTypeTv;
    @BindView(R.id.limitMonthLayout)
    LinearLayout limitMonthLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.my_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    TextView noDataIv;

    private List<IdNameBean> limitTimeList = new ArrayList<>(); //查询筛选条件：时间列表
    private List<IdNameBean> financeTypeList = new ArrayList<>(); //查询筛选条件：收支类型列表
    private IdNameBean selectTimeBean,selectFinanceTypeBean; //筛选条件 选择的[时间do、收支类型do]
    /**
     * Rows shown by the adapter. The adapter is built on this same list, so it is cleared and
     * filled in place rather than replaced, followed by notifyDataSetChanged.
     */
    private List<FinanceBean> dataList = new ArrayList<>();
    /**
     * 1-based page number sent as startIndex. Refresh and a new filter set it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int startIndex = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_balance;
    }

    @Override
    protected void initData() {
        // Must run before the refresh below. getFinanceChangeLog and onViewClicked read
        // selectTimeBean and selectFinanceTypeBean, which are only set here.
        initLimitList();
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText("账单明细");
        mHeadRightText.setOnClickListener(v -> intentActivity(RunningWaterActivity.class));
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(new CommonAdapter<FinanceBean>(this, R.layout.item_finance, dataList) {
            @Override
            protected void convert(ViewHolder holder, FinanceBean financeBean, int position) {
                TextView nameTv = (TextView) holder.getView(R.id.nameTv);
                TextView timeTv = (TextView) holder.getView(R.id.timeTv);
                TextView moneyTv = (TextView) holder.getView(R.id.moneyTv);

                // A financeStatus of 1 is shown as income with a plus sign; every other value gets
                // a minus sign in front of the same amount.
                if(financeBean.getFinanceStatus() == 1){
                    //收入
                    moneyTv.setText("+"+financeBean.getInvolveMoney());
                }else {
                    //消费
                    moneyTv.setText("-"+financeBean.getInvolveMoney());
                }
                nameTv.setText(financeBean.getFinanceTypeName());
                timeTv.setText(DateUtils.ms2Date(financeBean.getCreateTime()));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down always reloads from the first page, which makes the response replace
                // dataList instead of appending to it.
                startIndex = 1;
                getFinanceChangeLog();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; if the request fails, _onError
                // steps it back.
                startIndex++;
                getFinanceChangeLog();
            }
        });
        // Starts the first load through the refresh listener, so the first request goes out with
        // startIndex 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public String titleName() {
        return "我的余额";
    }

    /**
     * Submit opens the withdraw screen. The two filter rows open wheel pickers preselected at the
     * current choice, which initLimitList has already set.
     */
    @OnClick({R.id.submit, R.id.limitYearLayout, R.id.limitMonthLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                intentActivity(WithdrawActivity.class);
                break;
            case R.id.limitYearLayout:
                showTimePicker(selectTimeBean.getId());
                break;
            case R.id.limitMonthLayout:
                showFinanceTypePicker(selectFinanceTypeBean.getId());
                break;
        }
    }

    /**
     * 老师的收支日志明细列表
     */
    private void getFinanceChangeLog() {
        Map<String,String> params = new HashMap<>();
        // A time label is year and month joined by a dash, so a label for month 3 of year Y splits
        // into "Y" and "3". The month is sent without zero padding.
        String[] datas = selectTimeBean.getName().split("-");
        params.put("limitYear",datas[0]);
        params.put("limitMonth",datas[1]);
        // financeType 0 is the 全部 entry; 1 to 7 are the specific change types.
        params.put("financeType",selectFinanceTypeBean.getId()+"");
        params.put("startIndex",startIndex+"");

        Observable<HttpResult<FinanceResult>> financeChangeLog =
                ApiFactory.getEducationApiSingleton().getFinanceChangeLog2(SPUtil.stringOut("TOKEN") , params);
        HttpUtil.getInstance().toSubscribe(financeChangeLog, new ProgressSubscriber<FinanceResult>(this) {
            @Override
            protected void _onNext(FinanceResult financeResult) {
                // The total balance is updated from every page response, not only the first.
                txt_money.setText(financeResult.getTotalMoney() + "");
                // Page 1 replaces the list and ends the refresh animation; later pages append and
                // end the load-more animation.
                if (startIndex == 1) {
                    dataList.clear();
                    dataList.addAll(financeResult.getChangeLogList());
                    recycleView.getAdapter().notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    dataList.addAll(financeResult.getChangeLogList());
                    recycleView.getAdapter().notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }
                // A page shorter than 10 rows is treated as the last one, and load-more is
                // switched to its no-more-data state. For example, 7 rows on page 3 stops further
                // paging.
                if (financeResult.getChangeLogList().size() < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The empty view reflects the merged list, not just this page. The null check
                // skips the view once unbind has cleared the field.
                if(Validators.isEmpty(dataList)){
                    if(noDataIv != null){
                        noDataIv.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(noDataIv != null){
                        noDataIv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (startIndex > 1) startIndex--;
                // Both finish calls are made because the error path does not track whether a
                // refresh or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    /**
     * 时间的选择---滚轮
     * @param defaultSelectId 默认选中的id
     */
    private void showTimePicker(int defaultSelectId) {
        // Builds the wheel labels in list order and finds the row whose id matches the current
        // selection. With no match the picker opens on row 0.
        List<String> data = new ArrayList<>();
        int defaultIndex = 0;
        for (int i = 0; i < limitTimeList.size(); i++) {
            data.add(limitTimeList.get(i).getName());
            if (defaultSelectId == limitTimeList.get(i).getId()) {
                defaultIndex = i;
            }
        }

        OptionsPickerView timePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // options1 is the picked row index. It indexes limitTimeList directly because the
                // labels were built in the same order.
                selectTimeBean = limitTimeList.get(options1);
                yearTv.setText(selectTimeBean.getName());
                startIndex = 1;
                // autoRefresh goes through the refresh listener, which reloads page 1 with the new
                // filter.
                refreshLayout.autoRefresh();
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))//取消按钮文字颜色
                .build();
        timePickerView.setPicker(data);//一级选择器
        timePickerView.setSelectOptions(defaultIndex);
        timePickerView.show();
    }

    /**
     * 类型的选择---滚轮
     * @param defaultSelectId 默认选中的id
     */
    private void showFinanceTypePicker(int defaultSelectId) {
        // Same scheme as showTimePicker, applied to financeTypeList, whose ids 0 to 7 also equal
        // their positions.
        List<String> data = new ArrayList<>();
        int defaultIndex = 0;
        for (int i = 0; i < financeTypeList.size(); i++) {
            data.add(financeTypeList.get(i).getName());
            if (defaultSelectId == financeTypeList.get(i).getId()) {
                defaultIndex = i;
            }
        }

        OptionsPickerView timePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                selectFinanceTypeBean = financeTypeList.get(options1);
                financeTypeTv.setText(selectFinanceTypeBean.getName());
                startIndex = 1;
                // Reloads from page 1 so the list shows only the newly chosen type.
                refreshLayout.autoRefresh();
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))//取消按钮文字颜色
                .build();
        timePickerView.setPicker(data);//一级选择器
        timePickerView.setSelectOptions(defaultIndex);
        timePickerView.show();
    }

    private void initLimitList() {
        initLimitTimeList(); //初始化：筛选条件的时间列表
        initFinanceTypeList(); //初始化：筛选条件的收支类型列表
        // Both lists are filled just above, so index 0 exists: the newest month and 全部 are the
        // starting filters.
        selectTimeBean = limitTimeList.get(0);
        selectFinanceTypeBean = financeTypeList.get(0);
        yearTv.setText(selectTimeBean.getName());
        financeTypeTv.setText(selectFinanceTypeBean.getName());

    }

    /**
     * 初始化：筛选条件的时间列表
     */
    private void initLimitTimeList() {
        // Cleared first so a repeated call does not add duplicate entries.
        limitTimeList.clear();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR); //获取当前年份
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; //获取当前月份
        // Builds six entries from the current month backwards, with id equal to position. Once the
        // counter falls to 0 or below, the previous year is used and 12 is added. Starting at
        // month 2 of year Y this gives Y-2, Y-1, then (Y-1)-12, (Y-1)-11, (Y-1)-10, (Y-1)-9. Six
        // steps never reach further back than one year.
        for (int i = 0; i < 6; i++) {
            String time = "";
            if (currentMonth > 0) {
                time = currentYear + "-" + currentMonth;
            } else {
                time = (currentYear - 1) + "-" + (currentMonth + 12);
            }
            IdNameBean timeBean = new IdNameBean(i, time);
            limitTimeList.add(timeBean);
            currentMonth = currentMonth - 1;
        }
    }

    /**
     * 初始化：筛选条件的收支类型列表 financeType		1.提现 2.提问订单收入 3.体验券奖励 4.注册奖励 5.首单消费 6.订单奖励 7.手写板缴纳
     */
    private void initFinanceTypeList() {
        // Cleared first so a repeated call does not duplicate entries. Id 0 means all types and is
        // sent as financeType 0.
        financeTypeList.clear();

        IdNameBean allBean = new IdNameBean(0, "全部");
        financeTypeList.add(allBean);
        IdNameBean tixianBean = new IdNameBean(1, "提现");
        financeTypeList.add(tixianBean);
        IdNameBean incomeBean = new IdNameBean(2, "提问订单收入");
        financeTypeList.add(incomeBean);
        IdNameBean experienceBean = new IdNameBean(3, "体验券奖励");
        financeTypeList.add(experienceBean);
        IdNameBean registerBean = new IdNameBean(4, "注册奖励");
        financeTypeList.add(registerBean);
        IdNameBean firstOrderBean = new IdNameBean(5, "首单消费");
        financeTypeList.add(firstOrderBean);
        IdNameBean orderAwardBean = new IdNameBean(6, "订单奖励");
        financeTypeList.add(orderAwardBean);
        IdNameBean handWriteBean = new IdNameBean(7, "手写板缴纳");
        financeTypeList.add(handWriteBean);
    }

}
