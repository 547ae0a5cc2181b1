/*
 * Row that shows a fixed-height loading indicator. Once startLoading is called it schedules a
 * delay through DispatcherHelper and then notifies the completion listener. config copies the
 * duration and listener from the view model, so it must run before startLoading for that call to
 * use them.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineLoadingItemViewModel;
import com.dorralia.tgengine.util.DensityUtil;
import com.dorralia.tgengine.util.DispatcherHelper;

/**
 * @程序功能 Loading子项.
 */
public class TimelineLoadingItemView extends TimelineItemView {
    private ProgressBar mProgressBar;

    /**
     * 加载过程持续时间：单位秒
     */
    private float mLoadingDurationInSec;

    /**
     * 当加载过程结束时的监听器
     */
    private OnCompleteListener mOnCompleteListener;

    public TimelineLoadingItemView(Context context) {
        super(context);
    }

    public TimelineLoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineLoadingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(
                R.layout.layout_timeline_loading_item, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void prepareForReuse() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is ignored and the height is forced to exactly 44dp, so
        // the row's height does not depend on the inflated layout.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        DensityUtil.dip2px(getContext(), TIME_LINE_ITEM_VIEW_DEFAULT_HEIGHT),
                        MeasureSpec.EXACTLY));
    }

    public void config(TimelineLoadingItemViewModel model) {
        // A null model leaves the previous duration and listener in place.
        if (model != null) {
            mLoadingDurationInSec = model.getLoadingDurationInSec();
            mOnCompleteListener = model.getOnCompleteListener();
        }
    }

    /**
     * 开始加载过程，加载过程持续时间以秒为单位
     */
    public void startLoading() {
        // The listener field is read when the delayed task runs, not when it is scheduled. A
        // config call in between therefore decides which listener is notified, and if the field is
        // null at that point nothing happens.
        DispatcherHelper.runAfter(new Runnable() {
            @Override
            public void run() {
                if (mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete();
                }
            }
        }, mLoadingDurationInSec);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
