/*
 * Turns a scene model into a title and options and reports them through a callback. A scene is
 * handled by the first non-null part among scenario, question and condition. A scenario gives one
 * NextOption and a question gives one AnswerOption per answer. A condition is resolved to a scene
 * ID, and that scene is handled recursively. A null scene, or an empty scenario, question or
 * condition, ends the game through the callback. For a displayed scene, the scenes runtime is told
 * about the entry before the callback runs.
 */
package com.dorralia.tgengine.vendor.interpreter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;
import com.dorralia.tgengine.vendor.model.dsl.DialogModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.options.AnswerOption;
import com.dorralia.tgengine.vendor.model.options.NextOption;
import com.dorralia.tgengine.vendor.model.options.OptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 对Scene基本内容的解释，比如取出其中的text或option。
 */
public class SceneInterpreter {

    /**
     * The calls made in this class always pass null for nextSceneID and both resource paths, and
     * true for nextSceneIsReadyToGotoNow.
     */
    static public interface SceneInterpreterCallbackListener {
        void onCallback(boolean isGameOver, @Nullable String content, @Nullable List<OptionModel> optionModels, @Nullable String nextSceneID, boolean nextSceneIsReadyToGotoNow, @Nullable String backgroundImagePath, @Nullable String backgroundSoundPath);
    }

    //得到标题
    @Nullable
    public static String getTitleOfSceneModel(SceneModel sceneModel){
        // For a question scene, the title joins the answer titles, while interceptSceneModel uses
        // the asking dialog. A condition scene, or an empty scenario or question, returns null.
        String title = null;
        if(sceneModel != null) {
            if(sceneModel.getScenario() != null) {
                if(sceneModel.getScenario().getDialogSize() != 0) {
                    title = ((DialogModel) sceneModel.getScenario().getDialogs().get(0)).getContent();
                }
            } else if(sceneModel.getQuestion() != null) {
                if(sceneModel.getQuestion().getAnswerSize() != 0) {
                    // Starting from "" keeps the first format from producing "null[...]". Two
                    // answers titled Yes and No give "[Yes][No]".
                    title = "";
                    for (int i = 0; i < sceneModel.getQuestion().getAnswerSize(); i++) {
                        AnswerOption temp = new AnswerOption((AnswerModel) sceneModel.getQuestion().getAnswers().get(i));
                        title = String.format("%s[%s]", title, temp.getTitle());
                    }
                }
            }
        }
        return title;
    }

    //拦截SceneModel，根据其类型，得到所对应的选项，若为null，则认为游戏已结束。
    public static void interceptSceneModel(SceneModel sceneModel, SceneInterpreterCallbackListener sceneInterpreterCallbackListener) {
        if(sceneModel == null) {
            gameOver(sceneInterpreterCallbackListener);
        } else {
            String title = null;
            List<OptionModel> optionModels = new ArrayList<>();

            //如果是纯粹Scenario型场景节点
            if(sceneModel.getScenario() != null) {
                //若剧本内容为空，则说明文档脚本本身不完整，结束游戏
                if(sceneModel.getScenario().getDialogSize() == 0) {
                    gameOver(sceneInterpreterCallbackListener);
                    return;
                }

                //以第一句对话作为标题
                title = ((DialogModel) sceneModel.getScenario().getDialogs().get(0)).getContent();

                //以Scene所包含的唯一对话为Option
                optionModels.add(new NextOption(sceneModel.getScenario()));
            } else if(sceneModel.getQuestion() != null) {
                //若问答型节点的answer列表为空，则说明文档本身不完整，结束游戏
                if(sceneModel.getQuestion().getAnswerSize() == 0) {
                    gameOver(sceneInterpreterCallbackListener);
                    return;
                }

                //将问答节点的询问对话作为title
                title = sceneModel.getQuestion().getAskingDialog().getContent();

                //将问答节点的所有答案选项都存入
                for (int i = 0; i < sceneModel.getQuestion().getAnswerSize(); i++) {
                    optionModels.add(new AnswerOption((AnswerModel) sceneModel.getQuestion().getAnswers().get(i)));
                }
            } else if(sceneModel.getCondition() != null) {
                //若条件判断型节点的分支为0条，则说明文档本身不完整，结束游戏
                if(sceneModel.getCondition().getCaseSize() == 0) {
                    gameOver(sceneInterpreterCallbackListener);
                    return;
                }

                /*
                条件判断型节点本身没有对应的标题和选项，
                只需解释得出接下来应该进入的分支场景，并直接进入该场景。
                */
                String nextSceneID = CaseExpressionInterpreter.getNextSceneIDOfCondition(sceneModel.getCondition());

                // A null or empty ID, or a null scenes runtime, returns without any callback, so
                // the listener hears nothing for this scene.
                if(!TextUtils.isEmpty(nextSceneID)) {
                    ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
                    if(scenesRuntime != null) {
                        // The recursion repeats the whole interception for the target scene,
                        // including its runtime entry and callback. A condition scene that leads
                        // to another condition scene is resolved again.
                        interceptSceneModel(scenesRuntime.getSceneById(nextSceneID), sceneInterpreterCallbackListener);
                    }
                }

                // Returning here keeps the condition scene itself from being passed to
                // gotoNextScene or reported through the callback.
                return;
            }

            //完事儿后，需要确认这个场景已经粉墨登场。
            ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
            if(scenesRuntime != null) {
                // This is reached for scenario and question scenes. A scene with none of the three
                // parts also reaches it, and then goes on with a null title and an empty option
                // list.
                scenesRuntime.gotoNextScene(sceneModel);
            }

            //调用回调接口，将数据返回给上级调用。
            if(sceneInterpreterCallbackListener != null) {
                // isGameOver is false here, and the content is the title chosen above.
                sceneInterpreterCallbackListener.onCallback(false, title, optionModels, null, true, null, null);
            }
        }
    }

    /**
     * Reports the end of the game with the localized game_over string as the content and null
     * options. Nothing is done when there is no listener.
     */
    private static void gameOver(SceneInterpreterCallbackListener sceneInterpreterCallbackListener) {
        if(sceneInterpreterCallbackListener != null) {
            sceneInterpreterCallbackListener.onCallback(true, ResourceHelper.getString(R.string.game_over), null, null, true, null, null);
        }
    }

}
