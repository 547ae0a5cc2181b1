/*
 * Puts a running timeline game to sleep and wakes it later at the next scene.
 * interpretSleepingScenarioOfScene adds a sleeping item to the timeline, stamps it with the send
 * time and the wakeup scene id, and schedules a broadcast through TimingTaskExecutor after the
 * sleep duration. When the user comes back, restore either wakes the game at once, if the stored
 * duration has passed, or schedules the broadcast again for the remaining time. Waking runs
 * through onEventMainThread, so registerToEvenBus must have been called before the wakeup event is
 * posted. mWakeupPendingIntent holds the one scheduled wakeup: scheduling replaces it, and waking
 * cancels and clears it.
 */
package com.dorralia.tgengine.modules.timeline.interpreter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorralia.tgengine.config.TGEngineConfigure;
import com.dorralia.tgengine.eventbus.event.TimelineDidWakeUpEvent;
import com.dorralia.tgengine.eventbus.poster.EventPoster;
import com.dorralia.tgengine.manager.GameDocumentManager;
import com.dorralia.tgengine.modules.timeline.model.helper.TimelineContentHelper;
import com.dorralia.tgengine.modules.timeline.model.pojo.TimelineSleepingItem;
import com.dorralia.tgengine.modules.timeline.viewmodel.TimelineSleepingItemViewModel;
import com.dorralia.tgengine.resource.ResourceHelper;
import com.dorralia.tgengine.util.TimingTaskExecutor;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.interpreter.SceneInterpreter;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.SceneModel;

import java.util.Date;

/**
 * Puts a timeline game to sleep for a set time and wakes it through a scheduled broadcast carrying
 * the next scene's id. Public, so that EventBus can call onEventMainThread by reflection.
 */
public class SleepInterpreter {

	/**
	 * Receives the sleeping item, the share content and the scene to resume at when the game
	 * wakes.
	 */
	private GameInterpreter mGameInterpreter;

	/**
	 * Resolves scene ids to scene models; when it is null, waking ends the game instead of
	 * resuming it.
	 */
	private ScenesRuntime mScenesRuntime;

	private GameModel mRunningGameModel;

	/**
	 * The wakeup currently scheduled, kept so it can be canceled before rescheduling or once the
	 * game has woken.
	 */
	private PendingIntent mWakeupPendingIntent;

	/**
	 * 构造函数
	 * 
	 * @param gameInterpreter
	 * @param scenesRuntime
	 * @param runningGameModel
	 */
	SleepInterpreter(GameInterpreter gameInterpreter,
			ScenesRuntime scenesRuntime, GameModel runningGameModel) {
		mGameInterpreter = gameInterpreter;
		mScenesRuntime = scenesRuntime;
		mRunningGameModel = runningGameModel;
	}

	/**
	 * 解释场景中的Sleeping内容
	 * 
	 * @param sceneModel
	 * @param content
	 * @param duration
	 */
	void interpretSleepingScenarioOfScene(SceneModel sceneModel, String content,
			int duration) {

		// Without a scenario the id is empty text, and the wakeup intent below then carries extras
		// only if a scene is found for it.
		String wakeupSceneID = sceneModel.getScenario() != null ? sceneModel
				.getScenario().getNextSceneID() : "";

		// 添加Sleeping Item对象到时间轴上
		TimelineSleepingItem sleepingItem = TimelineSleepingItem.get(sceneModel
				.getScenario(), sceneModel.getLocationID(), content, duration);
		// 把Timeline控制权交出去
		mGameInterpreter.setShareContent(sleepingItem.getContent());
		// isSleepingTimeout and restore later measure the elapsed sleep from this date, so it must
		// be set whenever a sleep is scheduled.
		sleepingItem.setCachedLocalNotificationSentDate(new Date());
		// Stored on the item so that restore can rebuild the same wakeup intent after the game is
		// reopened.
		sleepingItem.getCacheLocalNotificationUserInfo().put(
				"arg_scene_id", wakeupSceneID);

		// 发送一个定时的广播
		mWakeupPendingIntent = getWakeupPendingIntent(wakeupSceneID);
		// Duration is in seconds, so 30 becomes 30000 ms; the 1000L keeps the product in long
		// arithmetic so it cannot overflow int.
		TimingTaskExecutor.runTimingOperation(duration * 1000L,
				mWakeupPendingIntent);

		mGameInterpreter.addItem(sleepingItem);
	}

