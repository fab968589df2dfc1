/*
 * Collects and submits a tutor's certification profile: head image, name, gender, ID number,
 * education, subject, grade range, school, teaching years, several document images, an
 * introduction, teaching features and an optional video or audio clip. initData picks a teacher
 * layout or a student layout from the stored TEACHER_IDENTITY value. When the EDIT_STYLE extra is
 * nonzero, it also loads the saved profile through getTeacherInfo. Wheel pickers, child upload
 * screens and file pickers fill shared fields, and onActivityResult copies their results back and
 * swaps each row's icon. On submit, certWord validates those fields in a fixed order, then sends
 * them through upRegister for a first submission or authenticationAgin for a resubmission.
 */
package com.cydetro.jiwen_teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.util.GetPathFromUri4kitkat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.TeacherAuthInfo;
import com.cydetro.jiwen_teacher.http.result.TeacherAuthResult;
import com.cydetro.jiwen_teacher.ui.widgets.ChangeAvatarDialog;
import com.cydetro.jiwen_teacher.ui.widgets.LoadDialog;
import com.cydetro.jiwen_teacher.ui.widgets.NoEmojiEditText;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.MaterialDialogUtil;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.SoftKeyboardUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.utils.Orientation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Keeps all form state in fields rather than reading the views at each step: pickers and upload
 * results write the fields directly, and certWord re-reads only the text inputs before validating.
 */
public class CertificationInfoActivity extends BaseActivity {

