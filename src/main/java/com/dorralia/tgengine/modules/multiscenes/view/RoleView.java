/*
 * An ImageView whose measured size is set from code: setSize stores a width and height, getSizeX
 * and getSizeY read them back, and onMeasure reports exactly those values.
 */
package com.dorralia.tgengine.modules.multiscenes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoleView extends ImageView {

    private int mWidth;
    private int mHeight;

    public RoleView(Context context) {
        super(context);
    }

    public RoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getSizeX() {
        return mWidth;
    }

    public int getSizeY() {
        return mHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both incoming specs are ignored, so the view measures 0 by 0 until setSize runs. setSize
        // does not request a layout, so new values apply on the next measure pass.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }
}
