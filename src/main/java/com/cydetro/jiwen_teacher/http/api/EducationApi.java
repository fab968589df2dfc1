/*
 * Declares the teacher app's server endpoints as a Retrofit interface. Retrofit builds the
 * implementation at runtime, resolves each relative path against its configured base URL, and
 * sends every call as an HTTP POST. Each method returns an RxJava 1 Observable of HttpResult
 * wrapping the parsed response type, and no request goes out until a caller subscribes. Most calls
 * pass an authorization string as the Authorization header plus a map of form fields. The
 * register, login, password-reset and SMS calls take no header. Where a path exists in both a
 * plain and a v2/ form, each has its own method, and callers choose between them.
 */
package com.cydetro.jiwen_teacher.http.api;

import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.result.AliAuthSignResult;
import com.cydetro.jiwen_teacher.http.result.AliPayBindInfo;
import com.cydetro.jiwen_teacher.http.result.AliPayBindStatus;
import com.cydetro.jiwen_teacher.http.result.AppealListResult;
import com.cydetro.jiwen_teacher.http.result.CreateRoomBean;
import com.cydetro.jiwen_teacher.http.result.DiscreditListResult;
import com.cydetro.jiwen_teacher.http.result.ErrorListBean;
import com.cydetro.jiwen_teacher.http.result.EvaluateListResult;
import com.cydetro.jiwen_teacher.http.result.FinanceResult;
import com.cydetro.jiwen_teacher.http.result.HomePageResult;
import com.cydetro.jiwen_teacher.http.result.LoginResult;
import com.cydetro.jiwen_teacher.http.result.MailInfoResult;
import com.cydetro.jiwen_teacher.http.result.MessageCountResult;
import com.cydetro.jiwen_teacher.http.result.MoneyAndCount;
import com.cydetro.jiwen_teacher.http.result.NotifyMessageResult;
import com.cydetro.jiwen_teacher.http.result.OrderDetailResult;
import com.cydetro.jiwen_teacher.http.result.OrderFinishBean;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.http.result.OrderResult;
import com.cydetro.jiwen_teacher.http.result.PriceResult;
import com.cydetro.jiwen_teacher.http.result.SelfIntroductionResult;
import com.cydetro.jiwen_teacher.http.result.SmsResult;
import com.cydetro.jiwen_teacher.http.result.StartPracticeBean;
import com.cydetro.jiwen_teacher.http.result.TeacherAuthResult;
import com.cydetro.jiwen_teacher.http.result.TeacherEvaluateResult;
import com.cydetro.jiwen_teacher.http.result.TeacherGiftResult;
import com.cydetro.jiwen_teacher.http.result.TeacherInfoResult;
import com.cydetro.jiwen_teacher.http.result.TeacherRegsterBean;
import com.cydetro.jiwen_teacher.http.result.UpDataBean;
import com.cydetro.jiwen_teacher.http.result.VideoResult;
import com.cydetro.jiwen_teacher.http.result.app2.HomeOrderResult;
import com.cydetro.jiwen_teacher.http.result.app2.OrderDetailInfo;
import com.cydetro.jiwen_teacher.http.result.app2.OrderList2Result;
import com.cydetro.jiwen_teacher.http.result.bannerResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface EducationApi {
    /**
     * 老师获取个人信息
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getTeacherSelfInfo")
    Observable<HttpResult<TeacherInfoResult>> getTeacherSelfInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师资质认证
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/teacherAuthentication")
    Observable<HttpResult<Void>> teacherAuthenticationAgin(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师资质认证
     */
    @FormUrlEncoded
    @POST("open/teacherCustomer/teacherAuthentication")
    Observable<HttpResult<Void>> teacherAuthentication(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师信息保存
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/saveApplyInfo")
    Observable<HttpResult<Void>> saveApplyInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * Takes the same header and form map as saveApplyInfo and also returns no payload, but posts
     * to the v2/ path. Moving a caller between the two changes which server endpoint receives the
     * fields, not how the client encodes them.
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/saveApplyInfo")
    Observable<HttpResult<Void>> saveNewApplyInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 保存申诉信息
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/saveAppealInfo")
    Observable<HttpResult<Void>> saveAppealInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师注册
     */
    @FormUrlEncoded
    @POST("open/teacherCustomer/teacherRegister")
    Observable<HttpResult<TeacherRegsterBean>> teacherRegister(@FieldMap Map<String, String> params);

    /**
     * 老师登录
     */
    @FormUrlEncoded
    @POST("open/teacherCustomer/teacherLogin")
    Observable<HttpResult<LoginResult>> teacherLogin(@FieldMap Map<String, String> params);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("open/teacherCustomer/resetPassword")
    Observable<HttpResult<Void>> resetPassword(@FieldMap Map<String, String> params);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("open/sms/send")
    Observable<HttpResult<SmsResult>> sendMsg(@FieldMap Map<String, String> params);

    /**
     * 获取老师邮寄信息
     */
    @POST("customer/teacherWork/getTeacherMailInfo")
    Observable<HttpResult<MailInfoResult>> getTeacherMailInfo(@Header("Authorization") String authorization);

    /**
     * 保存老师邮寄信息
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/saveMailInfo")
    Observable<HttpResult<Void>> saveMailInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取老师认证信息
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getTeacherAuthInfo")
    Observable<HttpResult<TeacherAuthResult>> getTeacherAuthInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 修改消息未读状态
     */
    @POST("customer/teacherWork/updateUnReadMessage")
    Observable<HttpResult<Void>> updateUnReadMessage(@Header("Authorization") String authorization);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getOrderList")
    Observable<HttpResult<OrderListResult>> getOrderList(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * Shares OrderListResult with getOrderList and getTeacherApplyOrderList, so one
     * response-handling path can serve all three lists. They differ only in the path posted to and
     * in whatever fields the caller puts in the map. The completed-order calls do not share this
     * type: the plain path parses OrderFinishBean and the v2/ path parses OrderList2Result. Code
     * that switches between those two versions must therefore change its parsing as well.
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getAcceptedCourseList")
    Observable<HttpResult<OrderListResult>> getAcceptedCourseList(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取申请订单列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getTeacherApplyOrderList")
    Observable<HttpResult<OrderListResult>> getTeacherApplyOrderList(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取已完成订单列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getCompletedOrderList")
    Observable<HttpResult<OrderFinishBean>> getCompletedOrderList(@Header("Authorization")String authorization,@FieldMap Map<String, String> params);

    /**
     * 获取已完成订单列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getCompletedOrderList")
    Observable<HttpResult<OrderList2Result>> getCompletedOrder2List(@Header("Authorization")String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取老师提现变化日志
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getFinanceChangeLog")
    Observable<HttpResult<FinanceResult>> getFinanceChangeLog2(@Header("Authorization")String authorization,@FieldMap Map<String, String> params);


    /**
     * 获取老师提现变化日志
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getFinanceChangeLog")
    Observable<HttpResult<FinanceResult>> getFinanceChangeLog(@Header("Authorization")String authorization,@FieldMap Map<String, String> params);


    /**
     * 获取老师已评价订单列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getEvaluatedOrderList")
    Observable<HttpResult<EvaluateListResult>> getEvaluatedOrderList(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取通知消息列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getNotifyMessageList")
    Observable<HttpResult<NotifyMessageResult>> getNotifyMessageList(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);

    /**
     * 老师申诉列表
     */

    @FormUrlEncoded
    @POST("customer/teacherWork/getAppealList")
    Observable<HttpResult<AppealListResult>> getAppealList(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);



    /**
     * 获取首页信息
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getHomePageInfo")
    Observable<HttpResult<HomePageResult>> getHomePageInfo(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);

    /**
     * 获取已完成订单详情
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getCompletedOrderDetailInfo")
    Observable<HttpResult<OrderDetailResult>> getCompletedOrderDetailInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取已完成订单详情
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getCompletedOrderDetailInfo")
    Observable<HttpResult<OrderDetailResult>> getCompletedOrderDetailInfo2(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);


    /**
     * 保存用户反馈信息
     */

    @FormUrlEncoded
    @POST("customer/teacherWork/saveUserFeedBackInfo")
    Observable<HttpResult<Void>> saveUserFeedBackInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 开始上课
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/teacherStartClass")
    Observable<HttpResult<OrderResult>> teacherStartClass(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 更新老师上课时间
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/updateTeacherWorkTime")
    Observable<HttpResult<Void>> updateTeacherWorkTime(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师取消订单
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/teacherCancelOrder")
    Observable<HttpResult<Void>> teacherCancelOrder(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师结束上课
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/teacherFinishClass")
    Observable<HttpResult<Void>> teacherFinishClass(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师保存评价
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/saveTeacherScoreInfo")
    Observable<HttpResult<Void>> saveTeacherScoreInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师保存评价
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/saveTeacherScoreInfo")
    Observable<HttpResult<Void>> saveTeacherScoreInfo2(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师发起课程扣费
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/teacherUpdateCharge")
    Observable<HttpResult<Void>> teacherUpdateCharge(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);


    /**
     * 更新登录数据
     */
    @FormUrlEncoded
    @POST("open/teacherCustomer/updateLoginData")
    Observable<HttpResult<Void>> updateLoginData(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 更新头像
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/updateHeadImage")
    Observable<HttpResult<Void>> updateHeadImage(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);


    /**
     * 老师更新支付信息
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/updateAliPayBindInfo")
    Observable<HttpResult<AliPayBindInfo>> updateAliPayBindInfo(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取支付宝认证签名
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getAliPaySign")
    Observable<HttpResult<AliAuthSignResult>> getAliPaySign(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取支付宝绑定状态
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getAliPayBindStatus")
    Observable<HttpResult<AliPayBindStatus>> getAliPayBindStatus(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);


    /**
     * 上传课程自我介绍
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/uploadSelfIntroduction")
    Observable<HttpResult<VideoResult>> uploadSelfIntroduction(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);


    /**
     * 获取课程自我介绍
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getSelfIntroduction")
    Observable<HttpResult<SelfIntroductionResult>> getSelfIntroduction(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取失信记录列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getDiscreditList")
    Observable<HttpResult<DiscreditListResult>> getDiscreditList(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);


    /**
     * 更新版本接口
     */
    @FormUrlEncoded
    @POST("common/highestVersion")
    Observable<HttpResult<UpDataBean>> upDataApp(@Header("Authorization") String authorization, @Field("application_type") int type);

    /**
     * 老师申请双倍奖励
     */
    @POST("customer/teacherWork/teacherApplyDoubleReward")
    Observable<HttpResult<Void>> teacherApplyDoubleReward(@Header("Authorization") String authorization);

    /**
     * 老师提现
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/userWithdraw")
    Observable<HttpResult<Void>> userWithdraw(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 创建聊天室
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/createChatRoom")
    Observable<HttpResult<CreateRoomBean>> createChatRoom(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师获取消息角标统计
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/getMessageCount")
    Observable<HttpResult<MessageCountResult>> getMessageCount(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 老师获取课程价格
     */
    @POST("customer/teacherWork/getTeacherPrice")
    Observable<HttpResult<PriceResult>> getTeacherPrice(@Header("Authorization") String authorization);

    /**
     * A v2/ endpoint that sends form fields and parses its data as MoneyAndCount. It sits
     * alongside the plain and v2/ getFinanceChangeLog calls, which both return FinanceResult, and
     * does not replace them. Further down, upDataApp sends one int field, which Retrofit turns
     * into its decimal string. The studentWork/ paths lack the customer/ prefix but resolve
     * against the same base URL as every other method here.
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getMoneyAndCount")
    Observable<HttpResult<MoneyAndCount>> getMoneyAndCount(@Header("Authorization") String authorization, @FieldMap Map<String, String> params);

    /**
     * 获取学生选定的订单
     */
    @POST("customer/teacherWork/v2/getStudentCheckedOrder")
    Observable<HttpResult<OrderDetailInfo>> getStudentCheckedOrder(@Header("Authorization") String authorization);

    /**
     * 用户打开应用
     */
    @POST("customer/teacherWork/v2/userOpenApp")
    Observable<HttpResult<Void>> userOpenApp(@Header("Authorization") String authorization);

    /**
     * 获取横幅列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getCustomerBannerList")
    Observable<HttpResult<bannerResult>> getCustomerBannerList(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);

    /**
     * 提醒学生支付
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/remindStudentsToPay")
    Observable<HttpResult<Void>> remindStudentsToPay(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);

    /**
     * 老师金币变化日志
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getTeacherMoneyLog")
    Observable<HttpResult<TeacherGiftResult>> getTeacherMoneyLog(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);

    /**
     * 老师评价日志
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getTeacherEvaluateLog")
    Observable<HttpResult<TeacherEvaluateResult>> getTeacherEvaluateLog(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);

    /**
     * 老师获取订单列表
     */
    @FormUrlEncoded
    @POST("customer/teacherWork/v2/getOrderList")
    Observable<HttpResult<HomeOrderResult>> getNewOrderList(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);



    /**
     * 获取学生错题列表
     */
    @FormUrlEncoded
    @POST("studentWork/getStudentWrongHomeworkList")
    Observable<HttpResult<ErrorListBean>>  getStudentWrongHomeworkList(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);


    /**
     * 学生开始作业练习
     */
    @FormUrlEncoded
    @POST("studentWork/studentStartHomeworkPractice")
    Observable<HttpResult<StartPracticeBean>>  studentStartHomeworkPractice(@Header("Authorization") String authorization,@FieldMap Map<String, String> params);

}
