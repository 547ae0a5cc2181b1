/*
 * Holds the single running game and the runtimes built for it, as a lazily created singleton.
 * launchGameByGameModel builds the location, role, scene, achievement and skin runtimes from the
 * chosen model, and resetProperties drops all of them and sets the state to Terminate. The state
 * moves to Launched on launch, to Running through runCurrentRunningGame or
 * currentRunningGameDidRestore, to Sleeping only from Running, and to Pause from any state. The
 * game list is parsed from games.json on first use and kept in mGameCache, which findGameById
 * reads.
 */
package com.dorralia.tgengine.vendor.controller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorralia.tgengine.eventbus.enumerator.Notification;
import com.dorralia.tgengine.eventbus.poster.EventPoster;
import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.util.DispatcherHelper;
import com.dorralia.tgengine.vendor.enumerator.GameState;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.helper.GameHelper;
import com.dorralia.tgengine.vendor.model.helper.ModelsParser;

import java.util.HashMap;
import java.util.List;

/**
 * GameLauncher can launch one game at a time with global configuration
 * like scripts and resources file.
 * <p>
 * One app always has a game running at a time, but can exchange to another one.
 */
public class GameLauncher {
    /**
     * Created on the first getInstance call; getInstance is synchronized so two threads cannot
     * each build an instance.
     */
    private static GameLauncher sInstance;
    @Nullable
    private GameModel mRunningGameModel;
    /**
     * Terminate whenever mRunningGameModel is null, because resetProperties sets both together.
     */
    private GameState mRunningGameState;
    @Nullable
    private RolesRuntime mRolesRuntime;
    @Nullable
    private LocationRuntime mLocationRuntime;
    @Nullable
    private ScenesRuntime mScenesRuntime;
    @Nullable
    private AchievementRuntime mAchievementRuntime;
    @Nullable
    private SkinConfigRuntime mSkinConfigRuntime;
    /**
     * Stays null until getAllGames parses games.json; if parsing returns null it stays null and
     * the next call parses again.
     */
    @Nullable
    private List<GameModel> mAllGames;
    /**
     * Keyed by game object id and filled both from games.json and from every launched model;
     * resetProperties does not clear it.
     */
    private HashMap<String, GameModel> mGameCache = new HashMap<>();


    private GameLauncher() {
        resetProperties();
    }

    public static synchronized GameLauncher getInstance() {
        if (sInstance == null) {
            sInstance = new GameLauncher();
        }
        return sInstance;
    }

    @Nullable
    public List<GameModel> getAllGames() {
        // Only the first successful parse fills the cache; later calls return the same list.
        if (mAllGames == null) {
            mAllGames = ModelsParser.getGameModelFromFile("games.json");
            if (mAllGames != null) {
                for (GameModel gameModel : mAllGames) {
                    mGameCache.put(gameModel.getObjectId(), gameModel);
                }
            }
        }
        return mAllGames;
    }

    @Nullable
    public GameModel findGameById(String gameId) {
        // Called only so the cache is filled before the lookup.
        getAllGames();
        return mGameCache.get(gameId);
    }

    public GameModel launchGameById(String gameId) {
        // Launch again
        if (mRunningGameModel != null && mRunningGameModel.getObjectId().equals(gameId)) {
            return mRunningGameModel;
        } else {
            GameModel gameModel = findGameById(gameId);
            // The reset runs before the null check, so asking for an unknown id also ends the
            // current game and returns null.
            resetProperties();
            if (gameModel == null) {
                return null;
            }
            launchGameByGameModel(gameModel);
            return mRunningGameModel;
        }

    }

    public void launchGameByGameModel(@NonNull GameModel gameModel) {
        // Launch again
        if (mRunningGameModel == null || !mRunningGameModel.getObjectId().equals(gameModel.getObjectId())) {
            // Clears the old game's runtimes first; relaunching the same id skips this whole block
            // and keeps the current state and runtimes.
            resetProperties();
            mRunningGameModel = gameModel;
            mRunningGameState = GameState.Launched;
            // Each runtime loads its own files under the folder named by the game's object id.
            mLocationRuntime = new LocationRuntime(mRunningGameModel);
            mRolesRuntime = new RolesRuntime(mRunningGameModel);
            mScenesRuntime = new ScenesRuntime(mRunningGameModel);
            mAchievementRuntime = new AchievementRuntime(mRunningGameModel);
            mSkinConfigRuntime = new SkinConfigRuntime(mRunningGameModel);
            // Relaunch new game, and need reset theme
            GameThemeManager.getInstance().resetSkinConfig();

            // add into cache
            mGameCache.put(gameModel.getObjectId(), gameModel);
        }
    }

    public void runCurrentRunningGame() {
        if (mRunningGameModel != null) {
            mRunningGameState = GameState.Running;
        }
    }

    public void sleepCurrentRunningGame() {
        // A paused or only launched game is not put to sleep.
        if (mRunningGameModel != null && mRunningGameState == GameState.Running) {
            mRunningGameState = GameState.Sleeping;
        }
    }

    /**
     * After a short delay, posts a wake-up notification if the current game
     * is a sleeping timeline game. Otherwise nothing happens.
     */
    public void wakeUpCurrentRunningGame() {
        if (mRunningGameModel != null) {
            // The state is read when the delayed task runs, not now, so a game resumed before then
            // posts no notification.
            DispatcherHelper.runAfter(new Runnable() {
                @Override
                public void run() {
                    if (mRunningGameState == GameState.Sleeping &&
                            GameHelper.isTimelineGame(mRunningGameModel.getPlayMode())) {
                        EventPoster.postEvent(Notification.TimelineGameDidWakeUp, null);
                    }
                }
            }, 1f);
        }
    }

    public void currentRunningGameDidRestore() {
        if (mRunningGameModel != null) {
            mRunningGameState = GameState.Running;
        }
    }

    /**
     * AchievementRuntime.notifyAchievementObtained calls this before notifying its listener.
     */
    public void pauseCurrentRunningGame() {
        if (mRunningGameModel != null) {
            mRunningGameState = GameState.Pause;
        }
    }

    public void terminateCurrentRunningGame() {
        if (mRunningGameModel != null) {
            resetProperties();
        }
    }

    /**
     * Leaves mAllGames and mGameCache intact so later lookups need no new parse.
     */
    private void resetProperties() {
        mRunningGameModel = null;
        mRunningGameState = GameState.Terminate;
        mLocationRuntime = null;
        mRolesRuntime = null;
        mScenesRuntime = null;
        mAchievementRuntime = null;
        mSkinConfigRuntime = null;
    }

    @Nullable
    public LocationRuntime getLocationRuntime() {
        return mLocationRuntime;
    }

    @Nullable
    public RolesRuntime getRolesRuntime() {
        return mRolesRuntime;
    }

    @Nullable
    public GameModel getRunningGameModel() {
        return mRunningGameModel;
    }

    public GameState getRunningGameState() {
        return mRunningGameState;
    }

    @Nullable
    public ScenesRuntime getScenesRuntime() {
        return mScenesRuntime;
    }

    @Nullable
    public AchievementRuntime getAchievementRuntime() {
        return mAchievementRuntime;
    }

    @Nullable
    public SkinConfigRuntime getSkinConfigRuntime() {
        return mSkinConfigRuntime;
    }

}
