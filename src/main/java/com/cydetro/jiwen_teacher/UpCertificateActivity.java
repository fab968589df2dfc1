/*
 * Lets the user view or replace one certificate photo, then hands the resulting image URL back to
 * the calling screen. An existing URL arrives through the IMG_CERT extra in initData, which hides
 * img_li and loads the image into img_cert. Tapping up_photo opens the picker. onActivityResult
 * takes the first chosen photo's compressed path and uploads it; on success it stores the returned
 * URL in imgUrl and redraws img_cert. The title-bar back button and the system back key both
 * finish with result code 1001 and the current imgUrl. That value is null if none was passed in
 * and no upload succeeded.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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

public class UpCertificateActivity extends BaseActivity {
    /**
     * Intent extra key used both to receive the starting image URL and to return the final one to
     * the caller.
     */
    public static final String IMG_CERT = "IMG_CERT";
    @BindView(R.id.img_cert)
    ImageView img_cert;
    @BindView(R.id.img_li)
    ImageView img_li;

    /**
     * Server URL of the certificate image. It is set from the launching intent and replaced after
     * each successful upload; preview and both exit paths read it.
     */
    private String imgUrl;
    /**
     * Media returned by the picker. The same list is also passed to pickPhoto each time the picker
     * opens.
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
        return R.layout.activirty_upcertificate;
    }

    @Override
    public String titleName() {
        return "教师资格证";
    }

    @Override
    protected void initData() {
        // Replaces the left title-bar button's handling so that it returns the URL the same way
        // onBackPressed does.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(IMG_CERT, imgUrl);
                setResult(1001, intent);
                finish();
            }
        });
        // A missing extra yields null, so the placeholder and the img_li hint stay as laid out.
        imgUrl = getIntent().getStringExtra(IMG_CERT);
        if (!Validators.isEmpty(imgUrl)) {
            img_li.setVisibility(View.GONE);
            ImageUtil.loadImageWithDefault(mContext, imgUrl, R.mipmap.up_data_1, img_cert);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(IMG_CERT, imgUrl);
        setResult(1001, intent);
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.img_cert, R.id.up_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cert:
                // Preview opens only once an image URL exists; with none, tapping the placeholder
                // does nothing.
                if (!Validators.isEmpty(imgUrl)) {
                    showList.clear();
                    showList.add(imgUrl);
                    ImageUtil.picturePreviewWithUrl(UpCertificateActivity.this, 0, showList);
                }
                break;
            case R.id.up_photo:
                ImageUtil.pickPhoto(UpCertificateActivity.this, 1, pathList, true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the picker's CHOOSE_REQUEST is handled. Cancelled picks and
        // other requests leave all state unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        pathList.clear();
                        pathList.addAll(PictureSelector.obtainMultipleResult(data));
                        imgList.clear();
                        for (LocalMedia loc : pathList) {
                            // Each item contributes its compressed path, and only the first entry
                            // is used below. If that path is null or empty, the user sees the
                            // select-a-picture toast instead of an upload.
                            imgList.add(loc.getCompressPath());
                        }
                        // Example: a single pick whose compressed path is /sdcard/a.jpg makes
                        // imgList [/sdcard/a.jpg], and that path is uploaded. Any further picks in
                        // the list are ignored.
                        if (!Validators.isEmpty(imgList) && imgList.size() > 0) {
                            imgPath = imgList.get(0);
                            if (!Validators.isEmpty(imgPath)) {
                                LoadDialog.show(UpCertificateActivity.this, "正在上传");
                                ImageUtil.upLoadSingleImg(imgPath, new ImageUtil.ImgUpLoadListener() {
                                    @Override
                                    public void OnSuccess(String imgUrl) {
                                        // The callback parameter shadows the field, so the
                                        // assignment must be qualified with the activity.
                                        UpCertificateActivity.this.imgUrl = imgUrl;
                                        img_li.setVisibility(View.GONE);
                                        showToast("上传成功");
                                        // Redraws with loadImageWithDefaultUncached rather than
                                        // the loadImageWithDefault call used in initData.
                                        ImageUtil.loadImageWithDefaultUncached(mContext, UpCertificateActivity.this.imgUrl, R.mipmap.up_data_1, img_cert);
                                        // The loading dialog is dismissed in both the success and
                                        // the error callback, so it closes whichever way the
                                        // upload reports back.
                                        LoadDialog.dismiss(UpCertificateActivity.this);
                                    }

                                    @Override
                                    public void OnError(String error) {
                                        showToast("上传失败，请重新上传");
                                        LoadDialog.dismiss(UpCertificateActivity.this);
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
