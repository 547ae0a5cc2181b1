/*
 * Builds a timeline entry listing the answer choices of a question and the index of the chosen
 * one, with -1 meaning nothing is chosen yet. The answer list is kept by reference, and
 * getAllOptionTitles() derives display titles from it.
 */
package com.dorralia.tgengine.modules.timeline.model.pojo;

import com.dorralia.tgengine.modules.timeline.model.pojo.emuerator.TimelineItemStyle;
import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;

import java.util.ArrayList;
import java.util.List;

public class TimelineOptionsItem extends TimelineItem {

    public static final int SELECTED_OPTION_INDEX_UNSELECT = -1;

    private List<String> mCachedAllOptionTitles = null;
    private List<AnswerModel> mAllOptions = null;
    private int mSelectedOptionIndex;

    private TimelineOptionsItem(List<AnswerModel> options, int selectedOptionIndex) {
        super(TimelineItemStyle.Options);
        this.mAllOptions = options;
        this.mSelectedOptionIndex = selectedOptionIndex;
    }

    public static TimelineOptionsItem get(List<AnswerModel> options, int selectedOptionIndex) {
        TimelineOptionsItem item = new TimelineOptionsItem(options, selectedOptionIndex);
        return item;
    }

    /**
     * Rebuilds the cached titles when none exist or when their count differs from the option
     * count, turning each literal backslash-n into a line break. With 3 cached titles and 4
     * options it rebuilds all 4; if the counts match, edits to option contents are not picked up.
     * A null option list yields an empty list.
     */
    public List<String> getAllOptionTitles() {
        if (mCachedAllOptionTitles == null || mCachedAllOptionTitles.size() != this.getOptionSize()) {
            this.mCachedAllOptionTitles = new ArrayList<String>(this.getOptionSize());
            for (int i = 0; i < this.getOptionSize(); i++) {
                String title = mAllOptions.get(i).getContent();
                title = title.replace("\\n", "\n");
                this.mCachedAllOptionTitles.add(title);
            }
        }

        return this.mCachedAllOptionTitles;
    }

    public List<AnswerModel> getAllOptions() {
        return this.mAllOptions;
    }

    public int getSelectedOptionIndex() {
        return this.mSelectedOptionIndex;
    }

    public void setSelectedOptionIndex(int selectedIndex) {
        this.mSelectedOptionIndex = selectedIndex;
    }

    public int getOptionSize() {
        return this.mAllOptions != null ? this.mAllOptions.size() : 0;
    }

}
