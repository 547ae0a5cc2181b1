// Stand-in for the LoadingDrawable library (app.dinus.com.loadingdrawable), which no registry
// serves: written from the app's callers. Plain drawn spinners.
package app.dinus.com.loadingdrawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import app.dinus.com.loadingdrawable.render.LoadingRenderer;

/**
 * Animatable drawable that redraws its renderer at the animation's progress (0..1, repeating).
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final LoadingRenderer mLoadingRender;
    private final ValueAnimator mAnimator;
    private float mProgress;

    public LoadingDrawable(LoadingRenderer loadingRender) {
        mLoadingRender = loadingRender;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mLoadingRender.getDuration());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        mLoadingRender.draw(canvas, getBounds(), mProgress);
    }

    @Override
    public void setAlpha(int alpha) {
        mLoadingRender.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mLoadingRender.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mLoadingRender.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mLoadingRender.getHeight();
    }

    @Override
    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
        mProgress = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
