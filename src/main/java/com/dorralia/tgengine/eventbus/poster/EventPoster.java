package com.dorralia.tgengine.eventbus.poster;

import com.dorralia.tgengine.eventbus.enumerator.Notification;
import com.dorralia.tgengine.eventbus.event.TimelineDidWakeUpEvent;

import de.greenrobot.event.EventBus;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 通过 EventBus 发送通知事件，订阅者以 onEventMainThread(事件) 接收<br/>
 */
public class EventPoster {

	public static void register(Object subscriber) {
		if (!EventBus.getDefault().isRegistered(subscriber)) {
			EventBus.getDefault().register(subscriber);
		}
	}

	public static void unregister(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	/**
	 * Posts the event of the notification, carrying object as its payload.
	 */
	public static void postEvent(Notification notification, Object object) {
		switch (notification) {
			case TimelineGameDidWakeUp:
				EventBus.getDefault().post(new TimelineDidWakeUpEvent(object));
				break;
		}
	}
}
