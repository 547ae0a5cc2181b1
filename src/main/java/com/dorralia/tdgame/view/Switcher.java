/*
 * Wraps SwitchCompat so callers set its state with setOn and hear about changes through a
 * one-method listener that receives only the new on/off value.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：点击切换开/关，状态变化时通知监听器
 */
public class Switcher extends SwitchCompat {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean isOn) {
        setChecked(isOn);
    }

    /**
     * Replaces any checked-change listener set earlier; setOn also fires it when the state really
     * changes, not only user taps.
     */
    public void setOnSwitchStateChangeListener(final OnSwitchStateChangeListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitchStateChange(isChecked);
            }
        });
    }
}
