/*
 * Parses the sample asset files into models and checks that launching a game by id fills the
 * runtimes that GameLauncher hands out. setUp attaches the resource and preference helpers to the
 * Robolectric application before any asset is read. tearDown terminates whatever game is running,
 * because GameLauncher is one shared instance.
 */
package com.dorralia.tgengine.vendor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.resource.SharedPreferencesHelper;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;
import com.dorralia.tgengine.vendor.model.enumerator.GamePlayMode;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GameLauncherTest {

    @Before
    public void setUp() {
        ResourceHelper.onAttachToApplication(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.onAttachToApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GameLauncher.getInstance().terminateCurrentRunningGame();
    }

    @Test
    public void parsesTheSampleGameFromAssets() {
        List<GameModel> games = ModelsParser.getGameModelFromFile("games.json");
        // games.json holds the timeline sample first and the multiscenes sample second.
        assertEquals(2, games.size());
        assertEquals(GamePlayMode.Timeline, games.get(0).getPlayMode());
        assertEquals(GamePlayMode.Multiscenes, games.get(1).getPlayMode());

        List<SceneModel> scenes = ModelsParser.getSceneModelFromFile("timeline_sample/script/scenes.json");
        assertEquals(2, scenes.get(1).getQuestion().getAnswerSize());
        // An action is a role property, an operator and an operand joined by "@_@"; here the first
        // answer of the second scene adds 1 to R001's trust.
        assertEquals("R001.trust@_@+=@_@1", scenes.get(1).getQuestion().getAnswers().get(0).getEvents().get(0).getAction());
        assertEquals("S005", scenes.get(2).getInput().getNextSceneID());
        assertEquals(2, scenes.get(4).getCondition().getCaseSize());
        assertEquals(60, scenes.get(5).getScenario().getDialogs().get(1).getDuration());
        assertEquals("END", scenes.get(7).getScenario().getNextSceneID());
    }

    @Test
    public void launchGameByIdBuildsTheRuntimes() {
        GameLauncher launcher = GameLauncher.getInstance();
        GameModel game = launcher.launchGameById("multiscenes_sample");

        assertEquals("城门之夜", game.getName());
        assertEquals(3, launcher.getRolesRuntime().getAllRunningRoleModels().size());
        assertEquals(0, launcher.getRolesRuntime().getRoleById("R002").getIntegerValueForProperty("courage"));
        // A role id that the game does not define gives null.
        assertNull(launcher.getRolesRuntime().getRoleById("RMAIN"));
        assertEquals("bg_hall", launcher.getLocationRuntime().getLocationById("L002").getBackgroundImage());
        assertEquals("M001", launcher.getScenesRuntime().getFirstScene().getObjectID());
        // END is a scene id that the runtime treats as an ending.
        assertTrue(launcher.getScenesRuntime().isEndingScene(launcher.getScenesRuntime().getSceneById("END")));
        assertEquals("无畏", launcher.getAchievementRuntime().getAchievementByNameOrId("B001").getName());
        assertNotNull(launcher.getSkinConfigRuntime().getSkinConfig().getInputSkin().getTextColor());

        // An id that no game has launches nothing.
        assertNull(launcher.launchGameById("no_such_game"));
        assertNull(launcher.getRunningGameModel());
    }
}
