/*
 * Turns numeric server error codes into user-facing Chinese messages carried by an unchecked
 * exception, and for some codes it also moves the app to another screen. The int constructor
 * passes the code to a static lookup whose switch writes the text into a shared static field and
 * returns it. Codes with no case get a generic server-error text. Codes 900401, 900501, 999999 and
 * 999998 also run toLogin, and 903014, 904010 and 904011 run toCert. These side effects happen
 * while the exception is being built, before anything throws or catches it.
 */
package com.cydetro.jiwen_teacher.http.common;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cydetro.jiwen_teacher.ActivityManager;
import com.cydetro.jiwen_teacher.CertificationInfoActivity;
import com.cydetro.jiwen_teacher.WelcomeActivity;
import com.cydetro.jiwen_teacher.base.App;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.SPUtil;

/**
 * Extends RuntimeException, so callers need not declare or catch it, and the message passed up
 * becomes getMessage().
 */
public class ApiException extends RuntimeException {
    App appContext = App.getInstance();

    /**
     * Takes a ready-made message, so no code lookup and no navigation take place.
     */
    public ApiException(String message) {
        super(message);
    }

    /**
     * Delegates through this(...), so the lookup must be static, because Java allows no instance
     * method call before the superclass constructor runs. For example, new ApiException(903016)
     * gets the group-full text and triggers nothing. new ApiException(999998) gets the
     * logged-in-elsewhere text and runs toLogin first.
     */
    public ApiException(int code) {
        this(getApiExceptionMessage(code));
    }

    /**
     * Scratch slot for getApiExceptionMessage: each call overwrites it and then returns it, and it
     * is shared by all instances.
     */
    private static String message;

