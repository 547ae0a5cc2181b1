/*
 * Helpers for the soft keyboard and for keeping a field visible above it. open and close go
 * through InputMethodManager. controlKeyboardLayout registers a global layout listener that runs
 * once, on the next layout pass (for example after the keyboard resizes the window). It then
 * scrolls the ScrollView so that the target view's bottom meets the bottom of the visible window
 * area.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

public class ViewUtils {

    /**
     * 弹出键盘
     */
    public static void open(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput acts on the view that has input focus, so v should be focused first.
        imm.showSoftInput(v, 0);
    }

    /**
     * 关闭键盘
     */
    public static void close(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 在下一次布局时滚动 ScrollView，使 scrollToView 处于可见区域内
     */
    public static void controlKeyboardLayout(final ScrollView scroll, final View scrollToView) {
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions use the
                // deprecated name. Removing the listener first makes this run only once.
                if (Build.VERSION.SDK_INT >= 16) {
                    scroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    scroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                //获取到窗口可见区大小
                int visibleHeight = computeVisibleHeight(scroll);
                //找到 ScrollView 在窗口中的位置
                int[] location = new int[2];
                scroll.getLocationInWindow(location);
                //计算出需要平移的距离
                int y = scrollToView.getBottom() - (visibleHeight - location[1]);

                LogUtils.d("ControlKeyboardLayout", scrollToView.getBottom() + " - (" + visibleHeight + " - "
                        + location[1] + ") = " + y);
                //滚动到 scrollToView 可见
                scroll.smoothScrollTo(0, y);
                LogUtils.d("ControlKeyboardLayout", "targetY = " + y);
                LogUtils.d("ControlKeyboardLayout", "Height of ScrollView " + scroll.getMeasuredHeight());
                LogUtils.d("ControlKeyboardLayout", "Visible Height of ScrollView " + visibleHeight);
            }
        });
    }

    /**
     * 计算窗口可见区的高度
     */
    private static int computeVisibleHeight(View v) {
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        // The visible frame leaves out the areas covered by the keyboard and system bars; for
        // example, top 60 and bottom 1060 give 1000.
        return r.bottom - r.top;
    }


}
