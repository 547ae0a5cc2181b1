package com.dorralia.tdgame.app;

import android.content.pm.ApplicationInfo;

import com.dorralia.tdgame.activity.GameActivity;
import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.download.TDDownloadInit;
import com.dorralia.tdgame.manager.AppDirHelper;
import com.dorralia.tdgame.manager.GameManager;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tgengine.TGEngine;
import com.dorralia.tgengine.app.GameApplication;

/**
 * The app's Application: the engine is attached by GameApplication, then the app's storage,
 * downloads and stats are started.
 */
public class GlobalApplication extends GameApplication {

    private static GlobalApplication sInstance;

    /**
     * Null until onCreate has run.
     */
    public static GlobalApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        DbHelper.init(this);
        // Files of the old folder move into the new one before the game folder is handed over.
        AppDirHelper.migrateFiles();
        // Downloaded games unzip into this folder (see ResourceProcessor).
        TGEngine.setGameScriptPath(GameManager.getAbsoluteGameScriptPath());
        TGEngine.registerTimelineGameActivityClass(GameActivity.class);
        TDDownloadInit.init(this);
        StatsManager.init(this, getPackageName(), debug);
    }
}