    /**
     * 转换错误数据
     */
    private static String getApiExceptionMessage(int code) {
        // Each case assigns a text and breaks. The order of the cases does not affect matching, so
        // a code may appear anywhere in the switch. Several codes share the same text, and only
        // the cases that call toLogin or toCert cause navigation.
        switch (code) {


            //错误代码表
            case 900201:
                message = "接口内部错误";
                break;
            case 900301:
                message = "信息获取异常";
                break;
            // 900401 and 900501 both show the same account-error text and force a logout through
            // toLogin.
            case 900401:
                message = "账号异常";
                toLogin();
                break;
            case 900501:
                message = "账号异常";
                toLogin();
                break;
            case 900600:
                message = "积分不足";
                break;
            case 900702:
                message = "你们已经不是好友了";
                break;
            //创建群组异常
            case 900721:
                message = "创建失败";
                break;
            //发送验证码频率过高
            case 900999:
                message = "短信发送频繁,请稍后重试";
                break;
            //验证码错误或验证码已过期
            case 901001:
                message = "验证码错误或验证码已过期!";
                break;

            // 999999 (log in again) and 999998 (signed in elsewhere) also end the session through
            // toLogin.
            case 999999:
                message = "请重新登录";
                toLogin();

                break;
            case 999998:
                message = "此账号在其他地方登录";
                toLogin();
                break;
            case 900001:
                message = "手机号码已被注册";
                break;
            case 900002:
                message = "验证码发送失败";
                break;
            case 900003:
                message = "用户注册失败";
                break;
            case 900004:
                message = "用户不存在";
                break;
            case 900005:
                message = "密码错误";
                break;
            // 900006 uses the same account-error text but, unlike 900401 and 900501, does not log
            // the user out.
            case 900006:
                message = "账号异常";
                break;
            case 900007:
                message = "用户已存在";
                break;
            case 900008:
                message = "暂无数据";
                break;
            case 900009:
                message = "获取个人信息失败";
                break;
            case 900010:
                message = "信息修改失败";
                break;
            case 900011:
                message = "密码修改失败";
                break;
            case 900012:
                message = "列表获取失败";
                break;
            case 900013:
                message = "目标新建失败";
                break;
            case 900014:
                message = "历史目标详细信息获取失败";
                break;
            case 900015:
                message = "目标审核失败";
                break;
            case 900016:
                message = "新建综合评价失败";
                break;
            case 900017:
                message = "综合评价详情获取失败";
                break;
            case 900018:
                message = "评价失败";
                break;
            case 900019:
                message = "手机号码修改失败";
                break;
            case 900020:
                message = "密码重置失败";
                break;
            case 900021:
                message = "选择科目失败";
                break;
            case 900022:
                message = "作业添加失败";
                break;
            case 900023:
                message = "作业发布失败";
                break;
            case 900024:
                message = "作业详情获取失败";
                break;
            case 900025:
                message = "作业提交失败";
                break;
            case 900026:
                message = "保存作业批改结果失败";
                break;
            case 900027:
                message = "作业督促失败";
                break;
            case 900028:
                message = "消息详情获取失败";
                break;
            case 900029:
                message = "题目详情获取失败";
                break;
            case 900030:
                message = "获取作业批改结果失败";
                break;
            case 900031:
                message = "作业结果公布失败";
                break;
            case 900032:
                message = "新建综合评价提示失败";
                break;
            case 900033:
                message = "删除作业失败";
                break;
            // 900034 yields the same text as 900033, so callers cannot tell the two apart from the
            // message alone.
            case 900034:
                message = "删除作业失败";
                break;
            case 900035:
                message = "所选科目暂无任课教师";
                break;

            case 900036:
                message = "时间耗尽，作业自动提交异常";
                break;
            case 900037:
                message = "版本信息获取失败";
                break;
            case 900038:
                message = "用户登录失败";
                break;
            case 900039:
                message = "该手机号未注册!";
                break;


            // 3开头表示 业务逻辑错误
            case 903001:// 创建聊天室失败
                message = "创建聊天室失败";
                break;
            case 903002:// 创建订单失败
                message = "创建订单失败";
                break;
            case 903003:// 数据获取失败
                message = "数据获取失败";
                break;
            case 903004:// 创建群组失败
                message = "创建群组失败";
                break;
            case 903005:// 邀请学生加入群组失败
                message = "邀请学生加入群组失败";
                break;
            case 903006:// 邀请已失效
                message = "邀请已失效";
                break;
            case 903007:// 收藏教师失败
                message = "收藏教师失败";
                break;
            case 903008:// 抢单失败
                message = "抢单失败";
                break;
            case 903009:// 认证失败
                message = "认证失败";
                break;
            case 903010:// 发布订单失败
                message = "发布订单失败";
                break;
            case 903011://接受教师抢单失败
                message = "接受教师抢单失败";
                break;
            case 903012://开始上课失败
                message = "开始上课失败";
                break;
            case 903013://结束上课失败
                message = "结束上课失败";
                break;

            // 903014 (teacher not certified) sends the user to the certification screen through
            // toCert.
            case 903014://教师资料未认证
                message = "您暂未通过认证或未认证,请先认证";
                toCert();
                break;
            case 903015://保存学生评分失败
                message = "保存学生评分失败";
                break;

            case 903016://群组成员已满
                message = "群组成员已满";
                break;

            // 903017 (review still pending) only sets a message, and no screen is opened, unlike
            // 903014.
            case 903017://教师资料还在审核中
                message = "您暂未通过认证,请耐心等待审核";
                break;
            case 903018://更新上课时间失败
                message = "更新上课时间失败";
                break;
            case 903019://取消收藏教师失败
                message = "取消收藏教师失败";
                break;

            case 903020://更新个人信息失败
                message = "更新个人信息失败";
                break;
            case 903021://取消订单失败
                message = "取消订单失败";
                break;
            case 903022://初始化微信支付失败
                message = "初始化微信支付失败";
                break;
            case 903023://获取首页信息失败
                message = "获取首页信息失败";
                break;
            // 903024 repeats the cancel-order text of 903021.
            case 903024://取消订单失败
                message = "取消订单失败";
                break;
            case 903025://用户取消订单达到最大值,每周只能取消一次
                message = "用户取消订单达到最大值,每周只能取消一次";
                break;
            case 903026://取消订单失败，距离上课时间小于十分钟
                message = "取消订单失败，距离上课时间小于十分钟";
                break;
            case 903027://加入课程失败
                message = "加入课程失败";
                break;
            case 903028://用户不存在
                message = "用户不存在";
                break;
            case 903029://账户已被注销
                message = "账户已被注销";
                break;
            case 903030://您暂时处于失信状态
                message = "您暂时处于失信状态";
                break;

            case 903031:
                message = "即时单无法取消";
                break;
            case 903032:
                message = "更新个人介绍失败";
                break;
            case 903033:
                message = "回复学生评论失败";
                break;
            case 903034:
                message = "回复学生评论失败，已评价";
                break;
            case 903035:
                message = "支付宝支付启动失败";
                break;
            case 903036:
                message = "订单已支付";
                break;
            case 903037:
                message = "订单未支付";
                break;
            case 903038:
                message = "申诉失败，已存在申诉信息";
                break;
            case 903039:
                message = "订单不存在";
                break;
            case 903040:
                message = "教师不存在";
                break;
            case 903041:
                message = "用户提现失败";
                break;
            case 903042:
                message = "大于可提现资金";
                break;
            case 903043:
                message = "登录失败，密码错误";
                break;
            case 903044:
                message = "登录失败";
                break;
            case 903045:
                message = "验证码已失效";
                break;
            case 903046:
                message = "用户已存在";
                break;
            case 903047:
                message = "用户注册失败";
                break;
            case 903048:
                message = "用户重置密码失败";
                break;
            case 903049:
                message = "账号已被注销";
                break;
            case 903050:
                message = "手机号已被注册";
                break;
            case 903051:
                message = "验证码发送失败";
                break;
            case 903052:
                message = "手机号未被注册";
                break;
            case 903053:
                message = "申诉失败，超过最晚申诉时间";
                break;
            case 903054:
                message = "支付宝签名失败";
                break;
            case 903055:
                message = "用户绑定支付宝失败";
                break;
            case 903056:
                message = "取用户绑定支付宝状态失败";
                break;
            case 903057:
                message = "学生存在未支付的订单";
                break;
            case 903058:
                message = "请先绑定支付宝账号";
                break;
            case 903059:
                message = "缴纳保证金失败";
                break;
            case 903060:
                message = "你未处于失信状态";
                break;
            case 903061:
                message = "你处于失信状态,请联系客服专员解决";
                break;
            case 903062:
                message = "提现小于最小提现金额,请大于0.1元";
                break;
            case 903063:
                message = "存在即时单";
                break;
            case 903064:
                message = "订单已取消";
                break;
            case 903065:
                message = "申请已失效";
                break;
            case 903066:
                message = "申请已被学生采纳";
                break;
            case 903067:
                message = "存在预约单";
                break;
            case 903068:
                message = "保存失败";
                break;
            case 903069:
                message = "已保存快递信息";
                break;
            case 903070:
                message = "快递信息不存在";
                break;
            case 903071:
                message = "快递已寄出";
                break;
            case 903072:
                message = "教师更新收费失败";
                break;
            case 903073:
                message = "用户处于冻结状态";
                break;
            // Codes 903074 to 903082 and 903085 have no case, so they fall through to the default
            // text.
            case 903083:
                message = "申请教学补贴失败";
                break;
            case 903084:
                message = "您已经申请过补贴，请等待审核";
                break;
            case 903086:
                message = "该订单已超时";
                break;
            case 903087:
                message = "接单失败，存在已接单";
                break;
            case 903088:
                message = "抢单失败，订单已被抢,正重新为您寻找订单";
                break;

            // 904015 sits before 904010 in the source, and that has no effect on which case
            // matches.
            case 904015:
                message = "金额需超过50元才可提现";
                break;

            //认证异常
            case 904010:
                // 904010 (not certified) and 904011 (certification rejected) both open the
                // certification screen through toCert.
                message = "您未认证,请先认证";
                toCert();
                break;
            case 904011:
                message = "您认证信息未通过审核,请重新提交";
                toCert();
                break;

            // 800000 lies outside the 90xxxx ranges but is matched like any other code.
            case 800000:
                message = "提醒失败，三天之之内只能提醒一次";
                break;
            // Any unlisted code, including 0 or a negative value, gets the generic retry text and
            // causes no navigation.
            default:
                message = "服务器异常，请稍后重试";
                break;
        }
        // Every path through the switch, including default, assigns message before this return.
        return message;
    }

