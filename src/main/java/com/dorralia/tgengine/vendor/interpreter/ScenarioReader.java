/*
 * Reads a scenario's dialogs in order through a cursor that points at the next dialog to return.
 * It also keeps the duration of the dialog most recently returned.
 */
package com.dorralia.tgengine.vendor.interpreter;

import com.dorralia.tgengine.vendor.model.dsl.DialogModel;
import com.dorralia.tgengine.vendor.model.dsl.ScenarioModel;

/**
 * 提供对scenario所有dialog的顺序读取
 */
public class ScenarioReader {

    /**
     * The index of the next dialog to return. It equals the dialog count once every dialog has
     * been read.
     */
    private int mCurrentDialogIndex;

    /**
     * This is 0 before the first read (the int default) and is reset to 0 by any read that finds
     * no dialog.
     */
    private int mDialogDuration;

    private ScenarioModel mCurrentScenarioModel;

    public ScenarioReader(ScenarioModel scenarioModel) {
        this(scenarioModel, 0);
    }

    private ScenarioReader(ScenarioModel scenarioModel, int dialogIndex) {
        mCurrentScenarioModel = scenarioModel;
        mCurrentDialogIndex = dialogIndex;
    }

    public static ScenarioReader restoreFromScenarioModel(ScenarioModel scenarioModel, int readedIndex) {
        // readedIndex is the last dialog already read, so reading resumes one past it. Restoring
        // with 2 makes the next read return dialog 3.
        return new ScenarioReader(scenarioModel, readedIndex+1);
    }

    //获取下一句Dialog的内容，如果越界或超过最后一句，返回null
    public String getNextDialogContent() {
        if(mCurrentDialogIndex >= 0 && mCurrentDialogIndex < mCurrentScenarioModel.getDialogSize()) {
            DialogModel dialog = (DialogModel) mCurrentScenarioModel.getDialogs().get(mCurrentDialogIndex);
            // The cursor moves only when a dialog is returned, so calls past the end keep
            // returning null without moving it further.
            mCurrentDialogIndex++;
            mDialogDuration = dialog.getDuration();
            return dialog.getContent();
        } else {
            mDialogDuration = 0;
            return null;
        }
    }

    //是否已经读到Scenario之中所有的dialogs的尽头
    public boolean isReachToEndOfDialogs() {
        // This is also true from the start for a scenario with no dialogs.
        return mCurrentDialogIndex >= mCurrentScenarioModel.getDialogSize();
    }

    public int getCurrentDialogIndex() {
        return mCurrentDialogIndex;
    }

    //获取最近读取的Dialog的时长
    public int getDialogDuration() {
        return mDialogDuration;
    }
}
