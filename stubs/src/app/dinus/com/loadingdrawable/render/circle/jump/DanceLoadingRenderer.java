// Stand-in for the LoadingDrawable library (app.dinus.com.loadingdrawable), which no registry
// serves: written from the app's callers. Plain drawn spinners.
package app.dinus.com.loadingdrawable.render.circle.jump;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import app.dinus.com.loadingdrawable.render.LoadingRenderer;

/**
 * Three dots circling the centre, each a third of a turn apart.
 */
public class DanceLoadingRenderer extends LoadingRenderer {

    public DanceLoadingRenderer(Context context) {
        super(context, 56);
        mPaint.setColor(Color.rgb(0xFF, 0xA0, 0x00));
    }

    @Override
    public void draw(Canvas canvas, Rect bounds, float progress) {
        float size = Math.min(bounds.width(), bounds.height());
        float orbit = size * 0.3f;
        float dot = size * 0.1f;
        for (int i = 0; i < 3; i++) {
            double angle = 2 * Math.PI * (progress + i / 3f);
            canvas.drawCircle(bounds.exactCenterX() + (float) (orbit * Math.cos(angle)),
                    bounds.exactCenterY() + (float) (orbit * Math.sin(angle)), dot, mPaint);
        }
    }
}