    /**
     * Ends the session in this order: it unbinds the JPush alias, clears SPUtil storage, calls
     * ActivityManager.finishAllActivity, and then starts WelcomeActivity. It runs from inside
     * getApiExceptionMessage, so it executes whenever a logout code is converted, even if the
     * exception is later ignored.
     */
    private static void toLogin() {
        // The (int) cast truncates a value in [0, 1), so the sequence argument passed to
        // deleteAlias is 0 on every call.
        JPushInterface.deleteAlias(App.getInstance(), (int) Math.random());//退出登录时解绑极光ID
        Intent intent = new Intent(App.getInstance(), WelcomeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //退出登录时清除缓存
        SPUtil.clearAll();
        // finishAllActivity runs before startActivity, so the welcome screen is started only after
        // that call returns.
        ActivityManager.getAppManager().finishAllActivity();
        // The intent is built with App.getInstance() but started through Constant.getContext(),
        // and the NEW_TASK flag covers either one being a non-Activity context.
        Constant.getContext().startActivity(intent);
    }

    /**
     * Opens CertificationInfoActivity in a new task, and unlike toLogin it leaves stored data and
     * open activities untouched.
     */
    private static void toCert() {
        Intent intent = new Intent(App.getInstance(), CertificationInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes EDIT_STYLE = 1 for the certification screen to read.
        intent.putExtra("EDIT_STYLE",1);
        Constant.getContext().startActivity(intent);
    }


}
