package com.dorralia.tgengine.eventbus.event;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 时间穿梭从休眠状态恢复的事件<br/>
 * <p/>
 * 
 */
public class TimelineDidWakeUpEvent extends BaseEvent {

	/**
	 * No payload; getObject returns null.
	 */
	public TimelineDidWakeUpEvent() {
		super(null);
	}

	public TimelineDidWakeUpEvent(Object object) {
		super(object);
	}
}
