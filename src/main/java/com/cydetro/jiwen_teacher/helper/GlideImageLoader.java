/*
 * Loads banner images: each image view is first set to stretch to fill its bounds with FIT_XY,
 * then the path is passed to ImageUtil.loadCorner4Image to load.
 */
package com.cydetro.jiwen_teacher.helper;

import android.content.Context;
import android.widget.ImageView;

import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtil.loadCorner4Image(context,path,imageView);
    }

}
