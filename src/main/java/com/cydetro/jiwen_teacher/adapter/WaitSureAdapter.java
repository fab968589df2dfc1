/*
 * Lists orders waiting for confirmation in a RecyclerView, showing each order's course info and a
 * wait-time text, plus a cancel button for orders whose answer type is not 1. Bound holders are
 * remembered in holderList, so notifyData can rewrite just the wait-time text of those rows. When
 * the list has fewer items than remembered holders, notifyData clears them and refreshes every row
 * instead. Cancelling posts teacherCancelOrder and, on success, removes the row from the caller's
 * list.
 */
package com.cydetro.jiwen_teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.common.HttpResult;
import com.cydetro.jiwen_teacher.http.common.HttpUtil;
import com.cydetro.jiwen_teacher.http.common.ProgressSubscriber;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.ui.widgets.CourseInfoNewView;
import com.cydetro.jiwen_teacher.util.MyToast;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class WaitSureAdapter extends RecyclerView.Adapter<WaitSureAdapter.WaitSureViewHoler> {

    private Context context;
    private List<OrderListResult.Order> dataList;
    /**
     * Each distinct holder bound so far; notifyData walks this list to update times in place.
     */
    private List<WaitSureViewHoler> holderList = new ArrayList<>();

    public WaitSureAdapter(Context context, List<OrderListResult.Order> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public WaitSureViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_sure_new, parent, false);
        return new WaitSureViewHoler(view);
    }

    @Override
    public void onBindViewHolder(WaitSureViewHoler holer, final int position) {
        // Holders are recycled, so the current item index is stored for notifyData to look up.
        holer.setDataPosition(position);
        if (!holderList.contains(holer)){
            holderList.add(holer);
        }
        final OrderListResult.Order data = dataList.get(position);

        // Answer type 1 hides the cancel button; every other type shows it.
        if (data.getAnswerType() == 1){
            holer.cancelTv.setVisibility(View.GONE);
        }else {
            holer.cancelTv.setVisibility(View.VISIBLE);
        }

        holer.courseInfoView.bindData(data);
        holer.waitTimeTv.setText(data.getChangeTime());
        // The listener is set again on every bind, so a recycled holder's button cancels the order
        // it currently shows.
        holer.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherCancelOrder(data.getOrderId(), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void notifyData() {
        // Equivalent to dataList.size() >= holderList.size(). Example: 5 orders and 4 holders
        // updates four time texts in place; 3 orders and 4 holders clears the holders and rebinds
        // all rows.
        if(dataList.size() > holderList.size() || dataList.size() == holderList.size()){
            for (int i = 0; i < holderList.size(); i++){
                // Holders bound to an index beyond the current list are skipped.
                if (holderList.get(i).position < dataList.size()) {
                    holderList.get(i).waitTimeTv.setText(dataList.get(holderList.get(i).position).getChangeTime());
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
                // Removes the item at the index captured when this row was bound, then redraws all
                // rows.
                dataList.remove(postion);
                notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message) {
                MyToast.show(context, message);
            }
        }, true);
    }

    class WaitSureViewHoler extends RecyclerView.ViewHolder {
        CourseInfoNewView courseInfoView;
        TextView waitTimeTv;
        TextView cancelTv;
        /**
         * Adapter position last bound to this holder, read by notifyData.
         */
        private int position;
        public WaitSureViewHoler(View itemView) {
            super(itemView);
            courseInfoView = (CourseInfoNewView) itemView.findViewById(R.id.courseInfoView);
            waitTimeTv= (TextView) itemView.findViewById(R.id.waitTimeTv);
            cancelTv= (TextView) itemView.findViewById(R.id.cancelTv);
        }

        public void setDataPosition(int position) {
            this.position = position;
        }
    }
}
