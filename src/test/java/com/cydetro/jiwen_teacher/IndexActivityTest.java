/*
 * Checks under Robolectric that setting IndexActivity's static tab2checked flag before the
 * activity is built makes it open on the order tab: the tab group's checked button is tab_order,
 * the flag has been cleared again, and an OrderFragment is attached and not hidden. The visible
 * helper scans the support fragment manager's fragments for the first one of a given class.
 */
package com.cydetro.jiwen_teacher;

import android.widget.RadioGroup;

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
        // The flag is static and must be set before setup runs onCreate; the assertFalse below
        // shows that building the screen resets it.
        IndexActivity.tab2checked = true;
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        RadioGroup tabs = (RadioGroup) index.findViewById(R.id.tab_group);
        assertEquals(R.id.tab_order, tabs.getCheckedRadioButtonId());
        assertFalse(IndexActivity.tab2checked);
        assertTrue(visible(index, OrderFragment.class));
        controller.pause().stop().destroy();
    }

    private static boolean visible(IndexActivity index, Class<?> type) {
        // Only the first attached fragment of the class decides the result; with none attached the
        // method returns false.
        for (android.support.v4.app.Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        return false;
    }
}
