/*
 * Sets view backgrounds through the support library's compat calls.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class TDViewCompat {

    public static void setBackground(View view, Drawable drawable) {
        // ViewCompat picks the background setter that suits the running API level.
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * resId may be a drawable or a colour.
     */
    public static void setBackground(Context context, View view, @DrawableRes int resId) {
        // ContextCompat.getDrawable turns a colour resource into a ColorDrawable, so either kind
        // of id works.
        setBackground(view, ContextCompat.getDrawable(context, resId));
    }
}
