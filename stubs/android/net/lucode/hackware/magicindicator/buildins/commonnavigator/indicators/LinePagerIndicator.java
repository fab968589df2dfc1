// Stand-in for MagicIndicator (net.lucode.hackware, not served): a line along the bottom of the selected tab
// (MODE_MATCH_EDGE: the tab's full width, tabs sharing the width evenly).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineHeight = 3;
    private int index;
    private int count;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * setMode changes nothing, because MODE_MATCH_EDGE is the only layout drawn.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used.
        paint.setColor(colors[0]);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void onPageSelected(int index, int totalCount) {
        this.index = index;
        this.count = totalCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count > 0) {
            float w = (float) getWidth() / count;
            canvas.drawRect(index * w, getHeight() - lineHeight, (index + 1) * w, getHeight(), paint);
        }
    }
}
