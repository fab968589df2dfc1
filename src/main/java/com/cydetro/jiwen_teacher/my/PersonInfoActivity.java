/*
 * Shows a teacher's profile: a credit level from the TeacherInfo passed in the intent, plus name,
 * avatar, subject, teaching range, school and teacher type read from SPUtil. Tapping the avatar
 * row opens ChangeAvatarDialog, and the chosen URL goes to updateHeadImage; on success that method
 * shows the new image, stores it under USER_HEAD_URL and posts "refresh" on EventBus. Tapping the
 * credit row opens CreditActivity. onStop dismisses the avatar dialog if it is still showing.
 */
package com.cydetro.jiwen_teacher.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.TeacherInfo;
import com.cydetro.jiwen_teacher.ui.widgets.ChangeAvatarDialog;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.rl_up_head)
    RelativeLayout rl_up_head;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_subject)
    TextView txt_subject;
    @BindView(R.id.txt_range)
    TextView txt_range;
    @BindView(R.id.edit_teach_years)
    TextView edit_teach_years;
    @BindView(R.id.txt_school)
    TextView txt_school;
    @BindView(R.id.txt_type)
    TextView txt_type;
    @BindView(R.id.ll_teach_year)
    RelativeLayout ll_teach_year;
    @BindView(R.id.rl_cert)
    RelativeLayout rl_cert;
    @BindView(R.id.txt_cert)
    TextView txt_cert;
    /**
     * Holds the last avatar dialog opened so onStop can close it.
     */
    ChangeAvatarDialog dialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activiy_person_info;
    }

    @Override
    protected void initData() {
        TeacherInfo info = (TeacherInfo) getIntent().getSerializableExtra("data");
        // Without a TeacherInfo extra, the credit text keeps whatever the layout shows.
        if (info!=null)
        {
            // Credit bands by discredit count: 0 is good, 1 to 3 is average, and anything else,
            // negatives included, is frozen; for example, 2 gives average and 4 gives frozen.
            if (info.getDiscreditCount()==0)
            {
                txt_cert.setText("信用良好");
            }else if (info.getDiscreditCount()<=3&&info.getDiscreditCount()>0)
            {
                txt_cert.setText("信用一般");
            }else txt_cert.setText("信用冻结");

        }
        ImageUtil.loadCircleImage(this, SPUtil.getUserHeadUrl(), img_head);
        txt_name.setText(SPUtil.getUserName());
        // The stored ids are 1-based positions in Constant.subList and partList, with 0 meaning
        // unset; for example, SUBJECT_ID 3 shows subList[2]. Both ids must be nonzero, or neither
        // text is set.
        if (SPUtil.intOut("SUBJECT_ID") != 0 && SPUtil.intOut("TEACH_PART") != 0) {
            txt_subject.setText(Constant.subList[SPUtil.intOut("SUBJECT_ID") - 1]);
            txt_range.setText(Constant.partList[SPUtil.intOut("TEACH_PART") - 1]);
        }
        txt_school.setText(SPUtil.stringOut("GRADUATE_SCHOOL_NAME"));
        // Only identity 1 shows the teaching-years row, with the years followed by the 年 suffix;
        // any other value hides the row and shows the other type label.
        if (SPUtil.intOut("TEACHER_IDENTITY") == 1) {
            txt_type.setText("在职名师");
            ll_teach_year.setVisibility(View.VISIBLE);
            edit_teach_years.setText(SPUtil.stringOut("TEACH_YEARS") + "年");
        } else {
            ll_teach_year.setVisibility(View.GONE);
            txt_type.setText("名校学霸");
        }
    }

    @OnClick({R.id.rl_up_head, R.id.rl_cert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_up_head:
                //上传头像弹窗
                dialog = new ChangeAvatarDialog(mContext, new ChangeAvatarDialog.OnHeadChoose() {
                    @Override
                    public void onChoose(String url) {
                        updateHeadImage(url);
                    }
                });
                dialog.show();
                break;
            case R.id.rl_cert:
                intentActivity(CreditActivity.class);
                break;
        }
    }

    /**
     * url is final so the subscriber can still use it when the request returns.
     */
    private void updateHeadImage(final String url) {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.getUserId());
        map.put("headImage", url);

        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().updateHeadImage(SPUtil.getToken(), map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(mContext) {
            @Override
            protected void _onNext(Void aVoid) {
                ImageUtil.loadCircleImage(PersonInfoActivity.this, url, img_head);
                // The image, the stored URL and the EventBus "refresh" post change only after the
                // request succeeds, so a failed upload leaves the old avatar both shown and
                // stored.
                SPUtil.stringIn("USER_HEAD_URL", url);
                EventBus.getDefault().post("refresh");
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public String titleName() {
        return "用户资料";
    }
}
