/*
 * Tracks pending update records in the local database, each identified by an integer token plus an
 * object id and carrying update information as a JSON string. Queries, inserts and deletes all
 * look up the first record matching both keys, using a per-thread DbHelper from getDbHelper.
 */
package com.dorralia.tdgame.manager;

import android.app.Application;
import android.content.Context;

import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.db.data.UpdateHistory;

public class UpdateManager {

    private Context mContext;

    /**
     * One lazily created DbHelper per calling thread.
     */
    private ThreadLocal<DbHelper<UpdateHistory>> mDbHelper;

    private static UpdateManager sInstance;

    public static synchronized UpdateManager getInstance(Context context) {
        if (sInstance == null) {
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            sInstance = new UpdateManager(context);
        }
        return sInstance;
    }

    private UpdateManager(Context context) {
        mContext = context;
        mDbHelper = new ThreadLocal<>();
    }

    public boolean isUpdate(int token, String objectId) {
        return getUpdateItem(token, objectId) != null;
    }

    public void deleteUpdateItem(int token, String objectId) {
        UpdateHistory item = getUpdateItem(token, objectId);
        if (item != null) {
            getDbHelper().remove(item);
        }
    }

    public void addUpdateItem(int token, String objectId, String updateInfoJson) {
        // An existing record for the pair is left as it is, including its JSON, so this path keeps
        // the pair unique.
        if (getUpdateItem(token, objectId) != null) return;
        UpdateHistory item = new UpdateHistory();
        item.setToken(token);
        item.setObjectId(objectId);
        item.setUpdateInfoJson(updateInfoJson);
        getDbHelper().copy(item);
    }

    /**
     * Both keys must match; returns null when none does, which isUpdate reports as false.
     */
    public UpdateHistory getUpdateItem(int token, String objectId) {
        return getDbHelper().query()
                .equalTo("token", token)
                .equalTo("objectId", objectId)
                .findFirst();
    }

    private DbHelper<UpdateHistory> getDbHelper() {
        DbHelper<UpdateHistory> helper = mDbHelper.get();
        if (null == helper) {
            helper = new DbHelper<>(mContext, UpdateHistory.class);
            mDbHelper.set(helper);
        }
        return helper;
    }

}
