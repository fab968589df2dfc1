/*
 * Adds spacing for a grid with itemNum columns. Every item gets itemSpace below it, and every item
 * except the first in its row also gets itemSpace on its left. Rows therefore start flush with the
 * left edge.
 */
package com.cydetro.jiwen_teacher.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration{

    private int itemSpace;
    private int itemNum;

    public RecyclerItemDecoration(int itemSpace,int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = itemSpace;
            // With itemNum 3, positions 0, 3 and 6 get no left gap, and 1, 2, 4 and 5 get
            // itemSpace. An itemNum of 0 makes the modulo throw ArithmeticException.
            if (parent.getChildLayoutPosition(view)% itemNum==0){
                outRect.left = 0;
            }else {
                outRect.left = itemSpace;
            }

    }

}
