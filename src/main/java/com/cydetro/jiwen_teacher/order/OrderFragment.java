/*
 * Shows three order pages in a ViewPager under a MagicIndicator tab strip whose titles end in a
 * count, such as "(0)". initData fills titleList and fragmentList in the same order, so index i of
 * each belongs to one page. It then wires the custom title views, the pager adapter and the
 * indicator together, and sets the txt_old_order view to open OrderActivity. setTitleCount later
 * rewrites the titles with real counts and redraws the navigator. onResume jumps to a page chosen
 * by public static flags that other code can set before this fragment resumes.
 */
package com.cydetro.jiwen_teacher.order;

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
import com.cydetro.jiwen_teacher.base.BaseFragment;
import com.cydetro.jiwen_teacher.my.OrderActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class OrderFragment extends BaseFragment {

    /**
     * One-shot page requests read in onResume, where a true flag selects page 0, 1 or 2 and is
     * then cleared.
     */
    public static boolean fragment1Checked;
    public static boolean fragment2checked;
    public static boolean fragment3checked;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The pager's getCount reads titleList while getItem indexes this list, so both lists must
     * keep the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    CommonNavigator commonNavigator;

    @Override
    public void onResume() {
        super.onResume();
        // Only the first true flag, checked in order 1, 2, 3, is handled and reset; if two are
        // set, the later one stays true until a later resume.
        if (fragment1Checked) {
            viewPager.setCurrentItem(0);
            fragment1Checked = false;
        } else if (fragment2checked) {
            viewPager.setCurrentItem(1);
            fragment2checked = false;
        } else if (fragment3checked) {
            viewPager.setCurrentItem(2);
            fragment3checked = false;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initData() {
        // Clearing first keeps exactly three entries if initData runs again; the counts show zero
        // until setTitleCount supplies real ones.
        titleList.clear();
        titleList.add(getString(R.string.have_cancel) + "(0)");
        titleList.add(getString(R.string.no_pay) + "(0)");
        titleList.add(getString(R.string.have_finish) + "(0)");

        fragmentList.clear();
        fragmentList.add(new CancelOrderFragment());
        fragmentList.add(new NoPayFragment());
        fragmentList.add(new FinishOrderFragment());


        commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode divides the indicator's width evenly among the three titles instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title carries its own underline view and text, and selection is shown by
                // toggling that view and the text colour; this is why getIndicator returns null
                // and no shared indicator is drawn.
                final CommonPagerTitleView view = new CommonPagerTitleView(context);
                view.setContentView(R.layout.item_indicator_order);
                final View indicator = view.findViewById(R.id.indicator);
                final TextView text = (TextView) view.findViewById(R.id.text);
                text.setText(titleList.get(index));
                view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        indicator.setVisibility(View.VISIBLE);
                        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_app_color));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        indicator.setVisibility(View.GONE);
                        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_6));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                // A tap selects the matching page, and the resulting page change reaches the title
                // listeners through ViewPagerHelper.bind.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);

        // Uses the child fragment manager so the pages are owned by this fragment; getItem hands
        // back the instances built above rather than creating new ones.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });

        // Forwards the pager's scroll and selection events to the indicator, so the title
        // highlight follows swipes as well as taps.
        ViewPagerHelper.bind(indicator, viewPager);
        // the older order lists (finished / unfinished, subsidy)
        ((View) indicator.getParent()).findViewById(R.id.txt_old_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentActivity(OrderActivity.class);
            }
        });

    }

    /**
     * Last counts shown; -1 differs from any zero or positive count, so the first call with such
     * counts always rebuilds the titles.
     */
    int oldcancelOrderCount = -1;
    int oldunpaidOrderCount = -1;
    int oldpaidOrderCount = -1;

    /**
     * Example: calling with (2,5,1) after (2,5,0) rebuilds the titles ending in (2), (5) and (1)
     * and redraws the tabs, while repeating (2,5,1) does nothing; commonNavigator is created in
     * initData, so that must have run first.
     */
    public void setTitleCount(int cancelOrderCount, int unpaidOrderCount, int paidOrderCount) {
        if (cancelOrderCount != oldcancelOrderCount || unpaidOrderCount != oldunpaidOrderCount || paidOrderCount != oldpaidOrderCount) {
            titleList.clear();
            titleList.add(getString(R.string.have_cancel) + "(" + cancelOrderCount + ")");
            titleList.add(getString(R.string.no_pay) + "(" + unpaidOrderCount + ")");
            titleList.add(getString(R.string.have_finish) + "(" + paidOrderCount + ")");
            commonNavigator.notifyDataSetChanged();
        }
        // Stored on every call; when nothing changed, this rewrites the same values.
        oldcancelOrderCount = cancelOrderCount;
        oldunpaidOrderCount = unpaidOrderCount;
        oldpaidOrderCount = paidOrderCount;
    }
}
