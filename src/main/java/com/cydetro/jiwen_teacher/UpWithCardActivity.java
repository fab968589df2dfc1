/*
 * Lets the user pick one photo, upload it and return the resulting URL to the screen that opened
 * this one. A URL passed in under IMG_WITH is kept in imgUrl and only hides img_li; the image
 * itself is never loaded into img_cert. Tapping up_photo opens the picker. A result with request
 * code 188 uploads the first compressed path, and a success replaces imgUrl. The left title button
 * and back both return imgUrl under IMG_WITH with result code 1003.
 */
package com.cydetro.jiwen_teacher;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.ui.widgets.LoadDialog;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.ArrayList;
import java.util.List;

public class UpWithCardActivity extends BaseActivity {

    @BindView(R.id.img_cert)
    ImageView img_cert;
    @BindView(R.id.up_photo)
    TextView up_photo;

    @BindView(R.id.img_li)
    ImageView img_li;

    /**
     * Handed to the picker and refilled from each picker result.
     */
    private List<LocalMedia> pathList = new ArrayList<>();
    /**
     * Compressed paths taken from pathList in order; only the first is uploaded.
     */
    private List<String> imgList = new ArrayList<>();
    public static final String IMG_WITH = "IMG_WITH";
    private String imgUrl;
    String imgPath;

    @Override
    protected void initData() {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // imgUrl is null here when none was passed in and no upload has succeeded.
                intent.putExtra(IMG_WITH, imgUrl);
                setResult(1003, intent);
                finish();
            }
        });
        imgUrl = getIntent().getStringExtra(IMG_WITH);
        if (!Validators.isEmpty(imgUrl)) {
            img_li.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.img_cert, R.id.up_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping img_cert has no effect in this screen.
            case R.id.img_cert:

                break;
            case R.id.up_photo:
                ImageUtil.pickPhoto(UpWithCardActivity.this,
                        1, pathList, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(IMG_WITH, imgUrl);
        setResult(1003, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    // Both lists are cleared so a new selection never mixes with an earlier one.
                    pathList.clear();
                    pathList.addAll(PictureSelector.obtainMultipleResult(data));
                    imgList.clear();
                    for (LocalMedia media : pathList) {
                        imgList.add(media.getCompressPath());
                    }
                    // Only the first selected picture is uploaded; any others are ignored.
                    if (!Validators.isEmpty(imgList) && imgList.size() > 0) {
                        imgPath = imgList.get(0);
                        if (!Validators.isEmpty(imgPath)) {
                            // This dialog is dismissed on both the success and the error callback.
                            LoadDialog.show(this);
                            ImageUtil.upLoadSingleImg(imgPath, new ImageUtil.ImgUpLoadListener() {
                                @Override
                                public void OnSuccess(String url) {
                                    // imgUrl changes only on success, so a failed upload leaves
                                    // the previous URL to be returned.
                                    imgUrl = url;
                                    img_li.setVisibility(View.GONE);
                                    showToast("上传成功");
                                    LoadDialog.dismiss(UpWithCardActivity.this);
                                }

                                @Override
                                public void OnListUpSuccess(List<String> list) {

                                }

                                @Override
                                public void OnError(String context) {
                                    showToast("上传失败，请重新上传");
                                    LoadDialog.dismiss(UpWithCardActivity.this);
                                }
                            });
                        } else {
                            // An empty compressed path skips the upload and keeps the old imgUrl.
                            showToast("请先选择图片");
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activirty_upwithcard;
    }

    @Override
    public String titleName() {
        return "合照";
    }


}
