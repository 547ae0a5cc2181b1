/*
 * Holds the next scene id given to its constructor. Unlike the other view models here it
 * implements BaseModel and takes a plain string instead of an item.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import com.dorralia.tgengine.vendor.model.BaseModel;

/**
 * The ViewModel of a timeline monitor item.
 */
public class TimelineMonitorItemViewModel implements BaseModel {

    private String mNextSceneId = null;

    public TimelineMonitorItemViewModel(String nextSceneId) {
        mNextSceneId = nextSceneId;
    }

    public String getNextSceneId() {
        return mNextSceneId;
    }
}
