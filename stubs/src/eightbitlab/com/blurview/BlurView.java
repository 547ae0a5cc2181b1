// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry serves: written
// from the app's callers. A plain renderer: it draws the given window background behind its
// children and blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that lays out its children over the window background passed to setupWith's
 * chain.
 */
public class BlurView extends FrameLayout {

    private Drawable mWindowBackground;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Starts the setup chain; rootView is the view the blur would sample.
     */
    public ControllerSettings setupWith(View rootView) {
        return new ControllerSettings();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWindowBackground != null) {
            mWindowBackground.setBounds(0, 0, getWidth(), getHeight());
            mWindowBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Settings chain returned by setupWith.
     */
    public class ControllerSettings {

        public ControllerSettings windowBackground(Drawable windowBackground) {
            // A copy: the original may be the window's own background, whose bounds must stay.
            mWindowBackground = windowBackground != null && windowBackground.getConstantState() != null
                    ? windowBackground.getConstantState().newDrawable(getResources()).mutate()
                    : windowBackground;
            invalidate();
            return this;
        }

        public ControllerSettings blurAlgorithm(BlurAlgorithm algorithm) {
            return this;
        }

        public ControllerSettings blurRadius(float radius) {
            return this;
        }
    }
}
