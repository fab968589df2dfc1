/*
 * Custom LinearLayout that shows a waiting-course card from view_course_wait_info: the asking
 * student's avatar and name, the question text, an image shown for order type 1, and a horizontal
 * strip of question images. It has no grade field. Each constructor calls init(), which caches the
 * child views that bindData later fills. bindData creates new adapters on every call. For a null
 * order it fills the views from fixed literal values.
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
import com.cydetro.jiwen_teacher.util.ImageUtil;
import com.cydetro.jiwen_teacher.util.Validators;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoWaitView extends LinearLayout {
    private ImageView headIv;
    private TextView nameTv;
    private RecyclerView memberRecyclerView;
    private TextView contentTv;
    private RecyclerView imgRecyclerView;
    /**
     * Image that bindData shows only when the order type is 1.
     */
    private ImageView txt_test;

    /**
     * All constructors call init() after super, so children are inflated for both code and XML
     * creation.
     */
    public CourseInfoWaitView(Context context) {
        super(context);
        init();
    }

    public CourseInfoWaitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseInfoWaitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The inflate attaches view_course_wait_info's children to this view. The lookups must come
     * after it, or they return null.
     */
    private void init() {
        inflate(getContext(), R.layout.view_course_wait_info, this);
        headIv = (ImageView) findViewById(R.id.headIv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        memberRecyclerView = (RecyclerView) findViewById(R.id.memberRecyclerView);
        contentTv = (TextView) findViewById(R.id.contentTv);
        imgRecyclerView = (RecyclerView) findViewById(R.id.imgRecyclerView);
        txt_test = (ImageView) findViewById(R.id.txt_test);

    }

    /**
     * Writes the order's fields straight into the cached views; nothing about the order is kept in
     * this object.
     */
    public void bindData(final OrderListResult.Order order) {
        if (order != null) {
            ImageUtil.loadCircleImage(getContext(), order.getAskStudentHeadImage(), headIv);
            nameTv.setText(order.getAskStudentName());
            contentTv.setText(order.getQuestionIntroduction());
            // The member list starts empty on each call and is filled only when the order reports
            // members.
            final List<OrderListResult.Member> memberList = new ArrayList<>();
            if (!Validators.isEmpty(order.getMemberList())) {
                memberList.clear();
                memberList.addAll(order.getMemberList());
            }
            LinearLayoutManager memberLayoutManager = new LinearLayoutManager(getContext());
            memberLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            memberRecyclerView.setLayoutManager(memberLayoutManager);
            // Each member row loads that member's head image as a circle into memberIv.
            memberRecyclerView.setAdapter(new CommonAdapter<OrderListResult.Member>(getContext(), R.layout.item_course_member, memberList) {
                @Override
                protected void convert(ViewHolder holder, OrderListResult.Member member, int position) {
                    ImageView memberIv = holder.getView(R.id.memberIv);
                    ImageUtil.loadCircleImage(getContext(), member.getStudentHeadImage(), memberIv);
                }
            });
            // The strip is hidden after being bound, so member avatars never show here.
            memberRecyclerView.setVisibility(GONE);
            // A type of exactly 1 shows txt_test; any other value hides it, undoing a previous
            // bind of a type-1 order.
            if(order.getOrderType()==1){
                txt_test.setVisibility(VISIBLE);
            }else{
                txt_test.setVisibility(GONE);
            }

            // Images come as one comma-separated string. An empty value, per Validators.isEmpty,
            // hides the strip.
            if (!Validators.isEmpty(order.getQuestionImages())) {
                imgRecyclerView.setVisibility(VISIBLE);
                final List<String> imgList = new ArrayList<>();
                // "x.jpg,y.jpg" splits into two entries; a trailing comma adds nothing, because
                // split discards trailing empty strings.
                String[] split = order.getQuestionImages().split(",");

                for (int i = 0; i < split.length; i++) {
                    imgList.add(split[i]);
                }

                LinearLayoutManager imgLayoutManager = new LinearLayoutManager(getContext());
                imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                imgRecyclerView.setLayoutManager(imgLayoutManager);
                // Thumbnails load with rounded corners. A tap previews the full imgList from the
                // tapped index.
                imgRecyclerView.setAdapter(new CommonAdapter<String>(getContext(), R.layout.item_add_problem_img, imgList) {
                    @Override
                    protected void convert(ViewHolder holder, String s, final int position) {
                        final ImageView imgIv = holder.getView(R.id.imgIv);
                        ImageUtil.loadCorner4Image(getContext(), s, imgIv);
                        imgIv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Works only when getContext() is an Activity, since the cast
                                // otherwise throws.
                                ImageUtil.picturePreviewWithUrl((Activity) getContext(), position, imgList);
                            }
                        });
                    }
                });
            } else {
                imgRecyclerView.setVisibility(GONE);
            }
        } else {
            // A null order fills the views from fixed literals: one image URL reused for the head,
            // five members and three question images.
            ImageUtil.loadCircleImage(getContext(), "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1532596055897&di=78ebdaa98d06f5c99a2eef7803fa9f9b&imgtype=0&src=http%3A%2F%2Fimg18.3lian.com%2Fd%2Ffile%2F201706%2F09%2Feb84aab0b8ad42cd4b6cc9bbf70ec5a7.jpg", headIv);
            nameTv.setText("测试用户");
            contentTv.setText("dasdaskhdjashdjashdjkashdkjashdkjsahkjdhasjdhaskjd");
            // These rows hold String URLs, not Member objects; neither strip's visibility is set
            // on this path.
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

            // Kept final so the preview listeners can capture it.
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
