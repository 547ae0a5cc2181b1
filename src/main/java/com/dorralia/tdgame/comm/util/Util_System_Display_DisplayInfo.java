/*
 * Reads the screen width and height in pixels from the context's display metrics.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels.
 */
public class Util_System_Display_DisplayInfo {

    private final DisplayMetrics mMetrics;

    private Util_System_Display_DisplayInfo(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static Util_System_Display_DisplayInfo getInstance(Context context) {
        // Makes a new object on every call; nothing is cached between calls.
        return new Util_System_Display_DisplayInfo(context);
    }

    public int getDisplayWidth() {
        return mMetrics.widthPixels;
    }

    public int getDisplayHeight() {
        return mMetrics.heightPixels;
    }
}
