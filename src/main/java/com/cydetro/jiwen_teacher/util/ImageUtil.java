/*
 * Static helpers around Glide requests, a full-screen pager for viewing image URLs, the picker
 * library's gallery and ABCLiveSDK's cloud upload. None of them keeps state between calls. Each
 * Glide request is tied to the context it is given, so requests started from an activity stop when
 * that activity is destroyed. An upload reports through ImgUpLoadListener with either OnSuccess or
 * OnError.
 */
package com.cydetro.jiwen_teacher.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.cydetro.jiwen_teacher.base.App;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.resp.FileUpLoadUpyResp;

import java.io.File;
import java.util.List;

/**
 * Image loading (Glide), picking, previewing and uploading.
 */
public class ImageUtil {

    /**
     * Result of an upload, on the main thread.
     */
    public interface ImgUpLoadListener {
        void OnSuccess(String url);

        void OnError(String msg);

        void OnListUpSuccess(List<String> urls);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleImageWithDefault(Context context, String url, @DrawableRes int defaultRes, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    /**
     * Corners rounded by 4 dp; path is a URL, a file or a resource id.
     */
    public static void loadCorner4Image(Context context, Object path, ImageView imageView) {
        // Converts dp to pixels: density 3 gives 12 px, and density 2.625 gives 10.5, which the
        // cast cuts to 10.
        int radius = (int) (4 * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    public static void loadImageWithDefault(Context context, String url, @DrawableRes int defaultRes, ImageView imageView) {
        // The same drawable serves as placeholder and error, so a null or failing URL leaves the
        // default image showing.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }

    /**
     * As loadImageWithDefault, bypassing the caches: for an image just uploaded again.
     */
    public static void loadImageWithDefaultUncached(Context context, String url, @DrawableRes int defaultRes, ImageView imageView) {
        // Skipping both caches makes Glide download the URL on every call and keep nothing. The
        // same URL therefore shows the replaced image, at the cost of a full download each time.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * Full-screen pages of the images, opened at position; a tap closes them.
     */
    public static void picturePreviewWithUrl(Activity activity, int position, final List<String> urls) {
        // Final so that each page's click listener can close it. The fullscreen theme drops both
        // the title bar and the status bar.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is read live. Changing it while the dialog is open, without telling the
                // adapter, makes ViewPager throw when it sees the count differ.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page is its own key, because instantiateItem returns the very ImageView it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView iv = new ImageView(container.getContext());
                // Uses the pager's context, which is the activity, so the load is tied to that
                // activity's lifecycle.
                Glide.with(container.getContext()).load(urls.get(index)).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The adapter must add the page itself, since ViewPager only keeps the returned
                // object as a key.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                // ViewPager keeps only the current page and its neighbours. Pages outside that
                // window are removed here, and rebuilt and reloaded when swiped back into view.
                container.removeView((View) object);
            }
        });
        // Must follow setAdapter, or there is no page to select. A position past the end is
        // clamped by ViewPager to the last page.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
        // A black background and a window sized to match its parent leave no dialog frame or
        // margin around the pager.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Opens the image picker for up to maxSelectNum images; the result comes back to the
     * activity with PictureConfig.CHOOSE_REQUEST, each image compressed. The picker starts
     * without a preselection.
     */
    public static void pickPhoto(Activity activity, int maxSelectNum, List<LocalMedia> selectList, boolean compress) {
        PictureSelector.openGallery(activity, maxSelectNum, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uploads a local file (image, audio or video) to the live open API's cloud store and
     * reports the URL it is served at.
     */
    public static void upLoadSingleImg(String localPath, final ImgUpLoadListener listener) {
        // listener must not be null, since every path calls it directly. A null path, a missing
        // file or a directory fails at once with OnError, before any network work.
        File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            listener.OnError("文件不存在");
            return;
        }
        ABCLiveSDK.getInstance(App.getInstance()).getApiServer().uploadCloud(file, new ABCCallBack<FileUpLoadUpyResp>() {
            @Override
            public void onError(int errorCode, String errMsg) {
                // A missing server message falls back to a generic failure text, so OnError never
                // receives null here. The error code is dropped.
                listener.OnError(errMsg == null ? "上传失败" : errMsg);
            }

            @Override
            public void onSuccess(FileUpLoadUpyResp resp) {
                // A reply counted as success can still lack data or carry a blank URL. Both are
                // reported as failures instead of passing an empty URL on.
                if (resp.data == null || Validators.isEmpty(resp.data.url)) {
                    listener.OnError("上传失败");
                } else {
                    listener.OnSuccess(resp.data.url);
                }
            }
        });
    }
}
