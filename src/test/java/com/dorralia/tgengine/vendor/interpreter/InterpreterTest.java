/*
 * Runs the scene, option, event-action, input and case-expression interpreters on the scripts of
 * the two sample games. The effects are read back from RolesRuntime, AchievementRuntime and
 * ScenesRuntime. Expressions join operand, operator and operand with "@_@", and combine parts with
 * "@&@" for and or "@|@" for or. Each test calls launch first, since the runtime fields stay null
 * until then.
 */
package com.dorralia.tgengine.vendor.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.timeline.model.helper.TimelineContentHelper;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.resource.SharedPreferencesHelper;
import com.dorralia.tgengine.vendor.controller.AchievementRuntime;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.RolesRuntime;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.CaseModel;
import com.dorralia.tgengine.vendor.model.dsl.RoleModel;
import com.dorralia.tgengine.vendor.model.options.OptionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class InterpreterTest {

    /**
     * Set by launch from the game it just started; tearDown terminates that game.
     */
    private RolesRuntime mRoles;
    private ScenesRuntime mScenes;

    @Before
    public void setUp() {
        ResourceHelper.onAttachToApplication(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.onAttachToApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GameLauncher.getInstance().terminateCurrentRunningGame();
    }

    private void launch(String gameId) {
        GameLauncher.getInstance().launchGameById(gameId);
        mRoles = GameLauncher.getInstance().getRolesRuntime();
        mScenes = GameLauncher.getInstance().getScenesRuntime();
    }

    /**
     * Interprets the scene and returns the options it offers.
     */
    private List<OptionModel> optionsOf(String sceneId) {
        // The list is returned right after the call, so this relies on SceneInterpreter calling
        // back before it returns.
        final List<OptionModel> options = new ArrayList<>();
        SceneInterpreter.interceptSceneModel(mScenes.getSceneById(sceneId), new SceneInterpreter.SceneInterpreterCallbackListener() {
            @Override
            public void onCallback(boolean isGameOver, String content, List<OptionModel> optionModels, String nextSceneID,
                                   boolean nextSceneIsReadyToGotoNow, String backgroundImagePath, String backgroundSoundPath) {
                options.addAll(optionModels);
            }
        });
        return options;
    }

    @Test
    public void eventActionOnTheMainRoleChangesTheBranchOfTheCondition() {
        launch("multiscenes_sample");
        // R001 is made the main role first, and M003's condition then picks M005.
        mRoles.selectMainRole(mRoles.getRoleById("R001"));
        assertEquals("M005", CaseExpressionInterpreter.getNextSceneIDOfCondition(mScenes.getSceneById("M003").getCondition()));

        // Running the events of M002's first answer raises R001's courage to 2, which moves the
        // same condition to M004.
        EventActionInterpreter.interpretEventModels(mScenes.getSceneById("M002").getQuestion().getAnswers().get(0).getEvents());

        assertEquals(2, mRoles.getRoleById("R001").getIntegerValueForProperty("courage"));
        assertEquals("M004", CaseExpressionInterpreter.getNextSceneIDOfCondition(mScenes.getSceneById("M003").getCondition()));
    }

    @Test
    public void optionsLeadToTheScenesTheyName() {
        launch("timeline_sample");
        List<OptionModel> next = optionsOf("S001");
        // The first option of S001 yields the speaker's name, a colon, a space and the line.
        assertEquals("艾拉: 你好？有人能收到吗？我是艾拉。", OptionInterpreter.getNextContentOfCurrentSceneWithOption(next.get(0)));
        assertEquals("S002", OptionInterpreter.getNextSceneIDWithOption(next.get(0)));

        List<OptionModel> answers = optionsOf("S002");
        assertEquals("保持沉默", answers.get(1).getTitle());
        assertEquals("S004", OptionInterpreter.getNextSceneIDWithOption(answers.get(1)));
        // Asking where an option leads does not move the current scene, which stays at the last
        // scene interpreted.
        assertEquals("S002", mScenes.getCurrentScene().getObjectID());
    }

    @Test
    public void achievementActionMarksTheAchievementObtained() {
        launch("timeline_sample");
        final List<AchievementModel> notified = new ArrayList<>();
        AchievementRuntime achievements = GameLauncher.getInstance().getAchievementRuntime();
        achievements.registerOnAchievementObtainedListener(new AchievementRuntime.OnAchievementObtainedListener() {
            @Override
            public void onAchievementObtained(List<AchievementModel> obtainedAchievements) {
                notified.addAll(obtainedAchievements);
            }
        });
        // False before the option is processed, so the true result at the end comes from the
        // option's events.
        assertFalse(CaseExpressionInterpreter.interpretExpression("ACHI.A001@_@==@_@true"));

        // Looking up the first answer's next scene also runs its events, which obtain A001 and
        // notify the listener registered above.
        assertEquals("S003", OptionInterpreter.getNextSceneIDWithOption(optionsOf("S002").get(0)));

        assertTrue(achievements.getAchievementByNameOrId("初次联络").isObtained());
        assertEquals("A001", notified.get(0).getId());
        assertTrue(CaseExpressionInterpreter.interpretExpression("ACHI.A001@_@==@_@true"));
    }

    @Test
    public void assignmentsComputeAndRejectBadOperands() {
        launch("timeline_sample");
        RoleModel ella = mRoles.getRoleById("R001");
        // Worked values: "=" sets trust to 7, "-=" 2 leaves 5, and trust % 3 gives 5 % 3 = 2.
        assertTrue(EventActionInterpreter.interpretEventAction("R001.trust@_@=@_@7"));
        assertTrue(EventActionInterpreter.interpretEventAction("R001.trust@_@-=@_@2"));
        assertEquals(5, ella.getIntegerValueForProperty("trust"));
        assertTrue(EventActionInterpreter.interpretEventAction("R001.trust@_@=@_@R001.trust@_@%@_@3"));
        assertEquals(2, ella.getIntegerValueForProperty("trust"));
        // Division by zero is refused with false, as is "+=" on the text property callsign; trust
        // stays 2 after both.
        assertFalse(EventActionInterpreter.interpretEventAction("R001.trust@_@/=@_@0"));
        assertFalse(EventActionInterpreter.interpretEventAction("R001.callsign@_@+=@_@x"));
        assertEquals(2, ella.getIntegerValueForProperty("trust"));

        // The S003 input model stores the typed text in R001's callsign.
        InputInterpreter.interpretInputModel(mScenes.getSceneById("S003").getInput(), "Nova");
        assertEquals("Nova", ella.getStringValueForPropertyByNameOrID("callsign"));
        // Every expression in a line is replaced, the int trust (not text) by nothing.
        assertEquals("Nova/", TimelineContentHelper.parse("${R001.callsign}/${R001.trust}"));
    }

    @Test
    public void caseExpressionsCombineWithAndOrAndCompareStrings() {
        launch("timeline_sample");
        // At launch callsign holds the text compared here and trust is below 1, so both halves of
        // the "and" hold; with "!=" on the next line the first half fails.
        assertTrue(CaseExpressionInterpreter.interpretExpression("R001.callsign@_@==@_@陌生人@&@R001.trust@_@<@_@1"));
        assertFalse(CaseExpressionInterpreter.interpretExpression("R001.callsign@_@!=@_@陌生人@&@R001.trust@_@<@_@1"));
        // ">" between two texts gives false.
        assertFalse(CaseExpressionInterpreter.interpretExpression("R001.callsign@_@>@_@a"));
        // A number too large for an int is read as 0, as other bad numbers are.
        assertFalse(CaseExpressionInterpreter.interpretExpression("R001.trust@_@>@_@99999999999"));
        // With trust below 1, the S005 condition picks S007.
        assertEquals("S007", CaseExpressionInterpreter.getNextSceneIDOfCaseModels(mScenes.getSceneById("S005").getCondition().getCases()));

        // A case built in code, with spaces around "@|@": trust > 0 is false at launch, so S006
        // comes from the name comparison holding.
        CaseModel either = new CaseModel();
        either.setExpression("R001.trust@_@>@_@0 @|@ R001.name@_@==@_@艾拉");
        either.setNextSceneID("S006");
        assertEquals("S006", CaseExpressionInterpreter.getNextSceneIDOfCaseModels(Arrays.asList(either)));
    }
}
