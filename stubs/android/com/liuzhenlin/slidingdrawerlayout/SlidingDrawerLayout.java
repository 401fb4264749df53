// Stand-in for the SlidingDrawerLayout library (not served here): a FrameLayout whose child laid
// out with gravity start/left is a drawer, hidden until openDrawer shows it (no animation).
package com.liuzhenlin.slidingdrawerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingDrawerLayout extends FrameLayout {
    public SlidingDrawerLayout(Context context) {
        super(context);
    }

    public SlidingDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    /** Shows the drawer on the given side (start/left is the only side there is). */
    public void openDrawer(int gravity, boolean animate) {
        if (!isLeft(gravity)) {
            return;
        }
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawer(boolean animate) {
        View drawer = findDrawer();
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    private View findDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams
                    && ((FrameLayout.LayoutParams) lp).gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    && isLeft(((FrameLayout.LayoutParams) lp).gravity)) {
                return child;
            }
        }
        return null;
    }

    private static boolean isLeft(int gravity) {
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }
}
