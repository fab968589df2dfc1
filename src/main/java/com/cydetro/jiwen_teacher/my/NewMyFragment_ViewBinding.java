/*
 * Connects a fragment's views to its fields and click handling. The constructor looks up each view
 * by id in the given root and stores fourteen of them on the fragment. It also gives twelve
 * clickable views a debouncing listener that forwards to the fragment's single onViewClicked
 * method. Because all twelve share one handler, the fragment must tell the clicks apart by the
 * view it receives. unbind undoes both halves and may run only once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen_teacher.R;
import com.youth.banner.Banner;

/**
 * 我的
 * */
public class NewMyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private NewMyFragment target;

  /**
   * Each of these twelve views is kept only so unbind can remove its listener. Six of them (the
   * txt ones) have no fragment field, so these references are the only ones the binding holds to
   * them.
   */
  private View rlDetailView;
  private View myMoneyView;
  private View myCertView;
  private View myEvView;
  private View myIntroView;
  private View invisitActivityView;
  private View txtInvisitView;
  private View txtDingView;
  private View txtTongTimeView;
  private View txtGuiView;
  private View txtBangView;
  private View txtSheView;

  /**
   * Must run on the main thread. Every lookup is required: if an id is missing from source or the
   * view has another type, Butter Knife throws an exception whose message includes the quoted
   * description, so the layout and these ids must stay in step.
   */
  @UiThread
  public NewMyFragment_ViewBinding(final NewMyFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view while its field, saved reference and listener are set
    // up in turn.
    View view;
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    target.ren_type = Utils.findRequiredViewAsType(source, R.id.ren_type, "field 'ren_type'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.cert_state = Utils.findRequiredViewAsType(source, R.id.cert_state, "field 'cert_state'", TextView.class);
    target.grade_subject = Utils.findRequiredViewAsType(source, R.id.grade_subject, "field 'grade_subject'", TextView.class);
    target.txt_teyao = Utils.findRequiredViewAsType(source, R.id.txt_teyao, "field 'txt_teyao'", TextView.class);
    // The description names both the field and the method, so a missing rl_detail is reported as
    // breaking both bindings.
    view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rl_detail' and method 'onViewClicked'");
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the untyped view is also needed below for the listener and for unbind.
    target.rl_detail = Utils.castView(view, R.id.rl_detail, "field 'rl_detail'", RelativeLayout.class);
    rlDetailView = view;
    // The listener calls the captured constructor parameter, not this.target, so it still reaches
    // the fragment until unbind removes it. DebouncingOnClickListener drops repeat clicks that
    // arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_money, "field 'my_money' and method 'onViewClicked'");
    target.my_money = Utils.castView(view, R.id.my_money, "field 'my_money'", TextView.class);
    myMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cert, "field 'my_cert' and method 'onViewClicked'");
    target.my_cert = Utils.castView(view, R.id.my_cert, "field 'my_cert'", TextView.class);
    myCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ev, "field 'my_ev' and method 'onViewClicked'");
    target.my_ev = Utils.castView(view, R.id.my_ev, "field 'my_ev'", TextView.class);
    myEvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_intro, "field 'my_intro' and method 'onViewClicked'");
    target.my_intro = Utils.castView(view, R.id.my_intro, "field 'my_intro'", TextView.class);
    myIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invisit_activity, "field 'invisit_activity' and method 'onViewClicked'");
    target.invisit_activity = Utils.castView(view, R.id.invisit_activity, "field 'invisit_activity'", ImageView.class);
    invisitActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // banner and refreshLayout get fields but no click handling.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on the views are click-only: the description mentions just the method, and nothing
    // is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.txt_invisit, "method 'onViewClicked'");
    txtInvisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ding, "method 'onViewClicked'");
    txtDingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tongTime, "method 'onViewClicked'");
    txtTongTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_gui, "method 'onViewClicked'");
    txtGuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_bang, "method 'onViewClicked'");
    txtBangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_she, "method 'onViewClicked'");
    txtSheView = view;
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
    NewMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views; fragment code that reads
    // these fields after unbind sees null.
    target.headIv = null;
    target.ren_type = null;
    target.nameTv = null;
    target.cert_state = null;
    target.grade_subject = null;
    target.txt_teyao = null;
    target.rl_detail = null;
    target.my_money = null;
    target.my_cert = null;
    target.my_ev = null;
    target.my_intro = null;
    target.invisit_activity = null;
    target.banner = null;
    target.refreshLayout = null;

    // Listeners are removed because each holds the fragment through the captured target. Without
    // this, a view that outlives the binding would keep the fragment reachable and could still
    // forward clicks to it.
    rlDetailView.setOnClickListener(null);
    rlDetailView = null;
    myMoneyView.setOnClickListener(null);
    myMoneyView = null;
    myCertView.setOnClickListener(null);
    myCertView = null;
    myEvView.setOnClickListener(null);
    myEvView = null;
    myIntroView.setOnClickListener(null);
    myIntroView = null;
    invisitActivityView.setOnClickListener(null);
    invisitActivityView = null;
    txtInvisitView.setOnClickListener(null);
    txtInvisitView = null;
    txtDingView.setOnClickListener(null);
    txtDingView = null;
    txtTongTimeView.setOnClickListener(null);
    txtTongTimeView = null;
    txtGuiView.setOnClickListener(null);
    txtGuiView = null;
    txtBangView.setOnClickListener(null);
    txtBangView = null;
    txtSheView.setOnClickListener(null);
    txtSheView = null;
  }
}
