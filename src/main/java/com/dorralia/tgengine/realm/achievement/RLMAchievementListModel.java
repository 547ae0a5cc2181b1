/*
 * A Realm record that keeps one list of achievement records for each game, keyed by the game ID.
 */
package com.dorralia.tgengine.realm.achievement;

import com.dorralia.tgengine.realm.model.RLMAchievementModel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RLMAchievementListModel extends RealmObject {
    /**
     * As the primary key, this allows at most one achievement list per game ID.
     */
    @PrimaryKey
    private String gameID;
    /**
     * A managed list; migration to version 3 creates this as a list link to RLMAchievementModel.
     */
    private RealmList<RLMAchievementModel> achievements;

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public RealmList<RLMAchievementModel> getAchievements() {
        return achievements;
    }

    public void setAchievements(RealmList<RLMAchievementModel> achievements) {
        this.achievements = achievements;
    }
}
