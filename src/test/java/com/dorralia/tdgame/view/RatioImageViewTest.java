/*
 * Checks that RatioImageView takes its fixed side and ratio from layout attributes and derives the
 * other side when measured.
 */
package com.dorralia.tdgame.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.dorralia.tdgame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatioImageViewTest {

    /** The styleable's attributes reach the view at the indexes its code reads. */
    @Test
    public void layoutRatioAttributesDeriveTheOtherSide() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fixSide, "fixHeight")
                .addAttribute(R.attr.ratio, "1.5")
                .build();
        RatioImageView view = new RatioImageView(RuntimeEnvironment.getApplication(), attrs);
        // The height is EXACTLY 200 and fixHeight keeps it, so the width becomes 200 × 1.5 = 300,
        // which fits the AT_MOST bound of 1000.
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
    }
}
