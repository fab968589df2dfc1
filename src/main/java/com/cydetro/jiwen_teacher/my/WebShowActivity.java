/*
 * Shows one of several server-hosted web pages in a WebView, chosen by the static WEB_SHOW_TYPE
 * that a caller sets before starting the activity. titleName and initData both switch on that same
 * value, so it must be set first. initData toggles the bottom share bar and the right header text,
 * and builds webUrl from the "web.url" server setting. A non-empty BANNER_INFO intent extra then
 * overrides that URL before initWeb loads it. In the page, a link containing "/html/html" closes
 * the activity with result 1001, the chrome client drives the progress bar, and Back steps through
 * page history.
 */
package com.cydetro.jiwen_teacher.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ApiRetrofit;
import com.cydetro.jiwen_teacher.ui.widgets.SharePopwindow;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebShowActivity extends BaseActivity {

    /**
     * Intent extra key; a non-empty value replaces whatever URL initData chose for the current
     * type.
     */
    public static final String BANNER_INFO="BANNER_INFO";
    public static final int WEB_INVISIT_TYPE=1;//邀请有礼
    public static final int WEB_CAO_TYPE=2;//操作手册
    public static final int WEB_XIE_TYPE=3;//服务协议
    public static final int WEB_CERT_TYPE=4;//规则中心
    public static final int WEB_BOOK_INTRODUCE=5;//使用说明
    public static final int WEB_INVISIT_MONEY=6;//如何邀请赚钱
    /**
     * Has no URL of its own, so it depends on BANNER_INFO to supply one; initData also hides the
     * whole header for it.
     */
    public static final int WEB_OTHERS=7;//其他页面公用
    @BindView(R.id.select_web)
    WebView h5WebView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    private String webUrl;
    /**
     * Static, so every instance shares it and it keeps its value between launches. For a value
     * outside 1–7, titleName returns null and initData leaves webUrl unset unless BANNER_INFO
     * supplies a URL.
     */
    public static int WEB_SHOW_TYPE;//Web页面显示类型
    /**
     * Read only for WEB_XIE_TYPE: 0 selects the agreement with type=0, and any other value selects
     * type=1.
     */
    public static int IS_SERVICE_RIGHT;//是否为认证老师
    String otherWebUrl;
    /**
     * Field initialisers run once per instance, so both invite URLs capture the invite code and
     * user name held in SPUtil when the activity is created. The two URLs differ only in path.
     */
    String studentInvisitUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/studentInviteAndReg?code=" + SPUtil.stringOut("invite_code")
            + "&name=" + SPUtil.getUserName();
    String teacherInvisitUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/teacherInviteAndReg?code=" + SPUtil.stringOut("invite_code")+
            "&name="+ SPUtil.getUserName();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_show;
    }

    @Override
    public String titleName() {
        String strTitle = null;
        // WEB_OTHERS gets an empty title because its header is hidden in initData anyway.
        switch (WEB_SHOW_TYPE) {
            case WEB_INVISIT_TYPE:
                strTitle = "邀请有礼";
                break;
            case WEB_CAO_TYPE:
                strTitle = "操作手册";
                break;
            case WEB_XIE_TYPE:
                strTitle = "服务协议";
                break;
            case WEB_CERT_TYPE:
                strTitle = "规则中心";
                break;
            case WEB_BOOK_INTRODUCE:
                strTitle = "使用说明";
                break;
            case WEB_INVISIT_MONEY:
                strTitle = "如何邀请赚钱";
                break;
            case WEB_OTHERS:
                strTitle = "";
                break;
        }

        return strTitle;
    }

    @Override
    protected void initData() {
        // Each case sets the bottom bar and header-right visibility along with the URL. Only the
        // invite page shows the share bar and the right-hand text that opens the rules dialog.
        switch (WEB_SHOW_TYPE) {
            case WEB_INVISIT_TYPE:
                ll_bottom.setVisibility(View.VISIBLE);
                mHeadRightText.setVisibility(View.VISIBLE);
                mHeadRightText.setText("规则");
                mHeadRightText.setTextColor(getResources().getColor(R.color.text_gray_9));
                // Example: with a web.url base B and user id 42, this gives B +
                // "customerIndex/invitation?id=42&type=1".
                webUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/invitation?id=" + SPUtil.getUserId()+"&type=1";
                break;

            case WEB_CAO_TYPE:
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                webUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/appOperation";
                break;

            case WEB_XIE_TYPE:
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                if (IS_SERVICE_RIGHT==0){//未认证老师
                    webUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/teacherAgreement?type=0";
                }else{//认证后

                    webUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/teacherAgreement?type=1";
                }
                break;

            case WEB_CERT_TYPE:
                webUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/commissionRules";
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                break;
            case WEB_BOOK_INTRODUCE:
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                webUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/handpadManual";
                break;
            case WEB_INVISIT_MONEY:
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                webUrl = ApiRetrofit.serverSetting("web.url") + "customerIndex/jumpToInvitationProcess";
                break;
            case WEB_OTHERS://其他页面的网页，可隐藏头部布局
                ll_bottom.setVisibility(View.GONE);
                mHeadRightText.setVisibility(View.GONE);
                setHeadVisibility(View.GONE);
                break;
        }

        // Checked after the switch, so a banner link always wins over the type's default page,
        // whatever the type.
        otherWebUrl = getIntent().getStringExtra(BANNER_INFO);
        if (!Validators.isEmpty(otherWebUrl)) {
            webUrl = otherWebUrl;
        }
        // Must run after webUrl is final, because initWeb loads it immediately.
        initWeb();
    }

    /*点击分享、查看规则*/
    @OnClick({R.id.txt_teacher, R.id.txt_student,R.id.text_right})
    public void onViewClicked(View view) {
        // The teacher and student buttons open the same popup but pass different invite URLs, with
        // type 1 or 2 for SharePopwindow.
        switch (view.getId()) {
            case R.id.txt_teacher:
                showSharePop(teacherInvisitUrl,1);
                break;

            case R.id.txt_student:
                showSharePop(studentInvisitUrl,2);
                break;

            case R.id.text_right:
                // Fixed reward-rule text shown as the dialog content; changing the rules means
                // editing this string.
                String strRucle="一、邀请的人员分为两类，一是教师，二是学生。\n\n" +
                        "二、推荐奖励：\n1.首次交易奖励 15元（注册成功，并且被邀请者产生首次支付的订单，订单上课时间在15分钟以上，直接奖励15元但没有提成。奖励将累计在余额中，可提现，首单奖励无提拥）。\n" +
                        "2.一线单 1.2元/单，二线单0.5元/单 （每单交易时长必须在15分钟以上）。\n3.一线单 0.5元/单，二线单0.3元/单 （每单交易时长为5-15分钟，含15分钟，低于5分钟将不能获得提成。\n" +
                        "备注：\n（1）一线单：邀请码被直接关联，此被邀请者产生的订单称为一线单;\n（2）二线单：一线单的被邀请者邀请的被邀请者所产生的订单称之为下线单;\n（3）所有被邀请者均不能重复，如有重复只算其中一个被邀请关系。\n\n三、股权奖励：\n" +
                        "您一旦获得股权奖励意味着您将成为本公司的股东，将会获得相关的股权证书和享有相关股东权益，股权奖励条件：\n1.推荐学生总人数排在公司前5%的介绍人将获得公司股权 （推荐学生数不低于50人，被推荐人每月在“即问”平台上课次数不低于4次，每次不低20分钟，低于此标准者不列入评估范围）。\n" +
                        "2.推荐老师总人数排在公司前5%的介绍人将获得公司股权（推荐老师数不低于15人，被介绍人每月在“即问”平台授课日均时长不低于30分钟，低于标准者不列入评估范围）。\n3.第一年的奖励基数为2000股；第二年的奖励基数为1000股；第三年的奖励基数为1000股。\n\n" +
                        "四、邀请违规判定标准：\n1.只有注册，没有交易，判定为无效邀请。\n2.老师资格造假，判定为无效邀请，邀请人做警告，严重者封号。\n3.课堂进行时自说自话，文不对题，判定为无效交易，并列为刷单行为。\n" +
                        "4.学生有投诉情况发生并成立，判定无效交易。\n5.无效交易将不能参与以上的奖励条款。";
                //                用于展示当前的奖励规则
                new MaterialDialog.Builder(this)
                        .title("即问邀请规则")
                        .content(strRucle)
                        .positiveText("确定")
                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        })
                        .show();
                break;
        }
    }

    /*分享页面*/
    private void showSharePop(String url,int type) {
        // Anchors the popup at the bottom centre relative to the R.id.view view, with no offset.
        new SharePopwindow(this, 0, url, SPUtil.getUserName(),type).showAtLocation(findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void getWord(String strWord) {
        try {
            URLEncoder.encode(strWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings settings = h5WebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // Wide viewport plus overview mode fit the page's width to the screen on first load.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
//      优化web性能
        h5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing "/html/html" is never loaded. Instead, the activity reports
                // result 1001 with an empty intent to its caller and closes.
                if (url != null && url.contains("/html/html")) {
                    Intent intent = new Intent();
                    setResult(1001, intent);
                    finish();
                } else {//接着加载新的url
                    // Loading other URLs in this same view keeps navigation inside the app.
                    // Returning true below tells the WebView the URL has been handled here.
                    view.loadUrl(url);
                }
                return true;
            }
        });
        h5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears for any lower value, so every new page load
                // shows it again.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });
        h5WebView.canGoBack();
        // Navigations from this first page pass through the client set above, so the exit rule
        // applies to them too.
        h5WebView.loadUrl(webUrl);
        h5WebView.setOnKeyListener(new View.OnKeyListener() {
            /*添加按下返回键的逻辑后退*/
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN is handled, so one Back press goes back one step. With no page
                // history the event is not consumed, and Back reaches the activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && h5WebView.canGoBack()) {
                    h5WebView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the superclass teardown, and the field is cleared so the
        // activity no longer holds it.
        super.onDestroy();
        h5WebView.destroy();
        h5WebView = null;
    }
}
