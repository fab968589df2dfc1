/*
 * Pages through a fixed list of prebuilt ImageViews. Each page's key object is the view itself, so
 * isViewFromObject is a plain identity check. The page count follows the list's size at the moment
 * it is asked.
 */
package com.cydetro.jiwen_teacher.helper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ViewPagerAdatper extends PagerAdapter {

    private ArrayList<ImageView> imageViews;

    public ViewPagerAdatper(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view== object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view stored at this position rather than the passed object; the two are the
        // same view because instantiateItem returns it as the key.
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view is added once when its page is created, and the same view is returned as the
        // page key.
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }
}
