/*
 * Shows a teacher's orders in two swipeable pages, finished and unfinished, with a tab strip above
 * them. initData fills parallel title and fragment lists, builds a MagicIndicator navigator whose
 * tabs come from titleList, gives the ViewPager a FragmentStatePagerAdapter over fragmentList, and
 * binds the two so swipes and tab taps stay in step. showApplication and hideApplication toggle a
 * header action that opens a SubsidyDialog; confirming the dialog sends teacherApplyDoubleReward,
 * and success hides the action again. onStop dismisses a dialog that is still open.
 */
package com.cydetro.jiwen_teacher.my;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.ui.widgets.SubsidyDialog;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import rx.Observable;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Parallel to titleList: index 0 is the finished-orders page and index 1 the unfinished one;
     * the pager adapter counts pages from titleList, so the two lists must keep the same length
     * and order.
     */
    private List<Fragment> fragmentList =new ArrayList<>();
    private List<String> titleList =new ArrayList<>();
    /**
     * Holds only the most recently opened dialog so onStop can dismiss it; each tap on the header
     * action replaces it.
     */
    SubsidyDialog subsidyDialog;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {

        // Both lists are cleared before filling, so a second call to initData leaves two entries
        // in each rather than four.
        titleList.clear();
        titleList.add(getString(R.string.have_finish));
        titleList.add(getString(R.string.no_finish));

        fragmentList.clear();
        fragmentList.add(new HaveFinishOrderFragment());
        fragmentList.add(new NoFinishOrderFragment());

        CommonNavigator navigator = new CommonNavigator(mContext);
        // Adjust mode spreads the two tabs across the full width of the strip.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titleList is assigned at construction, so the null branch never returns 0 in the
                // shown code; the count is 2 after initData.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
                pagerTitleView.setContentView(R.layout.item_indicator_order);
                // This local indicator is the marker view inside the tab layout and shadows the
                // MagicIndicator field of the same name; changes here touch only this one tab.
                final View indicator=pagerTitleView.findViewById(R.id.indicator);
                final TextView text= (TextView) pagerTitleView.findViewById(R.id.text);
                text.setText(titleList.get(index));

                // Selection is shown by toggling this tab's own marker and text colour, which is
                // why getIndicator below supplies no shared indicator; onEnter and onLeave are
                // empty, so nothing animates partway through a swipe.
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        indicator.setVisibility(View.VISIBLE);
                        text.setTextColor(ContextCompat.getColor(OrderActivity.this,R.color.common_app_color));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        indicator.setVisibility(View.GONE);
                        text.setTextColor(ContextCompat.getColor(OrderActivity.this,R.color.text_gray_9));
                    }
                });

                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab taps drive the pager; the reverse direction, pager to tabs, comes
                        // from ViewPagerHelper.bind at the end of initData.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        // Here indicator is the MagicIndicator field again, since the local of the same name
        // exists only inside getTitleView.
        indicator.setNavigator(navigator);

        // getItem hands back the instances built above rather than creating new ones, so each page
        // is the fragment stored at that index in fragmentList.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

        // Forwards the pager's scroll and selection callbacks to the indicator, which in turn
        // calls onSelected and onDeselected on the tabs; without it, swiping would leave the
        // highlighted tab unchanged.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public String titleName() {
        return "我的订单";
    }

    /**
     * 显示申请
     */
    public void showApplication() {
        // mHeadRightText comes from BaseActivity; calling this method again only replaces the
        // text, colour and click listener.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText("申请补贴");
        mHeadRightText.setTextColor(getResources().getColor(R.color.common_app_color));
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built on every tap, and the listener is attached after show();
                // only the confirm callback starts the request.
                subsidyDialog=new SubsidyDialog(OrderActivity.this);
                subsidyDialog.show();

                subsidyDialog.setOnSubsidyClickListener(new SubsidyDialog.OnSubsidyClickListener() {
                    @Override
                    public void onSubsidyClick() {
                        teacherApplyDoubleReward();
                    }
                });
            }
        });
    }

    /**
     * 隐藏申请按钮
     */
    public void hideApplication() {
        mHeadRightText.setVisibility(View.GONE);
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(subsidyDialog!=null&&subsidyDialog.isShowing()){
            subsidyDialog.dismiss();
        }
    }

    /**
     * Sends the stored token to the double-reward endpoint; on success the toast asks the user to
     * wait for review and the header action is hidden, and on failure the server's message is
     * shown and the action stays available for another try.
     */
    private void teacherApplyDoubleReward() {
        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton().teacherApplyDoubleReward(SPUtil.getToken());
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(OrderActivity.this) {
            @Override
            protected void _onNext(Void aVoid) {
                showToast("申请成功,请等待审核");
                hideApplication();

            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
    }

}
