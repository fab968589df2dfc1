/*
 * Lists the students' evaluations of the teacher whose id is stored as USER_ID, paged through
 * pull-to-refresh and load-more. initData sets the empty-state image and binds dataList to an
 * adapter. The adapter fills each row with the student's avatar, name, minutes used, time and four
 * read-only star bars. Each refresh or load-more calls getEvaluateList with the shared startIndex
 * page number. The response then replaces or appends rows and toggles the empty image.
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
import com.cydetro.jiwen_teacher.http.result.TeacherEvaluateResult;
import com.cydetro.jiwen_teacher.ui.widgets.StarBar;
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

/**
 * 老师的学生评价列表界面
 */
public class MyEvaluateActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;

    /**
     * Rows for the adapter, which was built on this same list, so it is changed in place and then
     * notified.
     */
    private List<TeacherEvaluateResult.TeacherEvaluateInfo> dataList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum. Refresh resets it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int startIndex = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    public String titleName() {
        return getString(R.string.my_evaluate);
    }

    @Override
    protected void initData() {
        // Set before any data arrives, so the empty view already shows the right image whenever it
        // becomes visible.
        noDataIv.setImageResource(R.mipmap.img_no_student_evaluate);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            recycleView.setLayoutManager(manager);
            recycleView.setAdapter(new CommonAdapter<TeacherEvaluateResult.TeacherEvaluateInfo>(this, R.layout.item_my_evaluate_new, dataList) {
                @Override
                protected void convert(ViewHolder holder, TeacherEvaluateResult.TeacherEvaluateInfo demoResultBean, int position) {

                    ImageView headIv = (ImageView) holder.getView(R.id.headIv);
                    ImageUtil.loadCircleImage(MyEvaluateActivity.this, demoResultBean.getHeadImage(), headIv);
                    TextView nameTv = (TextView) holder.getView(R.id.nameTv);
                    nameTv.setText(demoResultBean.getStudentName());
                    holder.setText(R.id.useTimeTv, "用时：" + demoResultBean.getTminute() + "分钟");
                    holder.setText(R.id.createTimeTv, DateUtils.ms2Date(demoResultBean.getCreateTime()));
                    StarBar bar1 = (StarBar) holder.getView(R.id.hudongStar);
                    StarBar bar2 = (StarBar) holder.getView(R.id.zhuanzhuStar);
                    StarBar bar3 = (StarBar) holder.getView(R.id.zhuangwoStar);
                    StarBar bar4 = (StarBar) holder.getView(R.id.tiwenStar);
                    //设置星星是否可以点亮
                    bar1.setCanTeach(false);
                    bar2.setCanTeach(false);
                    bar3.setCanTeach(false);
                    bar4.setCanTeach(false);
                    //设置星星点亮颗数
                    bar1.setStarMark(demoResultBean.getInteractionScore());
                    bar2.setStarMark(demoResultBean.getAbsorbedScore());
                    bar3.setStarMark(demoResultBean.getMasterScore());
                    bar4.setStarMark(demoResultBean.getAskDifficultyLevel());
                }
            });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down reloads page 1 so the response replaces the list instead of
                // appending.
                startIndex = 1;
                getEvaluateList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; _onError steps it back if the request fails.
                startIndex++;
                getEvaluateList();
            }
        });
        refreshLayout.autoRefresh();
    }


    private void getEvaluateList() {
        Map<String, String> params = new HashMap<>();
        // The teacher id and token are both read from stored values, so the request depends on
        // them having been saved earlier.
        params.put("teacherId", SPUtil.stringOut("USER_ID"));
        params.put("pageNum", startIndex + "");
        Observable<HttpResult<TeacherEvaluateResult>> teacherEvaluateLog =
                ApiFactory.getEducationApiSingleton().getTeacherEvaluateLog(SPUtil.stringOut("TOKEN"), params);
        HttpUtil.getInstance().toSubscribe(teacherEvaluateLog, new ProgressSubscriber<TeacherEvaluateResult>(this) {
            @Override
            protected void _onNext(TeacherEvaluateResult teacherEvaluateResult) {
                // A null result, a null list or an empty list leaves dataList unchanged and only
                // stops both animations. startIndex is not stepped back in these cases.
                if (teacherEvaluateResult != null && teacherEvaluateResult.getList() != null) {
                    if (teacherEvaluateResult.getList().size() > 0) {
                        // Page 1 replaces the list and ends the refresh; later pages append and
                        // end the load-more.
                        if (startIndex == 1) {
                            dataList.clear();
                            dataList.addAll(teacherEvaluateResult.getList());
                            recycleView.getAdapter().notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            dataList.addAll(teacherEvaluateResult.getList());
                            recycleView.getAdapter().notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                        // A page shorter than 10 rows is treated as the last, for example 4 rows
                        // on page 2, and load-more is set to no-more-data.
                        if (teacherEvaluateResult.getList().size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Runs after every successful response, including empty ones, so the image matches
                // whatever rows are currently shown.
                if(Validators.isEmpty(dataList)){
                    noDataIv.setVisibility(View.VISIBLE);
                }else {
                    noDataIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                MyEvaluateActivity.this.showToast(message);
                // Rolls back the load-more increment so the same page is retried next time; page 1
                // stays at 1.
                if (startIndex > 1) {
                    startIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }
}
