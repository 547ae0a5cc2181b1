package com.dorralia.tdgame.comm.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view for portraits, drawn by the CircleImageView library (de.hdodenhof).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