    /**
     * Media returned under request code 188 by PictureSelector; rebuilt on each such result, and
     * only the first entry's compressed path is uploaded as the head image.
     */
    private List<LocalMedia> pathList = new ArrayList<>();
    /**
     * Compressed paths taken from pathList; cleared before each refill so the upload uses the
     * latest result.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Intent extra read in initData: any nonzero value switches the screen to resubmission mode,
     * while 0 or a missing extra means first registration.
     */
    public static final String EDIT_STYLE = "EDIT_STYLE";
    /**
     * Key into SPUtil for the stored identity; 1 selects the teacher layout and checks, and any
     * other value selects the student ones.
     */
    public static final String TEACHER_IDENTITY = "TEACHER_IDENTITY";
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.txt_sex)
    TextView txt_sex;
    @BindView(R.id.edit_card)
    EditText edit_card;
    @BindView(R.id.txt_edu)
    TextView txt_edu;
    @BindView(R.id.txt_subject)
    TextView txt_subject;
    @BindView(R.id.txt_range)
    TextView txt_range;
    @BindView(R.id.school_title)
    TextView school_title;
    @BindView(R.id.edit_school)
    EditText edit_school;
    @BindView(R.id.edit_teach_years)
    EditText edit_teach_years;
    @BindView(R.id.edit_introduce)
    NoEmojiEditText edit_introduce;
    @BindView(R.id.edit_edu_te)
    NoEmojiEditText edit_edu_te;
    @BindView(R.id.bt_pass)
    TextView bt_pass;
    /**
     * Picker-backed values are stored as the chosen index plus one, so -1 (and 0) mean nothing
     * chosen yet and certWord rejects them; getTeacherInfo overwrites them with the saved values.
     */
    private int gender = -1;
    private int educationLevel = -1;
    private int subjectId = -1;
    private int gradePart = -1;
    @BindView(R.id.ll_teach_year)
    LinearLayout ll_teach_year;
    @BindView(R.id.rl_qualification)
    RelativeLayout rl_qualification;
    @BindView(R.id.txt_up_1)
    TextView txt_up_1;
    @BindView(R.id.txt_up_2)
    TextView txt_up_2;
    @BindView(R.id.txt_up_3)
    TextView txt_up_3;
    @BindView(R.id.txt_up_4)
    TextView txt_up_4;
    @BindView(R.id.txt_up_5)
    TextView txt_up_5;
    @BindView(R.id.rl_student)
    RelativeLayout rl_student;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.txt_up_video)
    TextView txt_up_video;
    @BindView(R.id.txt_teacher_attention)
    TextView txt_teacher_attention;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.txt_edit)
    TextView txt_edit;
    /**
     * Avatar picker dialog, kept as a field so onStop can dismiss it if it is still showing.
     */
    ChangeAvatarDialog dialog;
    /**
     * Handheld ID photo URL, starting empty; both submit methods send an empty string while it is
     * empty, and certWord does not require it.
     */
    private String handheldPicture = "";
    private String userName;
    private String IDNumber;
    private String graduatedSchool;
    private String teachYears;
    private String personIntroduce;
    private String edtTe;
    /**
     * Read once in initData from TEACHER_IDENTITY and used by certWord, the submit methods and
     * getTeacherInfo to choose between the teacher and student fields.
     */
    private int identity;
    /**
     * Front and back ID images; they are joined as "card_1,card_2" into IDCardPicture and split
     * back from it when the profile is loaded, then handed to UpIDCardActivity as extras.
     */
    String card_1, card_2;

    /**
     * Comma-joined pair of ID card image URLs, for example "a.jpg,b.jpg"; certWord requires it to
     * be non-empty.
     */
    private String IDCardPicture;
    private String headImgUrl;
    private String jobEmployment;
    /**
     * Student card URL; the server stores and returns it in the teacherCertificate field, and that
     * is how getTeacherInfo and both submit methods map it.
     */
    private String studentCardUrl;
    private String teacherCertificate;
    /**
     * URL of the uploaded clip; uploadFile stores here the result of both the video picker and the
     * audio picker, and submitting works without it.
     */
    private String videoUrl;
    /**
     * Request code for the video picker; onActivityResult reads results carrying it from the
     * SELECTED_PHOTOS extra.
     */
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Paths chosen in the file pickers; passed back to the pickers as the current selection and
     * refilled from each picker result.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    int editStyle;//判断是不是重新提交

    /**
     * Reloads the saved profile whenever a "refresh" string is posted on the default EventBus, as
     * authenticationAgin does after a successful resubmission; it receives only between
     * registEventBus in initData and unRegistEventBus in onDestroy.
     */
    @Subscribe
    public void onEvent(String message) {
        if (message.equals("refresh")) {
            getTeacherInfo();
        }
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_certification_info;
    }

    /**
     * Runs the identity branch before the edit-mode branch; both only change visibility and texts,
     * while the edit branch also starts the network load of the saved profile.
     */
    @Override
    protected void initData() {
        registEventBus();
        identity = SPUtil.intOut(TEACHER_IDENTITY);
        // Teacher layout: the school row asks for the graduating school, the teaching years and
        // qualification rows are shown, and the student card row is hidden; the student branch
        // does the reverse and also hides the employment proof row.
        if (identity == 1) {
            school_title.setText("毕业院校");
            edit_school.setHint(getString(R.string.cert_school_hint));
            ll_teach_year.setVisibility(View.VISIBLE);
            rl_student.setVisibility(View.GONE);
            rl_qualification.setVisibility(View.VISIBLE);
            if (txt_teacher_attention != null) {
                txt_teacher_attention.setVisibility(View.VISIBLE);
            }
        } else {
            school_title.setText("在读院校");
            edit_school.setHint(getString(R.string.cert_now_hint));
            ll_teach_year.setVisibility(View.GONE);
            rl_student.setVisibility(View.VISIBLE);
            rl_qualification.setVisibility(View.GONE);
            rl_job.setVisibility(View.GONE);
        }
        // The extra decides edit mode once per launch; besides here, getTeacherInfo is started
        // only by a refresh event.
        editStyle = getIntent().getIntExtra(EDIT_STYLE, 0);
        // Resubmission hides the skip text and the pass button, so the user can only submit or
        // leave; first registration shows both, and both jump to LoginNewActivity.
        if (editStyle != 0) {
            txt_edit.setVisibility(View.VISIBLE);
            getTeacherInfo();
            bt_pass.setVisibility(View.GONE);
            mHeadRightText.setVisibility(View.GONE);
        } else {
            mHeadRightText.setText("跳过");
            mHeadRightText.setTextColor(getResources().getColor(R.color.text_gray_9));
            mHeadRightText.setVisibility(View.VISIBLE);
            txt_edit.setVisibility(View.GONE);
            bt_pass.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens the avatar dialog and adopts its URL only when it is not empty, so cancelling or an
     * empty result keeps the previous head image.
     */
    private void showChooseHead() {
        dialog = new ChangeAvatarDialog(mContext, new ChangeAvatarDialog.OnHeadChoose() {
            @Override
            public void onChoose(String url) {
                if (!Validators.isEmpty(url)) {
                    headImgUrl = url;
                    ImageUtil.loadCircleImageWithDefault(mContext, headImgUrl, R.mipmap.img_cert_head, img_head);
                }
            }
        });
        dialog.show();
    }
    /**
     * Review status from the server, 0 until getTeacherInfo returns; 1 makes the submit button ask
     * for confirmation first, and 4 shows the rejection text.
     */
    int userState = 0;

    /**
     * Created on first use and reused afterwards, so its listener and options are built once per
     * activity.
     */
    AlertView alertView;

    /**
     * Shows an action sheet for choosing a video or an audio file. A sheet that is already open is
     * dismissed first, then the single cached AlertView is either created on the first call or
     * shown again.
     */
    protected void showOutDialog() {
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
        if (alertView == null) {
            alertView = new AlertView("上传资料", null, "取消", null,
                    new String[]{"上传视频", "上传音频"},
                    this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            // Video picker limited to one item, with images and the folder view
                            // turned off; its result returns to onActivityResult under
                            // CUSTOM_REQUEST_CODE. filePaths is not cleared here, so the last pick
                            // is passed in as already selected.
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setSelectedFiles(filePaths)
                                    .setActivityTitle("选择视频")
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .enableVideoPicker(true)
                                    .showFolderView(false)
                                    .enableSelectAll(false)
                                    .enableImagePicker(false)
                                    .pickPhoto(CertificationInfoActivity.this, CUSTOM_REQUEST_CODE);
                            break;
                        case 1:
                            onPickVoice();
                            break;
                    }
                }
            });
            alertView.setCancelable(true).show();
        } else if (alertView != null) {
            alertView.show();
        }
    }

    /**
     * Clears filePaths first so the audio picker opens with nothing selected, then offers at most
     * one file with the listed extensions, sorted by name; onActivityResult repeats the same
     * extension check on the picked file.
     */
    public void onPickVoice() {
        filePaths.clear();
        String[] voiceExtensions = {".mp3", ".aac", ".amr", ".wav", ".m4a"};
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setSelectedFiles(filePaths)
                .setActivityTheme(R.style.LibAppTheme)
                .setActivityTitle("选择音频")
                .addFileSupport("请选择您要上传的音频文件", voiceExtensions)
                .enableDocSupport(false)
                .enableSelectAll(true)
                .sortDocumentsBy(SortingTypes.name)
                .withOrientation(Orientation.UNSPECIFIED)
                .pickFile(this);
    }

    /**
     * Single click handler for all rows and buttons. The four picker rows hide the soft keyboard,
     * then call showWheelPicker with a list and a CHOOSE_ constant that decides which field the
     * choice updates.
     */
    @OnClick({R.id.bt_pass, R.id.rl_up_head, R.id.rl_range, R.id.rl_edu, R.id.rl_qualification,
            R.id.rl_student, R.id.rl_crad, R.id.rl_people, R.id.rl_subject, R.id.rl_sex,
            R.id.bt_submit, R.id.rl_job, R.id.text_right, R.id.rl_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_up_head:
                //更换头像
                showChooseHead();
                break;
            case R.id.rl_sex:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // Passing null as the current item starts the wheel at its first entry every time,
                // even when a value was chosen before.
                showWheelPicker(new ArrayList<>(Arrays.asList(new String[]{"男", "女"})), null, CHOOSE_SEX);
                break;
            case R.id.rl_edu:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                showWheelPicker(new ArrayList<>(Arrays.asList(Constant.eduList)), null, CHOOSE_EDU);
                break;
            case R.id.rl_subject:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                showWheelPicker(new ArrayList<>(Arrays.asList(Constant.subList)), null, CHOOSE_SUBJECT);
                break;
            case R.id.rl_range:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                showWheelPicker(new ArrayList<>(Arrays.asList(Constant.partList)), null, CHOOSE_RANGE);
                break;
            case R.id.bt_pass:
                intentActivity(LoginNewActivity.class);
                finish();
                break;
            // A profile already approved (userState 1) needs confirmation before certWord runs;
            // every other state validates and submits at once.
            case R.id.bt_submit:
                if (userState == 1) {
                    //重新验证
                    showClassDialog();
                } else {
                    certWord();
                }
                break;
            // Each document row opens its own upload screen with the current URL as an extra and a
            // request code from 101 to 105; onActivityResult handles their answers by the result
            // codes 1001 to 1005, not by these request codes.
            case R.id.rl_qualification:
                Intent intent1 = new Intent(this, UpCertificateActivity.class);
                intent1.putExtra("IMG_CERT", teacherCertificate);
                startActivityForResult(intent1, 101);
                break;
            case R.id.rl_crad:
                Intent intent2 = new Intent(this, UpIDCardActivity.class);
                intent2.putExtra("IMG_ID_1", card_1);
                intent2.putExtra("IMG_ID_2", card_2);
                startActivityForResult(intent2, 102);
                break;
            case R.id.rl_people:
                Intent intent3 = new Intent(this, UpWithCardActivity.class);
                intent3.putExtra("IMG_WITH", handheldPicture);
                startActivityForResult(intent3, 103);
                break;
            case R.id.rl_student:
                Intent intent4 = new Intent(this, UpStudentCardActivity.class);
                intent4.putExtra("IMG_STUDENT", studentCardUrl);
                startActivityForResult(intent4, 104);
                break;
            case R.id.rl_job:
                Intent intent5 = new Intent(this, UpJobEmploymentActivity.class);
                intent5.putExtra("IMG_JOB", jobEmployment);
                startActivityForResult(intent5, 105);
                break;
            case R.id.rl_video:
                showOutDialog();
                break;
            // The header skip text behaves like the pass button: it opens LoginNewActivity and
            // closes this screen.
            case R.id.text_right:
                intentActivity(LoginNewActivity.class);

                finish();
                break;
        }
    }

    /**
     * Confirmation dialog for resubmitting an approved profile; only the positive button goes on
     * to certWord, and the negative one does nothing.
     */
    public void showClassDialog() {
        MaterialDialogUtil.getCommonDialog(this, "提交验证",
                "您的验证已通过，是否重新验证？",
                "是", "否", new MaterialDialogUtil.OnDialogPoNeClickListener() {
                    @Override
                    public void onPositive() {
                        certWord();
                    }

                    @Override
                    public void onNegative() {
                    }
                }).show();
    }

    /**
     * Validates the form and chooses the submit call. The text inputs are first re-read and
     * trimmed into fields. The checks then run in a fixed order, and the first failure shows its
     * toast and returns, so the user sees one missing item at a time. Picker values must be above
     * 0, which holds only after a choice or a loaded profile.
     */
    private void certWord() {
        userName = edit_name.getText().toString().trim();
        IDNumber = edit_card.getText().toString().trim();
        graduatedSchool = edit_school.getText().toString().trim();
        teachYears = edit_teach_years.getText().toString().trim();
        personIntroduce = edit_introduce.getText().toString().trim();
        edtTe = edit_edu_te.getText().toString().trim();
        if (Validators.isEmpty(headImgUrl)) {
            showToast("请上传头像");
            return;
        }
        // A head image equal to this fixed default address counts as not uploaded; clearing it
        // makes later submits fail at the empty check too, until a new image is chosen.
        if (headImgUrl.equals("http://images.example/default_teacher_logo.png")) {
            headImgUrl = null;
            showToast("请上传头像");
            return;
        }
        if (Validators.isEmpty(userName)) {
            showToast("请填写您的真实姓名");
            return;
        }
        // The picker yields 1 or 2; values at or below 0 and the value 3 are rejected.
        if (gender <= 0 || gender == 3) {
            showToast("请选择您的性别");
            return;
        }
        if (Validators.isEmpty(IDNumber)) {
            showToast("请填写您的身份证号");
            return;
        }

        if (educationLevel <= 0) {
            showToast("请选择您的学历");
            return;
        }
        if (subjectId <= 0) {
            showToast("请选择您所教学科");
            return;
        }
        if (gradePart <= 0) {
            showToast("请选择您的授课范围");
            return;
        }
        if (Validators.isEmpty(IDCardPicture)) {
            showToast("请上传您的身份证");
            return;
        }
        // Teacher checks: teaching years must be present and must not be the text "0", the
        // graduating school must be filled, and at least one of the qualification certificate or
        // employment proof must be uploaded. The student branch needs the current school and the
        // student card.
        if (identity == 1) {
            if (Validators.isEmpty(teachYears)) {
                showToast("请输入您的教龄");
                return;
            }
            if (teachYears.equals("0")) {
                showToast("教龄请输入大于0的数字");
                return;
            }
            if (Validators.isEmpty(graduatedSchool)) {
                showToast("请输入您的毕业院校");
                return;
            }

            if (Validators.isEmpty(teacherCertificate) && Validators.isEmpty(jobEmployment)) {
                showToast("请上传您的教师资格证或者在职证明");
                return;
            }
        } else {
            if (Validators.isEmpty(graduatedSchool)) {
                showToast("请输入您所在院校名称");
                return;
            }
            if (Validators.isEmpty(studentCardUrl)) {
                showToast("请上传您的学生证");
                return;
            }
        }

        if (Validators.isEmpty(personIntroduce)) {
            showToast("请填写个人经历");
            return;
        }

        if (Validators.isEmpty(edtTe)) {
            showToast("请填写教学特色");
            return;
        }
        // A nonzero editStyle resubmits through authenticationAgin; otherwise upRegister sends a
        // first submission.
        if (editStyle != 0) {
            authenticationAgin();
        } else {
            upRegister();
        }
    }

    /**
     * Loads the saved profile for the current user and fills both the fields and the views, so a
     * later certWord can submit it unchanged. Picker values from the server are mapped back to
     * labels by subtracting one, for example educationLevel 3 shows Constant.eduList[2]; zero or
     * negative values leave the label untouched.
     */
    private void getTeacherInfo() {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("teacherId", SPUtil.getUserId());

        Observable<HttpResult<TeacherAuthResult>> observable = ApiFactory.getEducationApiSingleton()
                .getTeacherAuthInfo(SPUtil.getToken(), reqMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<TeacherAuthResult>(this) {
            @Override
            protected void _onNext(TeacherAuthResult data) {
                // A null teacherAuthInfo leaves every field and view as it was.
                TeacherAuthInfo info = data.teacherAuthInfo;
                if (info != null) {
                    userState = info.getUserStatus();
                    headImgUrl = info.getUserHeadImage();
                    ImageUtil.loadCircleImageWithDefault(mContext, headImgUrl, R.mipmap.img_cert_head, img_head);
                    // Statuses 1 to 3 hide the notice; status 4 shows the server's reason, or a
                    // default rejection text when the reason is empty.
                    switch (userState) {
                        case 1://已认证
                            txt_edit.setVisibility(View.GONE);
                            break;
                        case 2:
                            txt_edit.setVisibility(View.GONE);
                            break;
                        case 3:
                            txt_edit.setVisibility(View.GONE);
                            break;
                        case 4://认证未通过
                            txt_edit.setVisibility(View.VISIBLE);
                            String message = info.getErrorMessage();
                            if (!Validators.isEmpty(message)) {
                                txt_edit.setText("未通过原因：" + message);
                            } else {
                                txt_edit.setText("认证审核未通过，请重新提交信息。");
                            }
                            break;
                    }
                    userName = info.getLifeName();
                    edit_name.setText(userName);
                    gender = info.getGender();
                    // Only 1 and 2 have labels; for any other gender the row text is kept, while
                    // the field still holds the loaded value.
                    if (gender == 1) {
                        txt_sex.setText("男");
                    } else if (gender == 2) {
                        txt_sex.setText("女");
                    }
                    IDNumber = info.getUserIDNumber();
                    edit_card.setText(IDNumber);

                    educationLevel = info.getEducationLevel();
                    if (educationLevel > 0) {
                        txt_edu.setText(Constant.eduList[educationLevel - 1]);
                    }
                    gradePart = info.getGradePart();
                    if (gradePart > 0) {
                        txt_range.setText(Constant.partList[gradePart - 1]);
                    }
                    subjectId = info.getSubjectId();
                    if (subjectId > 0) {
                        txt_subject.setText(Constant.subList[subjectId - 1]);
                    }
                    graduatedSchool = info.getGraduatedSchool();
                    edit_school.setText(graduatedSchool);

                    teachYears = info.getTeachAge();
                    // A saved teaching age of "0" is not shown, which leaves the input empty for
                    // the user to fill.
                    if (!Validators.isEmpty(teachYears) && !teachYears.equals("0")) {
                        edit_teach_years.setText(teachYears);
                    }

                    teacherCertificate = info.getTeacherCertificate();
                    // The same server field is read as the qualification certificate for teachers
                    // and as the student card for students; each branch sets only its own row
                    // icon.
                    if (identity == 1) {
                        if (Validators.isEmpty(teacherCertificate)) {
                            setTextViewImg(txt_up_1, true);
                        } else {
                            setTextViewImg(txt_up_1, false);
                        }
                    } else {
                        studentCardUrl = info.getTeacherCertificate();
                        if (Validators.isEmpty(studentCardUrl)) {
                            setTextViewImg(txt_up_4, true);
                        } else {
                            setTextViewImg(txt_up_4, false);
                        }
                    }
                    IDCardPicture = info.getIdcardPicture();
                    // The ID images are split only when the stored value holds a comma: for
                    // example "a.jpg,b.jpg" gives card_1 "a.jpg" and card_2 "b.jpg". Otherwise the
                    // row shows the upload prompt, while IDCardPicture keeps the loaded value.
                    if (!Validators.isEmpty(IDCardPicture) && IDCardPicture.contains(",")) {
                        String[] split = IDCardPicture.split(",");
                        card_1 = split[0];
                        card_2 = split[1];
                        if (Validators.isEmpty(IDCardPicture)) {
                            setTextViewImg(txt_up_2, true);
                        } else {
                            setTextViewImg(txt_up_2, false);
                        }
                    } else {
                        setTextViewImg(txt_up_2, true);
                    }

                    handheldPicture = info.getHandheldPicture();
                    if (Validators.isEmpty(handheldPicture)) {
                        setTextViewImg(txt_up_3, true);
                    } else {
                        setTextViewImg(txt_up_3, false);
                    }
                    jobEmployment = info.getIncumbencyCertification();
                    if (Validators.isEmpty(jobEmployment)) {
                        setTextViewImg(txt_up_5, true);
                    } else {
                        setTextViewImg(txt_up_5, false);
                    }
                    personIntroduce = info.getUserProfile();
                    edit_introduce.setText(personIntroduce);

                    edtTe = info.getSpecialTeacher();
                    edit_edu_te.setText(edtTe);
                    videoUrl = info.getTeacherVideo();
                    // A saved clip URL marks the video row as done; without one the row shows the
                    // upload prompt.
                    if (!Validators.isEmpty(videoUrl)) {
                        setUpvideoViewImg(false);
                    } else {
                        setUpvideoViewImg(true);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, this.lifecycleSubject, true);
    }

    /**
     * Resubmits the profile. Builds the same request map as upRegister from the validated fields,
     * with numbers turned into strings and optional images sent as empty strings. The student
     * branch puts studentCardUrl under teacherCertificate and sends no teaching years or
     * employment proof.
     */
    private void authenticationAgin() {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("teacherId", SPUtil.getUserId());
        reqMap.put("userHeadImage", headImgUrl);
        reqMap.put("lifeName", userName);
        reqMap.put("gender", gender + "");
        reqMap.put("IDNumber", IDNumber);
        reqMap.put("educationLevel", educationLevel + "");
        reqMap.put("graduatedSchool", graduatedSchool);
        reqMap.put("subjectId", subjectId + "");
        reqMap.put("gradePart", gradePart + "");

        if (identity == 1) {
            reqMap.put("teacherCertificate", Validators.isEmpty(teacherCertificate) ? "" : teacherCertificate);
            reqMap.put("educationYear", teachYears);
            reqMap.put("incumbencyCertification", Validators.isEmpty(jobEmployment) ? "" : jobEmployment);
        } else {
            reqMap.put("teacherCertificate", studentCardUrl);
        }

        reqMap.put("IDCardPicture", IDCardPicture);
        reqMap.put("handheldPicture", Validators.isEmpty(handheldPicture) ? "" : handheldPicture);
        reqMap.put("userProfile", personIntroduce);
        reqMap.put("specialTeacher", edtTe);
        reqMap.put("teacherVideo", Validators.isEmpty(videoUrl) ? "" : videoUrl);

        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton()
                .teacherAuthenticationAgin(SPUtil.getToken(), reqMap);
        // On success, posts "refresh" so registered screens reload, saves the new head image under
        // USER_HEAD_URL in SPUtil, tells the user to wait for review and closes. Errors only show
        // the message and leave the form as it is.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void data) {
                EventBus.getDefault().post("refresh");
                SPUtil.stringIn("USER_HEAD_URL", headImgUrl);
                showToast("提交成功,请耐心等待审核");
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, this.lifecycleSubject, true);
    }

    /**
     * First submission: builds the same request map as authenticationAgin but sends it to
     * teacherAuthentication. On success it opens LoginActivity and closes, without posting refresh
     * or saving the head image.
     */
    private void upRegister() {
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("teacherId", SPUtil.getUserId());
        reqMap.put("userHeadImage", headImgUrl);
        reqMap.put("lifeName", userName);
        reqMap.put("gender", gender + "");
        reqMap.put("IDNumber", IDNumber);
        reqMap.put("educationLevel", educationLevel + "");
        reqMap.put("graduatedSchool", graduatedSchool);
        reqMap.put("subjectId", subjectId + "");
        reqMap.put("gradePart", gradePart + "");

        if (identity == 1) {
            reqMap.put("teacherCertificate", Validators.isEmpty(teacherCertificate) ? "" : teacherCertificate);
            reqMap.put("educationYear", teachYears);
            reqMap.put("incumbencyCertification", Validators.isEmpty(jobEmployment) ? "" : jobEmployment);
        } else {
            reqMap.put("teacherCertificate", studentCardUrl);
        }

        reqMap.put("IDCardPicture", IDCardPicture);
        reqMap.put("handheldPicture", Validators.isEmpty(handheldPicture) ? "" : handheldPicture);
        reqMap.put("userProfile", personIntroduce);
        reqMap.put("specialTeacher", edtTe);
        reqMap.put("teacherVideo", Validators.isEmpty(videoUrl) ? "" : videoUrl);

        Observable<HttpResult<Void>> observable = ApiFactory.getEducationApiSingleton()
                .teacherAuthentication(SPUtil.getToken(), reqMap);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Void>(this) {
            @Override
            protected void _onNext(Void data) {
                intentActivity(LoginActivity.class);
                finish();
            }

            @Override
            protected void _onError(String message) {
                showToast(message);
            }
        }, ActivityLifeCycleEvent.DESTROY, this.lifecycleSubject, true);


    }

    /**
     * Values for showWheelPicker's index argument; each selects which field and label a wheel
     * selection updates.
     */
    private static final int CHOOSE_SEX = 1;
    private static final int CHOOSE_EDU = 2;
    private static final int CHOOSE_SUBJECT = 3;
    private static final int CHOOSE_RANGE = 4;

    /**
     * Shows a single-column wheel over a copy of selectItem. If chooseItem matches an entry, that
     * entry is preselected; with null the wheel starts at index 0. On confirm, the chosen index
     * plus one is stored, so picking the second sex entry sets gender to 2 and the label to that
     * entry.
     */
    private void showWheelPicker(List<String> selectItem, String chooseItem, int index) {
        List<String> list = new ArrayList<>();
        int selectOption = 0;
        for (int i = 0; i < selectItem.size(); i++) {
            list.add(selectItem.get(i));
            // When several entries equal chooseItem, the last match is the one preselected.
            if (chooseItem != null && chooseItem.equals(selectItem.get(i))) {
                selectOption = i;
            }
        }
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (index) {
                    case CHOOSE_SEX:
                        gender = options1 + 1;
                        txt_sex.setText(selectItem.get(options1));
                        break;
                    case CHOOSE_EDU:
                        educationLevel = options1 + 1;
                        txt_edu.setText(selectItem.get(options1));
                        break;
                    case CHOOSE_SUBJECT:
                        subjectId = options1 + 1;
                        txt_subject.setText(selectItem.get(options1));
                        break;
                    case CHOOSE_RANGE:
                        gradePart = options1 + 1;
                        txt_range.setText(selectItem.get(options1));
                        break;
                }
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.common_app_color))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_gray_6))
                .build();
        optionsPickerView.setPicker(list);
        if (chooseItem != null) {
            optionsPickerView.setSelectOptions(selectOption);
        }
        optionsPickerView.show();
    }

    @Override
    public String titleName() {
        return "我的认证";
    }

    /**
     * Handles returned screens in three separate passes. The first takes a head-image result under
     * request code 188, the second takes upload-screen answers matched on result code, and the
     * third takes file-picker results matched on request code.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 图片、视频、音频选择结果回调
        if (resultCode == RESULT_OK && requestCode == 188) {
            pathList.clear();
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(intent);
            pathList.addAll(localMedia);
            imgList.clear();
            for (LocalMedia media : pathList) {
                imgList.add(media.getCompressPath());
            }
            if (!Validators.isEmpty(imgList) && imgList.size() > 0) {
                String path = imgList.get(0);
                if (!Validators.isEmpty(path)) {
                    ImageUtil.upLoadSingleImg(path, new ImageUtil.ImgUpLoadListener() {
                        @Override
                        public void OnSuccess(String url) {
                            headImgUrl = url;
                            ImageUtil.loadCircleImageWithDefault(mContext, headImgUrl, R.mipmap.img_cert_head, img_head);
                        }

                        @Override
                        public void OnListUpSuccess(List<String> list) {

                        }

                        @Override
                        public void OnError(String error) {

                        }

                    });
                }
            }
        }
        // Upload screens answer with their own result codes; each case stores the returned URL and
        // sets the row icon to done or to the upload prompt.
        switch (resultCode) {
            case 1001:
                teacherCertificate = intent.getStringExtra("IMG_CERT");
                if (Validators.isEmpty(teacherCertificate)) {
                    setTextViewImg(txt_up_1, true);
                } else {
                    setTextViewImg(txt_up_1, false);
                }
                break;
            case 1002:
                card_1 = intent.getStringExtra("IMG_ID_1");
                card_2 = intent.getStringExtra("IMG_ID_2");
                // The pair is joined only when both sides are present, for example "a.jpg" and
                // "b.jpg" become "a.jpg,b.jpg"; if either is missing, IDCardPicture keeps its
                // earlier value.
                if (!Validators.isEmpty(card_1) && !Validators.isEmpty(card_2)) {
                    IDCardPicture = card_1 + "," + card_2;
                }
                if (Validators.isEmpty(IDCardPicture)) {
                    setTextViewImg(txt_up_2, true);
                } else {
                    setTextViewImg(txt_up_2, false);
                }
                break;
            case 1003:
                handheldPicture = intent.getStringExtra("IMG_WITH");
                if (Validators.isEmpty(handheldPicture)) {
                    setTextViewImg(txt_up_3, true);
                } else {
                    setTextViewImg(txt_up_3, false);
                }
                break;
            case 1004:
                studentCardUrl = intent.getStringExtra("IMG_STUDENT");
                if (Validators.isEmpty(studentCardUrl)) {
                    setTextViewImg(txt_up_4, true);
                } else {
                    setTextViewImg(txt_up_4, false);
                }
                break;
            case 1005:
                jobEmployment = intent.getStringExtra("IMG_JOB");
                if (Validators.isEmpty(jobEmployment)) {
                    setTextViewImg(txt_up_5, true);
                } else {
                    setTextViewImg(txt_up_5, false);
                }
                break;
            default:
                break;
        }
        switch (requestCode) {
            // Audio result: the first document path is turned into a Uri and resolved to a file
            // path. The file is uploaded only if it exists and its path ends in one of the listed
            // extensions; endsWith is case-sensitive, so a path ending in an upper-case extension
            // is refused.
            case 234:
                if (resultCode == RESULT_OK && intent != null) {
                    filePaths.clear();
                    filePaths.addAll(intent.getStringArrayListExtra("SELECTED_DOCS"));
                    if (filePaths.size() > 0) {
                        String path = filePaths.get(0);
                        Uri uri = Uri.fromFile(new File(path));
                        if (uri != null) {
                            String filePath = GetPathFromUri4kitkat.getPath(this, uri);
                            File file = new File(filePath);
                            if (file != null && file.exists()) {
                                String extension = file.getAbsolutePath();
                                if (extension.endsWith(".mp3") ||
                                        extension.endsWith(".aac") ||
                                        extension.endsWith(".amr") ||
                                        extension.endsWith(".wav") ||
                                        extension.endsWith(".m4a")) {
                                    uploadFile(file);
                                } else ABCLiveSDK.showToast("只能上传音频文件");
                            } else {
                                ABCLiveSDK.showToast("文件不能为空");
                            }
                        }
                    }
                }
                break;
            // Video result: the first selected path is uploaded unless the file is larger than
            // 1024 * 1024 * 100 = 104,857,600 bytes; an empty selection or an empty path asks the
            // user to pick again.
            case CUSTOM_REQUEST_CODE:
                if (resultCode == RESULT_OK && intent != null) {
                    filePaths.clear();
                    filePaths.addAll(intent.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (filePaths.size() > 0) {
                        String path = filePaths.get(0);
                        if (!Validators.isEmpty(path)) {
                            File file = new File(path);
                            if (file.length() > 1024 * 1024 * 100) {
                                showToast("请选择小于100M的视频");
                            } else {
                                uploadFile(file);
                            }
                        } else {
                            showToast("选取失败，请重新选择。");
                        }
                    } else {
                        showToast("选取失败，请重新选择。");
                    }
                }
                break;
        }
    }

    /**
     * 设置控件图片
     */
    private void setTextViewImg(TextView view, boolean isRight) {
        Drawable drawable;
        // true shows the img_ceram drawable for an item still to be uploaded, and false shows the
        // up_gou drawable for a filled one; bounds must be set because setCompoundDrawables draws
        // a drawable at its own bounds.
        if (isRight) {
            drawable = getResources().getDrawable(R.mipmap.img_ceram);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = getResources().getDrawable(R.mipmap.up_gou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Same icon switch as setTextViewImg, but fixed to the video row and using up_video for the
     * empty state.
     */
    private void setUpvideoViewImg(boolean isRight) {
        Drawable drawable;
        if (isRight) {
            drawable = getResources().getDrawable(R.mipmap.up_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_up_video.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = getResources().getDrawable(R.mipmap.up_gou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_up_video.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Uploads a picked video or audio file through ImageUtil.upLoadSingleImg behind a loading
     * dialog. Success stores the URL in videoUrl and marks the row done when the URL is not empty.
     * Failure clears videoUrl, restores the upload icon and shows the error, so no earlier clip
     * stays set for submission.
     */
    private void uploadFile(File file) {
        LoadDialog.show(CertificationInfoActivity.this, "正在上传");
        ImageUtil.upLoadSingleImg(file.getAbsolutePath(), new ImageUtil.ImgUpLoadListener() {
            @Override
            public void OnSuccess(String url) {
                videoUrl = url;
                LoadDialog.dismiss(CertificationInfoActivity.this);
                if (!Validators.isEmpty(videoUrl)) {
                    setUpvideoViewImg(false);
                }
            }

            @Override
            public void OnListUpSuccess(List<String> list) {

            }

            @Override
            public void OnError(String error) {
                videoUrl = null;
                setUpvideoViewImg(true);
                LoadDialog.dismiss(CertificationInfoActivity.this);
                showToast(error);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses a still-open avatar dialog whenever the activity stops; the dialog object
        // itself is kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registEventBus in initData, so onEvent stops receiving once the activity is
        // destroyed.
        unRegistEventBus();
    }

}
