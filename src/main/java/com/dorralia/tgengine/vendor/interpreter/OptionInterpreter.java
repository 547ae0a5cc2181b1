/*
 * Turns the option a player chose into either the next line of text to show or the ID of the next
 * scene. For a NextOption, reading text moves the option's own dialog index forward, so each call
 * reads one line further into its scenario. For an AnswerOption, asking for the next scene first
 * runs that answer's events. Option types other than these two yield null from both methods.
 */
package com.dorralia.tgengine.vendor.interpreter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.DialogModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.options.AnswerOption;
import com.dorralia.tgengine.vendor.model.options.NextOption;
import com.dorralia.tgengine.vendor.model.options.OptionModel;

/**
 * 对选项的解释器
 */
public class OptionInterpreter {

    //通过OptionModel的内容，解释得到逻辑上的整句文本
    @Nullable
    public static String getNextContentOfCurrentSceneWithOption(OptionModel optionModel) {
        if(optionModel instanceof NextOption) {
            NextOption nextOption = (NextOption) optionModel;
            // The index is raised before the bounds check, so this call reads the dialog after the
            // one the index held on entry. It keeps rising on calls made after the last dialog.
            nextOption.increaseDialogIndex();
            if(nextOption.getCurrentDialogIndex() < nextOption.getCurrentScenarioModel().getDialogSize()) {
                DialogModel dialogModel = (DialogModel) nextOption.getCurrentScenarioModel().getDialogs().get(nextOption.getCurrentDialogIndex());
                // A dialog with no speaker ID yields only its content. With a speaker, it yields
                // "Name: content", for example "Alice: Hello".
                if(TextUtils.isEmpty(dialogModel.getSayingRoleID())) {
                    return String.format("%s", dialogModel.getContent());
                } else {
                    RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();
                    if(rolesRuntime != null) {
                        RoleModel roleModel = rolesRuntime.getRoleById(dialogModel.getSayingRoleID());
                        if(roleModel != null) {
                            // If the roles runtime or the role lookup is null, control falls
                            // through to the final null, even though a dialog exists at this
                            // index.
                            return String.format("%s: %s", roleModel.getName(), dialogModel.getContent());
                        }
                    }
                }
            }
        } else if(optionModel instanceof AnswerOption) {
            return null;
        }
        return null;
    }

    //通过OptionModel的内容，解释得到所指向的下一个SceneID
    @Nullable
    public static String getNextSceneIDWithOption(OptionModel optionModel) {
        String ret = null;
        if(optionModel instanceof NextOption) {
            NextOption nextOption = (NextOption) optionModel;
            ret = nextOption.getCurrentScenarioModel().getNextSceneID();
        } else if (optionModel instanceof AnswerOption) {
            AnswerOption answerOption = (AnswerOption) optionModel;

            // The events run before the scene ID is read, and they run again on every call for the
            // same answer.
            EventActionInterpreter.interpretEventModels(answerOption.getCurrentAnswerModel().getEvents());

            ret = answerOption.getCurrentAnswerModel().getNextSceneID();
        }

        return ret;
    }

}
