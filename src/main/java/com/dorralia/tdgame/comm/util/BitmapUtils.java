/*
 * Makes rounded or circular drawables from a bitmap or a drawable resource. Resource ids first go
 * through decode, which falls back to rendering the drawable when the resource is not a bitmap
 * file.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Rounded and circular drawables for images; radii are in dp.
 */
public class BitmapUtils {

    public static RoundedBitmapDrawable getRoundedBitmapDrawable(Context context, Bitmap bitmap, int radiusDp) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // Converts dp to pixels with the screen density, e.g. 8 dp at density 2.0 gives a 16 px
        // corner radius.
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    public static RoundedBitmapDrawable getRoundedBitmapDrawable(Context context, @DrawableRes int resId, int radiusDp) {
        return getRoundedBitmapDrawable(context, decode(context, resId), radiusDp);
    }

    public static RoundedBitmapDrawable getCircleDrawable(Context context, @DrawableRes int resId) {
        // setCircular clips to a circle whose diameter is the shorter side of the bitmap, so no
        // radius is needed.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), decode(context, resId));
        drawable.setCircular(true);
        return drawable;
    }

    /**
     * Decodes a bitmap resource; other drawables (shapes, colours) are drawn into a bitmap of their
     * intrinsic size, or 1x1 when they have none.
     */
    private static Bitmap decode(Context context, @DrawableRes int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // decodeResource gives null for XML drawables such as shapes or colours, so those are
        // rendered onto a canvas instead.
        if (bitmap == null) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // Drawables with no intrinsic size report -1, and a colour is one of them; clamping to
            // 1 keeps createBitmap from rejecting a zero or negative size.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
