/*
 * Routes Realm's per-model operations to the generated proxy class of each of the nine model
 * classes in this module: table creation and validation, field and table names, new proxy
 * instances, copying into a Realm, JSON import and detached copies. Each method tests the class
 * with a chain of equals checks in the same fixed order and calls the matching proxy's static
 * method or constructor, throwing the exception built by getMissingProxyClassException when
 * nothing matches. The class comes from the clazz argument in most methods, after checkClass runs,
 * but copyOrUpdate and createDetachedCopy derive it from the object they are given and skip
 * checkClass. The only shared state is the static, read-only MODEL_CLASSES set.
 */
package io.realm;

import android.util.JsonReader;

import com.dorralia.tdgame.db.StringObject;
import com.dorralia.tdgame.db.data.ArticleReadHistory;
import com.dorralia.tdgame.db.data.GameHistory;
import com.dorralia.tdgame.db.data.SearchHistory;
import com.dorralia.tdgame.db.data.UpdateHistory;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.download.data.DownloadData;
import com.dorralia.tdgame.download.data.DownloadStateData;
import com.dorralia.tdgame.download.data.HistoryData;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A model handled here must appear both in MODEL_CLASSES and as a branch in every dispatch method
 * below; adding it to only one place leaves the other methods falling through to the missing-proxy
 * exception.
 */
@RealmModule
class AppModuleMediator extends RealmProxyMediator {

