// Stand-in for the LoadingDrawable library (app.dinus.com.loadingdrawable), which no registry
// serves: written from the app's callers. Plain drawn spinners.
package app.dinus.com.loadingdrawable.render.circle.jump;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.dinus.com.loadingdrawable.render.LoadingRenderer;

/**
 * A three-quarter ring turning once per cycle.
 */
public class GuardLoadingRenderer extends LoadingRenderer {

    private final RectF mArcBounds = new RectF();

    public GuardLoadingRenderer(Context context) {
        super(context, 40);
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas, Rect bounds, float progress) {
        float size = Math.min(bounds.width(), bounds.height());
        float stroke = size * 0.08f;
        float radius = size / 2 - stroke;
        mPaint.setStrokeWidth(stroke);
        mArcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        canvas.drawArc(mArcBounds, 360 * progress, 270, false, mPaint);
    }
}
