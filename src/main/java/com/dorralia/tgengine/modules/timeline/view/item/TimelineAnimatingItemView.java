/*
 * Shows an animating or sleeping timeline item: a text over a background view, both taken from a
 * view model. config copies the text, colour, size and background. For animating items it also
 * stores whether to play, the duration and the completion listener. startAnimating then fades the
 * text in and calls the listener once the duration has passed. prepareForReuse resets all of this
 * so a recycled view shows nothing from its previous item.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineAnimatingViewModel;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineSleepingItemViewModel;
import com.dorralia.tgengine.util.DispatcherHelper;

/**
 * @程序功能 动画（及休眠）子项
 */
public class TimelineAnimatingItemView extends TimelineItemView {
    private View mVBackground;
    private TextView mTvContent;

    /**
     * 是否播放过渡动画
     */
    private boolean mShouldPlayAnimation;

    /**
     * 过渡动画持续时间：单位秒
     */
    private float mAnimationDurationInSec;

    /**
     * 过渡动画结束时的监听器
     */
    private OnCompleteListener mOnCompleteListener;

    public TimelineAnimatingItemView(Context context) {
        super(context);
    }

    public TimelineAnimatingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineAnimatingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with this view as its root, then looks up the two children that the
     * config methods fill.
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(
                R.layout.layout_timeline_animating_item, this, true);
        mVBackground = findViewById(R.id.v_background);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void prepareForReuse() {
        mShouldPlayAnimation = false;
        // Dropping the listener means a later startAnimating without a new config cannot call back
        // into the old item.
        mOnCompleteListener = null;
        mTvContent.setText("");
        // Cancels any fade still running from the previous item before the alpha is reset, so the
        // fade cannot end at another value.
        mTvContent.animate().cancel();
        mTvContent.setAlpha(1f);
        setBackgroundCompat(mVBackground, null);
    }

    /**
     * shouldPlayAnimation true plays the transition once; false shows the end state at once.
     */
    public void config(boolean shouldPlayAnimation, TimelineAnimatingViewModel model) {
        if (model != null) {
            mShouldPlayAnimation = shouldPlayAnimation;
            // In seconds; startAnimating multiplies by 1000, so 1.5 gives a 1500ms fade.
            mAnimationDurationInSec = model.getTransitionAnimationDurationInSec();
            mOnCompleteListener = model.getTransitionAnimationCompleteListener();

            mTvContent.setText(model.getContent());
            mTvContent.setTextColor(model.getTextColor());
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTextSize());
            setBackgroundCompat(mVBackground, model.getBackgroundDrawable());
        }
    }

    /**
     * A sleeping item shows its text only; it has no transition.
     */
    public void config(TimelineSleepingItemViewModel model) {
        // Does not touch mShouldPlayAnimation; it is false on a new or reset view, so
        // startAnimating then does nothing.
        if (model != null) {
            mTvContent.setText(model.getContent());
            mTvContent.setTextColor(model.getTextColor());
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTextSize());
            setBackgroundCompat(mVBackground, model.getBackgroundDrawable());
        }
    }

    /**
     * 播放过渡动画：文字在持续时间内淡入，结束时回调监听器
     */
    public void startAnimating() {
        if (mShouldPlayAnimation) {
            mTvContent.setAlpha(0f);
            mTvContent.animate().alpha(1f).setDuration((long) (mAnimationDurationInSec * 1000)).start();
            // Copied to a final local so the delayed runnable calls the listener that was set when
            // the fade began, even if config changes the field in the meantime.
            final OnCompleteListener listener = mOnCompleteListener;
            DispatcherHelper.runAfter(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            }, mAnimationDurationInSec);
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
