/*
 * A Glide bitmap transformation that keeps the image's full size and redraws it with rounded
 * corners, using a corner radius fixed in pixels when the transformation is built. The source is
 * shaded onto a pooled or new ARGB_8888 bitmap through a round-rectangle draw.
 */
package com.dorralia.tdgame.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundTransform extends BitmapTransformation {
    private int cornerRadius;

    public RoundTransform(Context context, int cornerRadiusDp) {
        super(context);
        // Converts the dp radius to pixels for the current display density and rounds to nearest
        // by adding 0.5 before truncating; 8dp at density 2.0 gives 16.5, stored as 16.
        cornerRadius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // rectF is local to each call and always spans the full source.
        RectF rectF = new RectF(0, 0, width, height);

        Bitmap squared = Bitmap.createBitmap(source, 0, 0, width, height);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The same pixel radius is used for both axes, so each corner is a quarter circle.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

}
