/*
 * Pairs an asking dialog with a list of answer choices and adds a null-safe answer count.
 */
package com.dorralia.tgengine.vendor.model.dsl;

import com.google.gson.annotations.SerializedName;
import com.dorralia.tgengine.vendor.model.BaseModel;

import java.util.List;

public class QuestionModel implements BaseModel {

    @SerializedName("ask")
    private DialogModel mAskingDialog;

    @SerializedName("answers")
    private List<AnswerModel> mAnswers;

    public List<AnswerModel> getAnswers() {
        return mAnswers;
    }

    public void setAnswers(List<AnswerModel> answers) {
        mAnswers = answers;
    }

    public DialogModel getAskingDialog() {
        return mAskingDialog;
    }

    public void setAskingDialog(DialogModel askingDialog) {
        mAskingDialog = askingDialog;
    }

    /**
     * Returns 0 when "answers" was absent and the list is null; otherwise it returns the list
     * size, for example 2 for two answers.
     */
    public int getAnswerSize() {
        return mAnswers != null ? mAnswers.size() : 0;
    }
}
