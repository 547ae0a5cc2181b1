/*
 * Feeds user-typed text into the game. An action ending in "@_@=@_@USER_INPUT" has that marker
 * replaced by the text and is run as a one-event batch through EventActionInterpreter, after which
 * the single registered listener is told that input is complete. isUserInputValid is a separate
 * check that rejects text containing operator characters or reserved words; interpretInputAction
 * does not call it.
 */
package com.dorralia.tgengine.vendor.interpreter;

import android.text.TextUtils;

import com.dorralia.tgengine.vendor.model.dsl.EventModel;
import com.dorralia.tgengine.vendor.model.dsl.InputModel;

import java.util.Arrays;
import java.util.List;

/**
 * User Input 变量接收用户输入的值
 */

public class InputInterpreter {

    /**
     * 输入完成回调
     */
    public interface OnInputListener {
        void onInputCompleted();
    }

    /**
     * 输入完成回调
     */
    private static OnInputListener sInputListener;

    public static void setInputListener(OnInputListener listener) {
        sInputListener = listener;
    }

    public static void unSetInputListener(OnInputListener listener) {
        // Clears the listener only when the caller is the one registered, so an owner that has
        // been replaced cannot remove the newer listener.
        if (sInputListener == listener) {
            sInputListener = null;
        }
    }

    /*
     * 用户输入指令无效字符串
     */
    private static final List<String> INVALID_STRINGS = Arrays.asList(
            " ", ".", "=", "+", "-", "*", "/", "%",
            "<", "!", ">", "&", "|",
            "(", ")", "$", "{", "}", "[", "]",
            "RMAIN", "USER_INPUT", "RNULL",
            "END", "void", "int", "string", "string", "object"
    );

    public static boolean isUserInputValid(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        for (String string : INVALID_STRINGS) {
            // This is a case-sensitive substring match: any space is rejected, and so is "print"
            // because it contains "int".
            if (input.contains(string)) {
                return false;
            }
        }

        return true;
    }

    /*
     * 客户输入结果，插入到对应的 UserInput 指令中
     *
     * @param action    需被检测的 UserInput 指令（以 "@_@=@_@USER_INPUT" 结尾）
     * @param inputText UserInput 指令的客户输入结果
     */
    public static void interpretInputAction(String action, String inputText) {
        if (!TextUtils.isEmpty(inputText)) {
            // Spaces are removed before the suffix check, so spaced-out forms of the marker still
            // match.
            String inputActionExpression = action.trim().replace(" ", "");

            // 用户输入处理
            if (inputActionExpression.endsWith(String.format("%s=%s%s", "@_@", "@_@", "USER_INPUT"))) {
                // Every occurrence of "USER_INPUT" is replaced, e.g. "R001.Name@_@=@_@USER_INPUT"
                // with input "abc" becomes "R001.Name@_@=@_@abc".
                inputActionExpression = inputActionExpression.replace("USER_INPUT", inputText);

                EventModel eventModel = new EventModel();
                eventModel.setObjectID("E001");
                eventModel.setAction(inputActionExpression);
                EventActionInterpreter.interpretEventModels(Arrays.asList(eventModel));
            }

            // The listener is notified whenever the input is non-empty, even if the action lacked
            // the marker and nothing ran; empty input does neither.
            if (sInputListener != null) {
                sInputListener.onInputCompleted();
            }
        }
    }

    public static void interpretInputModel(InputModel inputModel, String inputText) {
        InputInterpreter.interpretInputAction(inputModel.getAction(), inputText);
    }
}
