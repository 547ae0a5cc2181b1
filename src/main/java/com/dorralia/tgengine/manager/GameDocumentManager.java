/*
 * Lazily created singleton that returns default game texts from string resources through
 * ResourceHelper: the ending title, the game-over text, the game-finish text and the local
 * notification message.
 */
package com.dorralia.tgengine.manager;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.resource.ResourceHelper;

/**
 * Time Gone Engine 时间穿梭引擎 <br/>
 * 游戏文本资源 Manager
 * <p/>
 * 
 */
public class GameDocumentManager {

	private static class SingletonInstanceHolder {
		private static final GameDocumentManager sInstance = new GameDocumentManager();
	}

	/**
	 * The holder class builds the single instance on the first call, not when GameDocumentManager
	 * itself loads.
	 */
	public synchronized static GameDocumentManager getInstance() {
		return SingletonInstanceHolder.sInstance;
	}

	public String getDefaultEndingTitle() {
		return ResourceHelper.getString(R.string.ending_content);
	}

	public String getDefaultGameOverText() {
		return ResourceHelper.getString(R.string.game_over);
	}

	public String getDefaultGameFinishString() {
		return ResourceHelper.getString(R.string.game_finish);
	}

	public String getDefaultLocalNotificationMessage() {
		return ResourceHelper.getString(R.string.local_notification_default_msg);
	}

}
