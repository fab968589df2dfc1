/*
 * Connects the views in CertificationInfoActivity's layout to its fields and click handling, and
 * later disconnects them. The constructor looks up each id under one root view and assigns the
 * typed views to the activity's fields. It also gives fourteen views a debouncing click listener
 * that passes the clicked view to target.onViewClicked. Those fourteen views are also kept in this
 * object's own fields, because unbind needs them to remove the listeners after it has nulled the
 * activity's fields. Binding must come before unbind, and unbind can run only once per instance.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.ui.widgets.NoEmojiEditText;

public class CertificationInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private CertificationInfoActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove each listener. rlUpHeadView
   * through textRightView have no matching activity field, so these are the only references to
   * them here.
   */
  private View rlStudentView;
  private View rlQualificationView;
  private View btPassView;
  private View rlJobView;
  private View rlVideoView;
  private View rlUpHeadView;
  private View rlSexView;
  private View rlEduView;
  private View rlSubjectView;
  private View rlRangeView;
  private View rlCradView;
  private View rlPeopleView;
  private View btSubmitView;
  private View textRightView;

  @UiThread
  public CertificationInfoActivity_ViewBinding(CertificationInfoActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationInfoActivity_ViewBinding(final CertificationInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if source has no view with the id or if the view is
    // not of the given class. The quoted text names the field in that error, so a layout missing
    // one of these ids fails at bind time rather than with a later NullPointerException.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_card = Utils.findRequiredViewAsType(source, R.id.edit_card, "field 'edit_card'", EditText.class);
    target.edit_school = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'edit_school'", EditText.class);
    target.txt_sex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txt_sex'", TextView.class);
    target.txt_edu = Utils.findRequiredViewAsType(source, R.id.txt_edu, "field 'txt_edu'", TextView.class);
    target.txt_subject = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'txt_subject'", TextView.class);
    target.txt_range = Utils.findRequiredViewAsType(source, R.id.txt_range, "field 'txt_range'", TextView.class);
    target.txt_up_1 = Utils.findRequiredViewAsType(source, R.id.txt_up_1, "field 'txt_up_1'", TextView.class);
    target.txt_up_2 = Utils.findRequiredViewAsType(source, R.id.txt_up_2, "field 'txt_up_2'", TextView.class);
    target.txt_up_3 = Utils.findRequiredViewAsType(source, R.id.txt_up_3, "field 'txt_up_3'", TextView.class);
    target.txt_up_4 = Utils.findRequiredViewAsType(source, R.id.txt_up_4, "field 'txt_up_4'", TextView.class);
    target.school_title = Utils.findRequiredViewAsType(source, R.id.school_title, "field 'school_title'", TextView.class);
    target.ll_teach_year = Utils.findRequiredViewAsType(source, R.id.ll_teach_year, "field 'll_teach_year'", LinearLayout.class);
    target.edit_teach_years = Utils.findRequiredViewAsType(source, R.id.edit_teach_years, "field 'edit_teach_years'", EditText.class);
    // Views that are both a field and a click source are looked up once without a type and then
    // cast for the field. The same instance gets the listener and is remembered in rlStudentView.
    view = Utils.findRequiredView(source, R.id.rl_student, "field 'rl_student' and method 'onViewClicked'");
    target.rl_student = Utils.castView(view, R.id.rl_student, "field 'rl_student'", RelativeLayout.class);
    rlStudentView = view;
    // Every listener here calls the same onViewClicked and passes it the clicked view, so the
    // activity tells the sources apart by id. DebouncingOnClickListener filters rapid repeat
    // clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qualification, "field 'rl_qualification' and method 'onViewClicked'");
    target.rl_qualification = Utils.castView(view, R.id.rl_qualification, "field 'rl_qualification'", RelativeLayout.class);
    rlQualificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_edit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txt_edit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pass, "field 'bt_pass' and method 'onViewClicked'");
    // bt_pass is bound as a TextView, so its layout element must be a TextView or a subclass such
    // as Button. Any other element makes castView throw.
    target.bt_pass = Utils.castView(view, R.id.bt_pass, "field 'bt_pass'", TextView.class);
    btPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_teacher_attention = Utils.findRequiredViewAsType(source, R.id.txt_teacher_attention, "field 'txt_teacher_attention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_job, "field 'rl_job' and method 'onViewClicked'");
    target.rl_job = Utils.castView(view, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    rlJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_up_5 = Utils.findRequiredViewAsType(source, R.id.txt_up_5, "field 'txt_up_5'", TextView.class);
    // These two fields are NoEmojiEditText, not plain EditText. The type check is strict, so a
    // plain EditText in the layout would fail here.
    target.edit_introduce = Utils.findRequiredViewAsType(source, R.id.edit_introduce, "field 'edit_introduce'", NoEmojiEditText.class);
    target.edit_edu_te = Utils.findRequiredViewAsType(source, R.id.edit_edu_te, "field 'edit_edu_te'", NoEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method 'onViewClicked'");
    target.rl_video = Utils.castView(view, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txt_up_video = Utils.findRequiredViewAsType(source, R.id.txt_up_video, "field 'txt_up_video'", TextView.class);
    // From here on the views get only a click listener and no activity field, which is why the
    // error text names the method alone.
    view = Utils.findRequiredView(source, R.id.rl_up_head, "method 'onViewClicked'");
    rlUpHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edu, "method 'onViewClicked'");
    rlEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_subject, "method 'onViewClicked'");
    rlSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_range, "method 'onViewClicked'");
    rlRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is spelled rl_crad in both the lookup and the stored field, so it must match the
    // layout exactly as written.
    view = Utils.findRequiredView(source, R.id.rl_crad, "method 'onViewClicked'");
    rlCradView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_people, "method 'onViewClicked'");
    rlPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_right, "method 'onViewClicked'");
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and clears the field first, so a repeated call hits the null check
    // and throws instead of touching released views.
    CertificationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be collected with the layout even if
    // the activity object lingers.
    target.img_head = null;
    target.edit_name = null;
    target.edit_card = null;
    target.edit_school = null;
    target.txt_sex = null;
    target.txt_edu = null;
    target.txt_subject = null;
    target.txt_range = null;
    target.txt_up_1 = null;
    target.txt_up_2 = null;
    target.txt_up_3 = null;
    target.txt_up_4 = null;
    target.school_title = null;
    target.ll_teach_year = null;
    target.edit_teach_years = null;
    target.rl_student = null;
    target.rl_qualification = null;
    target.txt_edit = null;
    target.bt_pass = null;
    target.txt_teacher_attention = null;
    target.rl_job = null;
    target.txt_up_5 = null;
    target.edit_introduce = null;
    target.edit_edu_te = null;
    target.rl_video = null;
    target.txt_up_video = null;

    // Listeners are removed before the references are cleared. Each anonymous listener captures
    // target, so a view that kept its listener would keep the activity reachable.
    rlStudentView.setOnClickListener(null);
    rlStudentView = null;
    rlQualificationView.setOnClickListener(null);
    rlQualificationView = null;
    btPassView.setOnClickListener(null);
    btPassView = null;
    rlJobView.setOnClickListener(null);
    rlJobView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    rlUpHeadView.setOnClickListener(null);
    rlUpHeadView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlEduView.setOnClickListener(null);
    rlEduView = null;
    rlSubjectView.setOnClickListener(null);
    rlSubjectView = null;
    rlRangeView.setOnClickListener(null);
    rlRangeView = null;
    rlCradView.setOnClickListener(null);
    rlCradView = null;
    rlPeopleView.setOnClickListener(null);
    rlPeopleView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
  }
}
