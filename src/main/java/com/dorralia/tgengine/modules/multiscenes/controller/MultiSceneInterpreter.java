/*
 * Drives play through the scenes of a running game: interpretScene picks a scene's scenario,
 * question or condition, and the private interpret methods push each step to the view through
 * InterpretViewCallback.reloadUIWith. The view answers by calling onNextOptionSelected,
 * onFirstOptionSelected or onSecondOptionSelected, which read the interpreting type, scenario,
 * dialog index and answers left by the last step to choose what follows. Scenes, roles and
 * locations runtimes are fetched from the GameLauncher singleton at each step, and a missing one
 * ends play through gameOver or gameFinished. saveGameState records the current scene and main
 * role under a time-stamped name, and restoreGameState resumes from such a record.
 */
package com.dorralia.tgengine.modules.multiscenes.controller;

import android.text.TextUtils;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.LocationRuntime;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.interpreter.CaseExpressionInterpreter;
import com.dorralia.tgengine.vendor.interpreter.EventActionInterpreter;
import com.dorralia.tgengine.vendor.model.dsl.AnswerModel;
import com.dorralia.tgengine.vendor.model.dsl.ConditionModel;
import com.dorralia.tgengine.vendor.model.dsl.DialogModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.LocationModel;
import com.dorralia.tgengine.vendor.model.dsl.QuestionModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.dsl.ScenarioModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Interpreting models of multi scenes
 * <p/>
 * table of contents
 * <ul>
 * <li>interpretation
 * <ul>
 * <li>{@link #interpretScene(SceneModel)}</li>
 * <li>{@link #onNextOptionSelected()}</li>
 * <li>{@link #onFirstOptionSelected()}</li>
 * <li>{@link #onSecondOptionSelected()}</li>
 * <li>{@link #saveGameState()}</li>
 * <li>{@link #restoreGameState(String)} </li>
 * </ul></li>
 * </ul>
 */
public class MultiSceneInterpreter {

    /**
     * Formats the current time as year-month-day_hour-minute-second to name snapshots, so names
     * have one-second resolution; this one instance is shared by every interpreter.
     */
    private static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    /**
     * View callback after interpreted
     */
    public interface InterpretViewCallback {

        /**
         * buttonTitles is one Next title for a scenario dialog that is not the last, null for the
         * last one, and the answer contents for a question; onDoneCallback is non-null only for
         * the last scenario dialog, where calling it advances to the next scene.
         */
        void reloadUIWith(String sentence, List<String> buttonTitles, float duration, Callback onDoneCallback);

        void gameFinished();

        void gameOver();
    }

    /**
     * Deferred action handed to the view that holds its interpreter only weakly, so a pending UI
     * callback does not keep it reachable; getInterpreter returns null once the interpreter has
     * been collected, and onCall must check for that.
     */
    public abstract static class Callback {

        public Callback(MultiSceneInterpreter interpreter) {
            mInterpreterWeakReference = new WeakReference<MultiSceneInterpreter>(interpreter);
        }

        private WeakReference<MultiSceneInterpreter> mInterpreterWeakReference;

        public abstract void onCall();

        public MultiSceneInterpreter getInterpreter() {
            return mInterpreterWeakReference != null ?
                    mInterpreterWeakReference.get(): null;
        }
    }

    /**
     * Kind of step on screen, used by the option callbacks to reject input that does not fit it;
     * gameOver and gameFinished reset it to Unknown.
     */
    enum InterpretingType {
        InterpretingTypeUnknown, InterpretingTypeScenario, InterpretingTypeQuestion, InterpretingTypeCondition
    }

    private InterpretViewCallback mViewCallback;

    private InterpretingType mInterpretingType;

    private ScenarioModel mInterpretingScenario;

    /**
     * Index into mInterpretingScenario's dialogs of the dialog on screen; onNextOptionSelected
     * resumes at this index plus one.
     */
    private int mInterpretingDialogIndex;

    /**
     * Answers of the question on screen; their count decides which callback is accepted: one
     * answer for Next, two for first or second.
     */
    private List<AnswerModel> mInterpretingAnswers;

    private RoleModel mSayingRole;

    private List<RoleModel> mCurrentRoles;

    private LocationModel mCurrentLocation;

    private SceneModel mCurrentScene;

    public MultiSceneInterpreter(InterpretViewCallback viewCallback) {
        this.mViewCallback = viewCallback;
        this.mInterpretingType = InterpretingType.InterpretingTypeUnknown;
    }

    /**
     * Calls gameFinished and returns, before mCurrentScene is replaced, when there is no scenes
     * runtime or the scene is an ending one. A null scene, a missing location runtime or a scene
     * with none of the three contents calls gameOver. When several contents are set, a scenario
     * wins over a question and a question over a condition.
     */
    public void interpretScene(SceneModel scene) {
        if (scene == null) {
            gameOver();
        } else {
            GameLauncher game = GameLauncher.getInstance();
            ScenesRuntime scenesRuntime = game.getScenesRuntime();
            if(scenesRuntime == null || scenesRuntime.isEndingScene(scene)) {
                gameFinished();
                return;
            }
            this.mCurrentScene = scene;
            LocationRuntime locationRuntime = game.getLocationRuntime();
            if (locationRuntime == null) {
                gameOver();
            } else {
                this.mCurrentLocation = locationRuntime.getLocationById(this.mCurrentScene.getLocationID());

                if (scene.getScenario() != null) {
                    interpretScenario(scene.getScenario(), 0);
                } else if (scene.getQuestion() != null) {
                    interpretQuestion(scene.getQuestion());
                } else if (scene.getCondition() != null) {
                    interpretCondition(scene.getCondition());
                } else {
                    gameOver();
                }
            }
        }
    }

    /**
     * Example: in a scenario of three dialogs showing index 1, this shows index 2; at index 2 it
     * asks for index 3, which interpretScenario turns into a move to the scenario's next scene. A
     * question proceeds only with exactly one answer, whose events run before its next scene is
     * looked up; any other state calls gameOver.
     */
    public void onNextOptionSelected() {
        if (this.mInterpretingType == InterpretingType.InterpretingTypeScenario && this.mInterpretingScenario != null) {
            interpretScenario(this.mInterpretingScenario, this.mInterpretingDialogIndex + 1);
        } else if (this.mInterpretingType == InterpretingType.InterpretingTypeQuestion && this.mInterpretingAnswers != null && this.mInterpretingAnswers.size() == 1) {
            AnswerModel answer = this.mInterpretingAnswers.get(0);
            EventActionInterpreter.interpretEventModels(answer.getEvents());
            String nextSceneID = answer.getNextSceneID();
            ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
            interpretScene(scenesRuntime != null ? scenesRuntime.getSceneById(nextSceneID) : null);
        } else {
            gameOver();
        }
    }

    public void onFirstOptionSelected() {
        this.onOptionSelected(0);
    }

    public void onSecondOptionSelected() {
        this.onOptionSelected(1);
    }

    /**
     * Does nothing if no game is running or no roles runtime exists; otherwise it relies on an
     * earlier interpretScene having set mCurrentScene.
     */
    public void saveGameState() {

        GameModel gameModel = GameLauncher.getInstance().getRunningGameModel();
        RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();

        if (gameModel != null && rolesRuntime != null) {
            String name = sSimpleDateFormat.format(new Date());
            GameSnapshotManager.saveMultiscenes(name,
                    gameModel,
                    mCurrentScene.getObjectID(),
                    rolesRuntime.getMainRole());
        }
    }

    /**
     * name is the snapshot name within the running game. Without a matching snapshot, play restarts
     * at the first running scene. With no scenes, or with any runtime missing, nothing happens.
     */
    public void restoreGameState(String name) {

        GameModel gameModel = GameLauncher.getInstance().getRunningGameModel();
        RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();
        ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();

        if (gameModel != null && rolesRuntime != null && scenesRuntime != null) {

            // Snapshots are looked up by the running game's id together with name, so the same
            // name saved under another game is not found.
            MultiscenesGameSnapshotModel multiscenesGameSnapshotModel =
                    GameSnapshotManager.getMultiscenesGameSnapshotBySnapshotName(gameModel.getObjectId(), name);

            if (multiscenesGameSnapshotModel != null) {
                // The main role is restored before the held scene is interpreted; a held scene id
                // that no longer resolves yields a null scene and thus gameOver.
                rolesRuntime.selectMainRole(multiscenesGameSnapshotModel.getMainRole());
                SceneModel holdingSceneModel = scenesRuntime.getSceneById(multiscenesGameSnapshotModel.getHoldingSceneID());
                interpretScene(holdingSceneModel);
            } else {
                // no snapshot: restart from the first running scene, if any
                if(scenesRuntime.getAllRunningSceneModelSize() > 0) {
                    interpretScene(scenesRuntime.getAllRunningSceneModels().get(0));
                }
            }

        }
    }

    /**
     * The scenario and index are stored first, so the next onNextOptionSelected continues from
     * here. If the scenario or its dialogs are null, or no roles runtime exists, the method
     * returns without updating the view or ending the game.
     */
    private void interpretScenario(final ScenarioModel scenario, int dialogIndex) {
        this.mInterpretingType = InterpretingType.InterpretingTypeScenario;
        this.mInterpretingScenario = scenario;
        this.mInterpretingDialogIndex = dialogIndex;

        if (this.mInterpretingScenario != null) {
            final List<DialogModel> dialogs = this.mInterpretingScenario.getDialogs();
            if (dialogs != null) {
                // normal case
                if (dialogIndex < dialogs.size()) {
                    DialogModel dialog = dialogs.get(dialogIndex);
                    RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();
                    if (rolesRuntime != null) {
                        this.mSayingRole = rolesRuntime.getRoleById(dialog.getSayingRoleID());
                        List<String> roleIds = dialog.getAllRoleIDs();
                        // Role ids that do not resolve are skipped, so mCurrentRoles can be
                        // shorter than the id list; a null id list leaves mCurrentRoles null.
                        List<RoleModel> roleModels = roleIds != null ? new ArrayList<>(roleIds.size()) : null;
                        if (roleModels != null) {
                            for (int i = 0; i < roleIds.size(); i++) {
                                RoleModel role = rolesRuntime.getRoleById(roleIds.get(i));
                                if (role != null) {
                                    roleModels.add(role);
                                }
                            }
                        }
                        this.mCurrentRoles = roleModels;

                        // callback with next_button
                        if (dialogIndex + 1 < dialogs.size()) {
                            if (this.mViewCallback != null) {
                                List<String> buttonTitles = new ArrayList<>(1);
                                buttonTitles.add(ResourceHelper.getString(R.string.next));
                                this.mViewCallback.reloadUIWith(dialog.getContent(), buttonTitles, dialog.getDuration(), null);

                            }
                        } else {
                            if (this.mViewCallback != null) {
                                this.mViewCallback.reloadUIWith(dialog.getContent(), null, dialog.getDuration(), newNextSceneCallback(this, scenario));
                            }
                        }
                    }
                } else { // to next scene
                    // Reached when onNextOptionSelected passes the last dialog; with no scenes
                    // runtime interpretScene receives null and ends the game.
                    final ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
                    interpretScene(scenesRuntime != null ? scenesRuntime.getSceneById(scenario.getNextSceneID()) : null);
                }
            }
        }

    }

    /**
     * Being static, the anonymous Callback has no enclosing instance and reaches the interpreter
     * only through its weak reference; if the interpreter was collected or no scenes runtime
     * exists, onCall does nothing.
     */
    private static Callback newNextSceneCallback(MultiSceneInterpreter owner, final ScenarioModel scenario) {
        return new Callback(owner) {
            @Override
            public void onCall() {
                MultiSceneInterpreter interpreter = getInterpreter();
                if (interpreter != null) {
                    ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
                    if (scenesRuntime != null) {
                        interpreter.interpretScene(scenesRuntime.getSceneById(scenario.getNextSceneID()));
                    }
                }
            }
        };
    }

    /**
     * The type is set before validation, so a failed condition leaves it Condition until gameOver
     * resets it. The chosen case's next scene is resolved and interpreted at once, with nothing
     * shown for the condition itself.
     */
    private void interpretCondition(ConditionModel condition) {
        this.mInterpretingType = InterpretingType.InterpretingTypeCondition;
        if (condition == null || condition.getCaseSize() == 0) {
            gameOver();
        } else {
            String nextSceneID = CaseExpressionInterpreter.getNextSceneIDOfCondition(condition);
            ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
            if (scenesRuntime != null) {

                SceneModel nextScene = scenesRuntime.getSceneById(nextSceneID);
                interpretScene(nextScene);

            } else {
                gameOver();
            }
        }
    }

    /**
     * Expects a non-null question, which interpretScene ensures. The asking dialog is optional:
     * without it no saying role or current roles are set and the caption is empty.
     */
    private void interpretQuestion(QuestionModel question) {

        this.mInterpretingType = InterpretingType.InterpretingTypeQuestion;

        DialogModel askingDialog = question.getAskingDialog();
        RolesRuntime rolesRuntime = GameLauncher.getInstance().getRolesRuntime();
        if (rolesRuntime == null) {
            gameOver();
        } else {
            this.mSayingRole = null;
            if (askingDialog != null) {
                this.mSayingRole = rolesRuntime.getRoleById(askingDialog.getSayingRoleID());
            }

            List<RoleModel> roleModels = (askingDialog != null && askingDialog.getAllRoleIDs() != null) ?
                    new ArrayList<>(askingDialog.getAllRoleIDs().size()) : null;

            if (roleModels != null) {
                for (int i = 0; i < askingDialog.getAllRoleIDs().size(); i++) {
                    RoleModel role = rolesRuntime.getRoleById(askingDialog.getAllRoleIDs().get(i));
                    if (role != null) {
                        roleModels.add(role);
                    }
                }
            }

            this.mCurrentRoles = roleModels;

            this.mInterpretingAnswers = question.getAnswers();
            // Answers with empty content get no button, so buttonTitles can be shorter than
            // mInterpretingAnswers, while option indexes from the view are applied to
            // mInterpretingAnswers. A zero duration and no done callback leave the question
            // waiting for an option callback.
            List<String> buttonTitles = this.mInterpretingAnswers != null ? new ArrayList<String>(this.mInterpretingAnswers.size()) : null;
            if (buttonTitles != null) {
                for (int i = 0; i < this.mInterpretingAnswers.size(); i++) {
                    String title = this.mInterpretingAnswers.get(i).getContent();
                    if (!TextUtils.isEmpty(title)) {
                        buttonTitles.add(title);
                    }
                }
            }

            String caption = askingDialog != null ? askingDialog.getContent() : "";
            if (this.mViewCallback != null) {
                this.mViewCallback.reloadUIWith(caption, buttonTitles, 0f, null);
            }
        }
    }

    private void gameOver() {
        this.mInterpretingType = InterpretingType.InterpretingTypeUnknown;
        if (this.mViewCallback != null) {
            this.mViewCallback.gameOver();
        }
    }

    private void gameFinished() {
        this.mInterpretingType = InterpretingType.InterpretingTypeUnknown;
        if (this.mViewCallback != null) {
            this.mViewCallback.gameFinished();
        }
    }

    /**
     * Only a question with exactly two answers accepts index 0 or 1; the chosen answer's events
     * run before its next scene is resolved. Anything else, including a question of one answer,
     * calls gameOver.
     */
    private void onOptionSelected(int optionIndex) {
        if (this.mInterpretingType == InterpretingType.InterpretingTypeQuestion && this.mInterpretingAnswers != null && this.mInterpretingAnswers.size() == 2) {
            AnswerModel answer = this.mInterpretingAnswers.get(optionIndex);
            EventActionInterpreter.interpretEventModels(answer.getEvents());
            String nextSceneID = answer.getNextSceneID();
            ScenesRuntime scenesRuntime = GameLauncher.getInstance().getScenesRuntime();
            interpretScene(scenesRuntime != null ? scenesRuntime.getSceneById(nextSceneID) : null);
        } else {
            gameOver();
        }
    }

    /**
     * Getters
     */

    public RoleModel getSayingRole() {
        return this.mSayingRole;
    }

    public List<RoleModel> getCurrentRoles() {
        return this.mCurrentRoles;
    }

    public LocationModel getCurrentLocation() {
        return this.mCurrentLocation;
    }

    public SceneModel getCurrentScene() {
        return this.mCurrentScene;
    }
}
