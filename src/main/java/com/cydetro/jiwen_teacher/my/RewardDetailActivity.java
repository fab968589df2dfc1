/*
 * Paged list of a teacher's reward records, filtered by month and reward type. initData builds
 * both filter lists and selects the first entry of each, attaches an adapter over dataList, wires
 * pull-to-refresh and load-more to getFinanceChangeLog, and then starts a refresh. Each request
 * sends the chosen year, month, type id, page number startIndex and user id; page 1 replaces
 * dataList and later pages append to it. Choosing a new month or type in an options picker resets
 * to page 1 and refreshes. selectTimeBean and selectTypeBean are read without null checks, so
 * initFilterList has to run before any load or click.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.cydetro.jiwen_teacher.http.result.IdNameBean;
import com.cydetro.jiwen_teacher.http.result.TeacherGiftResult;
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

public class RewardDetailActivity extends BaseActivity {

    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.timeLayout)
    RelativeLayout timeLayout;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.typeLayout)
    RelativeLayout typeLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    TextView noDataIv;
    /**
     * Current month filter; its name has the form "year-month", which getFinanceChangeLog splits
     * into the two request fields.
     */
    private IdNameBean selectTimeBean;
    private IdNameBean selectTypeBean;
    private List<IdNameBean> timeList = new ArrayList<>();
    private List<IdNameBean> typeList = new ArrayList<>();
    /**
     * The adapter renders this same list, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<TeacherGiftResult.GiftDetailInfo> dataList = new ArrayList<>();
    /**
     * Page number starting at 1: refresh and filter changes set it to 1, load-more adds one, and a
     * failed load-more takes one back.
     */
    private int startIndex = 1;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reward_detail;
    }

    @Override
    public String titleName() {
        return "奖励明细";
    }

    @Override
    protected void initData() {
        initFilterList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(new CommonAdapter<TeacherGiftResult.GiftDetailInfo>(this, R.layout.item_reward_detail, dataList) {

            @Override
            protected void convert(ViewHolder viewHolder, TeacherGiftResult.GiftDetailInfo itemBean, int position) {
                TextView titleTv = viewHolder.getView(R.id.titleTv);
                TextView subTitleTv = viewHolder.getView(R.id.subTitleTv);
                TextView moneyTv = viewHolder.getView(R.id.moneyTv);
                TextView timeTv = viewHolder.getView(R.id.timeTv);
                // Rows use financeType codes 2, 8, 14, 19 and 20 for titles; any other code leaves
                // the title blank. The type filter only offers 0, 2, 8 and 20.
                switch (itemBean.getFinanceType()) {

                    case 2:
                        titleTv.setText("用户订单奖励");
                        break;
                    case 8:
                        titleTv.setText("首单奖励");
                        break;
                    case 14:
                        titleTv.setText("用户次级订单奖励");
                        break;

                    case 19:
                        titleTv.setText("用户订单奖励（试用体验券)");
                        break;

                    case 20:
                        titleTv.setText("注册奖励");
                        break;
                    default:
                        titleTv.setText("");
                        break;
                }

                // Clearing first matters because row views are reused; without it a row with no
                // usable number would keep the previous row's subtitle.
                subTitleTv.setText("");
                if (itemBean.getPhoneNumber() != null) {

                    // Only numbers longer than four digits show their last four digits; shorter or
                    // null numbers leave the subtitle empty.
                    if (itemBean.getPhoneNumber().length() > 4) {
                        subTitleTv.setText("手机尾号" + itemBean.getPhoneNumber().substring(itemBean.getPhoneNumber().length() - 4, itemBean.getPhoneNumber().length()));
                    }

                }

                // Every amount is shown with a leading "+", whatever its sign.
                moneyTv.setText("+" + itemBean.getInvolveMoney());
                timeTv.setText(DateUtils.ms2Date(itemBean.getCreateTime()));

            }


        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startIndex = 1;
                getFinanceChangeLog();

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                startIndex = startIndex + 1;
                getFinanceChangeLog();

            }
        });

        // autoRefresh fires the onRefresh listener above, so the first page loads with startIndex
        // 1.
        refreshLayout.autoRefresh();


    }


    @OnClick({R.id.timeLayout, R.id.typeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timeLayout:
                // The current id is passed so the picker opens on the entry already selected.
                showTimePicker(selectTimeBean.getId());

                break;
            case R.id.typeLayout:
                showTypePicker(selectTypeBean.getId());
                break;
            default:
                break;
        }
    }


    private void getFinanceChangeLog() {


        Map<String, String> params = new HashMap<>();
        // The month part is not zero-padded, so a name "Y-3" gives limitYear "Y" and limitMonth
        // "3".
        String[] str = selectTimeBean.getName().split("-");
        params.put("limitYear", str[0]);
        params.put("limitMonth", str[1]);
        // Id 0 is the "all" entry of the type list, sent as financeType "0".
        params.put("financeType", "" + selectTypeBean.getId());
        params.put("pageNum", "" + startIndex);
        params.put("teacherId", SPUtil.getUserId());

        Observable<HttpResult<TeacherGiftResult>> observable = ApiFactory.getEducationApiSingleton().getTeacherMoneyLog(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<TeacherGiftResult>(this) {
            @Override
            protected void _onNext(TeacherGiftResult bonusLog) {
                if (bonusLog != null) {

                    // Page 1 replaces the list and ends the refresh; later pages append and end
                    // the load-more, matching the gesture that started the request.
                    if (startIndex == 1) {
                        dataList.clear();
                        dataList.addAll(bonusLog.getChangeLogList());
                        recycleView.getAdapter().notifyDataSetChanged();
                        refreshLayout.finishRefresh();

                    } else {
                        dataList.addAll(bonusLog.getChangeLogList());
                        recycleView.getAdapter().notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }
                    // Fewer than 10 rows marks the last page and turns load-more off; a full page
                    // of 10 leaves it on, and the next call, if it returns nothing, turns it off
                    // then.
                    if (bonusLog.getChangeLogList().size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The empty view depends on the whole accumulated list, not just this page.
                    if (Validators.isEmpty(dataList)) {
                        if (noDataIv != null) {
                            noDataIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (noDataIv != null) {
                            noDataIv.setVisibility(View.GONE);
                        }
                    }

                }

            }

            @Override
            protected void _onError(String message) {
                // A failed load-more steps startIndex back so the same page is requested again.
                if (startIndex > 1) {
                    startIndex = startIndex - 1;
                }
                showToast(message);
                // Both finish calls run because the error can come from either a refresh or a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();


            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }


    /**
     * Builds the display names, finds the index whose id equals the given one (staying at 0 if
     * none matches), and on confirm takes the entry at the chosen index as the new month.
     */
    private void showTimePicker(int id) {


        List<String> stringList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < timeList.size(); i++) {
            stringList.add(timeList.get(i).getName());
            if (id == timeList.get(i).getId()) {
                position = i;
            }
        }

        OptionsPickerView txtPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectTimeBean = timeList.get(options1);
                timeTv.setText(selectTimeBean.getName());
                // Setting page 1 here keeps the request on the first page of the new filter;
                // onRefresh also sets it.
                startIndex = 1;
                refreshLayout.autoRefresh();

            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))
                .build();

        txtPicker.setPicker(stringList);
        txtPicker.setSelectOptions(position);
        txtPicker.show();
    }


    /**
     * Same flow as showTimePicker, applied to the type list and selectTypeBean.
     */
    private void showTypePicker(int id) {


        List<String> stringList = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < typeList.size(); i++) {
            stringList.add(typeList.get(i).getName());
            if (id == typeList.get(i).getId()) {
                position = i;
            }
        }

        OptionsPickerView txtPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                selectTypeBean = typeList.get(options1);
                typeTv.setText(selectTypeBean.getName());
                startIndex = 1;
                refreshLayout.autoRefresh();

            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))
                .build();

        txtPicker.setPicker(stringList);
        txtPicker.setSelectOptions(position);
        txtPicker.show();

    }


    /**
     * The lists are filled before index 0 is read, so the month defaults to the current month and
     * the type to id 0.
     */
    private void initFilterList() {

        initFilerTimeList();
        initFinanceTypeList();

        selectTimeBean = timeList.get(0);
        selectTypeBean = typeList.get(0);
        timeTv.setText(selectTimeBean.getName());
        typeTv.setText(selectTypeBean.getName());


    }

    private void initFilerTimeList() {

        timeList.clear();
        // Calendar months count from 0, hence the +1 below, giving 1 to 12.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Six entries, newest first. With current month 3 in year Y the names are Y-3, Y-2, Y-1,
        // (Y-1)-12, (Y-1)-11, (Y-1)-10.
        for (int i = 0; i < 6; i++) {

            String name = "";
            // Once the counter drops to 0 or below, adding 12 and using the previous year wraps
            // the month; for example, 0 becomes 12 of the year before.
            if (month > 0) {
                name = year + "-" + month;
            } else {
                name = (year - 1) + "-" + (month + 12);
            }

            // The id is the position 0 to 5, which the time picker matches to preselect the
            // current entry.
            IdNameBean bean = new IdNameBean(i, name);
            timeList.add(bean);
            month--;

        }
    }


    /**
     * Four filter entries, each id sent as financeType: 0 for all, then 2, 8 and 20.
     */
    private void initFinanceTypeList() {
        typeList.clear();
        IdNameBean typeId0 = new IdNameBean(0, "全部");
        typeList.add(typeId0);

        IdNameBean typeId2 = new IdNameBean(2, "订单奖励");
        typeList.add(typeId2);

        IdNameBean typeId8 = new IdNameBean(8, "首单奖励");
        typeList.add(typeId8);
        IdNameBean typeId20 = new IdNameBean(20, "注册奖励");
        typeList.add(typeId20);


    }


}
