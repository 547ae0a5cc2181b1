/*
 * Two-button question row. config fills the buttons from the first two answers of the view model
 * and restores any earlier choice. A shared click handler records the user's first choice and
 * reports it, and changeSelectedState keeps each button's selected and enabled flags in line with
 * mCurSelectedIndex. onMeasure sizes the buttons to half the spare width to find how tall the row
 * must be, and prepareForReuse clears the choice, listener and texts so a recycled row starts
 * unanswered.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineQAItemViewModel;
import com.dorralia.tgengine.util.DensityUtil;
import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;

import java.util.List;

/**
 * @程序功能 QA子项.
 */
public class TimelineQAItemView extends TimelineItemView {
    /**
     * 第一个选项
     */
    private Button mVFirstAnswer;
    /**
     * 第二个选项
     */
    private Button mVSecondAnswer;

    /**
     * 当前选择的答案的序号，0代表第一个，1代表第二个，-1代表没有选择
     */
    private int mCurSelectedIndex;

    /**
     * 选项的点击监听器
     */
    private OnSelectListener mSelectListener;

    /**
     * 两个选项共用的点击监听器，只在尚未选择时响应
     */
    private OnClickListener mOnOptionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks count only while nothing is selected. Once an index is set both buttons are
            // disabled, so onSelect fires at most once until config or prepareForReuse resets the
            // index.
            if (mCurSelectedIndex <= -1) {
                if (v.getId() == R.id.v_firstAnswer) {
                    mCurSelectedIndex = 0;
                } else {
                    mCurSelectedIndex = 1;
                }

                changeSelectedState(mCurSelectedIndex);

                if (mSelectListener != null) {
                    mSelectListener.onSelect(mCurSelectedIndex);
                }
            }
        }
    };

    public TimelineQAItemView(Context context) {
        super(context);
    }

    public TimelineQAItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineQAItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(
                R.layout.layout_timeline_qa_item, this, true);
        mVFirstAnswer = (Button) findViewById(R.id.v_firstAnswer);
        mVSecondAnswer = (Button) findViewById(R.id.v_secondAnswer);
    }

    @Override
    public void prepareForReuse() {
        // Setting -1 re-enables both buttons through changeSelectedState. Dropping the listener
        // means a click before the next config reports to no one.
        mCurSelectedIndex = -1;
        mSelectListener = null;
        changeSelectedState(mCurSelectedIndex);

        mVFirstAnswer.setText("");
        mVSecondAnswer.setText("");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int optionTextWidth = 0;

        Context context = getContext();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each button gets half of the width left after 36dp. For example, a 1080px width where
        // 36dp is 108px gives (1080 - 108) / 2 = 486px per button.
        optionTextWidth =
                (width - DensityUtil.dip2px(context, 36)) / 2;

        // The buttons are measured with unbounded height so their wrapped text height is known
        // before the row height is chosen.
        mVFirstAnswer.measure(
                MeasureSpec.makeMeasureSpec(optionTextWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        mVSecondAnswer.measure(
                MeasureSpec.makeMeasureSpec(optionTextWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int childMaxHeight = 0;
        if (mVFirstAnswer.getMeasuredHeight() > mVSecondAnswer.getMeasuredHeight()) {
            childMaxHeight = mVFirstAnswer.getMeasuredHeight();
        } else {
            childMaxHeight = mVSecondAnswer.getMeasuredHeight();
        }

        // Row height is the taller button plus 17dp above and below, but never less than 44dp.
        // With 17dp as 51px and a 60px button, 60 + 102 = 162px, which beats a 44dp minimum of
        // 132px.
        int height = DensityUtil.dip2px(context, TIME_LINE_ITEM_VIEW_DEFAULT_HEIGHT);
        int realHeight = childMaxHeight + DensityUtil.dip2px(context, 17) * 2;
        if (realHeight > height) {
            height = realHeight;
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void config(TimelineQAItemViewModel model) {
        if (model != null) {
            List<AnswerModel> options = model.getOptions();
            // With a null list or fewer than two options nothing changes, so the row keeps its
            // current texts and state; options past the second are never shown.
            if (options != null && options.size() >= 2) {
                // The index comes from the model, so a row rebuilt after a choice stays locked on
                // that answer.
                mCurSelectedIndex = model.getSelectedOptionIndex();
                mSelectListener = model.getSelectListener();

                AnswerModel firstAnswer = options.get(0);
                AnswerModel secondAnswer = options.get(1);

                mVFirstAnswer.setText(firstAnswer.getContent());
                mVSecondAnswer.setText(secondAnswer.getContent());

                mVFirstAnswer.setTextColor(model.getTextColor());
                mVSecondAnswer.setTextColor(model.getTextColor());

                mVFirstAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTextSize());
                mVSecondAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTextSize());

                mVFirstAnswer.setOnClickListener(mOnOptionClickListener);
                mVSecondAnswer.setOnClickListener(mOnOptionClickListener);
                //根据选择状态改变选项状态
                changeSelectedState(model.getSelectedOptionIndex());

                setBackgroundCompat(mVFirstAnswer, model.getBackgroundDrawable());
                setBackgroundCompat(mVSecondAnswer, model.getBackgroundDrawable());
            }
        }
    }

    /**
     * Index 0 or 1 selects that button and disables both buttons; any other value, such as -1,
     * clears selection and enables both.
     */
    private void changeSelectedState(int selectedOptionIndex) {
        if (selectedOptionIndex == 0) {
            mVFirstAnswer.setSelected(true);
            mVFirstAnswer.setEnabled(false);

            mVSecondAnswer.setSelected(false);
            mVSecondAnswer.setEnabled(false);
        } else if (selectedOptionIndex == 1) {
            mVSecondAnswer.setSelected(true);
            mVSecondAnswer.setEnabled(false);

            mVFirstAnswer.setSelected(false);
            mVFirstAnswer.setEnabled(false);
        } else {
            mVFirstAnswer.setSelected(false);
            mVFirstAnswer.setEnabled(true);

            mVSecondAnswer.setSelected(false);
            mVSecondAnswer.setEnabled(true);
        }
    }

    public interface OnSelectListener {
        /**
         * 当用户点击选项时的回调方法.
         *
         * @param index 第index个选项被选择. 从0开始计数
         */
        void onSelect(int index);
    }
}