	private PendingIntent getWakeupPendingIntent(String wakeupSceneID) {
		SceneModel sceneModel = mScenesRuntime
				.getSceneById(wakeupSceneID);

		Intent wakeupIntent = new Intent(TGEngineConfigure
				.getTimelineWakupIntentAction(ResourceHelper.getContext()));

		if (sceneModel != null) {
			String content = SceneInterpreter
					.getTitleOfSceneModel(sceneModel);
			wakeupIntent.putExtra("arg_scene_id",
					wakeupSceneID);
			wakeupIntent.putExtra("arg_title",
					mRunningGameModel.getName());
			// The notification text is the wakeup scene's title with ${...} expressions resolved,
			// or the default message when the title is empty.
			wakeupIntent
					.putExtra(
							"arg_content",
							TextUtils.isEmpty(content) ? GameDocumentManager
									.getInstance()
									.getDefaultLocalNotificationMessage()
									: TimelineContentHelper.parse(content));
			wakeupIntent.putExtra("arg_game_id",
					mRunningGameModel.getObjectId());
		}

		// The game model's hashCode is the request code, and FLAG_UPDATE_CURRENT makes a later
		// request for the same game replace the extras of a matching PendingIntent instead of
		// adding a second one.
		PendingIntent pi = PendingIntent.getBroadcast(ResourceHelper
				.getContext(), mRunningGameModel.hashCode(), wakeupIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}

	/**
	 * 唤醒一个睡眠中的游戏
	 * 
	 * @param wakeupSceneID
	 */
	private void wakeupSleepingGame(String wakeupSceneID) {

		// 取消定时的广播
		if (mWakeupPendingIntent != null) {
			// Canceled first so the scheduled broadcast cannot fire again after an earlier wakeup,
			// for example one triggered from restore.
			TimingTaskExecutor.cancelTimingOperation(mWakeupPendingIntent);
			mWakeupPendingIntent = null;
		}

		if (mScenesRuntime != null) {
			// The scenario reader is reset before the wakeup scene is set, so interpretation
			// starts fresh at that scene.
			mGameInterpreter.resetScenarioReader();
			SceneModel interpreteRequest = mScenesRuntime
					.getSceneById(wakeupSceneID);

			// 执行解释业务
			mGameInterpreter.setCurrentScene(interpreteRequest, true);
		} else {
			// 没有场景数据，结束游戏
			mGameInterpreter.sendGameOverCallback();
		}
	}

	/**
	 * 取消当前游戏的Sleeping Notification
	 */
	void cancelNotification() {
		try {
			NotificationManager nm = (NotificationManager) ResourceHelper
					.getContext().getSystemService(
							Context.NOTIFICATION_SERVICE);
			// The notification id is the hashCode of the game's object id; any exception here,
			// including a null id, is swallowed and printed only when LOGGABLE is set.
			nm.cancel(mRunningGameModel.getObjectId().hashCode());
		} catch (Exception e) {
			if (TGEngineConfigure.LOGGABLE) {
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * 检查睡眠时间是否已过
	 * 
	 * @param sleepingItem
	 */
	private boolean isSleepingTimeout(TimelineSleepingItem sleepingItem) {
		Date sendDate = sleepingItem.getCachedLocalNotificationSentDate();
		if (sendDate != null) {
			Date newDate = new Date();

			long deltaTime = newDate.getTime() - sendDate.getTime();

			// The duration in seconds is compared in milliseconds: for a 30 s sleep sent 31000 ms
			// ago, 31000 >= 30000 gives true.
			return deltaTime >= sleepingItem.getAnimationDurationInSec() * 1000.0F;
		}

		// A missing send date counts as timed out, so restore wakes the game at once.
		return true;
	}

	public void onEventMainThread(TimelineDidWakeUpEvent event) {
		// Only String payloads are taken as wakeup scene ids; any other payload is ignored.
		if (event.getObject() instanceof String) {
			wakeupSleepingGame((String) event.getObject());
		}
	}

	/**
	 * 当用户进入游戏，检测当前游戏是否处于睡眠状态，如果已经过了睡眠时间，就自动唤醒，否则重设定时
	 * 
	 * @param sleepingItem
	 *            Sleeping时间轴内容
	 */
	void restore(TimelineSleepingItem sleepingItem) {
		// 把Timeline控制权交出去
		mGameInterpreter.setShareContent(sleepingItem.getContent());
		// The timeline is reloaded and scrolled to the bottom before the game either wakes or
		// sleeps again.
		mGameInterpreter.sendReloadAndScrollToBottomCallback();

		if (isSleepingTimeout(sleepingItem)) {
			wakeupSleepingGame(sleepingItem.getNextSceneID());
		} else {
			// 取消定时的广播
			if (mWakeupPendingIntent != null) {
				TimingTaskExecutor.cancelTimingOperation(mWakeupPendingIntent);
			}

			// The scene id comes from the item's cached user info, the same value stored when the
			// sleep was first scheduled.
			mWakeupPendingIntent = getWakeupPendingIntent((String) sleepingItem
					.getCacheLocalNotificationUserInfo().get(
							"arg_scene_id"));

			// 发送一个定时的广播，延时为剩余的睡眠时间
			TimingTaskExecutor.runTimingOperation((long) (sleepingItem
					.getAnimationDurationInSec() * 1000.0F)
					- (new Date().getTime()
					- sleepingItem.getCachedLocalNotificationSentDate()
							.getTime()), mWakeupPendingIntent);
		}
	}

	/**
	 * Needed for onEventMainThread to receive wakeup events, including those from scheduled
	 * broadcasts.
	 */
	void registerToEvenBus() {
		EventPoster.register(this);
	}

	/**
	 * After this no wakeup event reaches this object until it registers again.
	 */
	void unregisterFromEventBus() {
		EventPoster.unregister(this);
	}

	TimelineSleepingItemViewModel getViewModel(
			TimelineSleepingItem timelineItem) {
		return new TimelineSleepingItemViewModel(timelineItem);
	}

}
