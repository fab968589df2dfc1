/*
 * Sends the teacher's free-text feedback to the server. A tap on submit reads the edit field and
 * stops with a toast when the text is empty. Otherwise saveUserFeedBackInfo posts the text with
 * the teacher id and token, and the screen closes only when the request succeeds.
 */
package com.cydetro.jiwen_teacher.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.base.BaseActivity;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FeedbackActivity extends BaseActivity {

  @BindView(R.id.edit_qus)
  EditText edit_qus;
  @BindView(R.id.submit)
  TextView submit;

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_feedback;
  }

  @Override
  public String titleName() {
    return "问题反馈";
  }

  /**
   * Nothing to load: the screen works from its bound views alone.
   */
  @Override
  protected void initData() {

  }

  @OnClick(R.id.submit)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.submit:
        String str = edit_qus.getText().toString();
        // Empty input gets a toast and no request; any other text is sent exactly as typed.
        if (Validators.isEmpty(str)) {
          showToast("反馈信息不能为空");
        }
        else {
          saveUserFeedBackInfo(str);
        }
        break;
      default:
        break;
    }
  }

  private void saveUserFeedBackInfo(String message) {
    Map<String, String> map = new HashMap<>();
    map.put("teacherId", SPUtil.getUserId());
    map.put("feedbackMessage", message);
    Observable<HttpResult<Void>> call = ApiFactory.getEducationApiSingleton()
      .saveUserFeedBackInfo(SPUtil.getToken(), map);
    HttpUtil.getInstance().toSubscribe(call,
      new ProgressSubscriber<Void>(this) {
        @Override
        protected void _onNext(Void aVoid) {
          showToast("反馈信息提交成功");
          finish();
        }

        // An error leaves the activity open with the typed text still in place, so the user can
        // tap submit again.
        @Override
        protected void _onError(String message) {

        }
      }, ActivityLifeCycleEvent.DESTROY, lifecycleSubject, true);
  }
}
