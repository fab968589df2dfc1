/*
 * Hosts two course tabs, waiting courses and waiting for confirmation, as a ViewPager with a
 * MagicIndicator tab bar. initData fills the title list and the fragment list in the same order,
 * so index i of each belongs together. The navigator builds one title view per title and the pager
 * uses a FragmentStatePagerAdapter over the fragment list. ViewPagerHelper then binds the two so
 * swipes and tab taps stay in step. Two static flags let other code request a tab, which onResume
 * applies once and clears.
 */
package com.cydetro.jiwen_teacher.course;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CourseFragment extends BaseFragment {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * These flags are set from outside and read in onResume. If both are true, only the first is
     * applied and cleared, and fragment2checked stays true until a later resume.
     */
    public static boolean fragment1Checked = false;
    public static boolean fragment2checked = false;

    @Override
    public void onResume() {
        super.onResume();
        if (fragment1Checked){
            // viewPager is only valid after the view is bound, so this relies on onResume running
            // after initData.
            viewPager.setCurrentItem(0);
            fragment1Checked = false;
        }else if (fragment2checked){
            viewPager.setCurrentItem(1);
            fragment2checked = false;
        }
    }

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initData() {
        // Clearing both lists first keeps them at exactly two entries if initData runs again.
        titleList.clear();
        titleList.add(getString(R.string.wait_course1));
        titleList.add(getString(R.string.wait_sure));

        fragmentList.clear();
        fragmentList.add(new CourseWaitFragment());
        fragmentList.add(new WaitSureFragment());
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode gives the tabs an equal share of the width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titleList, as it does in the pager adapter below, so
                // the bar and the pages stay the same length.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab uses item_indicator_circle_text. Its bgLayout and text views are held
                // as finals so the change listener can restyle them.
                commonPagerTitleView.setContentView(R.layout.item_indicator_circle_text);
                final RelativeLayout bgLayout = commonPagerTitleView.findViewById(R.id.bgLayout);
                final TextView text = commonPagerTitleView.findViewById(R.id.text);


                text.setText(titleList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected tab gets the circle background and the app color; the
                        // deselected tab goes back to the normal background and gray text.
                        bgLayout.setBackgroundResource(R.drawable.bg_circle_course_tab_sel);
                        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_app_color));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        bgLayout.setBackgroundResource(R.drawable.bg_circle_course_tab_nor);
                        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_9));
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                    }

                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only moves the pager; the bound indicator then fires onSelected
                        // and onDeselected.
                        viewPager.setCurrentItem(index);
                    }
                });


                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // No indicator line is drawn; selection shows only through the title view styling.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);


        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance created in initData rather than making a new one.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                // Must match fragmentList.size(); both lists hold two entries.
                return titleList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

        ViewPagerHelper.bind(indicator,viewPager);
    }
}
