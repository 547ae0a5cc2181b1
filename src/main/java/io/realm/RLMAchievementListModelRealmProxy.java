/*
 * Backs a persisted achievement-list record with a table row. Each accessor goes through the
 * shared ProxyState, checks the owning Realm first, and then reads or writes a row column whose
 * index comes from the column-info object built when the schema is validated. The static methods
 * build or check the table schema, create rows from JSON objects or streams, copy unmanaged
 * objects in by their gameID primary key, and make unmanaged detached copies. Each element of the
 * achievements link list is handed to the achievement proxy along with the same cache, so an
 * element already handled in one copy pass is reused rather than copied again.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorralia.tgengine.realm.achievement.RLMAchievementListModel;
import com.dorralia.tgengine.realm.model.RLMAchievementModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RLMAchievementListModelRealmProxy extends RLMAchievementListModel
    implements RealmObjectProxy, RLMAchievementListModelRealmProxyInterface {

    /**
     * Looks up both column indices once, by name, so the accessors can use fixed indices
     * afterwards. The map given to setIndicesMap pairs each field name with its resolved index.
     */
    static final class RLMAchievementListModelColumnInfo extends ColumnInfo {
        public final long gameIDIndex;
        public final long achievementsIndex;

        RLMAchievementListModelColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.gameIDIndex = getValidColumnIndex(path, table, "RLMAchievementListModel", "gameID");
            indicesMap.put("gameID", this.gameIDIndex);
            this.achievementsIndex = getValidColumnIndex(path, table, "RLMAchievementListModel", "achievements");
            indicesMap.put("achievements", this.achievementsIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * The constructor casts a generic ColumnInfo to this type, so callers must pass the column
     * info registered for this class.
     */
    private final RLMAchievementListModelColumnInfo columnInfo;
    /**
     * Holds this proxy's Realm and row. Both are assigned after construction, as in
     * createOrUpdateUsingJsonObject, so no accessor may run before they are set.
     */
    private final ProxyState proxyState;
    /**
     * A lazily built wrapper over the row's link list that later reads reuse.
     * realmSet$achievements writes through a LinkView and leaves this field alone.
     */
    private RealmList<RLMAchievementModel> achievementsRealmList;
    /**
     * Field names in schema order, built once and exposed read-only by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("gameID");
        fieldNames.add("achievements");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RLMAchievementListModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RLMAchievementListModelColumnInfo) columnInfo;
        this.proxyState = new ProxyState<RLMAchievementListModel>(RLMAchievementListModel.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$gameID() {
        // Checks the owning Realm before touching the row; the same guard opens every accessor in
        // this class.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gameIDIndex);
    }

    public void realmSet$gameID(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a null cell. initTable creates gameID as nullable, and validateTable
        // rejects a gameID column that is not nullable.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gameIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gameIDIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> realmGet$achievements() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (achievementsRealmList != null) {
            return achievementsRealmList;
        } else {
            // The RealmList wraps the row's link list rather than copying it, so adds and clears
            // on the returned list change the stored links.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.achievementsIndex);
            achievementsRealmList = new RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel>(com.dorralia.tgengine.realm.model.RLMAchievementModel.class, linkView, proxyState.getRealm$realm());
            return achievementsRealmList;
        }
    }

    public void realmSet$achievements(RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.achievementsIndex);
        // Existing links are removed first, so the call replaces the whole list. A null value
        // leaves an empty list rather than a null one.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element is checked just before its row index is added. A throw partway through
        // keeps the links that were already added.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isValid(linkedObject)))
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            // Links store only row indices, which are meaningful only inside one Realm, so
            // elements must come from this very Realm instance, compared by identity.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm())
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // The schema is built only when the table is absent. An existing table is returned without
        // any check of its columns; validateTable does that checking.
        if (!transaction.hasTable("class_RLMAchievementListModel")) {
            table = transaction.getTable("class_RLMAchievementListModel");
            table.addColumn(RealmFieldType.STRING, "gameID", true);
            // A link column needs its target table to exist, so the achievement table is created
            // first when it is missing.
            if (!transaction.hasTable("class_RLMAchievementModel")) {
                RLMAchievementModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "achievements", transaction.getTable("class_RLMAchievementModel"));
            // gameID gets a search index and becomes the primary key; the key lookups in
            // createOrUpdateUsingJsonObject and copyOrUpdate depend on this.
            table.addSearchIndex(table.getColumnIndex("gameID"));
            table.setPrimaryKey("gameID");
        } else {
            table = transaction.getTable("class_RLMAchievementListModel");
        }
        return table;
    }

    /**
     * Checks the stored table against the expected shape in a fixed order and throws
     * RealmMigrationNeededException at the first mismatch. On success it returns the column
     * indices that the accessors use.
     */
    public static RLMAchievementListModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RLMAchievementListModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RLMAchievementListModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RLMAchievementListModel");
        // Exactly 2 columns are required, so an extra column or a missing one fails here before
        // any name or type check runs.
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type. Because the count is already fixed at 2, these two
        // entries cover every column.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final RLMAchievementListModelColumnInfo columnInfo = new RLMAchievementListModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("gameID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gameID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gameID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'gameID' in existing Realm file.");
        }
        // gameID must be nullable, matching the nullable column that initTable creates.
        if (!table.isColumnNullable(columnInfo.gameIDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'gameID' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The primary key and the search index must both sit on gameID, just as initTable sets
        // them up.
        if (table.getPrimaryKey() != table.getColumnIndex("gameID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'gameID' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("gameID"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'gameID' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("achievements")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'achievements'");
        }
        if (columnTypes.get("achievements") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RLMAchievementModel' for field 'achievements'");
        }
        // The link target table must exist before its schema can be compared.
        if (!transaction.hasTable("class_RLMAchievementModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RLMAchievementModel' for field 'achievements'");
        }
        Table table_3 = transaction.getTable("class_RLMAchievementModel");
        // The link column must point at a table whose schema matches the achievement table.
        if (!table.getLinkTarget(columnInfo.achievementsIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'achievements': '" + table.getLinkTarget(columnInfo.achievementsIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_RLMAchievementListModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, a row whose key matches the JSON gameID is wrapped in a new proxy instead
     * of creating a row. Otherwise a new row is created, keyed by gameID when the JSON has one.
     * Fields present in the JSON are then written and absent ones are left as they are.
     */
    @SuppressWarnings("cast")
    public static com.dorralia.tgengine.realm.achievement.RLMAchievementListModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.dorralia.tgengine.realm.achievement.RLMAchievementListModel obj = null;
        if (update) {
            Table table = realm.getTable(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex;
            // JSONObject.isNull is also true when the key is absent, so a missing gameID searches
            // for a row whose key is null. Example: {"gameID":"g1"} finds the first row keyed
            // "g1", and -1 means none was found.
            if (json.isNull("gameID")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("gameID"));
            }
            if (rowIndex != -1L) {
                obj = new RLMAchievementListModelRealmProxy(realm.schema.getColumnInfo(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // Reached when update is off or no row matched the key; the new row takes the JSON gameID
        // as its primary key when the key is present.
        if (obj == null) {
            if (json.has("gameID")) {
                if (json.isNull("gameID")) {
                    obj = (RLMAchievementListModelRealmProxy) realm.createObject(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class, null);
                } else {
                    obj = (RLMAchievementListModelRealmProxy) realm.createObject(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class, json.getString("gameID"));
                }
            } else {
                obj = (RLMAchievementListModelRealmProxy) realm.createObject(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class);
            }
        }
        // gameID is written again even on a fresh row. For a row found by lookup, this writes back
        // the same key value.
        if (json.has("gameID")) {
            if (json.isNull("gameID")) {
                ((RLMAchievementListModelRealmProxyInterface) obj).realmSet$gameID(null);
            } else {
                ((RLMAchievementListModelRealmProxyInterface) obj).realmSet$gameID((String) json.getString("gameID"));
            }
        }
        if (json.has("achievements")) {
            if (json.isNull("achievements")) {
                ((RLMAchievementListModelRealmProxyInterface) obj).realmSet$achievements(null);
            } else {
                ((RLMAchievementListModelRealmProxyInterface) obj).realmGet$achievements().clear();
                // Each array element is created or updated through the achievement proxy with the
                // same update flag. Elements are appended after the clear above, so the JSON array
                // replaces the stored list in its own order.
                JSONArray array = json.getJSONArray("achievements");
                for (int i = 0; i < array.length(); i++) {
                    com.dorralia.tgengine.realm.model.RLMAchievementModel item = RLMAchievementModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RLMAchievementListModelRealmProxyInterface) obj).realmGet$achievements().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always creates a new row first, with no primary-key lookup, and then fills fields in the
     * order the stream gives them. Unknown names are skipped, and the reader must be positioned at
     * the start of an object.
     */
    @SuppressWarnings("cast")
    public static com.dorralia.tgengine.realm.achievement.RLMAchievementListModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.dorralia.tgengine.realm.achievement.RLMAchievementListModel obj = realm.createObject(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("gameID")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token has to be consumed so the reader moves on to the next name.
                    reader.skipValue();
                    ((RLMAchievementListModelRealmProxyInterface) obj).realmSet$gameID(null);
                } else {
                    ((RLMAchievementListModelRealmProxyInterface) obj).realmSet$gameID((String) reader.nextString());
                }
            } else if (name.equals("achievements")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMAchievementListModelRealmProxyInterface) obj).realmSet$achievements(null);
                } else {
                    // The achievement proxy parses each array element as an object and leaves the
                    // reader just after it; endArray then closes the array.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dorralia.tgengine.realm.model.RLMAchievementModel item = RLMAchievementModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((RLMAchievementListModelRealmProxyInterface) obj).realmGet$achievements().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Skipping the value of an unrecognised name keeps the reader aligned for the next
                // name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it is already managed by a Realm with the same path. It
     * rejects objects managed by another thread's Realm. Otherwise, with update set, it finds a
     * row by gameID and overwrites that row's list, or it copies the object into a new row.
     */
    public static com.dorralia.tgengine.realm.achievement.RLMAchievementListModel copyOrUpdate(Realm realm, com.dorralia.tgengine.realm.achievement.RLMAchievementListModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check runs before the path check, so an object from another thread is
        // rejected even when it points at the same file.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        com.dorralia.tgengine.realm.achievement.RLMAchievementListModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            String value = ((RLMAchievementListModelRealmProxyInterface) object).realmGet$gameID();
            long rowIndex;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                realmObject = new RLMAchievementListModelRealmProxy(realm.schema.getColumnInfo(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Caching the source against the found row before update runs lets later lookups
                // of the same source in this pass reuse that row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // When no row has that key, the code falls back to copy, still passing the update
                // flag on so linked achievements can be updated.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the source's gameID as its primary key. The row is cached before the
     * links are copied, so any later lookup of the same source in this pass returns this row.
     */
    public static com.dorralia.tgengine.realm.achievement.RLMAchievementListModel copy(Realm realm, com.dorralia.tgengine.realm.achievement.RLMAchievementListModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        com.dorralia.tgengine.realm.achievement.RLMAchievementListModel realmObject = realm.createObject(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel.class, ((RLMAchievementListModelRealmProxyInterface) newObject).realmGet$gameID());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RLMAchievementListModelRealmProxyInterface) realmObject).realmSet$gameID(((RLMAchievementListModelRealmProxyInterface) newObject).realmGet$gameID());

        RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> achievementsList = ((RLMAchievementListModelRealmProxyInterface) newObject).realmGet$achievements();
        if (achievementsList != null) {
            RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> achievementsRealmList = ((RLMAchievementListModelRealmProxyInterface) realmObject).realmGet$achievements();
            // Elements already copied in this pass are taken from the cache; the rest go through
            // the achievement proxy's copyOrUpdate with the same update flag.
            for (int i = 0; i < achievementsList.size(); i++) {
                com.dorralia.tgengine.realm.model.RLMAchievementModel achievementsItem = (com.dorralia.tgengine.realm.model.RLMAchievementModel) cache.get(achievementsList.get(i));
                if (achievementsItem != null) {
                    achievementsRealmList.add(achievementsItem);
                } else {
                    achievementsRealmList.add(RLMAchievementModelRealmProxy.copyOrUpdate(realm, achievementsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged copy that follows links only down to maxDepth. It returns null for null
     * input or beyond that depth. The cache maps each managed object to its copy and to the
     * shallowest depth at which it was copied.
     */
    public static com.dorralia.tgengine.realm.achievement.RLMAchievementListModel createDetachedCopy(com.dorralia.tgengine.realm.achievement.RLMAchievementListModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dorralia.tgengine.realm.achievement.RLMAchievementListModel standaloneObject;
        if (cachedObject != null) {
            // Example: an object first copied at depth 2 and reached again at depth 1 is refilled
            // from depth 1, so its links go one level deeper. Reached again at depth 3, the
            // existing copy is returned as is.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.dorralia.tgengine.realm.achievement.RLMAchievementListModel)cachedObject.object;
            }
            standaloneObject = (com.dorralia.tgengine.realm.achievement.RLMAchievementListModel)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new com.dorralia.tgengine.realm.achievement.RLMAchievementListModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RLMAchievementListModelRealmProxyInterface) standaloneObject).realmSet$gameID(((RLMAchievementListModelRealmProxyInterface) realmObject).realmGet$gameID());

        // Deep copy of achievements
        if (currentDepth == maxDepth) {
            ((RLMAchievementListModelRealmProxyInterface) standaloneObject).realmSet$achievements(null);
        } else {
            // Below maxDepth the list is rebuilt as a new unmanaged RealmList, with each element
            // copied one level deeper. At maxDepth it was set to null in the branch above.
            RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> managedachievementsList = ((RLMAchievementListModelRealmProxyInterface) realmObject).realmGet$achievements();
            RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> standaloneachievementsList = new RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel>();
            ((RLMAchievementListModelRealmProxyInterface) standaloneObject).realmSet$achievements(standaloneachievementsList);
            int nextDepth = currentDepth + 1;
            int size = managedachievementsList.size();
            for (int i = 0; i < size; i++) {
                com.dorralia.tgengine.realm.model.RLMAchievementModel item = RLMAchievementModelRealmProxy.createDetachedCopy(managedachievementsList.get(i), nextDepth, maxDepth, cache);
                standaloneachievementsList.add(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites only the achievements list. gameID is the key that found realmObject, so it
     * already matches. Elements that are not already cached are always passed on with update set
     * to true.
     */
    static com.dorralia.tgengine.realm.achievement.RLMAchievementListModel update(Realm realm, com.dorralia.tgengine.realm.achievement.RLMAchievementListModel realmObject, com.dorralia.tgengine.realm.achievement.RLMAchievementListModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> achievementsList = ((RLMAchievementListModelRealmProxyInterface) newObject).realmGet$achievements();
        RealmList<com.dorralia.tgengine.realm.model.RLMAchievementModel> achievementsRealmList = ((RLMAchievementListModelRealmProxyInterface) realmObject).realmGet$achievements();
        // Clearing first makes the stored list mirror the source list; a null source list leaves
        // the stored list empty.
        achievementsRealmList.clear();
        if (achievementsList != null) {
            for (int i = 0; i < achievementsList.size(); i++) {
                com.dorralia.tgengine.realm.model.RLMAchievementModel achievementsItem = (com.dorralia.tgengine.realm.model.RLMAchievementModel) cache.get(achievementsList.get(i));
                if (achievementsItem != null) {
                    achievementsRealmList.add(achievementsItem);
                } else {
                    achievementsRealmList.add(RLMAchievementModelRealmProxy.copyOrUpdate(realm, achievementsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid prints a fixed string instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RLMAchievementListModel = [");
        stringBuilder.append("{gameID:");
        stringBuilder.append(realmGet$gameID() != null ? realmGet$gameID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{achievements:");
        // Only the list size is printed, for example RealmList<RLMAchievementModel>[3], and not
        // the elements.
        stringBuilder.append("RealmList<RLMAchievementModel>[").append(realmGet$achievements().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three values that equals compares,
     * so proxies that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int as (int)(i ^ (i >>> 32)). Example: index 5 gives 5,
        // since its high 32 bits are zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; an unmanaged
        // RLMAchievementListModel never is.
        if (o == null || getClass() != o.getClass()) return false;

        RLMAchievementListModelRealmProxy aRLMAchievementListModel = (RLMAchievementListModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRLMAchievementListModel.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRLMAchievementListModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies made separately for the same row of the same table and file compare equal.
        if (proxyState.getRow$realm().getIndex() != aRLMAchievementListModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
