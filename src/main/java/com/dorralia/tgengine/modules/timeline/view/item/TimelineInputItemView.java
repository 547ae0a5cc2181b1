/*
 * Shows one text input in the timeline, whose hint, colours, size, prefilled text and enabled
 * state come from a view model. When the field gains focus it reports onBeginEditing, and the
 * keyboard's done action reports onEndEditing. Both go to whichever OnEditListener config last
 * stored, and both are skipped while no listener is set. prepareForReuse drops the listener and
 * clears the field, so a recycled item neither reports to an old owner nor shows old text.
 */
package com.dorralia.tgengine.modules.timeline.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineInputViewModel;
import com.dorralia.tgengine.util.DensityUtil;

/**
 * @程序功能 输入子项：提示文字作为输入框的 hint，按下完成键时提交输入
 */
public class TimelineInputItemView extends TimelineItemView {
    private EditText mEdtInput;

    /**
     * 输入的监听器
     */
    private OnEditListener mOnEditListener;

    public TimelineInputItemView(Context context) {
        super(context);
    }

    public TimelineInputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimelineInputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        setPadding(0, 0, 0, DensityUtil.dip2px(context, 16));
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(
                R.layout.layout_timeline_input_item, this, true);
        mEdtInput = (EditText) findViewById(R.id.edt_input);

        // Only gaining focus is reported; losing focus calls nothing.
        mEdtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mOnEditListener != null) {
                    mOnEditListener.onBeginEditing(mEdtInput);
                }
            }
        });
        // Returning true for the done action marks it as consumed, so TextView skips its own
        // default handling for it. Any other action returns false and keeps the default handling.
        mEdtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && mOnEditListener != null) {
                    mOnEditListener.onEndEditing(mEdtInput);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void prepareForReuse() {
        // Cleared so that a recycled item reports nothing to the listener of its previous binding.
        mOnEditListener = null;
        mEdtInput.setText("");
        mEdtInput.setHint("");
        // Re-enabled here because config may have turned input off for an answered item.
        mEdtInput.setEnabled(true);
        setBackgroundCompat(mEdtInput, null);
    }

    /**
     * An item already answered shows the answer and takes no more input.
     */
    public void config(TimelineInputViewModel model, OnEditListener listener) {
        // With a null model the listener is not stored either, so after prepareForReuse no events
        // are reported.
        if (model != null) {
            // A null listener is allowed and silences both callbacks.
            mOnEditListener = listener;
            mEdtInput.setHint(model.getTips());
            mEdtInput.setHintTextColor(model.getTipsTextColor());
            mEdtInput.setText(model.getInputContent());
            mEdtInput.setTextColor(model.getTextColor());
            mEdtInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.getTextSize());
            mEdtInput.setEnabled(model.isEnableInput());
            setBackgroundCompat(mEdtInput, model.getBackgroundDrawable());
        }
    }

    /**
     * Returns the same EditText that the listener callbacks receive.
     */
    public EditText getEdtInput() {
        return mEdtInput;
    }

    /**
     * Both callbacks receive the field itself, so a handler reads the entered text from it.
     */
    public interface OnEditListener {
        void onBeginEditing(EditText v);

        void onEndEditing(EditText v);
    }
}
