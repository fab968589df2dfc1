// Stand-in for PictureSelector (com.luck.picture.lib; the served one is built on AndroidX and does not load beside the support library): opens the image picker and reads the images it returns.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_RESULT = "selectList";

    private PictureSelector() {}

    /**
     * Lets the user pick up to maxSelectNum images; the result comes to onActivityResult with
     * requestCode.
     */
    public static void openGallery(Activity activity, int maxSelectNum, int requestCode) {
        // This stub opens the picker with one static call, whereas PictureSelector opens its
        // gallery through create(activity), a chain of settings and forResult.
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class).putExtra(EXTRA_MAX, maxSelectNum), requestCode);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return list == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) list;
    }
}
