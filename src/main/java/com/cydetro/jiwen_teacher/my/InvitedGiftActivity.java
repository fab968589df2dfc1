/*
 * Shows the teacher's invitation reward total and invitee count, fetched from the education API,
 * and offers buttons to open the QR code invite screen and the reward history. initData starts the
 * request, then turns the header's right text into a rules button that opens a dialog listing the
 * reward rules. A successful result fills txt_money and txt_person, and an error is shown as a
 * toast. The subscription is tied to the activity's lifecycle subject so it ends at DESTROY.
 */
package com.cydetro.jiwen_teacher.my;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.MoneyAndCount;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class InvitedGiftActivity extends BaseActivity {

    /**
     * Set by InvitedGiftActivity_ViewBinding; until the request succeeds, the label keeps whatever
     * text the layout gives it.
     */
    @BindView(R.id.txt_money)
    TextView txt_money;
    @BindView(R.id.txt_person)
    TextView txt_person;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invited_gift;
    }

    @Override
    public String titleName() {
        return "邀请有礼";
    }


    @Override
    protected void initData() {
        getMoneyAndCount();
        // mHeadRightText comes from BaseActivity; here it is made visible and relabelled, and the
        // listener below is what makes it open the rules.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText("规则");
        mHeadRightText.setTextColor(getResources().getColor(R.color.black));
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap. The rules are fixed in this string, so
                // changing them means editing the code, and the positive button only closes the
                // dialog.
                new MaterialDialog.Builder(InvitedGiftActivity.this)
                        .title("即问奖励规则")
                        .content("一、推荐奖励\n" +
                                "\n" +
                                "1.每推荐一人成功注册，直接奖励3元\n" +
                                "2.被邀者每使用一张新人优惠券，奖励推荐者1元，共2张\n" +
                                "3.被邀者成功付费，奖励推荐者5元\n" +
                                "4.奖励金累计在余额中，可提现\n" +
                                "\n" +
                                "二、课时佣金\n" +
                                "所有注册用户均可享受课时佣金\n" +
                                "一线单0.8元/单，二线单0.4元/单(学生使用即问app进行提问,时长须大于5分钟)\n" +
                                "备注：\n" +
                                "（1）一线单：邀请码被直接关联，此被邀请者产生的订单称为一线单;\n" +
                                "（2）二线单：一线单的被邀请者邀请的被邀请者所产生的订单称之为下线单;\n" +
                                "（3）所有被邀请者均不能重复，如有重复只算其中一个被邀请关系。\n" +
                                "\n" +
                                "三、结算周期：\n" +
                                "每月第7个工作日结算上月佣金，目前只支持支付宝提现方式\n" +
                                "\n" +
                                "四、特别注意\n" +
                                "学生有投诉情况并成立，判定为无效交易，无效交易不能参与以上奖励条款\n" +
                                "本公司严惩刷单行为，一经发现，永久封号，并取消所有奖励\n" +
                                "\n" +
                                "所有解释权归示例机构所有")
                        .positiveText("确定")
                        .showListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        })
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Both ids are wired by the binding class, which throws at bind time if either view is missing
     * from the layout.
     */
    @OnClick({R.id.invisit_er, R.id.gift_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invisit_er:
                //邀请
                intentActivity(MyQRCodeActivity.class);
                break;
            case R.id.gift_detail:
                //奖励明细
                intentActivity(RewardDetailActivity.class);
                break;
        }
    }

    /**
     * Reads the stored user id and token through SPUtil on each call and sends the id as
     * teacherId.
     */
    private void getMoneyAndCount() {
        Map<String, String> map = new HashMap<>();
        map.put("teacherId", SPUtil.getUserId());
        Observable<HttpResult<MoneyAndCount>> observable = ApiFactory.getEducationApiSingleton().getMoneyAndCount(SPUtil.getToken(), map);
        // The lifecycleSubject and DESTROY arguments end the subscription when the activity is
        // destroyed, so a late reply does not touch views of a finished screen.
        HttpUtil.getInstance().toSubscribe(
                observable,
                new ProgressSubscriber<MoneyAndCount>(mContext) {
                    @Override
                    protected void _onNext(MoneyAndCount moneyAndCount) {
                        // A null payload leaves both labels unchanged. Otherwise units are
                        // appended: for example, money 12.5 and count 3 show as 12.5元 and 3人.
                        if (moneyAndCount != null) {
                            txt_money.setText(moneyAndCount.getMoney() + "元");
                            txt_person.setText(moneyAndCount.getCount() + "人");
                        }
                    }

                    @Override
                    protected void _onError(String error) {
                        // The error text is shown as given, and the labels are not reset.
                        showToast(error);
                    }

                },
                ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

}
