/*
 * Shows the teacher's profile page: the name and avatar from preferences, a banner carousel or a
 * fallback invite image, and a profile fetched from the server. initData registers with EventBus,
 * fills in the name and avatar, and installs a pull-to-refresh listener that calls getInfo. It
 * then triggers that listener at once through autoRefresh and calls getBanner. getInfo's success
 * handler updates the status and credit badges, writes the profile values back through SPUtil and
 * rebuilds studentInvisitUrl; a "refresh" string event also runs getInfo. Click handlers open
 * other screens and pass teacherInfo once it has loaded, and onDestroy unregisters from EventBus.
 */
package com.cydetro.jiwen_teacher.my;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cydetro.jiwen_teacher.CertificationInfoActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseFragment;
import com.cydetro.jiwen_teacher.helper.GlideImageLoader;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.ApiRetrofit;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.TeacherInfo;
import com.cydetro.jiwen_teacher.http.result.TeacherInfoResult;
import com.cydetro.jiwen_teacher.http.result.bannerResult;
import com.cydetro.jiwen_teacher.ui.widgets.SharePopwindow;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public class NewMyFragment extends BaseFragment {

    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.my_ev)
    TextView my_ev;
    @BindView(R.id.my_money)
    TextView my_money;
    @BindView(R.id.my_cert)
    TextView my_cert;
    @BindView(R.id.my_intro)
    TextView my_intro;
    @BindView(R.id.ren_type)
    TextView ren_type;
    @BindView(R.id.cert_state)
    TextView cert_state;
    @BindView(R.id.grade_subject)
    TextView grade_subject;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.invisit_activity)
    ImageView invisit_activity;
    @BindView(R.id.rl_detail)
    RelativeLayout rl_detail;
    @BindView(R.id.txt_teyao)
    TextView txt_teyao;
    /**
     * Null until getInfo succeeds; the click handlers check it before passing it on or before
     * allowing StyleShowActivity.
     */
    TeacherInfo teacherInfo;
    /**
     * Server banner entries, kept so that a clicked image URL can be matched back to its link
     * location.
     */
    List<bannerResult.BannerInfo> bannerList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Image URLs handed to the banner; getBanner rebuilds them from bannerList.
     */
    private List<String> images = new ArrayList<>();
    /**
     * The EventBus string that makes onEvent reload the profile.
     */
    public static final String REFRESH_DATA = "refresh";
    /**
     * Built when the fragment is constructed and rebuilt by getInfo after it stores the invite
     * code and name values.
     */
    String studentInvisitUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/studentInviteAndReg?code="+SPUtil.stringOut("invite_code")+"&name="+SPUtil.getUserName();//生成动态地址

    @Override
    protected void initData() {
        registEventBus();
        // Shows the phone number when no user name is stored; getInfo repeats this check after it
        // stores the fetched name.
        if(Validators.isEmpty(SPUtil.getUserName())){
            nameTv.setText(SPUtil.getUserPhone());
        }else{
            nameTv.setText(SPUtil.getUserName());
        }
        ImageUtil.loadCircleImage(getContext(), SPUtil.getUserHeadImg(), headIv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getInfo();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        // autoRefresh fires the refresh listener, so this call sends the first getInfo request.
        refreshLayout.autoRefresh();
        getBanner();
    }

    @Subscribe
    public void onEvent(String event) {
        // Only the exact REFRESH_DATA string triggers a reload; any other string posted is
        // ignored.
        if (event.equals(REFRESH_DATA)) {
            getInfo();
        }
    }

    private void initBanner() {
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Each slide stays for 2000 ms before the banner moves on.
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked position indexes images. That URL is then compared with every entry
                // in bannerList, and each match with a non-empty location starts its own
                // WebShowActivity, so two entries that share an image would open two screens.
                String url = images.get(position);
                for (bannerResult.BannerInfo banner : bannerList) {
                    if (url.equals(banner.getBanner_image())) {
                        String BannerUrl = banner.getLocation();
                        if (!Validators.isEmpty(BannerUrl)) {
                            // The static WEB_SHOW_TYPE is set on the class before the activity
                            // starts; it is not put on the intent.
                            WebShowActivity.WEB_SHOW_TYPE = 7;
                            Intent intent = new Intent(getActivity(), WebShowActivity.class);
                            intent.putExtra("BANNER_INFO", BannerUrl.startsWith("http") ? BannerUrl : "http://" + BannerUrl);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_my_new;
    }

    @OnClick({R.id.invisit_activity, R.id.my_ev, R.id.my_cert, R.id.my_intro,R.id.my_money,R.id.rl_detail,R.id.txt_gui,R.id.txt_she,R.id.txt_invisit,R.id.txt_tongTime,R.id.txt_bang,R.id.txt_ding})
    @Nullable
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invisit_activity:
                // Shares the current invite URL, which reflects the latest getInfo result once one
                // has succeeded; the 2 is passed through to SharePopwindow as its type.
                showSharePop(studentInvisitUrl, 2);
                break;
            case R.id.txt_gui:
                WebShowActivity.WEB_SHOW_TYPE=4;
                intentActivity(WebShowActivity.class);
                break;
            case R.id.my_ev:
                intentActivity(MyEvaluateActivity.class);
                break;
            case R.id.my_cert:
                Intent intent = new Intent(getActivity(), CertificationInfoActivity.class);
                intent.putExtra("EDIT_STYLE", 1);
                startActivity(intent);
                break;
            case R.id.my_intro://风采展示
                // Opens only when the profile has loaded and getUserStatus is 1, the value that
                // getInfo labels as verified.
                if(teacherInfo!=null && teacherInfo.getUserStatus()==1){
                    intentActivity(StyleShowActivity.class);
                }else{
                    showToast("认证通过后方能使用哦");
                }
                break;
            case R.id.my_money:
                Intent intents = new Intent(getActivity(), MyBalanceActivity.class);
                if(teacherInfo!=null) {
                    // When the profile has not loaded, the screen still starts but without the
                    // "data" extra.
                    intents.putExtra("data", teacherInfo.getTotalMoney());
                }
                startActivity(intents);
                break;
            case R.id.rl_detail:
                Intent inte = new Intent(getActivity(), PersonInfoActivity.class);
                if(teacherInfo!=null){
                    inte.putExtra("data",teacherInfo);
                }
                startActivity(inte);
                break;
            case R.id.txt_tongTime:
                Intent inTime = new Intent(getActivity(), TimeSetActivity.class);
                if(teacherInfo!=null){
                    inTime.putExtra("teacherInfo",teacherInfo);
                }
                startActivity(inTime);
                break;
            case R.id.txt_she:
                intentActivity(SetActivity.class);
                break;
            case R.id.txt_invisit:
                intentActivity(InvitedGiftActivity.class);
                break;
            case R.id.txt_bang:
                intentActivity(HelpCenterActivity.class);
                break;
            case R.id.txt_ding:
                intentActivity(PricingActivity.class);
                break;

        }
    }

    /**
     * 弹起分享面板
     */
    private void showSharePop(String str,int type) {
        SharePopwindow sharePopwindow = new SharePopwindow(getActivity(), 0, str, SPUtil.getUserName(), type);
        // Anchors the panel at the bottom center of the window, using a view with id R.id.view
        // found in the host activity.
        sharePopwindow.showAtLocation(getActivity().findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    private void getBanner() {
        Map<String, String> parameter = new HashMap<>();
        // Requests the first page of banners with fixed filter values.
        parameter.put("pageNum", "1");
        parameter.put("tcolumn", "首页");
        parameter.put("kind", "2");
        parameter.put("studentId", "-1");
        Observable<HttpResult<bannerResult>> observable = ApiFactory.getEducationApiSingleton().getCustomerBannerList(SPUtil.getToken(),parameter);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<bannerResult>(getActivity()) {
            @Override
            protected void _onError(String message) {

            }

            @Override
            protected void _onNext(bannerResult result) {
                // Skips the update when the banner view field is null.
                if (banner != null) {
                    bannerList = null;
                    bannerList = result.getBannerList();
                    // A non-empty list hides the fallback invite image and shows the carousel; a
                    // null or empty list shows the image instead.
                    if (bannerList != null && bannerList.size() > 0) {
                        invisit_activity.setVisibility(View.GONE);
                        banner.setVisibility(View.VISIBLE);
                        // images is cleared before it is refilled so repeated responses do not
                        // pile up URLs; initBanner then configures and starts the banner again.
                        images.clear();
                        for (bannerResult.BannerInfo banner : bannerList) {
                            images.add(banner.getBanner_image());
                        }
                        initBanner();
                    } else {
                        invisit_activity.setVisibility(View.VISIBLE);
                        banner.setVisibility(View.GONE);
                    }
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

    private void getInfo() {
        Map<String, String> parameter = new HashMap<>();
        // Asks for the profile of the stored user id, sent as teacherId.
        parameter.put("teacherId", SPUtil.getUserId());
        Observable<HttpResult<TeacherInfoResult>> observable = ApiFactory.getEducationApiSingleton().getTeacherSelfInfo(SPUtil.getToken(),parameter);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<TeacherInfoResult>(getActivity()) {
            @Override
            protected void _onError(String message) {
                // On error, stops the refresh animation if the layout is still bound and shows the
                // server's message.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                showToast(message);
            }

            @Override
            protected void _onNext(TeacherInfoResult result) {
                // Ends the pull-to-refresh animation started by autoRefresh or by the user.
                refreshLayout.finishRefresh();
                teacherInfo = result.getTeacherInfo();
                if (teacherInfo != null) {
                    String statusStr = null;
                    // Status codes 1 to 4 each set a label and a background, and only 1 gets
                    // green; any other value leaves statusStr null, and setText then receives that
                    // null.
                    switch (teacherInfo.getUserStatus()) {
                        case 1:
                            statusStr = "已认证";
                            ren_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_corner_green_8));
                            break;
                        case 2:
                            statusStr = "认证中";
                            ren_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_corner_gray_8));
                            break;
                        case 3:
                            statusStr = "未认证";
                            ren_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_corner_gray_8));
                            break;
                        case 4:
                            statusStr = "认证失败";
                            ren_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_corner_gray_8));
                            break;
                    }
                    // The credit badge depends on the discredit count: 0 is good and 1 to 3 is
                    // fair, both in green, while anything else is frozen in red. For example, 2
                    // gives 信用一般 and 4 gives 信用冻结.
                    if(teacherInfo.getDiscreditCount()==0){
                        cert_state.setBackground(getResources().getDrawable(R.drawable.bg_corner_green_8));
                        cert_state.setText("信用良好");
                    }else if(teacherInfo.getDiscreditCount()<=3&&teacherInfo.getDiscreditCount()>0){
                        cert_state.setBackground(getResources().getDrawable(R.drawable.bg_corner_green_8));
                        cert_state.setText("信用一般");
                    }else{
                        cert_state.setBackground(getResources().getDrawable(R.drawable.bg_corner_red_8));
                        cert_state.setText("信用冻结");
                    }
                    ren_type.setText(statusStr);
                    if(teacherInfo.getSpecialTeacher()==1){
                        txt_teyao.setVisibility(View.VISIBLE);
                    }else {
                        txt_teyao.setVisibility(View.GONE);
                    }
                    // Stores the fetched values in preferences so later SPUtil reads see them,
                    // including the name fallback below and the invite URL built in
                    // MyQRCodeActivity.
                    SPUtil.stringIn("NIM_TOKEN", teacherInfo.getNIMToken());
                    // Initializes the SDK singleton with the value from SPUtil.getBSToken, not
                    // with the NIM token stored on the line above.
                    ABCLiveSDK.getInstance(getActivity()).initToken(SPUtil.getBSToken());
                    SPUtil.stringIn("USER_NAME", teacherInfo.getTeacherName());
                    SPUtil.stringIn("USER_HEAD_URL", teacherInfo.getTeacherHeadImage());
                    SPUtil.stringIn("invite_code", teacherInfo.getInviteCode());
                    // Rebuilt after invite_code and USER_NAME are written, so the share URL
                    // carries the newly fetched code and name.
                    studentInvisitUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/studentInviteAndReg?code="+SPUtil.stringOut("invite_code")+"&name="+SPUtil.getUserName();

                    SPUtil.stringIn("TEACH_YEARS", teacherInfo.getTeachAge() + "");
                    SPUtil.intIn("TEACHER_IDENTITY", teacherInfo.getTeacherType());
                    SPUtil.intIn("TEACH_PART", teacherInfo.getGradePart());
                    SPUtil.intIn("SUBJECT_ID", teacherInfo.getSubjectId());
                    SPUtil.stringIn("GRADUATE_SCHOOL_NAME", teacherInfo.getGraduatedSchool());
                    SPUtil.stringIn("VIDEO_URL", teacherInfo.getVideoUrl());
                    ImageUtil.loadCircleImage(getContext(), teacherInfo.getTeacherHeadImage(), headIv);
                    if(teacherInfo.getGradePart()!=0&&teacherInfo.getSubjectId()!=0) {
                        // The stored ids are 1-based, so both are shifted down by one: gradePart 2
                        // and subjectId 3 pick partList[1] and subList[2]; the zero check keeps
                        // index -1 from being used.
                        grade_subject.setText(Constant.partList[SPUtil.intOut("TEACH_PART")-1] + Constant.subList[SPUtil.intOut("SUBJECT_ID")-1]);
                    }

                    if(Validators.isEmpty(SPUtil.getUserName())){
                        nameTv.setText(SPUtil.getUserPhone());
                    }else{
                        nameTv.setText(SPUtil.getUserName());
                    }
                }
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in initData.
        unRegistEventBus();
    }

}
