// Stand-in for alertview (com.bigkoo, not served): the button chosen in an AlertView.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /**
     * position: index among the destructive then the other buttons; -1 for cancel.
     */
    void onItemClick(Object o, int position);
}
