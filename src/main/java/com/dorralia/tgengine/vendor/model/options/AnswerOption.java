/*
 * Wraps one AnswerModel as a selectable option: the constructor keeps the model and copies its
 * content into the inherited title, so passing null fails there with a NullPointerException.
 */
package com.dorralia.tgengine.vendor.model.options;

import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;

/**
 * 问答节点的一个答案选项，标题为答案内容
 */
public class AnswerOption extends OptionModel {
    private AnswerModel mCurrentAnswerModel;

    public AnswerOption(AnswerModel currentAnswerModel) {
        mCurrentAnswerModel = currentAnswerModel;
        setTitle(currentAnswerModel.getContent());
    }

    public AnswerModel getCurrentAnswerModel() {
        return mCurrentAnswerModel;
    }
}
