/*
 * Collects two identity-card photos, one per side. Each side is uploaded separately and shown in
 * its own slot, and both URLs go back to the caller only once both exist. Starting URLs come from
 * the IMG_ID_1 and IMG_ID_2 extras. Tapping up_photo_1 or up_photo_2 records in style which side
 * the next picker result belongs to. onActivityResult reads style to decide which URL field, image
 * view and hint view an upload updates. setData is the only path that sets a result: it returns
 * code 1002 with both URLs and finishes, and does nothing when either URL is missing.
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

public class UpIDCardActivity extends BaseActivity {
    /**
     * Extra keys for the first and second side's URL, used on both the incoming and the returned
     * intent.
     */
    public static final String IMG_ID_1 = "IMG_ID_1";
    public static final String IMG_ID_2 = "IMG_ID_2";
    @BindView(R.id.img_id_1)
    ImageView img_id_1;
    @BindView(R.id.img_id_2)
    ImageView img_id_2;
    @BindView(R.id.img_li)
    ImageView img_li;
    @BindView(R.id.img_li_1)
    ImageView img_li_1;

    /**
     * Server URLs for each side. Each is null until passed in or uploaded, and both must be
     * non-empty for setData to finish.
     */
    private String img1Url;
    private String img2Url;

    private List<LocalMedia> pathList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    //查看图片列表
    private List<String> showList = new ArrayList<>();
    String imgPath;
    /**
     * Which side the pending picker result is for: 1 for the first, 2 for the second. It stays 0
     * before any upload button is tapped, and then a returned photo matches neither branch and is
     * not uploaded.
     */
    private int style;

    @Override
    protected int provideContentViewId() {
        return R.layout.activirty_upid;
    }

    @Override
    public String titleName() {
        return "身份证";
    }

    @Override
    protected void initData() {
        // Here the left title-bar button leaves only through setData. With either side missing,
        // the tap does nothing and the screen stays open.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setData();
            }
        });
        img1Url = getIntent().getStringExtra(IMG_ID_1);
        if (!Validators.isEmpty(img1Url)) {
            img_li.setVisibility(View.GONE);
            // Each side is restored independently; a missing extra leaves that side's placeholder
            // and hint in place.
            ImageUtil.loadImageWithDefault(mContext, img1Url, R.mipmap.up_data_2, img_id_1);
        }

        img2Url = getIntent().getStringExtra(IMG_ID_2);
        if (!Validators.isEmpty(img2Url)) {
            img_li_1.setVisibility(View.GONE);
            ImageUtil.loadImageWithDefault(mContext, img2Url, R.mipmap.up_data_3, img_id_2);
        }
    }

    @OnClick({R.id.img_id_1, R.id.img_id_2, R.id.up_photo_1, R.id.up_photo_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_id_1:
                // Preview is offered per side, only for a side that already has a URL.
                if (!Validators.isEmpty(img1Url)) {
                    showList.clear();
                    showList.add(img1Url);
                    ImageUtil.picturePreviewWithUrl(UpIDCardActivity.this, 0, showList);
                }
                break;
            case R.id.img_id_2:
                if (!Validators.isEmpty(img2Url)) {
                    showList.clear();
                    showList.add(img2Url);
                    ImageUtil.picturePreviewWithUrl(UpIDCardActivity.this, 0, showList);
                }
                break;
            case R.id.up_photo_1:
                // style must be set before the picker opens. The result arrives later in
                // onActivityResult with nothing else to show which side was tapped.
                style = 1;
                // Resetting imgPath and pathList means the picker is opened with an empty list for
                // each side.
                imgPath = null;
                pathList.clear();
                ImageUtil.pickPhoto(UpIDCardActivity.this, 1, pathList, true);
                break;
            case R.id.up_photo_2:
                style = 2;
                imgPath = null;
                pathList.clear();
                ImageUtil.pickPhoto(UpIDCardActivity.this, 1, pathList, true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When both URLs exist, setData sets the result and finishes first; in every case the
        // superclass handling then runs.
        setData();
        super.onBackPressed();
    }

    private void setData() {
        // Example: img1Url set but img2Url null skips this block, leaving no result set and the
        // activity open.
        if (!Validators.isEmpty(img1Url) && !Validators.isEmpty(img2Url)) {
            Intent intent = new Intent();
            intent.putExtra(IMG_ID_1, img1Url);
            intent.putExtra(IMG_ID_2, img2Url);
            setResult(1002, intent);
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to CHOOSE_REQUEST is handled. A cancelled pick changes nothing,
        // and style keeps its value.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        pathList.clear();
                        pathList.addAll(PictureSelector.obtainMultipleResult(data));
                        imgList.clear();
                        for (LocalMedia loc : pathList) {
                            // Only the first compressed path is used. A null or empty one reaches
                            // the check below and shows the select-a-photo toast instead of
                            // uploading.
                            imgList.add(loc.getCompressPath());
                        }
                        if (!Validators.isEmpty(imgList) && imgList.size() > 0) {
                            imgPath = imgList.get(0);
                            // style picks the target. Example: after tapping up_photo_2, style is
                            // 2, so the returned URL goes to img2Url and img_id_2, and img_li_1 is
                            // hidden.
                            if (style == 1) {
                                if (!Validators.isEmpty(imgPath)) {
                                    LoadDialog.show(UpIDCardActivity.this, "正在上传");
                                    ImageUtil.upLoadSingleImg(imgPath, new ImageUtil.ImgUpLoadListener() {
                                        @Override
                                        public void OnSuccess(String imgUrl) {
                                            // The callback parameter has a different name from the
                                            // field, so the plain assignment reaches img1Url.
                                            img1Url = imgUrl;
                                            img_li.setVisibility(View.GONE);
                                            showToast("上传成功");
                                            ImageUtil.loadImageWithDefaultUncached(mContext, img1Url, R.mipmap.up_data_2, img_id_1);
                                            LoadDialog.dismiss(UpIDCardActivity.this);
                                            // After the first side uploads, setData finishes the
                                            // screen if the second side's URL is already present.
                                            // Otherwise the user stays to add it.
                                            setData();
                                        }

                                        @Override
                                        public void OnError(String error) {
                                            showToast("上传失败，请重新上传");
                                            // Dismissing on error too keeps the dialog from
                                            // staying over the screen after a failed upload.
                                            LoadDialog.dismiss(UpIDCardActivity.this);
                                        }

                                        @Override
                                        public void OnListUpSuccess(List<String> imgList) {

                                        }
                                    });
                                } else {
                                    showToast("请先选择照片");
                                }
                            } else if (style == 2) {
                                if (!Validators.isEmpty(imgPath)) {
                                    LoadDialog.show(UpIDCardActivity.this, "正在上传");
                                    ImageUtil.upLoadSingleImg(imgPath, new ImageUtil.ImgUpLoadListener() {
                                        @Override
                                        public void OnSuccess(String imgUrl) {
                                            // On this path success does not call setData, so the
                                            // screen stays open until the user leaves through back
                                            // or the title button.
                                            img2Url = imgUrl;
                                            img_li_1.setVisibility(View.GONE);
                                            showToast("上传成功");
                                            ImageUtil.loadImageWithDefaultUncached(mContext, img2Url, R.mipmap.up_data_3, img_id_2);
                                            LoadDialog.dismiss(UpIDCardActivity.this);
                                        }

                                        @Override
                                        public void OnError(String error) {
                                            showToast("上传失败，请重新上传");
                                            LoadDialog.dismiss(UpIDCardActivity.this);
                                        }

                                        @Override
                                        public void OnListUpSuccess(List<String> imgList) {

                                        }
                                    });
                                } else {
                                    showToast("请先选择照片");
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }
}
