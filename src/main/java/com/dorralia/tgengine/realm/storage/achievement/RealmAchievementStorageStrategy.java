/*
 * Stores and loads a game's achievements in Realm, keeping one list row per game ID. Each read or
 * write hands a callback and the game ID to TransactionExecutor. The callback finds the row
 * through getAchievementListByField, then converts between raw AchievementModel objects and Realm
 * models with RLMModelCollectionMapper. A single shared instance comes from getInstance.
 */
package com.dorralia.tgengine.realm.storage.achievement;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.realm.achievement.RLMAchievementListModel;
import com.dorralia.tgengine.realm.mapper.RLMModelCollectionMapper;
import com.dorralia.tgengine.realm.model.RLMAchievementModel;
import com.dorralia.tgengine.realm.transaction.InsertTransaction;
import com.dorralia.tgengine.realm.transaction.QueryTransaction;
import com.dorralia.tgengine.realm.transaction.TransactionExecutor;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.storage.strategy.AchievementStorageStrategy;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class RealmAchievementStorageStrategy implements AchievementStorageStrategy {

    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static RealmAchievementStorageStrategy sStorageStrategy;
    private Context mContext;

    /**
     * The first call fixes the context, and later calls return the same instance and ignore their
     * argument. A non-Application context is swapped for its application context so the long-lived
     * singleton does not keep a short-lived context alive.
     */
    public static synchronized RealmAchievementStorageStrategy getInstance(Context context) {
        if (sStorageStrategy == null) {
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            sStorageStrategy = new RealmAchievementStorageStrategy(context);
        }
        return sStorageStrategy;
    }

    private RealmAchievementStorageStrategy(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public List<AchievementModel> getAchievements(final String gameID) {
        // A null or empty gameID returns null without touching Realm. A game with no stored list
        // also yields null, while a stored but empty list is still passed to the mapper.
        return TextUtils.isEmpty(gameID) ? null : TransactionExecutor.executeQueryTransaction(gameID, new QueryTransaction<List<AchievementModel>>() {
            @Override
            public List<AchievementModel> query(@NonNull Realm realm) {
                RLMAchievementListModel achievementListModel = getAchievementListByField(realm, "gameID", gameID);
                return achievementListModel != null ? RLMModelCollectionMapper.rawAchievementsFromRealmAchievements(achievementListModel.getAchievements()) : null;
            }
        });
    }

    @Override
    public void saveAchievements(final String gameId, final List<AchievementModel> achievements) {

        // A null list is ignored rather than treated as a request to clear; passing an empty list
        // wipes the game's achievements instead.
        if (TextUtils.isEmpty(gameId) || achievements == null) {
            return;
        }
        TransactionExecutor.executeInsertTransaction(gameId, new InsertTransaction() {
            @Override
            public void insert(@NonNull Realm realm) {
                RLMAchievementListModel achievementListModel = getAchievementListByField(realm, "gameID", gameId);
                // On the first save for a game, the list row is created and tagged with the game
                // ID so later lookups on "gameID" find it.
                if (achievementListModel == null) {
                    achievementListModel = realm.createObject(RLMAchievementListModel.class);
                    achievementListModel.setGameID(gameId);
                }
                // Clearing before adding makes a save replace the stored set rather than append:
                // saving [A, B] and then [C] leaves only C.
                achievementListModel.getAchievements().clear();
                List<RLMAchievementModel> achievementModels = RLMModelCollectionMapper.realmAchievementsFromRawAchievements(realm, achievements);
                // If the mapper returns null, the list stays cleared and is written back empty.
                if (achievementModels != null) {
                    for (RLMAchievementModel model : achievementModels) {
                        achievementListModel.getAchievements().add(model);
                    }
                }
                realm.copyToRealmOrUpdate(achievementListModel);
            }
        });

    }

    @Nullable
    private RLMAchievementListModel getAchievementListByField(Realm realm, String fieldName, String fieldValue) {
        RLMAchievementListModel achievementListModel = null;
        if (realm != null) {
            RealmQuery<RLMAchievementListModel> query = realm.where(RLMAchievementListModel.class);
            query.equalTo(fieldName, fieldValue);
            RealmResults<RLMAchievementListModel> realmResults = query.findAll();
            if (realmResults.size() > 0) {
                achievementListModel = realmResults.get(0);
            }
        }
        return achievementListModel;
    }

}
