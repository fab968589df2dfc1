/*
 * Lets the user pick one photo, upload it and hand the resulting image URL back to the screen that
 * opened this one. On start, an image URL passed in under IMG_STUDENT is kept in imgUrl, img_li is
 * hidden and the image is loaded into img_cert. Tapping up_photo opens the photo picker. A result
 * arriving with request code 188 has its first compressed path uploaded, and a successful upload
 * replaces imgUrl and redisplays it. Leaving through the title bar's left button or back returns
 * imgUrl under IMG_STUDENT with result code 1004.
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

public class UpStudentCardActivity extends BaseActivity {

    @BindView(R.id.img_cert)
    ImageView img_cert;
    @BindView(R.id.up_photo)
    TextView up_photo;

    @BindView(R.id.img_li)
    ImageView img_li;

    /**
     * Handed to the picker and refilled from each picker result, so it always mirrors the latest
     * selection.
     */
    private List<LocalMedia> pathList = new ArrayList<>();
    /**
     * Compressed file paths taken from pathList in the same order; only index 0 is ever uploaded.
     */
    private List<String> imgList = new ArrayList<>();
    public static final String IMG_STUDENT = "IMG_STUDENT";
    private String imgUrl;
    String imgPath;

    @Override
    protected void initData() {
        // The left button sets the same result as onBackPressed, so both exits report the current
        // imgUrl to the caller.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                // imgUrl can be null here when nothing was passed in and no upload has succeeded
                // yet.
                intent.putExtra(IMG_STUDENT,imgUrl);
                setResult(1004,intent);
                finish();
            }
        });
        imgUrl=getIntent().getStringExtra(UpStudentCardActivity.IMG_STUDENT);
        // A URL passed in is shown at once, so an existing photo is visible before any new upload.
        if (!Validators.isEmpty(imgUrl)){
            img_li.setVisibility(View.GONE);
            ImageUtil.loadImageWithDefault(mContext,imgUrl, R.mipmap.up_data_4,
                    img_cert);
        }
    }

    @OnClick({R.id.img_cert, R.id.up_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cert:
                if (!Validators.isEmpty(imgUrl)){
                    // showList is rebuilt on every tap so the preview opens on exactly the current
                    // URL at index 0.
                    showList.clear();
                    showList.add(imgUrl);
                    ImageUtil.picturePreviewWithUrl(this, 0, showList);
                }

                break;
            case R.id.up_photo:
                ImageUtil.pickPhoto(UpStudentCardActivity.this,
                        1, pathList, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra(IMG_STUDENT,imgUrl);
        setResult(1004,intent);
        finish();
        super.onBackPressed();
    }

    private List<String> showList = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    // Both lists are cleared first, so a new selection never mixes with paths from
                    // an earlier pick.
                    pathList.clear();
                    pathList.addAll(PictureSelector.obtainMultipleResult(data));
                    imgList.clear();
                    for (LocalMedia media : pathList) {
                        imgList.add(media.getCompressPath());
                    }
                    // With several pictures selected, only the first one is uploaded and the rest
                    // are ignored.
                    if (!Validators.isEmpty(imgList) && imgList.size() > 0) {
                        imgPath=imgList.get(0);
                        // A missing compressed path gives a toast instead of an upload, and imgUrl
                        // keeps its old value.
                        if (!Validators.isEmpty(imgPath)) {
                            LoadDialog.show(this,"正在上传");
                            ImageUtil.upLoadSingleImg(imgPath, new ImageUtil.ImgUpLoadListener() {
                                @Override
                                public void OnSuccess(String url) {
                                    // imgUrl changes only on success, so after a failed upload the
                                    // caller still gets the previous URL.
                                    imgUrl=url;
                                    img_li.setVisibility(View.GONE);
                                    showToast("上传成功");
                                    ImageUtil.loadImageWithDefaultUncached(mContext,imgUrl,
                                            R.mipmap.up_data_4,
                                            img_cert);
                                    // The dialog shown before the upload is dismissed on both the
                                    // success and the error path.
                                    LoadDialog.dismiss(UpStudentCardActivity.this);
                                }

                                @Override
                                public void OnListUpSuccess(List<String> list) {

                                }

                                @Override
                                public void OnError(String context) {
                                    showToast("上传失败，请重新上传");
                                    LoadDialog.dismiss(UpStudentCardActivity.this);
                                }
                            });

                        }else {
                            showToast("请先选择图片");
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activirty_upstudentcard;
    }

    @Override
    public String titleName() {
        return "学生证";
    }


}
