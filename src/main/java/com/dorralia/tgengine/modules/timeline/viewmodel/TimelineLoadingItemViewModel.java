/*
 * Adapts a timeline loading item. The constructor keeps the loading duration and the listener
 * passed alongside it, and the getters return them unchanged; nothing here starts or times the
 * loading.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineLoadingItem;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineLoadingItemView;

/**
 * The ViewModel of the {@link com.dorralia.tgengine.modules.timeline.view.item.TimelineLoadingItemView}
 */
public class TimelineLoadingItemViewModel implements BaseViewModel {

    /**
     * Seconds, copied from the item without conversion.
     */
    private float mLoadingDurationInSec;
    private TimelineLoadingItemView.OnCompleteListener mOnCompleteListener;


    /**
     * The listener is stored without a null check and given back by getOnCompleteListener.
     */
    public TimelineLoadingItemViewModel(TimelineLoadingItem pojo, TimelineLoadingItemView.OnCompleteListener onCompleteListener) {
        mLoadingDurationInSec = pojo.getLoadingDurationInSec();
        mOnCompleteListener = onCompleteListener;
    }


    public float getLoadingDurationInSec() {
        return mLoadingDurationInSec;
    }

    public TimelineLoadingItemView.OnCompleteListener getOnCompleteListener() {
        return mOnCompleteListener;
    }
}
