/*
 * Adapts a timeline options item into a list of answers. The constructor takes the option list and
 * the selected index from the item and keeps the select listener. Background, text size and text
 * colour come from the GameThemeManager singleton on each call. The colour is a ColorStateList, so
 * Android can pick a different colour according to a view's state, for example pressed or
 * selected.
 */
package com.dorralia.tgengine.modules.timeline.viewmodel;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineOptionsItem;
import com.dorralia.tgengine.modules.timeline.view.item.TimelineQAItemView;
import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;

import java.util.List;

/**
 * The ViewModel of {@link com.dorralia.tgengine.modules.timeline.view.item.TimelineQAItemView}
 */
public class TimelineQAItemViewModel implements BaseViewModel {

    private List<AnswerModel> mOptions = null;
    /**
     * The initial -1 is always replaced by the item's selected index in the constructor.
     */
    private int mSelectedOptionIndex = -1;
    private TimelineQAItemView.OnSelectListener mSelectListener;

    public TimelineQAItemViewModel(TimelineOptionsItem pojo, TimelineQAItemView.OnSelectListener selectListener) {
        // Keeps the list reference the item returns; no copy is made here.
        mOptions = pojo.getAllOptions();
        mSelectedOptionIndex = pojo.getSelectedOptionIndex();
        mSelectListener = selectListener;
    }


    public Drawable getBackgroundDrawable() {
        return GameThemeManager.getInstance().getOptionDrawable();
    }

    public int getTextSize() {
        return GameThemeManager.getInstance().getOptionTextSize();
    }

    public ColorStateList getTextColor() {
        return GameThemeManager.getInstance().getOptionTextColorState();
    }

    public List<AnswerModel> getOptions() {
        return mOptions;
    }

    public int getSelectedOptionIndex() {
        return mSelectedOptionIndex;
    }

    public TimelineQAItemView.OnSelectListener getSelectListener() {
        return mSelectListener;
    }
}
