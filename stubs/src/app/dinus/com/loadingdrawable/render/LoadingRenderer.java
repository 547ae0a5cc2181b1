// Stand-in for the LoadingDrawable library (app.dinus.com.loadingdrawable), which no registry
// serves: written from the app's callers. Plain drawn spinners.
package app.dinus.com.loadingdrawable.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one frame of a loading animation for a progress from 0 to 1.
 */
public abstract class LoadingRenderer {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;

    protected LoadingRenderer(Context context, int sizeDp) {
        mSize = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public abstract void draw(Canvas canvas, Rect bounds, float progress);

    /** One turn of the animation, in milliseconds. */
    public long getDuration() {
        return 1200;
    }

    public int getWidth() {
        return mSize;
    }

    public int getHeight() {
        return mSize;
    }

    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }
}
