/*
 * Collects four star ratings from a teacher for one order and saves them, then leaves the screen.
 * initData reads the intent extras and hides the back button. onViewClicked refuses any rating of
 * zero and calls saveTeacherScoreInfo. Its response decides the next screen from style: on
 * success, the order detail or the index screen; on failure, always the index screen. The back key
 * is blocked, so only the save request can end this screen.
 */
package com.cydetro.jiwen_teacher.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.order.OrderDetailActivity;
import com.cydetro.jiwen_teacher.ui.widgets.StarBar;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class EvaluateActivity extends BaseActivity {

  /**
   * Intent extra key read into style; callers that omit it get 0, which takes the order-detail
   * path after a successful save.
   */
  public final static String IN_STYLE = "IN_STYLE";
  @BindView(R.id.submit)
  Button submitTv;
  @BindView(R.id.hudongStar)
  StarBar hudongStar;
  @BindView(R.id.zhuanzhuStar)
  StarBar zhuanzhuStar;
  @BindView(R.id.zhuangwoStar)
  StarBar zhuangwoStar;
  @BindView(R.id.tiwenStar)
  StarBar tiwenStar;

  private int hudongScore;
  private int zhuanzhuScore;
  private int zhuangwoScore;
  private int tiwenScore;
  //进入方式（0 提交后进入订单详情，其他返回首页）
  //不同的方式需要不同的跳转逻辑
  int style;
  String roomId;
  long studentId;

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_evaluate;
  }

  @Override
  public String titleName() {
    return "评价";
  }

  @Override
  protected void initData() {

    // Missing extras fall back to style 0 and studentId 0, while a missing RoomId leaves roomId
    // null.
    style = getIntent().getIntExtra(IN_STYLE, 0);
    roomId = getIntent().getStringExtra("RoomId");
    studentId = getIntent().getLongExtra("STUDENTID", 0);
    Validators.isEmpty(roomId);

    // Hiding the left button, together with onBackPressed below, leaves the save response as the
    // only way off this screen.
    mBtnLeft.setVisibility(View.GONE);
    hudongStar.setIntegerMark(true);
    zhuanzhuStar.setIntegerMark(true);
    zhuangwoStar.setIntegerMark(true);
    tiwenStar.setIntegerMark(true);
  }

  /**
   * Does not call super, so the back key shows a toast and never finishes the activity.
   */
  @Override
  public void onBackPressed() {
    showToast("请您先提交评价");
  }

  @OnClick(R.id.submit)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.submit:
        // The float marks are truncated toward zero, so a mark of 0.5 becomes 0 and is rejected
        // below. Each check returns at the first zero: ratings of 3, 0, 0, 2 report only the
        // second category.
        hudongScore = (int) hudongStar.getStarMark();
        zhuanzhuScore = (int) zhuanzhuStar.getStarMark();
        zhuangwoScore = (int) zhuangwoStar.getStarMark();
        tiwenScore = (int) tiwenStar.getStarMark();

        if (hudongScore == 0) {
          showToast("互动性不能为0颗星哦");
          return;
        }
        if (zhuanzhuScore == 0) {
          showToast("专注性不能为0颗星哦");
          return;
        }
        if (zhuangwoScore == 0) {
          showToast("掌握程度不能为0颗星哦");
          return;
        }
        if (tiwenScore == 0) {
          showToast("提问难易度不能为0颗星哦");
          return;
        }
        saveTeacherScoreInfo();
        break;
      default:
        break;
    }
  }

  private void saveTeacherScoreInfo() {
    // All four scores go out as strings, and roomId is sent under the orderId key.
    Map<String, String> map = new HashMap<>();
    map.put("orderId", roomId);
    map.put("teacherId", SPUtil.getUserId());
    map.put("interactionScore", hudongScore + "");
    map.put("absorbedScore", zhuanzhuScore + "");
    map.put("masterScore", zhuangwoScore + "");
    map.put("askDifficultyLevel", tiwenScore + "");
    Observable<HttpResult<Void>> call = ApiFactory.getEducationApiSingleton()
      .saveTeacherScoreInfo2(SPUtil.getToken(), map);
    HttpUtil.getInstance().toSubscribe(call,
      new ProgressSubscriber<Void>(mContext) {
        @Override
        protected void _onNext(Void aVoid) {
          showToast("评论成功");
          // With style 0, roomId is parsed to a long and sent as ROOMID, along with the student id
          // and IN_TYPE 1. Any other style first sets the static IndexActivity.tab1Checked and
          // then opens the index screen.
          if (style == 0) {
            Intent intent = new Intent(EvaluateActivity.this, OrderDetailActivity.class);
            intent.putExtra("ROOMID", Long.parseLong(roomId));
            intent.putExtra("STUDENTID", studentId);
            intent.putExtra("IN_TYPE", 1);
            startActivity(intent);
            finish();
          }
          else {
            IndexActivity.tab1Checked = true;
            intentActivity(IndexActivity.class);
            finish();
          }
        }

        @Override
        protected void _onError(String message) {
          // A failed save still leaves for the index screen, whatever style is, and does not set
          // tab1Checked.
          intentActivity(IndexActivity.class);
          finish();
        }
      }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false);
  }
}