    /**
     * Built once when the class loads and handed out as the same instance by every getModelClasses
     * call, so it must stay read-only.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet keeps no insertion order, so iteration over the model classes will not follow
        // the order of the add calls; a class added twice would simply be kept once.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(UpdateHistory.class);
        modelClasses.add(DownloadStateData.class);
        modelClasses.add(HistoryData.class);
        modelClasses.add(DownloadData.class);
        modelClasses.add(GameHistory.class);
        modelClasses.add(StringObject.class);
        modelClasses.add(SearchHistory.class);
        modelClasses.add(User.class);
        modelClasses.add(ArticleReadHistory.class);
        // Wrapping the set makes any add or remove through getModelClasses throw
        // UnsupportedOperationException instead of changing which models the module reports.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the table for one model class inside the given transaction by delegating to that
     * class's proxy initTable.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);

        // Class.equals is an identity comparison, so each model matches exactly one branch; the
        // order only decides how many tests run, for example nine for ArticleReadHistory.
        if (clazz.equals(UpdateHistory.class)) {
            return io.realm.UpdateHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(DownloadStateData.class)) {
            return io.realm.DownloadStateDataRealmProxy.initTable(transaction);
        } else if (clazz.equals(HistoryData.class)) {
            return io.realm.HistoryDataRealmProxy.initTable(transaction);
        } else if (clazz.equals(DownloadData.class)) {
            return io.realm.DownloadDataRealmProxy.initTable(transaction);
        } else if (clazz.equals(GameHistory.class)) {
            return io.realm.GameHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(StringObject.class)) {
            return io.realm.StringObjectRealmProxy.initTable(transaction);
        } else if (clazz.equals(SearchHistory.class)) {
            return io.realm.SearchHistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(User.class)) {
            return io.realm.UserRealmProxy.initTable(transaction);
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return io.realm.ArticleReadHistoryRealmProxy.initTable(transaction);
        } else {
            // Reached only when clazz is none of the nine listed classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks the existing table for the class against its proxy's expectations and returns that
     * proxy's ColumnInfo, which is the type newInstance takes when creating a proxy object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);

        if (clazz.equals(UpdateHistory.class)) {
            return io.realm.UpdateHistoryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(DownloadStateData.class)) {
            return io.realm.DownloadStateDataRealmProxy.validateTable(transaction);
        } else if (clazz.equals(HistoryData.class)) {
            return io.realm.HistoryDataRealmProxy.validateTable(transaction);
        } else if (clazz.equals(DownloadData.class)) {
            return io.realm.DownloadDataRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GameHistory.class)) {
            return io.realm.GameHistoryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(StringObject.class)) {
            return io.realm.StringObjectRealmProxy.validateTable(transaction);
        } else if (clazz.equals(SearchHistory.class)) {
            return io.realm.SearchHistoryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(User.class)) {
            return io.realm.UserRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return io.realm.ArticleReadHistoryRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field name list the matching proxy reports for the class, with no processing
     * here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(UpdateHistory.class)) {
            return io.realm.UpdateHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(DownloadStateData.class)) {
            return io.realm.DownloadStateDataRealmProxy.getFieldNames();
        } else if (clazz.equals(HistoryData.class)) {
            return io.realm.HistoryDataRealmProxy.getFieldNames();
        } else if (clazz.equals(DownloadData.class)) {
            return io.realm.DownloadDataRealmProxy.getFieldNames();
        } else if (clazz.equals(GameHistory.class)) {
            return io.realm.GameHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(StringObject.class)) {
            return io.realm.StringObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(SearchHistory.class)) {
            return io.realm.SearchHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(User.class)) {
            return io.realm.UserRealmProxy.getFieldNames();
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return io.realm.ArticleReadHistoryRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name the matching proxy reports, the name used for that model's table.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(UpdateHistory.class)) {
            return io.realm.UpdateHistoryRealmProxy.getTableName();
        } else if (clazz.equals(DownloadStateData.class)) {
            return io.realm.DownloadStateDataRealmProxy.getTableName();
        } else if (clazz.equals(HistoryData.class)) {
            return io.realm.HistoryDataRealmProxy.getTableName();
        } else if (clazz.equals(DownloadData.class)) {
            return io.realm.DownloadDataRealmProxy.getTableName();
        } else if (clazz.equals(GameHistory.class)) {
            return io.realm.GameHistoryRealmProxy.getTableName();
        } else if (clazz.equals(StringObject.class)) {
            return io.realm.StringObjectRealmProxy.getTableName();
        } else if (clazz.equals(SearchHistory.class)) {
            return io.realm.SearchHistoryRealmProxy.getTableName();
        } else if (clazz.equals(User.class)) {
            return io.realm.UserRealmProxy.getTableName();
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return io.realm.ArticleReadHistoryRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy object bound to the given ColumnInfo.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        if (clazz.equals(UpdateHistory.class)) {
            // clazz.cast checks at run time that the proxy is an instance of E and throws
            // ClassCastException if not, which is how this method returns E without an unchecked
            // cast.
            return clazz.cast(new io.realm.UpdateHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(DownloadStateData.class)) {
            return clazz.cast(new io.realm.DownloadStateDataRealmProxy(columnInfo));
        } else if (clazz.equals(HistoryData.class)) {
            return clazz.cast(new io.realm.HistoryDataRealmProxy(columnInfo));
        } else if (clazz.equals(DownloadData.class)) {
            return clazz.cast(new io.realm.DownloadDataRealmProxy(columnInfo));
        } else if (clazz.equals(GameHistory.class)) {
            return clazz.cast(new io.realm.GameHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(StringObject.class)) {
            return clazz.cast(new io.realm.StringObjectRealmProxy(columnInfo));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(new io.realm.SearchHistoryRealmProxy(columnInfo));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(new io.realm.UserRealmProxy(columnInfo));
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return clazz.cast(new io.realm.ArticleReadHistoryRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set itself rather than a new copy on each call.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands the object, the update flag and the cache map unchanged to the proxy's copyOrUpdate
     * and returns what the proxy returns.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A generated proxy instance has the proxy subclass as its runtime class, so getSuperclass
        // recovers the model class the branches compare with, while a plain model object already
        // has that class; a null object throws NullPointerException here because instanceof is
        // false and getClass is then called on null.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(UpdateHistory.class)) {
            // clazz is a raw Class, so the cast result must still be converted to E with an
            // unchecked cast, which the annotation above the method covers.
            return (E) clazz.cast(io.realm.UpdateHistoryRealmProxy.copyOrUpdate(realm, (UpdateHistory) object, update, cache));
        } else if (clazz.equals(DownloadStateData.class)) {
            return (E) clazz.cast(io.realm.DownloadStateDataRealmProxy.copyOrUpdate(realm, (DownloadStateData) object, update, cache));
        } else if (clazz.equals(HistoryData.class)) {
            return (E) clazz.cast(io.realm.HistoryDataRealmProxy.copyOrUpdate(realm, (HistoryData) object, update, cache));
        } else if (clazz.equals(DownloadData.class)) {
            return (E) clazz.cast(io.realm.DownloadDataRealmProxy.copyOrUpdate(realm, (DownloadData) object, update, cache));
        } else if (clazz.equals(GameHistory.class)) {
            return (E) clazz.cast(io.realm.GameHistoryRealmProxy.copyOrUpdate(realm, (GameHistory) object, update, cache));
        } else if (clazz.equals(StringObject.class)) {
            return (E) clazz.cast(io.realm.StringObjectRealmProxy.copyOrUpdate(realm, (StringObject) object, update, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return (E) clazz.cast(io.realm.SearchHistoryRealmProxy.copyOrUpdate(realm, (SearchHistory) object, update, cache));
        } else if (clazz.equals(User.class)) {
            return (E) clazz.cast(io.realm.UserRealmProxy.copyOrUpdate(realm, (User) object, update, cache));
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return (E) clazz.cast(io.realm.ArticleReadHistoryRealmProxy.copyOrUpdate(realm, (ArticleReadHistory) object, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds or updates one object of the requested class from a JSONObject; the update flag is
     * passed on untouched, and a JSONException from the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(UpdateHistory.class)) {
            return clazz.cast(io.realm.UpdateHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DownloadStateData.class)) {
            return clazz.cast(io.realm.DownloadStateDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HistoryData.class)) {
            return clazz.cast(io.realm.HistoryDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DownloadData.class)) {
            return clazz.cast(io.realm.DownloadDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GameHistory.class)) {
            return clazz.cast(io.realm.GameHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StringObject.class)) {
            return clazz.cast(io.realm.StringObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(io.realm.SearchHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return clazz.cast(io.realm.ArticleReadHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from the stream through the proxy's
     * createUsingJsonStream; there is no update flag on this path, and IOException from reading
     * propagates.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(UpdateHistory.class)) {
            return clazz.cast(io.realm.UpdateHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DownloadStateData.class)) {
            return clazz.cast(io.realm.DownloadStateDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HistoryData.class)) {
            return clazz.cast(io.realm.HistoryDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DownloadData.class)) {
            return clazz.cast(io.realm.DownloadDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GameHistory.class)) {
            return clazz.cast(io.realm.GameHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StringObject.class)) {
            return clazz.cast(io.realm.StringObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SearchHistory.class)) {
            return clazz.cast(io.realm.SearchHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(io.realm.UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return clazz.cast(io.realm.ArticleReadHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a standalone copy of a managed object by delegating to the proxy's
     * createDetachedCopy, sharing the given cache map with that call.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate there is no instanceof test, so the class is always taken from the
        // superclass; the branches match when realmObject is a generated proxy instance.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(UpdateHistory.class)) {
            // Every branch passes the literal 0 ahead of maxDepth, so the top-level call starts
            // from the same value for all nine classes.
            return (E) clazz.cast(io.realm.UpdateHistoryRealmProxy.createDetachedCopy((UpdateHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DownloadStateData.class)) {
            return (E) clazz.cast(io.realm.DownloadStateDataRealmProxy.createDetachedCopy((DownloadStateData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HistoryData.class)) {
            return (E) clazz.cast(io.realm.HistoryDataRealmProxy.createDetachedCopy((HistoryData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DownloadData.class)) {
            return (E) clazz.cast(io.realm.DownloadDataRealmProxy.createDetachedCopy((DownloadData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GameHistory.class)) {
            return (E) clazz.cast(io.realm.GameHistoryRealmProxy.createDetachedCopy((GameHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StringObject.class)) {
            return (E) clazz.cast(io.realm.StringObjectRealmProxy.createDetachedCopy((StringObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SearchHistory.class)) {
            return (E) clazz.cast(io.realm.SearchHistoryRealmProxy.createDetachedCopy((SearchHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            return (E) clazz.cast(io.realm.UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ArticleReadHistory.class)) {
            return (E) clazz.cast(io.realm.ArticleReadHistoryRealmProxy.createDetachedCopy((ArticleReadHistory) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of realmObject's class is none of the nine listed
            // models.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns the constant true; nothing in this class changes the answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
