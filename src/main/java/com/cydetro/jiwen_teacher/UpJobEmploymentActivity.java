/*
 * Lets the user view or replace one employment-proof photo and returns the resulting image URL to
 * the caller. An existing URL comes in through the IMG_JOB extra in initData, which hides img_li
 * and loads the image into img_cert. Tapping up_photo opens the picker. onActivityResult uploads
 * the first chosen photo's compressed path; on success it stores the returned URL in imgUrl and
 * redraws img_cert. The title-bar back button and the system back key both finish with result code
 * 1005 and the current imgUrl, which is null if nothing was passed in or uploaded.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.ui.widgets.LoadDialog;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.ArrayList;
import java.util.List;

public class UpJobEmploymentActivity extends BaseActivity {
    /**
     * Extra key for the image URL on both the launching intent and the returned one.
     */
    public static final String IMG_JOB = "IMG_JOB";
    @BindView(R.id.img_cert)
    ImageView img_cert;
    @BindView(R.id.up_photo)
    TextView up_photo;
    @BindView(R.id.img_li)
    ImageView img_li;

    /**
     * Server URL of the proof image. It is replaced only by a successful upload and read by
     * preview and both exit paths.
     */
    private String imgUrl;
    /**
     * Picker results. The same list is passed to pickPhoto whenever the picker opens.
     */
    private List<LocalMedia> pathList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    //查看图片列表
    private List<String> showList = new ArrayList<>();
    /**
     * Compressed local path of the photo most recently sent for upload.
     */
    String imgPath;

    @Override
    protected int provideContentViewId() {
        return R.layout.activirty_upjob;
    }

    @Override
    public String titleName() {
        return "在职证明";
    }

    @Override
    protected void initData() {
        // Makes the left title-bar button return the URL with code 1005, matching onBackPressed.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(IMG_JOB, imgUrl);
                setResult(1005, intent);
                finish();
            }
        });

        // A missing extra gives null, so the placeholder and hint stay visible.
        imgUrl = getIntent().getStringExtra(IMG_JOB);
        if (!Validators.isEmpty(imgUrl)) {
            img_li.setVisibility(View.GONE);
            ImageUtil.loadImageWithDefault(mContext, imgUrl, R.mipmap.up_data_4, img_cert);
        }
    }

    @OnClick({R.id.img_cert, R.id.up_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cert:
                // Tapping the image previews it only once a URL exists.
                if (!Validators.isEmpty(imgUrl)) {
                    showList.clear();
                    showList.add(imgUrl);
                    ImageUtil.picturePreviewWithUrl(this, 0, showList);
                }
                break;
            case R.id.up_photo:
                ImageUtil.pickPhoto(UpJobEmploymentActivity.this, 1, pathList, true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(IMG_JOB, imgUrl);
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to CHOOSE_REQUEST is acted on; anything else leaves state
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        pathList.clear();
                        pathList.addAll(PictureSelector.obtainMultipleResult(data));
                        imgList.clear();
                        for (LocalMedia loc : pathList) {
                            // Only the first item's compressed path is used. A null or empty one
                            // leads to the select-a-picture toast rather than an upload.
                            imgList.add(loc.getCompressPath());
                        }
                        if (!Validators.isEmpty(imgList) && imgList.size() > 0) {
                            // Example: one pick with compressed path /sdcard/b.jpg uploads
                            // /sdcard/b.jpg; extra picks are ignored.
                            imgPath = imgList.get(0);
                            if (!Validators.isEmpty(imgPath)) {
                                LoadDialog.show(UpJobEmploymentActivity.this, "正在上传");
                                ImageUtil.upLoadSingleImg(imgPath, new ImageUtil.ImgUpLoadListener() {
                                    @Override
                                    public void OnSuccess(String imgUrl) {
                                        // The callback parameter shadows the field, so the
                                        // assignment names the activity explicitly.
                                        UpJobEmploymentActivity.this.imgUrl = imgUrl;
                                        img_li.setVisibility(View.GONE);
                                        showToast("上传成功");
                                        ImageUtil.loadImageWithDefaultUncached(mContext, UpJobEmploymentActivity.this.imgUrl, R.mipmap.up_data_4, img_cert);
                                        // The dialog is dismissed in both callbacks, whichever way
                                        // the upload ends.
                                        LoadDialog.dismiss(UpJobEmploymentActivity.this);
                                    }

                                    @Override
                                    public void OnError(String error) {
                                        showToast("上传失败，请重新上传");
                                        LoadDialog.dismiss(UpJobEmploymentActivity.this);
                                    }

                                    @Override
                                    public void OnListUpSuccess(List<String> imgList) {

                                    }
                                });
                            } else {
                                showToast("请先选择图片");
                            }
                        }
                        break;
                }
                break;
        }
    }

}
