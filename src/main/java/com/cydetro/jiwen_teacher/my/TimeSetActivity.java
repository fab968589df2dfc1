/*
 * Lets a teacher pick four whole-hour notification times (a workday start and end, and a free-day
 * start and end) and saves them to the server. Each choice is kept as an index into times, and
 * that index equals the hour (0 to 24); a start label is also kept as a string. initData fills the
 * indexes from a TeacherInfo passed in the intent, and onViewClicked opens one shared picker per
 * row. The picker listener writes the chosen index back, and saveTimeSet sends the four indexes
 * once none is -1. An end picker only offers hours after its start, and picking a new start clears
 * that end.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.TeacherInfo;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class TimeSetActivity extends BaseActivity {
    /**
     * Label of the workday start picked in this screen; it stays null until a pick, and the end
     * row checks it before opening its picker.
     */
    String                   workStart;
    /**
     * Index into times of the workday start, equal to its hour; -1 means not chosen and blocks
     * saving.
     */
    int                      workPosition    = -1;
    @BindView(R.id.txt_work_start)
    TextView                 txt_work_start;
    @BindView(R.id.rl_work_start)
    RelativeLayout           rl_work_start;
    String                   workEnd;
    /**
     * Index into times of the workday end; it is reset to -1 whenever a new start is picked, so an
     * old end can't sit before a new start.
     */
    int                      workEndPosition = -1;
    @BindView(R.id.txt_work_end)
    TextView                 txt_work_end;
    @BindView(R.id.rl_work_end)
    RelativeLayout           rl_work_end;
    /**
     * Free-day counterparts of workStart and workPosition, kept by the same rules.
     */
    String                   holidayStart;
    int                      holidayPosition = -1;
    @BindView(R.id.txt_holiday_start)
    TextView                 txt_holiday_start;
    @BindView(R.id.rl_holiday_start)
    RelativeLayout           rl_holiday_start;
    String                   holidayEnd;
    int                      holidayEndPosition = -1;
    @BindView(R.id.txt_holiday_end)
    TextView                 txt_holiday_end;
    @BindView(R.id.rl_holiday_end)
    RelativeLayout           rl_holiday_end;
    /**
     * Tells the shared picker listener which row's fields to update.
     */
    private static final int WORK_START         =1;
    private static final int WORK_END           =2;
    private static final int HOLIDAY_START      =3;
    private static final int HOLIDAY_END        =4;

    /**
     * Hour labels whose index is the hour itself: 25 entries from 0:00 to 24:00. The index, not
     * the label, is what gets saved.
     */
    private String[] times = {"0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00",
                              "8:00", "9:00", "10:00", "11:00",
                              "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
                              "19:00", "20:00", "21:00", "22:00", "23:00", "24:00"};
    /**
     * List copy of times used to build picker lists; subList views of it supply the end hours.
     */
    private List<String> timeList =new ArrayList<>(Arrays.asList(times));
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_time_set;
    }

    @Override
    public String titleName() {
        return "通知时间";
    }

    @Override
    protected void initData() {
        // Restores the saved indexes and labels, and each value must lie in 0..24 because it
        // indexes times directly. Only positions and labels are set here, so workStart and
        // holidayStart stay null and the end rows still ask for a start pick made in this screen.
        TeacherInfo teacherInfo = (TeacherInfo) getIntent().getSerializableExtra("teacherInfo");
        if (teacherInfo!= null){
            workPosition = teacherInfo.getWorkdayStartTime();
            workEndPosition = teacherInfo.getWorkdayEndTime();
            holidayPosition = teacherInfo.getFreedayStartTime();
            holidayEndPosition = teacherInfo.getFreedayEndTime();
            txt_work_start.setText(times[workPosition]);
            txt_work_end.setText(times[workEndPosition]);
            txt_holiday_start.setText(times[holidayPosition]);
            txt_holiday_end.setText(times[holidayEndPosition]);
        }
    }

    @OnClick({R.id.rl_work_start, R.id.rl_work_end, R.id.rl_holiday_start, R.id.rl_holiday_end, R.id.save_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_work_start:
                showWheelPicker(timeList, null,WORK_START);
                break;
            case R.id.rl_work_end:
                // An end can only be chosen after a start has been picked in this screen.
                if (Validators.isEmpty(workStart)){
                    showToast("请先选择开始时间");
                }else{
                    if (workPosition < timeList.size()){
                        // Offers only hours after the start: a start of 8 gives subList(9, 25),
                        // which is 9:00 to 24:00.
                        List<String> endTimes = timeList.subList(workPosition + 1, timeList.size());
                        // A start of 24:00 gives subList(25, 25), which is empty, so the user must
                        // pick an earlier start.
                        if (endTimes.size() == 0){
                            showToast("请重新选择开始时间");
                            return;
                        }
                        showWheelPicker(endTimes,null,WORK_END);
                    }else{
                        showToast("请重新选择开始时间");
                    }
                }
                break;
            case R.id.rl_holiday_start:
                showWheelPicker(timeList, null,HOLIDAY_START);
                break;
            case R.id.rl_holiday_end:
                if (Validators.isEmpty(holidayStart)){
                    showToast("请先选择开始时间");
                }else{
                    // Same rule as the workday end: the offered list begins one hour after
                    // holidayPosition.
                    List<String> endHolidayTimes = timeList.subList(holidayPosition + 1, timeList.size());
                    if (endHolidayTimes.size() == 0){
                        showToast("请重新选择开始时间");
                        return;
                    }
                    showWheelPicker(endHolidayTimes,null,HOLIDAY_END);
                }
                break;
            case R.id.save_set:
                saveTimeSet();
                break;
        }
    }

    /**
     * Sends all four hours as index strings. A value of -1 means that end or start was not chosen,
     * for example right after a new start cleared the end: nothing is sent then.
     */
    private void saveTimeSet() {
        // Any index still at -1 makes the minimum negative, so one check covers all four.
        if (Math.min(Math.min(workPosition, workEndPosition), Math.min(holidayPosition, holidayEndPosition)) < 0) {
            showToast("请选择完整的通知时间");
            return;
        }
        Map<String,String> paramMap = new HashMap<>();
        // Hours go as decimal index strings, so 8:00 is sent as "8"; the user id and token come
        // from SPUtil.
        paramMap.put("teacherId", SPUtil.getUserId());
        paramMap.put("workDayStartTime", workPosition + "");
        paramMap.put("workDayEndTime", workEndPosition + "");
        paramMap.put("freeDayStartTime", holidayPosition + "");
        paramMap.put("freeDayEndTime", holidayEndPosition + "");
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().updateTeacherWorkTime(SPUtil.getToken(), paramMap);
        // Runs the request through HttpUtil with a progress subscriber on mContext, passing the
        // DESTROY event and lifecycleSubject.
        HttpUtil.getInstance().toSubscribe(observable,new ProgressSubscriber<Void>(mContext) {

            @Override
            protected void _onNext(Void o) {
                showToast("设置成功");
                // Posts "refresh" so subscribers elsewhere can reload teacher data before this
                // screen closes.
                EventBus.getDefault().post("refresh");
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY,lifecycleSubject,false);
    }

    /**
     * Builds and shows a single-column picker over pickerList, and style selects which row the
     * chosen item updates. Every call here passes null for selected, so defaultPosition stays 0
     * and the picker opens on its first item.
     */
    private void showWheelPicker(final List<String> pickerList, String selected, final int style) {
        List optionList = new ArrayList();
        int defaultPosition = 0;
        for (int index = 0; index < pickerList.size(); index++){
            optionList.add(pickerList.get(index));
            if (selected != null && selected.equals(pickerList.get(index))) {
                defaultPosition = index;
            }
        }
        OptionsPickerView timePicker= new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (style){
                    case HOLIDAY_START:
                        // Start pickers show the full timeList, so options1 is already both the
                        // index into times and the hour.
                        holidayStart = times[options1];
                        holidayPosition = options1;
                        txt_holiday_start.setText(holidayStart);
                        txt_holiday_end.setText("");
                        // A new start drops the old end, and saveTimeSet then refuses to send
                        // until the end is picked again.
                        holidayEndPosition = -1;
                        break;
                    case HOLIDAY_END:
                        // the end list begins right after the chosen start time
                        holidayEnd = pickerList.get(options1);
                        txt_holiday_end.setText(holidayEnd);
                        // Converts the sublist index back to a times index: a start of 8 and
                        // options1 of 2 give 8 + 1 + 2 = 11, the label 11:00.
                        holidayEndPosition = holidayPosition + 1 +options1;
                        break;
                    case WORK_START:
                        workStart = times[options1];
                        workPosition = options1;
                        txt_work_start.setText(workStart);
                        txt_work_end.setText("");
                        workEndPosition = -1;
                        break;
                    case WORK_END:
                        // Same offset as the free-day end: a start of 9 and options1 of 0 give
                        // index 10, which is 10:00.
                        workEndPosition = workPosition+1 + options1;
                        workEnd = pickerList.get(options1);
                        txt_work_end.setText(workEnd);
                        break;
                }
            }
        })
                .setSubmitColor(ContextCompat.getColor(this,R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this,R.color.text_gray_6))
                .build();
        timePicker.setPicker(optionList);
        if (selected != null) {
            timePicker.setSelectOptions(defaultPosition);
        }
        timePicker.show();
    }
}
