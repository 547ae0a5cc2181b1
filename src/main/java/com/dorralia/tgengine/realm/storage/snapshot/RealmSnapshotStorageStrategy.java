/*
 * Persists game snapshots of two kinds, multi-scene and timeline, in Realm and reads them back as
 * raw vendor models. Each public call first checks its strings, then passes a callback and the
 * game ID to TransactionExecutor. The callback finds rows through getGameSnapshotByField or
 * getGameSnapshot and converts them with RLMModelMapper or RLMModelCollectionMapper. Saves match
 * existing rows by name and overwrite them, updates match by objectID, and deletes remove every
 * row with a given name. One shared instance comes from getInstance.
 */
package com.dorralia.tgengine.realm.storage.snapshot;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorralia.tgengine.realm.mapper.RLMModelCollectionMapper;
import com.dorralia.tgengine.realm.mapper.RLMModelMapper;
import com.dorralia.tgengine.realm.snapshot.RLMMultiscenesGameSnapshotModel;
import com.dorralia.tgengine.realm.snapshot.RLMTimelineGameSnapshotModel;
import com.dorralia.tgengine.realm.transaction.DeleteTransaction;
import com.dorralia.tgengine.realm.transaction.InsertTransaction;
import com.dorralia.tgengine.realm.transaction.QueryTransaction;
import com.dorralia.tgengine.realm.transaction.TransactionExecutor;
import com.dorralia.tgengine.vendor.model.snapshot.MultiscenesGameSnapshotModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.strategy.SnapshotStorageStrategy;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class RealmSnapshotStorageStrategy implements SnapshotStorageStrategy {

    /**
     * Shared instance, created once by getInstance.
     */
    private static RealmSnapshotStorageStrategy sInstance;
    private Context mContext;

    private RealmSnapshotStorageStrategy(Context context) {
        this.mContext = context;
    }

    @Nullable
    public static synchronized RealmSnapshotStorageStrategy getInstance(Context context) {
        if (sInstance == null && context != null) {
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            sInstance = new RealmSnapshotStorageStrategy(context);
        }
        return sInstance;
    }

    @Override
    public void saveMultiscenes(final String gameID, final String snapshotName, final MultiscenesGameSnapshotModel snapshotModel) {

        // An empty name is rejected because the name is the lookup key for this save.
        if (TextUtils.isEmpty(snapshotName) || snapshotModel == null) {
            return;
        }

        TransactionExecutor.executeInsertTransaction(gameID, new InsertTransaction() {
            @Override
            public void insert(@NonNull Realm realm) {
                // Matching uses the name field alone, so saving under a name already present in
                // this Realm rewrites that snapshot in place rather than adding another.
                RLMMultiscenesGameSnapshotModel snapshot = getGameSnapshotByField(realm, "name", snapshotName, RLMMultiscenesGameSnapshotModel.class);

                if (snapshot == null) {
                    // With no matching row, the mapper builds a new Realm model from the raw one;
                    // a null result skips the write below.
                    snapshot = RLMModelMapper.realmMultiScenesGameSnapshotModelFromRawModel(realm, snapshotModel);
                } else {
                    // With an existing row, the mapper writes the raw model's values into the
                    // found object, which is then written back below.
                    RLMModelMapper.setupRLMMultiscenesGameSnapshotModel(realm, snapshotModel, snapshot);
                }
                if (snapshot != null) {
                    realm.copyToRealmOrUpdate(snapshot);
                }

            }
        });
    }

    @Override
    public void saveTimelineScenes(final String gameID, final String snapshotName, final TimelineGameSnapshotModel snapshotModel) {
        // Same flow as saveMultiscenes for the timeline kind: the name is the key, a missing row
        // is built, and an existing one is overwritten.
        if (TextUtils.isEmpty(snapshotName) || snapshotModel == null) {
            return;
        }
        TransactionExecutor.executeInsertTransaction(gameID, new InsertTransaction() {
            @Override
            public void insert(@NonNull Realm realm) {
                RLMTimelineGameSnapshotModel snapshot = getGameSnapshotByField(realm, "name", snapshotName, RLMTimelineGameSnapshotModel.class);

                if (snapshot == null) {
                    snapshot = RLMModelMapper.realmTimelineGameSnapshotModelFromRawModel(realm, snapshotModel);
                } else {
                    RLMModelMapper.setupRLMTimelineGameSnapshotModel(realm, snapshotModel, snapshot);
                }

                if (snapshot != null) {
                    realm.copyToRealmOrUpdate(snapshot);
                }
            }
        });
    }

    @Override
    public void updateTimelineScenes(final String gameID, final String snapshotId, final TimelineGameSnapshotModel snapshotModel) {
        // Unlike the saves, this needs both gameID and snapshotId and finds the row by objectID.
        // If no row has that ID, nothing is written, so this never creates a snapshot.
        if (TextUtils.isEmpty(gameID) || TextUtils.isEmpty(snapshotId)) {
            return;
        }
        TransactionExecutor.executeInsertTransaction(gameID, new InsertTransaction() {
            @Override
            public void insert(@NonNull Realm realm) {
                RLMTimelineGameSnapshotModel snapshot = getGameSnapshotByField(realm, "objectID", snapshotId, RLMTimelineGameSnapshotModel.class);
                if (snapshot != null) {
                    RLMModelMapper.setupRLMTimelineGameSnapshotModel(realm, snapshotModel, snapshot);
                    realm.copyToRealmOrUpdate(snapshot);
                }
            }
        });
    }

    @Nullable
    @Override
    public List<MultiscenesGameSnapshotModel> getMultiscenesGameSnapshotsByGameID(final String gameID) {
        // gameID only decides whether and how TransactionExecutor is called. The query itself
        // takes every multi-scene snapshot in the Realm, ordered with the most recent updateAt
        // first.
        return TextUtils.isEmpty(gameID) ? null : TransactionExecutor.executeQueryTransaction(gameID, new QueryTransaction<List<MultiscenesGameSnapshotModel>>() {
            @Override
            public List<MultiscenesGameSnapshotModel> query(@NonNull Realm realm) {
                List<RLMMultiscenesGameSnapshotModel> gameSnapshots = getGameSnapshot(realm, RLMMultiscenesGameSnapshotModel.class);
                return RLMModelCollectionMapper.rawMultiscensGameSnapshotModelsFromRealmObjects(gameSnapshots);
            }
        });
    }

    @Nullable
    @Override
    public List<TimelineGameSnapshotModel> getTimelineGameSnapshotsByGameID(final String gameID) {
        // Same as the multi-scene listing, for timeline snapshots.
        return TextUtils.isEmpty(gameID) ? null : TransactionExecutor.executeQueryTransaction(gameID, new QueryTransaction<List<TimelineGameSnapshotModel>>() {
            @Override
            public List<TimelineGameSnapshotModel> query(@NonNull Realm realm) {
                List<RLMTimelineGameSnapshotModel> gameSnapshots = getGameSnapshot(realm, RLMTimelineGameSnapshotModel.class);
                return RLMModelCollectionMapper.rawTimelineGameSnapshotModelsFromRealmObjects(gameSnapshots);
            }
        });
    }

    @Nullable
    @Override
    public MultiscenesGameSnapshotModel getMultiscenesGameSnapshotBySnapshotId(final String gameID, final String snapshotId) {
        // Both IDs must be non-empty or null is returned. When no row has the objectID, null is
        // handed to the mapper.
        return !TextUtils.isEmpty(gameID) && !TextUtils.isEmpty(snapshotId) ? TransactionExecutor.executeQueryTransaction(gameID, new QueryTransaction<MultiscenesGameSnapshotModel>() {
            @Override
            public MultiscenesGameSnapshotModel query(@NonNull Realm realm) {
                RLMMultiscenesGameSnapshotModel gameSnapshotModel = getGameSnapshotByField(realm, "objectID", snapshotId, RLMMultiscenesGameSnapshotModel.class);
                return RLMModelMapper.rawMultiscenesGameSnapshotModelFromRealmModel(gameSnapshotModel);
            }
        }) : null;
    }

    @Override
    public TimelineGameSnapshotModel getTimelineGameSnapshotBySnapshotId(final String gameID, final String snapshotId) {
        // Same as the multi-scene lookup by ID, for timeline snapshots.
        return !TextUtils.isEmpty(gameID) && !TextUtils.isEmpty(snapshotId) ? TransactionExecutor.executeQueryTransaction(gameID, new QueryTransaction<TimelineGameSnapshotModel>() {
            @Override
            public TimelineGameSnapshotModel query(@NonNull Realm realm) {
                RLMTimelineGameSnapshotModel gameSnapshotModel = getGameSnapshotByField(realm, "objectID", snapshotId, RLMTimelineGameSnapshotModel.class);
                return RLMModelMapper.rawTimelineGameSnapshotModelFromRealmModel(gameSnapshotModel);
            }
        }) : null;
    }

    @Nullable
    @Override
    public MultiscenesGameSnapshotModel getMultiscenesGameSnapshotBySnapshotName(final String gameID, final String snapshotName) {
        // Looks up by name, the same key saveMultiscenes matches on, so this finds what was last
        // saved under that name.
        return !TextUtils.isEmpty(gameID) && !TextUtils.isEmpty(snapshotName) ? TransactionExecutor.executeQueryTransaction(gameID, new QueryTransaction<MultiscenesGameSnapshotModel>() {
            @Override
            public MultiscenesGameSnapshotModel query(@NonNull Realm realm) {
                RLMMultiscenesGameSnapshotModel gameSnapshotModel = getGameSnapshotByField(realm, "name", snapshotName, RLMMultiscenesGameSnapshotModel.class);
                return RLMModelMapper.rawMultiscenesGameSnapshotModelFromRealmModel(gameSnapshotModel);
            }
        }) : null;
    }

    @Nullable
    @Override
    public TimelineGameSnapshotModel getTimelineGameSnapshotBySnapshotName(final String gameID, final String snapshotName) {
        // Timeline counterpart of the lookup by name, matching the key used by saveTimelineScenes.
        return !TextUtils.isEmpty(gameID) && !TextUtils.isEmpty(snapshotName) ? TransactionExecutor.executeQueryTransaction(gameID, new QueryTransaction<TimelineGameSnapshotModel>() {
            @Override
            public TimelineGameSnapshotModel query(@NonNull Realm realm) {
                RLMTimelineGameSnapshotModel gameSnapshotModel = getGameSnapshotByField(realm, "name", snapshotName, RLMTimelineGameSnapshotModel.class);
                return RLMModelMapper.rawTimelineGameSnapshotModelFromRealmModel(gameSnapshotModel);
            }
        }) : null;
    }

    /**
     * Parameters come as name then gameID, the reverse of the getters' order.
     */
    @Override
    public void deleteMultiscenesGameSnapshotBySnapshotName(String snapshotName, String gameID) {
        deleteGameSnapshotBySnapshotName(snapshotName, gameID, RLMMultiscenesGameSnapshotModel.class);
    }

    @Override
    public void deleteTimelineGameSnapshotBySnapshotName(String snapshotName, String gameID) {
        deleteGameSnapshotBySnapshotName(snapshotName, gameID, RLMTimelineGameSnapshotModel.class);
    }

    @Nullable
    private <T extends RealmObject> List<T> getGameSnapshot(Realm realm, Class<T> clsOfT) {
        List<T> list = null;
        if (realm != null) {
            list = new ArrayList<T>();
            RealmResults<T> realmResults = realm.where(clsOfT).findAll();
            realmResults = realmResults.sort("updateAt", Sort.DESCENDING);
            for (T model : realmResults) {
                list.add(model);
            }
        }
        return list;
    }

    @Nullable
    private <T extends RealmObject> T getGameSnapshotByField(Realm realm, String fieldName, String fieldValue, Class<T> clsOfT) {
        T gameSnapshot = null;
        if (realm != null) {
            RealmQuery<T> query = realm.where(clsOfT);
            query.equalTo(fieldName, fieldValue);
            RealmResults<T> rlmGameSnapshotModels = query.findAll();
            if (rlmGameSnapshotModels.size() > 0) {
                gameSnapshot = rlmGameSnapshotModels.get(0);
            }
        }
        return gameSnapshot;
    }

    private <T extends RealmObject> void deleteGameSnapshotBySnapshotName(final String snapshotName, final String gameID, final Class<T> clsOfT) {
        // Both strings must be non-empty; otherwise nothing is deleted.
        if (TextUtils.isEmpty(snapshotName) || TextUtils.isEmpty(gameID)) {
            return;
        }

        TransactionExecutor.executeDeleteTransaction(gameID, new DeleteTransaction() {
            @Override
            public void delete() {
                // The delete callback receives no Realm, so the rows are fetched through a nested
                // query transaction for the same gameID.
                QueryTransaction<RealmResults<T>> queryTransaction = new QueryTransaction<RealmResults<T>>() {

                    @Override
                    public RealmResults<T> query(@NonNull Realm realm) {
                        // This matches every row with the name, so duplicates are all removed,
                        // unlike lookups, which use only the first.
                        return realm.where(clsOfT).equalTo("name", snapshotName).findAll();
                    }
                };
                RealmResults<T> realmResults = TransactionExecutor.executeQueryTransaction(gameID, queryTransaction);
                // A null result from the executor leaves nothing to delete.
                if (realmResults != null) {
                    realmResults.deleteAllFromRealm();
                }
            }
        });
    }
}
