/*
 * A centered dialog that shows an order's question text and a horizontal strip of its images,
 * which come from a comma-separated URL string. Each image is loaded with Glide using rounded
 * corners. When a load finishes, its URL and a possibly down-sampled size are recorded in
 * imageList. Tapping an image passes the matching recorded ImageBean to OnImgClickListener and
 * closes the dialog. Content is built in onCreate from the OrderBean supplied to the
 * three-argument constructor; the other constructors leave data null, so only the cancel button is
 * wired.
 */
package com.abc.live.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.live.ImageBean;
import com.abc.live.OrderBean;
import com.abc.live.R;
import com.abc.live.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class ShowQuestionsDialog extends Dialog implements CancelAdapt {

    /**
     * Held as an Activity because onCreate needs its WindowManager to size the dialog from the
     * screen width.
     */
    private Activity mContext;
    /**
     * When null, initView leaves the text and image views as the layout file defines them.
     */
    private OrderBean data;

    public interface OnImgClickListener {
        void onClick(Dialog dialog, ImageBean imageBean);
    }

    /**
     * Only the three-argument constructor sets this; the other constructors leave it null.
     */
    private OnImgClickListener listener;

    public ShowQuestionsDialog(Activity context) {
        super(context, R.style.abc_class_dialog);
        this.mContext = context;
    }

    public ShowQuestionsDialog(Activity context, OnImgClickListener listener, OrderBean orderBean) {
        super(context, R.style.abc_class_dialog);
        this.mContext = context;
        this.data = orderBean;
        this.listener = listener;
    }

    protected ShowQuestionsDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so its root layout params are dropped; the
        // window attributes below set the real size.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_question, null));
        final Window window = getWindow();
        WindowManager m = mContext.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Seventy percent of the screen width, for example 1080 px gives 756 px.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.7); // 宽度设置为屏幕0.7
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        // Touches outside the dialog do not close it; the cancel text and image taps call dismiss.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // Starts each build with no recorded images, and entries are re-added as loads complete.
        imageList.clear();
        TextView introductionTv = findViewById(R.id.contentTv);
        RecyclerView imagesRv = findViewById(R.id.imgRecyclerView);
        TextView cancelTv = findViewById(R.id.txt_cancel);

        if (data != null) {
            String question = data.getQuestionIntroduction();
            String image = data.getQuestionImages();
            // Null or empty text hides the view so it takes no space.
            if (TextUtils.isEmpty(question)) {
                introductionTv.setVisibility(View.GONE);
            } else {
                introductionTv.setVisibility(View.VISIBLE);
                introductionTv.setText(question);
            }
            if (TextUtils.isEmpty(image)) {
                imagesRv.setVisibility(View.GONE);
            } else {
                imagesRv.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList();
                // String.split drops trailing empty parts, so "a,b," gives two URLs, but "a,,b"
                // keeps an empty middle entry.
                String[] images = data.getQuestionImages().split(",");
                for (int j = 0; j < images.length; j++) {
                    list.add(images[j]);
                }

                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                //设置布局管理器
                imagesRv.setLayoutManager(layoutManager);
                // convert runs on every bind, so each rebind starts a new Glide load for that URL.
                imagesRv.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_add_problem_img_new, list) {
                    @Override
                    protected void convert(ViewHolder holder, String s, int position) {
                        ImageView imageView = holder.getView(R.id.imgIv);
                        // R.drawable.default_img serves as both placeholder and error image; 4 is
                        // passed through as the GlideRoundTransform argument.
                        loadCornerImageWithDefault(getContext(), s, R.drawable.default_img, 4, imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // imageList only holds images whose load has already finished, so
                                // tapping a still-loading image calls no listener and only
                                // dismisses. Each url has at most one entry, so the listener fires
                                // at most once.
                                for (ImageBean imageBean : imageList) {
                                    if (imageBean.url.equals(s)) {
                                        listener.onClick(ShowQuestionsDialog.this, imageBean);
                                    }
                                }
                                // Dismisses on every tap, whether or not a recorded image matched.
                                dismiss();
                            }
                        });
                    }
                });
            }
        }
        // Wired even when data is null, so the dialog can always be closed.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 加载默认图片
     *
     * @param defaultId 默认图片id
     */
    public void loadCornerImageWithDefault(Context context, final String url, int defaultId,  int padding, final ImageView iv) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultId)
                .error(defaultId)
                .priority(Priority.HIGH)
                .transform(new GlideRoundTransform(context,padding));

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        //图片宽高
                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();
                        // This Options object only carries the dimensions into computeSampleSize;
                        // nothing is decoded with it.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.outWidth = imageWidth;
                        options.outHeight = imageHeight;
                        //设置图片的大小
                        int shrinkSize = imageWidth > imageHeight ? imageHeight : imageWidth;
                        if (shrinkSize > 1024) {
                            options.inSampleSize = BitmapUtil.computeSampleSize(options, 1024, 1024 * 1024);
                        } else {
                            options.inSampleSize = 1;
                        }
                        // Integer division scales the recorded size; with sample size 2, 3000x2000
                        // is recorded as 1500x1000.
                        imageWidth = imageWidth / options.inSampleSize;
                        imageHeight = imageHeight / options.inSampleSize;
                        ImageBean imageBean = new ImageBean(url, imageWidth, imageHeight);
                        // Rebinds and repeated URLs can deliver the same URL more than once, so
                        // only the first result per URL is kept, which is what the tap handler
                        // relies on.
                        boolean known = false;
                        for (ImageBean bean : imageList) {
                            if (bean.url.equals(url)) {
                                known = true;
                                break;
                            }
                        }
                        if (!known) {
                            imageList.add(imageBean);
                        }
                        iv.setImageDrawable(resource);

                    }
                });
    }

    /**
     * Shared between Glide load callbacks and the image tap handler, and matched by exact URL
     * string.
     */
    List<ImageBean> imageList = new ArrayList<>();
}
