/*
 * Checks that ids taken from the linked libraries' R classes resolve, through the application's
 * Resources, to the entry names the test expects, and that a library layout inflates with its
 * label view present.
 */
package com.cydetro.jiwen_teacher;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void linkedResourcesKeepTheGivenIdsAndInflate() {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // getResourceEntryName returns only the bare name, without package or type, so each
        // assertion compares just that part of the resource the id points at.
        assertEquals("kprogresshud_hud", res.getResourceEntryName(com.calsazo.livemeeting.sdk.R.layout.kprogresshud_hud));
        assertEquals("details_label", res.getResourceEntryName(com.norletia.interactive.live.R.id.details_label));
        assertEquals("ActivityTranslucent", res.getResourceEntryName(com.norletia.open.api.R.style.ActivityTranslucent));
        View hud = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.norletia.pdf.R.layout.kprogresshud_hud, null);
        assertNotNull(hud.findViewById(com.norletia.pdf.R.id.label));
    }
}
