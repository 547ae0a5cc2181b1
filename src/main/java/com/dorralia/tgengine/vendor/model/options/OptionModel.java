/*
 * Abstract base holding the display title shared by option subclasses, which set it through
 * setTitle.
 */
package com.dorralia.tgengine.vendor.model.options;

/**
 * 场景中可供选择的一个选项，带有显示的标题
 */
public abstract class OptionModel {
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
