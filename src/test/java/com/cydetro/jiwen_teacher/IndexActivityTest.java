package com.cydetro.jiwen_teacher;

import android.widget.RadioGroup;

import com.cydetro.jiwen_teacher.my.NewMyFragment;
import com.cydetro.jiwen_teacher.order.OrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void showsTheTabItsFlagsName() {
        IndexActivity.tab2checked = true;
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        RadioGroup tabs = (RadioGroup) index.findViewById(R.id.tab_group);
        assertEquals(R.id.tab_order, tabs.getCheckedRadioButtonId());
        assertFalse(IndexActivity.tab2checked);
        assertTrue(visible(index, OrderFragment.class));

        // A caller sets a flag and starts the host again: it resumes on that tab.
        IndexActivity.tab3Checked = true;
        controller.pause().resume();
        assertEquals(R.id.tab_my, tabs.getCheckedRadioButtonId());
        assertTrue(visible(index, NewMyFragment.class));
        assertFalse(visible(index, OrderFragment.class));

        IndexActivity.tab1Checked = true;
        controller.pause().resume();
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        assertTrue(visible(index, NewHomeFragment.class));
        assertFalse(visible(index, NewMyFragment.class));
        controller.pause().stop().destroy();
    }

    private static boolean visible(IndexActivity index, Class<?> type) {
        for (android.support.v4.app.Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }
}
