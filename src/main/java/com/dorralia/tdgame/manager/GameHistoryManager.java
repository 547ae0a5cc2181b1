/*
 * Stores one local history record per game id along with the resource version last recorded for
 * it. createGameHistory either inserts a new record or delegates to updateGameHistoryVersion.
 * Every database access goes through getDbHelper, which hands each calling thread its own
 * DbHelper.
 */
package com.dorralia.tdgame.manager;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.db.data.GameHistory;

/**
 * 本地游戏记录管理器
 */
public class GameHistoryManager {

    private Context mContext;

    /**
     * Each thread gets its own DbHelper; a helper is created on that thread's first access and
     * kept for later calls.
     */
    private ThreadLocal<DbHelper<GameHistory>> mDbHelper;

    private static GameHistoryManager sInstance;

    public static synchronized GameHistoryManager getInstance(Context context) {
        if (sInstance == null) {
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            sInstance = new GameHistoryManager(context);
        }
        return sInstance;
    }

    private GameHistoryManager(Context context) {
        mContext = context;
        mDbHelper = new ThreadLocal<>();
    }

    // 根据 gameId 查找游戏历史记录
    @Nullable
    public GameHistory findHistoryByGameId(String gameId) {
        return getDbHelper().query()
                .equalTo("gameId", gameId)
                .findFirst();
    }

    // 创建游戏历史记录
    public void createGameHistory(String gameId, int resourceVersionCode) {
        // For an existing game only the version changes, so calling this repeatedly with the same
        // id adds no second record.
        if (null == findHistoryByGameId(gameId)) {
            GameHistory gameHistory = new GameHistory();
            gameHistory.setGameId(gameId);
            gameHistory.setResourceVersionCode(resourceVersionCode);
            getDbHelper().copy(gameHistory);
        } else {
            updateGameHistoryVersion(gameId, resourceVersionCode);
        }
    }

    // 更新游戏历史记录
    public void updateGameHistoryVersion(String gameId, final int newVersionCode) {
        final GameHistory gameHistory = findHistoryByGameId(gameId);
        if (gameHistory != null) {
            // The version is set inside the helper's transaction block, then the object is passed
            // to update; an unknown game id is silently ignored.
            getDbHelper().doInTransaction(new Runnable() {
                @Override
                public void run() {
                    gameHistory.setResourceVersionCode(newVersionCode);
                }
            });
            getDbHelper().update(gameHistory);
        }
    }

    private DbHelper<GameHistory> getDbHelper() {
        DbHelper<GameHistory> helper = mDbHelper.get();
        if (null == helper) {
            helper = new DbHelper<>(mContext, GameHistory.class);
            mDbHelper.set(helper);
        }
        return helper;
    }

}
