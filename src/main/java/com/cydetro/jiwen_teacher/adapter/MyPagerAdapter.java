/*
 * Pages through a list of image URLs in a ViewPager, each page showing a rounded image with left
 * and right arrow buttons. Arrow taps are forwarded to the OnLeftRightClickListener with the page
 * position, and a tap on the image opens a preview of the whole list at that position. Each page
 * view is its own key: instantiateItem adds and returns it, destroyItem removes it, and
 * isViewFromObject matches by identity.
 */
package com.cydetro.jiwen_teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.util.ImageUtil;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter{

    private Context mContext;
    private List<String> mData;
    private OnLeftRightClickListener onLeftRightClickListener;

    public OnLeftRightClickListener getOnLeftRightClickListener() {
        return onLeftRightClickListener;
    }

    public void setOnLeftRightClickListener(OnLeftRightClickListener onLeftRightClickListener) {
        this.onLeftRightClickListener = onLeftRightClickListener;
    }

    public MyPagerAdapter(Context context, List<String> data, OnLeftRightClickListener listener) {
        mContext = context;
        mData = data;
        this.onLeftRightClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size(); //数据数量
    }

    /**
     * 初始化当前项目
     *
     * @param container 容器  ViewPager
     * @param position  当前的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //1.找到view 布局
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_img, null);
        //2.找到里面的ImageView
        ImageView itemImg = (ImageView) itemView.findViewById(R.id.item_img);
        ImageUtil.loadCorner4Image(mContext,mData.get(position),itemImg);
        ImageView toLeft = (ImageView) itemView.findViewById(R.id.to_left);
        ImageView toRight = (ImageView) itemView.findViewById(R.id.to_right);
        //点击事件
        toLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before an arrow is tapped; it receives this page's
                // position.
                onLeftRightClickListener.OnLeftClick(position);
            }
        });

        toRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftRightClickListener.OnRightClick(position);
            }
        });

        itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this cast; the preview gets the full URL
                // list and the tapped index.
                ImageUtil.picturePreviewWithUrl((Activity) mContext,position,mData);
            }
        });

        // Arrows show only where there is a page to move to. Example with 3 pages: page 0 hides
        // left, page 1 shows both, page 2 hides right; a single page hides both.
        if (mData.size()==1){
            toLeft.setVisibility(View.GONE);
            toRight.setVisibility(View.GONE);
        }else if (mData.size()>1){
            if (position==0){
                toLeft.setVisibility(View.GONE);
                toRight.setVisibility(View.VISIBLE);
            }else if (position>0&&position<mData.size()-1){
                toLeft.setVisibility(View.VISIBLE);
                toRight.setVisibility(View.VISIBLE);
            }else {
                toLeft.setVisibility(View.VISIBLE);
                toRight.setVisibility(View.GONE);
            }
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//销毁 Item
        container.removeView((View) object);
    }

    /**
     * 检查key与当前view是否有关联
     *
     * @param view   view
     * @param object key
     * @return true 表示关联
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so an identity comparison
        // is enough.
        return view == object;
    }


    public interface OnLeftRightClickListener{
        void OnLeftClick(int postion);
        void OnRightClick(int postion);
    }
}
