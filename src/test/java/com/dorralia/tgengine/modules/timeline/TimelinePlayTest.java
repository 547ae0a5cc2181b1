/*
 * Plays the sample timeline game through a Robolectric-built TimelineGameActivity as a player
 * would. The main looper's clock is moved forward so timed lines appear, an answer is clicked,
 * text is typed into the input row, and the alarm scheduled by the sleep line is fired. Callbacks
 * registered with TimelineConfig record achievement names and count finish events, and the test
 * checks them alongside the adapter's items. tearDown undoes the activity, the callbacks, the
 * running game and EngineStorage, so none of them carries into the next test.
 */
package com.dorralia.tgengine.modules.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.EngineStorage;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.timeline.callback.ObtainedClickListener;
import com.dorralia.tgengine.modules.timeline.callback.OnAchievementObtainUICallback;
import com.dorralia.tgengine.modules.timeline.callback.OnGameFinishedListener;
import com.dorralia.tgengine.modules.timeline.config.TimelineConfig;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineItem;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the sample timeline game in TimelineGameActivity as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class TimelinePlayTest {

    /**
     * Built inside the test; tearDown takes it through pause, stop and destroy.
     */
    private ActivityController<TimelineGameActivity> mGame;

    /**
     * Moves the main looper's clock forward by the given seconds and runs the tasks that fall due
     * in that time, so the game's delayed lines get posted without real waiting.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the newest entry through the adapter rather than the child views, then casts it to
     * TimelineItem for its content.
     */
    static String last(ListView lv) {
        return ((TimelineItem) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1)).getContent();
    }

    /**
     * Finds the input box in the last row currently laid out, so it works only while the input row
     * is the bottom visible child.
     */
    static EditText lastInput(ListView lv) {
        return (EditText) lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.edt_input);
    }

    @After
    public void tearDown() {
        // Ends the activity lifecycle first; the static calls below then leave no callbacks,
        // running game or stored values behind.
        mGame.pause().stop().destroy();
        TimelineConfig.unregisterOnAchievementUICallback();
        TimelineConfig.unregisterOnGameFinishedListener();
        GameLauncher.getInstance().terminateCurrentRunningGame();
        EngineStorage.clear();
    }

    @Test
    public void playsDialogsQuestionInputConditionSleepAndEnding() {
        final List<String> achievements = new ArrayList<>();
        TimelineConfig.registerOnAchivementUICallback(new OnAchievementObtainUICallback() {
            @Override
            public void showAchievementObtainedUI(AchievementModel model, ObtainedClickListener listener) {
                achievements.add(model.getName());
                // Calls the listener at once, as a tap on the shown UI would, so play goes on.
                listener.onClick();
            }
        });
        // A one-element array lets the anonymous listener increment a counter, since a captured
        // local must be effectively final.
        final int[] finished = new int[1];
        TimelineConfig.registerOnGameFinishedListener(new OnGameFinishedListener() {
            @Override
            public void gameFinished() {
                finished[0]++;
            }
        });

        // setup() takes the activity through create, start, resume and visible; the game id extra
        // picks the sample game.
        mGame = Robolectric.buildActivity(TimelineGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimelineGameActivity.class)
                        .putExtra(IntentArgs.ARG_GAME_ID, "timeline_sample")).setup();
        ListView lv = (ListView) mGame.get().findViewById(R.id.lv_timeline);
        idle(10);
        assertEquals("……沙沙……信号接通了。", ((TimelineItem) lv.getAdapter().getItem(0)).getContent());
        assertEquals("你好？有人能收到吗？我是艾拉。", ((TimelineItem) lv.getAdapter().getItem(1)).getContent());

        // "回应她" raises trust and obtains A001, then leads to the input scene.
        lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.v_firstAnswer).performClick();
        // Six seconds lets the answer's effects run; by then exactly one achievement must have
        // reached the callback.
        idle(6);
        assertEquals(1, achievements.size());
        assertEquals("初次联络", achievements.get(0));

        EditText input = lastInput(lv);
        // The space and symbols get this input rejected: a toast with input_contain_invalid_strs
        // is shown instead of the story moving on.
        input.setText("a b@#");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_contain_invalid_strs),
                ShadowToast.getTextOfLatestToast());
        // The box is looked up again, since list rows can be re-created when the adapter changes.
        input = lastInput(lv);
        input.setText("K7");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(15);

        // trust >= 1 took the condition to S006, whose 60 s line puts the game to sleep.
        assertEquals("艾拉去休息了，稍后会再联系你", last(lv));
        // There is an alarm only if the sleep line was reached.
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);

        // The alarm's broadcast reaches the receiver GameApplication registered, which wakes the game.
        try {
            // operation is the alarm's PendingIntent; send() throws the checked CanceledException,
            // which is wrapped in an AssertionError so the test fails with its cause.
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle(15);
        // The count check comes first, so reading index 7 below cannot fail with an index error
        // instead of a clear assertion.
        assertTrue(lv.getAdapter().getCount() > 7);
        assertEquals("天亮了，她的信号再也没有出现。", ((TimelineItem) lv.getAdapter().getItem(7)).getContent());
        assertEquals(1, finished[0]);
    }
}
