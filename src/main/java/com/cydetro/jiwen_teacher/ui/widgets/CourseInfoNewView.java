/*
 * Compound view that renders one order card: the asking student's avatar and name, the question
 * text, grade, answer mode and time, an optional marker image, a horizontal strip of member
 * avatars and a horizontal strip of question pictures. All three constructors inflate the same
 * layout and cache the child views in init. bindData then fills those views from an
 * OrderListResult.Order and builds new layout managers and adapters on each call, so calling it
 * again rebinds the card to another order.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseInfoNewView extends LinearLayout {
    private TextView nameTv, contentTv, gradeTv, timeTopTv, typeTv, countTv;
    private ImageView headIv;

    RecyclerView imgRecyclerView, memberRecyclerView;
    ImageView txt_test;
    RelativeLayout rl_bottom;
    public CourseInfoNewView(Context context) {
        super(context);
        init();
    }

    public CourseInfoNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseInfoNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this as root attaches the layout's children directly, so findViewById on this
     * view finds them. Every field stays null until this runs.
     */
    private void init() {
        inflate(getContext(), R.layout.view_course_info_new, this);
        headIv = (ImageView) findViewById(R.id.img_head);
        nameTv = (TextView) findViewById(R.id.nameTv);
        memberRecyclerView = (RecyclerView) findViewById(R.id.memberRecyclerView);
        contentTv = (TextView) findViewById(R.id.contentTv);
        imgRecyclerView = (RecyclerView) findViewById(R.id.imgRecyclerView);
        txt_test = (ImageView) findViewById(R.id.txt_test);
        gradeTv = (TextView) findViewById(R.id.gradeTv);
        timeTopTv = (TextView) findViewById(R.id.timeTopTv);
        typeTv = (TextView) findViewById(R.id.typeTv);
        countTv = (TextView) findViewById(R.id.home_count);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

    }

    @SuppressLint("SimpleDateFormat")
    public void bindData(final OrderListResult.Order order) {
        // A null order leaves every child view as it was.
        if (order != null) {

            // Order type 1 shows the marker image; any other type hides it.
            if(order.getOrderType()==1){
                txt_test.setVisibility(VISIBLE);
            }else{
                txt_test.setVisibility(GONE);
            }

            // Both branches read answerTime as epoch milliseconds in the device's default time
            // zone, so a time on 5 March at 14:07 shows as 03月05日 14点07分. The branches differ only
            // in the badge background and label, and in the orange time colour that scheduled
            // answers get.
            if (order.getAnswerType() == 1) {//立即解答
                typeTv.setBackgroundResource(R.drawable.bg_corner_green_1);
                typeTv.setText(getContext().getString(R.string.immediately));
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH点mm分");
                timeTopTv.setText(sdf1.format(new Date(order.getAnswerTime())));
            } else {//约定时间
                typeTv.setBackgroundResource(R.drawable.bg_corner_orange_1);
                typeTv.setText(getContext().getString(R.string.order_time));
                timeTopTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FA7D31));
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日 HH点mm分");
                timeTopTv.setText(sdf2.format(new Date(order.getAnswerTime())));
            }

            // A level of zero or below leaves gradeTv's previous text. Otherwise the level is
            // looked up in Constant.gradeMap and the result is shown in parentheses.
            if (order.getGradeLevel() > 0) {
                gradeTv.setText("(" + Constant.gradeMap.get(order.getGradeLevel()) + ")");
            }
            ImageUtil.loadCircleImage(getContext(), order.getAskStudentHeadImage(), headIv);
            contentTv.setText(order.getQuestionIntroduction());
            nameTv.setText(order.getAskStudentName());

            // Teaching type 1 hides the member strip, and type 2 shows it only when the member
            // list has entries. Any other type leaves its visibility unchanged.
            if(order.getTeachingType()==1){
                rl_bottom.setVisibility(GONE);
                //一对一隐藏
                //一对多显示
            }else if(order.getTeachingType()==2){
                // A fresh copy of the member list backs the adapter, so an empty or missing list
                // ends with size zero and hides the strip.
                List<OrderListResult.Member> members = new ArrayList<>();
                if (!Validators.isEmpty(order.getMemberList())) {
                    members.clear();
                    members.addAll(order.getMemberList());
                }
                if (members.size()>0){
                    rl_bottom.setVisibility(VISIBLE);
                    // Appending an empty string selects the CharSequence overload of setText.
                    // Passed alone, the int would be treated as a string resource id.
                    countTv.setText(members.size()+"");
                    LinearLayoutManager llm = new LinearLayoutManager(getContext());
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    memberRecyclerView.setLayoutManager(llm);
                    memberRecyclerView.setAdapter(new CommonAdapter<OrderListResult.Member>(getContext(), R.layout.item_course_member, members) {
                        @Override
                        protected void convert(ViewHolder holder, OrderListResult.Member member, int position) {
                            ImageView memberIv = holder.getView(R.id.memberIv);
                            ImageUtil.loadCircleImage(getContext(), member.getStudentHeadImage(), memberIv);
                        }
                    });
                }else{
                    rl_bottom.setVisibility(GONE);
                }
            }


            if (!Validators.isEmpty(order.getQuestionImages())) {
                imgRecyclerView.setVisibility(VISIBLE);
                final List<String> imgList = new ArrayList<>();
                // Question images arrive as one comma-separated string. For example, a.png,b.png
                // gives two items, and split drops trailing empty entries.
                String[] strs = order.getQuestionImages().split(",");
                for (int i = 0; i < strs.length; i++) {
                    imgList.add(strs[i]);
                }

                LinearLayoutManager llm = new LinearLayoutManager(getContext());
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                imgRecyclerView.setLayoutManager(llm);
                imgRecyclerView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_add_problem_img_new, imgList) {
                    @Override
                    protected void convert(ViewHolder holder, String s, final int position) {
                        ImageView imgIv = holder.getView(R.id.imgIv);
                        ImageUtil.loadCorner4Image(getContext(), s, imgIv);
                        imgIv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview opens at the tapped position within the whole list.
                                // The cast requires the view's context to be an Activity.
                                ImageUtil.picturePreviewWithUrl((Activity) getContext(), position, imgList);
                            }
                        });
                    }
                });
            } else {
                imgRecyclerView.setVisibility(GONE);
            }
        }
    }

}
