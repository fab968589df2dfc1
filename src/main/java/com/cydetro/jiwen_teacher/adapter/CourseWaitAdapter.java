/*
 * Lists a teacher's upcoming orders in a RecyclerView and drives each row's action button, which
 * enters the class, continues it, or cancels the order. onBindViewHolder fills a row and remembers
 * its holder in holderList. notifyData later rewrites only the time text of those remembered
 * holders and re-runs judgeEnterTv once a row's time reaches the finalTime string; if the list has
 * fewer items than remembered holders, it clears them and refreshes every row instead. Starting a
 * class calls the teacherStartClass service and, on success, goLive opens the interactive live
 * room; cancelling calls teacherCancelOrder and drops the row. The adapter keeps the caller's list
 * reference and removes rows from it in place.
 */
package com.cydetro.jiwen_teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.abc.live.widget.common.ABCLiveControllerView;
import com.norletia.open.api.model.RoomMo;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.chatlive.InteractiveActivity;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.http.result.OrderResult;
import com.cydetro.jiwen_teacher.ui.widgets.CourseInfoNewView;
import com.cydetro.jiwen_teacher.util.MyToast;
import com.cydetro.jiwen_teacher.util.SPUtil;
import com.cydetro.jiwen_teacher.util.Validators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CourseWaitAdapter extends RecyclerView.Adapter<CourseWaitAdapter.CourseWaitViewHolder>{
    private Context context;
    private List<OrderListResult.Order> dataList;
    /**
     * Every distinct holder that has been bound, kept so notifyData can reach rows without a full
     * rebind; it is cleared only when the list has fewer items than this.
     */
    private List<CourseWaitViewHolder> holderList = new ArrayList<>();
    /**
     * Text shown when the class start time has arrived; a row whose time text equals it switches
     * its button to entering the course.
     */
    private String finalTime;

    public CourseWaitAdapter(Context context, List<OrderListResult.Order> dataList) {
        this.context = context;
        this.dataList = dataList;
        finalTime = context.getString(R.string.final_time);

    }

    @Override
    public CourseWaitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_course_new, parent, false);
        return new CourseWaitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseWaitViewHolder holder, final int position) {
        // Holders are recycled, so record which item this holder now shows; notifyData looks the
        // order up through this position.
        holder.setDataPosition(position);
        if (!holderList.contains(holder)){
            holderList.add(holder);
        }
        final OrderListResult.Order data = dataList.get(position);

        holder.courseInfoView.bindData(data);
        // The time text must be written before judgeEnterTv runs, because that method chooses the
        // button from this TextView's current text.
        holder.timeTv.setText(data.getChangeTime());

        // Answer type 1 always offers entering the class, whatever the time or order status.
        if (data.getAnswerType() == 1){
            holder.enterTv.setBackgroundResource(R.drawable.bg_corner_green1);
            holder.enterTv.setText(context.getString(R.string.enter_course));

            holder.enterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startClass(data.getOrderId(), data, position);
                }
            });
        }

        else {
            judgeEnterTv(holder.enterTv,holder.timeTv,position);
        }



    }

    /**
     * 判断按钮状态
     */
    private void judgeEnterTv(TextView enterTv, TextView timeTv, final int position) {
        final OrderListResult.Order data = dataList.get(position);

        if (data.getOrderStatus() == 5){//订单状态为5时显示 继续课程
            enterTv.setBackgroundResource(R.drawable.bg_corner_green1);
            enterTv.setText("继续课程");

            enterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear the live controller's static hidden flag before reopening the room for
                    // a continued course.
                    ABCLiveControllerView.isHiddenController=false;
                    goLive(data.getOrderId(),data);
                }
            });
        }

        else {
            // This compares the displayed text, not the order data, so the caller must have
            // written the latest time into timeTv first; any other text, including empty, falls
            // through to the cancel option.
            if (timeTv.getText().toString().equals(finalTime)){//如果是开课时间到了 就显示 进入课程
                enterTv.setBackgroundResource(R.drawable.bg_corner_green1);
                enterTv.setText(context.getString(R.string.enter_course));

                enterTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startClass(data.getOrderId(), data, position);
                    }
                });
            }
            else {//如果没到 就显示取消订单
                enterTv.setBackgroundResource(R.drawable.bg_corner_baba);
                enterTv.setText("取消订单");
                enterTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        teacherCancelOrder(data.getOrderId(), position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public  void notifyData(){
        // Same as dataList.size() >= holderList.size(). Example: 4 orders and 3 remembered holders
        // updates those three rows in place; 2 orders and 3 holders clears the holders and rebinds
        // everything.
        if(dataList.size() > holderList.size() || dataList.size() == holderList.size()){
            for (int i = 0; i < holderList.size(); i++){
                // Skip holders last bound to an index past the end of the list, so get() is never
                // called out of range.
                if (holderList.get(i).position >= dataList.size()) continue;
                holderList.get(i).timeTv.setText(dataList.get(holderList.get(i).position).getChangeTime());
                // The button is re-evaluated only when the time has reached finalTime; other
                // updates change just the time text.
                if (!Validators.isEmpty(dataList.get(holderList.get(i).position).getChangeTime()) && dataList.get(holderList.get(i).position).getChangeTime().equals(finalTime)){
                    judgeEnterTv(holderList.get(i).enterTv,holderList.get(i).timeTv,holderList.get(i).position);
                }
            }
        }
        else {
            holderList.clear();
            notifyDataSetChanged();
        }

    }

    //取消订单
    private void teacherCancelOrder(String orderId, final int postion) {
        Map<String, String> param = new HashMap<>();
        param.put("teacherId", SPUtil.getUserId());
        param.put("orderId", orderId);

        Observable<HttpResult<Void>> call = ApiFactory.getEducationApiSingleton().teacherCancelOrder(SPUtil.stringOut("TOKEN"), param);
        HttpUtil.getInstance().toSubscribe(call, new ProgressSubscriber(context) {
            @Override
            protected void _onNext(Object result) {
                MyToast.show(context, "取消成功");
                // Removes the item at the index captured when this row was bound, then redraws
                // every row.
                dataList.remove(postion);
                notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {
                MyToast.show(context, message);
            }
        }, true);
    }

    //开始上课
    int aginCount = 0;
    /**
     * Asks the server to start the class, and success opens the room through goLive. On error, the
     * timeout reply removes the row, while any other non-empty message calls this method again and
     * counts the attempt in aginCount. Starting from zero, the first four failures each send
     * another request and the fifth resets the count to zero and shows the message, so five
     * requests go out in total. An empty message is ignored.
     */
    private void startClass(final String orderId, final OrderListResult.Order data,final int position) {
        Map<String, String> param = new HashMap<>();
        param.put("teacherId", SPUtil.stringOut("USER_ID"));
        param.put("orderId", orderId);

        Observable<HttpResult<OrderResult>> call = ApiFactory.getEducationApiSingleton().teacherStartClass(SPUtil.stringOut("TOKEN"), param);
        HttpUtil.getInstance().toSubscribe(call, new ProgressSubscriber<OrderResult>(context) {
            @Override
            protected void _onNext(OrderResult result) {
                goLive(orderId,data);
            }

            @Override
            protected void _onError(String message) {
                if (!Validators.isEmpty(message)){
                    // The timeout reply drops the order from the list instead of retrying.
                    if (message.equals("该订单已超时")){
                        dataList.remove(position);
                        notifyDataSetChanged();
                    }else {
                        //其他错误时重试, 最多5次
                        aginCount++;
                        if (aginCount<5){
                            startClass(orderId,data,position);
                        }else {
                            aginCount=0;
                            MyToast.show(context, message);
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * Builds the live-room settings for this order and launches InteractiveActivity. The order id
     * serves as both room id and room name, and the order's question text, images and type travel
     * along in an OrderBean.
     */
    public void goLive(String orderId, OrderListResult.Order data) {
        ABCLiveUIHelp orlyLiveUIHelp = ABCLiveUIHelp.init()
            .setUserID(SPUtil.getBSUId())
            .setUserName(SPUtil.getUserName())
            .setIsManager(false)
            .setDefaultOpenCamera(false)
            .setDefaultOpenMic(true);
        RoomMo roomMo = new RoomMo();
        roomMo.room_id = orderId;
        roomMo.name = orderId;
        roomMo.live_type = 2;
        // The guide shows only while the IS_FIRST_GUIDE preference is unset or false; setting it
        // here makes later calls skip the guide.
        if (!SPUtil.booleanOut("IS_FIRST_GUIDE")) {
            orlyLiveUIHelp = orlyLiveUIHelp.setIsShowGuide(true);
            SPUtil.booleanIn("IS_FIRST_GUIDE", true);
        } else {
            orlyLiveUIHelp = orlyLiveUIHelp.setIsShowGuide(false);
        }
        orlyLiveUIHelp.setIsManager(false);
        roomMo.isRecord = 1;
        orlyLiveUIHelp.setUserIconDefault(R.drawable.abc_default_icon);
        orlyLiveUIHelp.setUserAvatarUrl(SPUtil.getUserHeadImg());
        // The start time is 10 * 1000 ms, that is ten seconds, after the current clock.
        orlyLiveUIHelp.setStartTime(System.currentTimeMillis() + 10 * 1000);
        orlyLiveUIHelp.setRoleType(2);

        orlyLiveUIHelp.startInteractiveLiveActivity(context, roomMo, InteractiveActivity.class,new OrderBean(data.getQuestionIntroduction(),data.getQuestionImages(),data.getOrderType()));
    }

    class CourseWaitViewHolder extends RecyclerView.ViewHolder {
        CourseInfoNewView courseInfoView;
        TextView timeTv;
        TextView enterTv;
        /**
         * Adapter position this holder was last bound to, read by notifyData.
         */
        private int position;
        public CourseWaitViewHolder(View itemView) {
            super(itemView);
            courseInfoView = (CourseInfoNewView) itemView.findViewById(R.id.courseInfoView);
            timeTv= (TextView) itemView.findViewById(R.id.timeTv);
            enterTv= (TextView) itemView.findViewById(R.id.enterTv);
        }

        public void setDataPosition(int position) {
            this.position=position;
        }
    }
}
