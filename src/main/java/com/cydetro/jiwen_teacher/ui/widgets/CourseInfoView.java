/*
 * Custom LinearLayout that shows a course card for one order: the asking student's avatar and
 * name, the question text, a grade label, an image shown only for order type 1, and a horizontal
 * strip of question images. Every constructor runs init(), which inflates the layout and caches
 * the child views. bindData must come after that, because it writes into those cached views. Each
 * bindData call builds new horizontal adapters, so binding another order replaces the earlier
 * lists. A null order fills every view from fixed literal values instead.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.util.Constant;
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoView extends LinearLayout {
    /**
     * Child views cached once by init(); each field is null if view_course_info has no view with
     * the matching id.
     */
    private ImageView headIv;
    private TextView nameTv;
    private RecyclerView memberRecyclerView;
    private TextView contentTv;
    private RecyclerView imgRecyclerView;
    private TextView gradeTv;
    /**
     * Image that bindData shows only when the order type equals 1.
     */
    private ImageView txt_test;

    /**
     * All three constructors call init() right after super, so the children exist whether the view
     * is built in code or inflated from XML.
     */
    public CourseInfoView(Context context) {
        super(context);
        init();
    }

    public CourseInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this view as parent makes the layout's children children of this
     * LinearLayout. The findViewById calls must follow the inflate, or they would find nothing.
     */
    private void init() {
        inflate(getContext(), R.layout.view_course_info, this);
        headIv = (ImageView) findViewById(R.id.headIv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        memberRecyclerView = (RecyclerView) findViewById(R.id.memberRecyclerView);
        contentTv = (TextView) findViewById(R.id.contentTv);
        imgRecyclerView = (RecyclerView) findViewById(R.id.imgRecyclerView);
        txt_test = (ImageView) findViewById(R.id.txt_test);
        gradeTv = (TextView) findViewById(R.id.gradeTv);

    }

    public void bindData(final OrderListResult.Order order) {
        if (order != null) {
            ImageUtil.loadCircleImage(getContext(), order.getAskStudentHeadImage(), headIv);
            nameTv.setText(order.getAskStudentName());
            contentTv.setText(order.getQuestionIntroduction());
            // A grade level of 0 or below is skipped, which leaves gradeTv's current text in
            // place. A positive level is looked up in Constant.gradeMap, so a level of 3 shows the
            // text mapped to 3.
            if (order.getGradeLevel() > 0) {
                gradeTv.setText(Constant.gradeMap.get(order.getGradeLevel()));
            }
            // A fresh list is built on each call; if Validators.isEmpty reports no members, it
            // stays empty and the adapter has no rows.
            final List<OrderListResult.Member> memberList = new ArrayList<>();
            if (!Validators.isEmpty(order.getMemberList())) {
                memberList.clear();
                memberList.addAll(order.getMemberList());
            }
            LinearLayoutManager memberLayoutManager = new LinearLayoutManager(getContext());
            memberLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            memberRecyclerView.setLayoutManager(memberLayoutManager);
            // Each row of item_course_member loads that member's head image as a circle into
            // memberIv.
            memberRecyclerView.setAdapter(new CommonAdapter<OrderListResult.Member>(getContext(), R.layout.item_course_member, memberList) {
                @Override
                protected void convert(ViewHolder holder, OrderListResult.Member member, int position) {
                    ImageView memberIv = holder.getView(R.id.memberIv);
                    ImageUtil.loadCircleImage(getContext(), member.getStudentHeadImage(), memberIv);
                }
            });
            // The member strip is hidden after its adapter is set, so the member avatars are
            // attached but not displayed.
            memberRecyclerView.setVisibility(GONE);

            // Only an order type of exactly 1 shows txt_test. Any other value hides it, which also
            // clears the image left visible by an earlier bind.
            if(order.getOrderType()==1){
                txt_test.setVisibility(VISIBLE);
            }else{
                txt_test.setVisibility(GONE);
            }

            // Question images arrive as one comma-separated string; for example "a.jpg,b.jpg"
            // becomes two list entries. An empty value hides the strip instead.
            if (!Validators.isEmpty(order.getQuestionImages())) {
                imgRecyclerView.setVisibility(VISIBLE);
                final List<String> imgList = new ArrayList<>();
                // String.split drops trailing empty strings, so "a.jpg,b.jpg," still gives two
                // entries, while "a.jpg,,b.jpg" gives three with an empty middle entry.
                String[] split = order.getQuestionImages().split(",");

                for (int i = 0; i < split.length; i++) {
                    imgList.add(split[i]);
                }

                LinearLayoutManager imgLayoutManager = new LinearLayoutManager(getContext());
                imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                imgRecyclerView.setLayoutManager(imgLayoutManager);
                // Each thumbnail loads with rounded corners. Tapping one opens a preview of the
                // whole imgList, starting at the tapped position.
                imgRecyclerView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_add_problem_img, imgList) {
                    @Override
                    protected void convert(ViewHolder holder, String s, final int position) {
                        final ImageView imgIv = holder.getView(R.id.imgIv);
                        ImageUtil.loadCorner4Image(getContext(), s, imgIv);
                        imgIv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast throws ClassCastException unless this view's context is
                                // an Activity. Position is the value captured when the row was
                                // bound.
                                ImageUtil.picturePreviewWithUrl((Activity) getContext(), position, imgList);
                            }
                        });
                    }
                });
            } else {
                imgRecyclerView.setVisibility(GONE);
            }
        } else {
            // With no order, every view gets fixed literal values: one image URL used for the
            // head, five member slots and three question images, plus a fixed name and content
            // string.
            ImageUtil.loadCircleImage(getContext(), "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1532596055897&di=78ebdaa98d06f5c99a2eef7803fa9f9b&imgtype=0&src=http%3A%2F%2Fimg18.3lian.com%2Fd%2Ffile%2F201706%2F09%2Feb84aab0b8ad42cd4b6cc9bbf70ec5a7.jpg", headIv);
            nameTv.setText("测试用户");
            contentTv.setText("dasdaskhdjashdjashdjkashdkjashdkjsahkjdhasjdhaskjd");
            // In this branch the member adapter holds String URLs rather than Member objects, and
            // neither strip's visibility is changed.
            List<String> memberList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                memberList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1532596055897&di=78ebdaa98d06f5c99a2eef7803fa9f9b&imgtype=0&src=http%3A%2F%2Fimg18.3lian.com%2Fd%2Ffile%2F201706%2F09%2Feb84aab0b8ad42cd4b6cc9bbf70ec5a7.jpg");
            }
            LinearLayoutManager memberLayoutManager = new LinearLayoutManager(getContext());
            memberLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            memberRecyclerView.setLayoutManager(memberLayoutManager);
            memberRecyclerView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_course_member, memberList) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    ImageView memberIv = holder.getView(R.id.memberIv);
                    ImageUtil.loadCircleImage(getContext(), s, memberIv);
                }
            });

            // imgList is final because the click listeners below capture it for the preview.
            final List<String> imgList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                imgList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1532596055897&di=78ebdaa98d06f5c99a2eef7803fa9f9b&imgtype=0&src=http%3A%2F%2Fimg18.3lian.com%2Fd%2Ffile%2F201706%2F09%2Feb84aab0b8ad42cd4b6cc9bbf70ec5a7.jpg");
            }
            LinearLayoutManager imgLayoutManager = new LinearLayoutManager(getContext());
            imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imgRecyclerView.setLayoutManager(imgLayoutManager);
            imgRecyclerView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_add_problem_img, imgList) {
                @Override
                protected void convert(ViewHolder holder, String s, final int position) {
                    final ImageView imgIv = holder.getView(R.id.imgIv);
                    ImageUtil.loadCorner4Image(getContext(), s, imgIv);
                    imgIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageUtil.picturePreviewWithUrl((Activity) getContext(), position, imgList);
                        }
                    });
                }
            });
        }
    }
}
