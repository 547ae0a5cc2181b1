package com.dorralia.tgengine.eventbus.enumerator;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 通知名称枚举类<br/>
 * 其他辅助通知, 有业务则加, 没有则删<br/>
 * <p/>
 * 
 */
public enum Notification {
	/**
	 * 时间穿梭游戏从休眠状态唤醒
	 */
	TimelineGameDidWakeUp
}
