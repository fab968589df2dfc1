// Stand-in for MagicIndicator (net.lucode.hackware, not served): makes the tabs of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * Null for no mark under the selected tab.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
