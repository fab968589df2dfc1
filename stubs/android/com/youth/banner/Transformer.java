// Stand-in for the 1.x banner (com.youth.banner, not served): page change animations.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /**
     * Plain sliding: the pages are left as the pager places them.
     */
    public static class Default implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
