/*
 * Switches among five fragments through a RadioGroup. A checked tab id is mapped to its index in
 * TAB_IDS, and showTab hides the current fragment and then shows or creates the chosen one in a
 * single transaction.
 */
package com.cydetro.jiwen_teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.course.CourseFragment;
import com.cydetro.jiwen_teacher.my.NewMyFragment;
import com.cydetro.jiwen_teacher.order.OrderFragment;

/**
 * The tab host: home (one order at a time), my orders, my page, the open-order list and the
 * classes (waiting, waiting confirmation). Callers set one of the static
 * flags before starting it to pick the tab; the flag is read and cleared on resume.
 */
public class IndexActivity extends BaseActivity {

    /**
     * Checked in order in onResume, and only the first set flag applies: if tab2checked and
     * tab3Checked are both true, tab 2 opens and tab3Checked waits for the next resume.
     */
    public static boolean tab1Checked;
    public static boolean tab2checked;
    public static boolean tab3Checked;

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_order, R.id.tab_my, R.id.tab_list, R.id.tab_course};
    /**
     * Each fragment is created on first use and afterwards only hidden and shown, so it keeps its
     * state.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup tabGroup;
    /**
     * Stays -1 until the first tab is shown, so nothing is hidden the first time.
     */
    private int current = -1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index;
    }

    @Override
    public String titleName() {
        return null;
    }

    @Override
    protected void initData() {
        setHeadVisibility(View.GONE);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Checking the first tab fires the listener above, which shows the fragment at index 0.
        tabGroup.check(TAB_IDS[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tab1Checked) {
            tab1Checked = false;
            tabGroup.check(TAB_IDS[0]);
        } else if (tab2checked) {
            tab2checked = false;
            tabGroup.check(TAB_IDS[1]);
        } else if (tab3Checked) {
            tab3Checked = false;
            tabGroup.check(TAB_IDS[2]);
        }
    }

    private void showTab(int index) {
        // The same index does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            // The index order here must match TAB_IDS, since the listener passes positions in that
            // array.
            fragments[index] = index == 0 ? new NewHomeFragment() : index == 1 ? new OrderFragment() : index == 2 ? new NewMyFragment()
                    : index == 3 ? new HomeFragment() : new CourseFragment();
            transaction.add(R.id.tab_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the state is saved, at the
        // cost of losing the switch on restore.
        transaction.commitAllowingStateLoss();
        current = index;
    }
}
