/*
 * Sends a timeline wake-up alarm either into the running game or into the status bar. onReceive
 * reads the scene, title, text and game id from the intent extras. isGameScreenShowing looks
 * through the fragments of the top visible activity for a game fragment with the same game id, and
 * showNotification runs only when none is found. The notification id and the PendingIntent request
 * code both use the hash of the game id, so a later wake-up of the same game replaces the earlier
 * one.
 */
package com.dorralia.tgengine.modules.timeline.receiver;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.eventbus.enumerator.Notification;
import com.dorralia.tgengine.eventbus.poster.EventPoster;
import com.dorralia.tgengine.modules.timeline.fragment.TimelineGameFragment;

/**
 * Receives the wake-up broadcast that SleepInterpreter schedules for a sleeping timeline game.
 * While that game's screen is showing, the game is woken through TimelineDidWakeUpEvent with the
 * scene id; otherwise a notification (id: the hash of the game id, as SleepInterpreter cancels it)
 * opens the registered timeline game activity.
 */
public class TimelineWakeupBroadcastReceiver extends BroadcastReceiver {

    /**
     * Used on Android 8 and later; creating a channel with an id that already exists does not add
     * a second channel, so it can be done on every broadcast.
     */
    private static final String CHANNEL_ID = "timeline_wakeup";

    @Override
    public void onReceive(Context context, Intent intent) {
        String sceneId = intent.getStringExtra("arg_scene_id");
        String title = intent.getStringExtra("arg_title");
        String content = intent.getStringExtra("arg_content");
        String gameId = intent.getStringExtra("arg_game_id");

        if (isGameScreenShowing(gameId)) {
            EventPoster.postEvent(Notification.TimelineGameDidWakeUp, sceneId);
        } else {
            showNotification(context, title, content, gameId);
        }
    }

    private boolean isGameScreenShowing(String gameId) {
        // With no application instance or no visible activity, the game counts as not showing and
        // a notification is posted.
        Activity activity = GameApplication.sInstance != null
                ? GameApplication.sInstance.getTopVisibleActivity() : null;
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TimelineGameFragment
                        && String.valueOf(gameId).equals(fragment.getArguments().getString("arg_game_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showNotification(Context context, String title, String content, String gameId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; on older versions NotificationCompat ignores the
            // channel id.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.timeline_wakeup_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);

        // With no activity class configured, the notification still shows but tapping it opens
        // nothing.
        Class<? extends Activity> activityClass = TGEngineConfigure.getTimelineGameActivityClass();
        if (activityClass != null) {
            Intent gameIntent = new Intent(context, activityClass);
            gameIntent.putExtra("arg_game_id", gameId);
            gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT lets a newer wake-up of the same game replace the extras of the
            // pending intent already held for it.
            builder.setContentIntent(PendingIntent.getActivity(context, String.valueOf(gameId).hashCode(),
                    gameIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(String.valueOf(gameId).hashCode(), builder.build());
    }
}
