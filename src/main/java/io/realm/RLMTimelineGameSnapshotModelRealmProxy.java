/*
 * Maps RLMTimelineGameSnapshotModel objects onto rows of the "class_RLMTimelineGameSnapshotModel"
 * table in a Realm, so each getter and setter reads or writes one cell of the proxy's row by
 * column index. The static initTable and validateTable either build that table, with its link
 * tables, or check an existing one and return the column indices that every proxy then reads from
 * its columnInfo. The JSON importers, copyOrUpdate, copy and update turn outside data into managed
 * rows keyed on the objectID primary key. createDetachedCopy goes the other way, building plain
 * objects cut off at a given depth. The copy methods share an identity map so an object reached
 * twice maps to one row or one plain copy. A proxy is usable only after both the Realm and the row
 * have been set on its ProxyState.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorralia.tgengine.realm.model.RLMGameModel;
import com.dorralia.tgengine.realm.model.RLMRoleModel;
import com.dorralia.tgengine.realm.snapshot.RLMTimelineGameSnapshotModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RLMTimelineGameSnapshotModelRealmProxy extends RLMTimelineGameSnapshotModel
    implements RealmObjectProxy, RLMTimelineGameSnapshotModelRealmProxyInterface {

    /**
     * Holds the column index of each of the eight fields for one table. Each index is resolved by
     * field name through getValidColumnIndex and also put into a name-to-index map passed to
     * setIndicesMap, so the same numbers are reachable both as typed fields and by name.
     */
    static final class RLMTimelineGameSnapshotModelColumnInfo extends ColumnInfo {

        /**
         * objectID is the primary key column, given a search index and marked as the key in
         * initTable.
         */
        public final long objectIDIndex;
        public final long gameIndex;
        public final long nameIndex;
        public final long updateAtIndex;
        public final long holdingSceneIDIndex;
        public final long externalLinkIndex;
        public final long allRolesIndex;
        public final long mainRoleIndex;

        RLMTimelineGameSnapshotModelColumnInfo(String path, Table table) {
            // Initial capacity 8 matches the eight fields added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            this.objectIDIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "objectID");
            indicesMap.put("objectID", this.objectIDIndex);

            this.gameIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "game");
            indicesMap.put("game", this.gameIndex);

            this.nameIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "name");
            indicesMap.put("name", this.nameIndex);

            this.updateAtIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "updateAt");
            indicesMap.put("updateAt", this.updateAtIndex);

            this.holdingSceneIDIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "holdingSceneID");
            indicesMap.put("holdingSceneID", this.holdingSceneIDIndex);

            this.externalLinkIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "externalLink");
            indicesMap.put("externalLink", this.externalLinkIndex);

            this.allRolesIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "allRoles");
            indicesMap.put("allRoles", this.allRolesIndex);

            this.mainRoleIndex = getValidColumnIndex(path, table, "RLMTimelineGameSnapshotModel", "mainRole");
            indicesMap.put("mainRole", this.mainRoleIndex);

            // Called once, after all eight entries are in the map.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Comes from realm.schema.getColumnInfo or validateTable and is cast to this class in the
     * constructor, so every accessor uses the indices resolved for the table this proxy's row
     * lives in.
     */
    private final RLMTimelineGameSnapshotModelColumnInfo columnInfo;
    /**
     * Holds the Realm and the row this proxy reads and writes. Both start unset; the lookup paths
     * below fill them with setRealm$realm and setRow$realm before the proxy is handed out.
     */
    private final ProxyState proxyState;
    /**
     * Lazily built wrapper around the allRoles link list, created on the first realmGet$allRoles
     * call and reused afterwards. realmSet$allRoles does not touch this field; it edits the row's
     * link list directly.
     */
    private RealmList<RLMRoleModel> allRolesRealmList;

    /**
     * Field names in the same order as the columns initTable adds; wrapped unmodifiable so
     * getFieldNames can hand out this one shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("objectID");
        fieldNames.add("game");
        fieldNames.add("name");
        fieldNames.add("updateAt");
        fieldNames.add("holdingSceneID");
        fieldNames.add("externalLink");
        fieldNames.add("allRoles");
        fieldNames.add("mainRole");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Leaves the ProxyState without a Realm or row, so callers must set both before any accessor
     * runs, as createOrUpdateUsingJsonObject and copyOrUpdate do. Passing a ColumnInfo of another
     * class fails the cast with ClassCastException.
     */
    RLMTimelineGameSnapshotModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RLMTimelineGameSnapshotModelColumnInfo) columnInfo;
        this.proxyState = new ProxyState<RLMTimelineGameSnapshotModel>(RLMTimelineGameSnapshotModel.class, this);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$objectID() {
        // Every accessor first calls checkIfValid on the owning Realm, so a Realm that fails that
        // check stops the call before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIDIndex);
    }

    @Override
    public void realmSet$objectID(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // objectID is created as a nullable column in initTable, so null is stored as a null cell
        // instead of being rejected.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectIDIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.objectIDIndex, (String) value);
    }

    @SuppressWarnings("cast")
    @Override
    public RLMGameModel realmGet$game() {
        proxyState.getRealm$realm().checkIfValid();
        // A link column holds either no link or the index of a row in class_RLMGameModel; an empty
        // link returns null instead of being resolved.
        if (proxyState.getRow$realm().isNullLink(columnInfo.gameIndex)) {
            return null;
        }
        // Reads the linked row index and asks the Realm for the RLMGameModel at that index.
        return (RLMGameModel) proxyState.getRealm$realm().get(RLMGameModel.class, proxyState.getRow$realm().getLink(columnInfo.gameIndex));
    }

    @Override
    public void realmSet$game(RLMGameModel value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clearing the link only removes the reference from this row.
            proxyState.getRow$realm().nullifyLink(columnInfo.gameIndex);
            return;
        }
        // An unmanaged object has no row to point at; copy and update first turn such objects into
        // managed ones through RLMGameModelRealmProxy.copyOrUpdate before calling this setter.
        if (!RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // A row index only has meaning inside one Realm, and the comparison is by reference, so
        // even another instance opened on the same file is refused here.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the target's row index in this row's link column.
        proxyState.getRow$realm().setLink(columnInfo.gameIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // name is created non-nullable in initTable, so null is refused here with
        // IllegalArgumentException. The JSON importers pass a JSON null straight to this setter,
        // so a null name in input ends the import with this exception.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field name to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, (String) value);
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$updateAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updateAtIndex);
    }

    @Override
    public void realmSet$updateAt(Date value) {
        proxyState.getRealm$realm().checkIfValid();
        // updateAt is created non-nullable, so a null date is refused before the write, including
        // a JSON null from either importer.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field updateAt to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.updateAtIndex, (Date) value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$holdingSceneID() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.holdingSceneIDIndex);
    }

    @Override
    public void realmSet$holdingSceneID(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // holdingSceneID is created non-nullable, so null is refused before the write.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field holdingSceneID to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.holdingSceneIDIndex, (String) value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$externalLink() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalLinkIndex);
    }

    @Override
    public void realmSet$externalLink(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // externalLink is created non-nullable, so null is refused before the write.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field externalLink to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.externalLinkIndex, (String) value);
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<RLMRoleModel> realmGet$allRoles() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (allRolesRealmList != null) {
            return allRolesRealmList;
        } else {
            // The LinkView holds row indices into class_RLMRoleModel; the RealmList wraps it with
            // the element class and the Realm so its get and add go through those stored links.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.allRolesIndex);
            allRolesRealmList = new RealmList<RLMRoleModel>(RLMRoleModel.class, linkView, proxyState.getRealm$realm());
            return allRolesRealmList;
        }
    }

    @Override
    public void realmSet$allRoles(RealmList<RLMRoleModel> value) {
        proxyState.getRealm$realm().checkIfValid();
        // Takes the row's link list directly rather than the cached wrapper.
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.allRolesIndex);
        // Existing links are removed first, so value replaces the whole list; a null value leaves
        // the list empty.
        links.clear();
        if (value == null) {
            return;
        }
        // Elements are checked one at a time as they are appended, so an invalid element throws
        // after the earlier elements are already linked.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid((RealmModel) linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Appends the element's row index, so list order follows the order of value.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RLMRoleModel realmGet$mainRole() {
        proxyState.getRealm$realm().checkIfValid();
        // Same pattern as the game link, but the target rows live in class_RLMRoleModel.
        if (proxyState.getRow$realm().isNullLink(columnInfo.mainRoleIndex)) {
            return null;
        }
        return (RLMRoleModel) proxyState.getRealm$realm().get(RLMRoleModel.class, proxyState.getRow$realm().getLink(columnInfo.mainRoleIndex));
    }

    @Override
    public void realmSet$mainRole(RLMRoleModel value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.mainRoleIndex);
            return;
        }
        // Only a managed object that passes isValid has a row index to store.
        if (!RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The role must be in this exact Realm instance, compared by reference.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.mainRoleIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Creates the table and its columns only when it is absent; an existing table is returned as
     * it is, without checking its columns, which is validateTable's job. The columns are added in
     * the order of FIELD_NAMES, with objectID nullable and the other four plain columns
     * non-nullable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RLMTimelineGameSnapshotModel")) {
            // getTable on a name that hasHasTable reported absent gives the new table these
            // columns are added to.
            Table table = transaction.getTable("class_RLMTimelineGameSnapshotModel");
            table.addColumn(RealmFieldType.STRING, "objectID", true);
            // A link column needs its target table, so the linked class's table is created first
            // through that class's own initTable.
            if (!transaction.hasTable("class_RLMGameModel")) {
                RLMGameModelRealmProxy.initTable(transaction);
            }
            // game links to a single row of class_RLMGameModel.
            table.addColumnLink(RealmFieldType.OBJECT, "game", transaction.getTable("class_RLMGameModel"));
            table.addColumn(RealmFieldType.STRING, "name", false);
            table.addColumn(RealmFieldType.DATE, "updateAt", false);
            table.addColumn(RealmFieldType.STRING, "holdingSceneID", false);
            table.addColumn(RealmFieldType.STRING, "externalLink", false);
            // Creates the role table if needed before the allRoles list column references it.
            if (!transaction.hasTable("class_RLMRoleModel")) {
                RLMRoleModelRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "allRoles", transaction.getTable("class_RLMRoleModel"));
            // This second check finds the role table the previous step already ensured, so
            // initTable is not run again for it.
            if (!transaction.hasTable("class_RLMRoleModel")) {
                RLMRoleModelRealmProxy.initTable(transaction);
            }
            // mainRole is a single link into the same role table that allRoles lists into.
            table.addColumnLink(RealmFieldType.OBJECT, "mainRole", transaction.getTable("class_RLMRoleModel"));
            // The search index and primary key on objectID are what the findFirstString and
            // findFirstNull lookups in the import and copy paths rely on.
            table.addSearchIndex(table.getColumnIndex("objectID"));
            table.setPrimaryKey("objectID");
            return table;
        }
        return transaction.getTable("class_RLMTimelineGameSnapshotModel");
    }

    /**
     * Checks that an existing table matches this model and throws RealmMigrationNeededException,
     * carrying the file path, at the first mismatch. Checks run in a fixed order: table present,
     * exactly eight columns, then per field its presence, type, nullability and, for links, the
     * target table. On success it returns the ColumnInfo that proxies for this table will use.
     */
    public static RLMTimelineGameSnapshotModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RLMTimelineGameSnapshotModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RLMTimelineGameSnapshotModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RLMTimelineGameSnapshotModel");
        // The count is checked before any names, so a table with an extra column fails even if all
        // eight expected columns exist; nine columns gives "expected 8 but was 9".
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reads columns 0 to 7 into a name-to-type map; the count check above guarantees exactly
        // these eight indices exist.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link-target checks below
        // need the resolved column indices.
        final RLMTimelineGameSnapshotModelColumnInfo columnInfo = new RLMTimelineGameSnapshotModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("objectID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'objectID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'objectID' in existing Realm file.");
        }
        // objectID must be nullable, matching the true passed for it in initTable.
        if (!table.isColumnNullable(columnInfo.objectIDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "@PrimaryKey field 'objectID' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The table's primary key must be the very column named objectID.
        if (table.getPrimaryKey() != table.getColumnIndex("objectID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'objectID' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index on objectID must also exist, as initTable creates it.
        if (!table.hasSearchIndex(table.getColumnIndex("objectID"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'objectID' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("game")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'game' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("game") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RLMGameModel' for field 'game'");
        }
        if (!transaction.hasTable("class_RLMGameModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RLMGameModel' for field 'game'");
        }
        Table table_1 = transaction.getTable("class_RLMGameModel");
        // The target of the game link must have the same schema as the class_RLMGameModel table.
        if (!table.getLinkTarget(columnInfo.gameIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'game': '" + table.getLinkTarget(columnInfo.gameIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // A nullable name column is rejected because the model keeps name non-nullable, matching
        // initTable.
        if (table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updateAt")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updateAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updateAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'updateAt' in existing Realm file.");
        }
        // updateAt must be a non-nullable date column.
        if (table.isColumnNullable(columnInfo.updateAtIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'updateAt' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'updateAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("holdingSceneID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'holdingSceneID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("holdingSceneID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'holdingSceneID' in existing Realm file.");
        }
        // holdingSceneID must be a non-nullable string column.
        if (table.isColumnNullable(columnInfo.holdingSceneIDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'holdingSceneID' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'holdingSceneID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("externalLink")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'externalLink' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("externalLink") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'externalLink' in existing Realm file.");
        }
        // externalLink must be a non-nullable string column.
        if (table.isColumnNullable(columnInfo.externalLinkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'externalLink' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'externalLink' or migrate using RealmObjectSchema.setNullable().");
        }
        // allRoles must exist as a list column whose target matches class_RLMRoleModel.
        if (!columnTypes.containsKey("allRoles")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'allRoles'");
        }
        if (columnTypes.get("allRoles") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RLMRoleModel' for field 'allRoles'");
        }
        if (!transaction.hasTable("class_RLMRoleModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RLMRoleModel' for field 'allRoles'");
        }
        Table table_2 = transaction.getTable("class_RLMRoleModel");
        // Compares the list's link target with the role table by schema.
        if (!table.getLinkTarget(columnInfo.allRolesIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'allRoles': '" + table.getLinkTarget(columnInfo.allRolesIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        // mainRole must be a single link into a table with the role schema.
        if (!columnTypes.containsKey("mainRole")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mainRole' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mainRole") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RLMRoleModel' for field 'mainRole'");
        }
        if (!transaction.hasTable("class_RLMRoleModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RLMRoleModel' for field 'mainRole'");
        }
        Table table_3 = transaction.getTable("class_RLMRoleModel");
        if (!table.getLinkTarget(columnInfo.mainRoleIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'mainRole': '" + table.getLinkTarget(columnInfo.mainRoleIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        // Every field passed, so these indices can be trusted by the accessors for this file.
        return columnInfo;
    }

    /**
     * The table name carries the "class_" prefix used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_RLMTimelineGameSnapshotModel";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, first looks for an existing row whose objectID equals the JSON key and
     * reuses it; otherwise it creates a new row. Then each key present in the JSON is written;
     * keys that are absent leave the field as it was. Nested game, allRoles and mainRole objects
     * are created or updated through their own proxies with the same update flag before being
     * linked.
     */
    @SuppressWarnings("cast")
    public static RLMTimelineGameSnapshotModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RLMTimelineGameSnapshotModelRealmProxy obj = null;
        // Example: update true, input {"objectID":"a1","name":"x"} and a row with objectID "a1"
        // exists; that row is reused and only its name becomes "x".
        if (update) {
            Table table = realm.getTable(RLMTimelineGameSnapshotModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is true both for a JSON null and for a missing key, so input
            // without objectID looks up the row whose key is null.
            if (json.isNull("objectID")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("objectID"));
            }
            // -1 means no row matched; on a match the proxy is wired straight to that row with
            // realm and row set on its ProxyState.
            if (rowIndex != -1L) {
                final ColumnInfo columnInfo = realm.schema.getColumnInfo(RLMTimelineGameSnapshotModel.class);
                obj = new RLMTimelineGameSnapshotModelRealmProxy(columnInfo);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // No existing row was used: a present key, null or not, is passed to createObject; with no
        // objectID key the object is created without one.
        if (obj == null) {
            if (json.has("objectID")) {
                if (json.isNull("objectID")) {
                    obj = (RLMTimelineGameSnapshotModelRealmProxy) realm.createObject(RLMTimelineGameSnapshotModel.class, null);
                } else {
                    obj = (RLMTimelineGameSnapshotModelRealmProxy) realm.createObject(RLMTimelineGameSnapshotModel.class, json.getString("objectID"));
                }
            } else {
                obj = (RLMTimelineGameSnapshotModelRealmProxy) realm.createObject(RLMTimelineGameSnapshotModel.class);
            }
        }
        if (json.has("objectID")) {
            if (json.isNull("objectID")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$objectID(null);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$objectID((String) json.getString("objectID"));
            }
        }
        // A nested game object is created or updated first, then linked; a JSON null clears the
        // link.
        if (json.has("game")) {
            if (json.isNull("game")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$game(null);
            } else {
                // getJSONObject throws JSONException when the value is not a JSON object.
                RLMGameModel gameObj = RLMGameModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("game"), update);
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$game(gameObj);
            }
        }
        if (json.has("name")) {
            // A JSON null here reaches realmSet$name, which throws IllegalArgumentException
            // because name is non-nullable.
            if (json.isNull("name")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // updateAt accepts either a date string or a number.
        if (json.has("updateAt")) {
            if (json.isNull("updateAt")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$updateAt(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; anything else is read as a long of
                // milliseconds since the epoch, so 0 becomes the epoch itself.
                Object timestamp = json.get("updateAt");
                if (timestamp instanceof String) {
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$updateAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$updateAt(new Date(json.getLong("updateAt")));
                }
            }
        }
        // A JSON null holdingSceneID reaches the non-nullable setter and throws.
        if (json.has("holdingSceneID")) {
            if (json.isNull("holdingSceneID")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$holdingSceneID(null);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$holdingSceneID((String) json.getString("holdingSceneID"));
            }
        }
        // A JSON null externalLink reaches the non-nullable setter and throws.
        if (json.has("externalLink")) {
            if (json.isNull("externalLink")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$externalLink(null);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$externalLink((String) json.getString("externalLink"));
            }
        }
        // A JSON null empties the list; an array replaces its contents, with the existing links
        // cleared before the new elements are appended in array order, so an empty array also
        // leaves it empty.
        if (json.has("allRoles")) {
            if (json.isNull("allRoles")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$allRoles(null);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmGet$allRoles().clear();
                // getJSONArray throws JSONException when the value is not an array.
                JSONArray array = json.getJSONArray("allRoles");
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object; it is created or updated as a role with
                    // the same update flag and then appended.
                    RLMRoleModel item = RLMRoleModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmGet$allRoles().add(item);
                }
            }
        }
        if (json.has("mainRole")) {
            if (json.isNull("mainRole")) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$mainRole(null);
            } else {
                // The main role goes through the same role import as list elements, so with update
                // true it can resolve to a role row already in the list.
                RLMRoleModel mainRoleObj = RLMRoleModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mainRole"), update);
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$mainRole(mainRoleObj);
            }
        }
        // Returns the proxy, whether it wraps a reused row or a new one.
        return obj;
    }

    /**
     * Always creates a new object without a key and never looks for an existing row. It then walks
     * the names of one JSON object in stream order, writing each known field as it arrives;
     * unknown names are skipped. The reader must sit at the start of an object and is left just
     * after its end.
     */
    @SuppressWarnings("cast")
    public static RLMTimelineGameSnapshotModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RLMTimelineGameSnapshotModel obj = realm.createObject(RLMTimelineGameSnapshotModel.class);
        // Consumes the opening brace; endObject below consumes the closing one, so nested calls
        // can share the same reader.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectID")) {
                // A null token must still be consumed with skipValue, or the reader would stay on
                // it and the next nextName would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$objectID(null);
                } else {
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$objectID((String) reader.nextString());
                }
            } else if (name.equals("game")) {
                // A null game token is consumed and the link cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$game(null);
                } else {
                    // The nested call reads the whole game object from the same reader, leaving it
                    // at the next name of this object.
                    RLMGameModel gameObj = RLMGameModelRealmProxy.createUsingJsonStream(realm, reader);
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$game(gameObj);
                }
            } else if (name.equals("name")) {
                // A null name token reaches the non-nullable setter and throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("updateAt")) {
                // updateAt may come as null, a number or a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$updateAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A number is taken as milliseconds since the epoch; only values above -1 are
                    // written, so 1000 becomes Date(1000) while -1 or lower leaves the field
                    // unset.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$updateAt(new Date(timestamp));
                    }
                } else {
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$updateAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("holdingSceneID")) {
                // A null holdingSceneID token reaches the non-nullable setter and throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$holdingSceneID(null);
                } else {
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$holdingSceneID((String) reader.nextString());
                }
            } else if (name.equals("externalLink")) {
                // A null externalLink token reaches the non-nullable setter and throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$externalLink(null);
                } else {
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$externalLink((String) reader.nextString());
                }
            } else if (name.equals("allRoles")) {
                // A null token empties the list through realmSet$allRoles.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$allRoles(null);
                } else {
                    // Each array element is read as a full role object by the nested call and
                    // appended in stream order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RLMRoleModel item = RLMRoleModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmGet$allRoles().add(item);
                    }
                    // Consumes the closing bracket so the loop can continue with the next name.
                    reader.endArray();
                }
            } else if (name.equals("mainRole")) {
                // A null mainRole token clears the link.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$mainRole(null);
                } else {
                    // The nested call consumes the whole role object from the shared reader.
                    RLMRoleModel mainRoleObj = RLMRoleModelRealmProxy.createUsingJsonStream(realm, reader);
                    ((RLMTimelineGameSnapshotModelRealmProxyInterface) obj).realmSet$mainRole(mainRoleObj);
                }
            } else {
                // skipValue consumes the whole value, including nested objects or arrays, so an
                // unknown field does not break the walk.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of this object.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. Objects from a Realm on another thread are refused,
     * objects already in a Realm with this path are returned as they are, and otherwise the
     * objectID key decides between updating an existing row and copying into a new one. The cache
     * maps source objects to managed proxies so an object reached twice in one graph maps to one
     * row.
     */
    public static RLMTimelineGameSnapshotModel copyOrUpdate(Realm realm, RLMTimelineGameSnapshotModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Thread identity is compared by threadId of the two Realm instances.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object is already managed here, so it is returned unchanged even
        // when update is true.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        RLMTimelineGameSnapshotModel realmObject = null;
        // canUpdate becomes false when no row has the key, so the call falls through to copy,
        // which creates the row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RLMTimelineGameSnapshotModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // For an unmanaged object this getter reads the plain field; a null key looks up the
            // row whose key is null.
            String value = ((RLMTimelineGameSnapshotModelRealmProxyInterface) object).realmGet$objectID();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // A found row gets a fresh proxy wired to it.
            if (rowIndex != -1L) {
                final ColumnInfo columnInfo = realm.schema.getColumnInfo(RLMTimelineGameSnapshotModel.class);
                realmObject = new RLMTimelineGameSnapshotModelRealmProxy(columnInfo);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // Recorded before update runs, so nested objects that point back to this one can
                // find its managed row in the cache.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // The existing row is overwritten field by field.
            return update(realm, realmObject, object, cache);
        } else {
            // The update flag is passed on so nested objects can still be updated rather than
            // duplicated.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with the source's key and records it in the cache before any link is
     * followed, so a cycle back to newObject resolves to this row. Plain fields are copied through
     * the setters, so a null name, updateAt, holdingSceneID or externalLink throws after the row
     * already exists. Links go through the cache or through copyOrUpdate with the same update
     * flag.
     */
    public static RLMTimelineGameSnapshotModel copy(Realm realm, RLMTimelineGameSnapshotModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RLMTimelineGameSnapshotModel realmObject = realm.createObject(RLMTimelineGameSnapshotModel.class, ((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$objectID());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$objectID(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$objectID());

        // A game already brought in during this call is reused from the cache; otherwise it is
        // copied or updated first.
        RLMGameModel gameObj = ((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$game();
        if (gameObj != null) {
            RLMGameModel cachegame = (RLMGameModel) cache.get(gameObj);
            if (cachegame != null) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$game(cachegame);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$game(RLMGameModelRealmProxy.copyOrUpdate(realm, gameObj, update, cache));
            }
        } else {
            ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$game(null);
        }

        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$name(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$name());

        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$updateAt(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$updateAt());

        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$holdingSceneID(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$holdingSceneID());

        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$externalLink(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$externalLink());

        // A null source list leaves the new row's list as created; otherwise elements are appended
        // in source order.
        RealmList<RLMRoleModel> allRolesList = ((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$allRoles();
        if (allRolesList != null) {
            RealmList<RLMRoleModel> allRolesRealmList = ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$allRoles();
            for (int i = 0; i < allRolesList.size(); i++) {
                // An element already in the cache is linked to its existing managed row instead of
                // being copied again.
                RLMRoleModel allRolesItem = allRolesList.get(i);
                RLMRoleModel cacheallRoles = (RLMRoleModel) cache.get(allRolesItem);
                if (cacheallRoles != null) {
                    allRolesRealmList.add(cacheallRoles);
                } else {
                    // Each element not yet seen goes through RLMRoleModelRealmProxy.copyOrUpdate
                    // with the same update flag.
                    allRolesRealmList.add(RLMRoleModelRealmProxy.copyOrUpdate(realm, allRolesList.get(i), update, cache));
                }
            }
        }

        // mainRole follows the same cache-or-copy rule as game.
        RLMRoleModel mainRoleObj = ((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$mainRole();
        if (mainRoleObj != null) {
            RLMRoleModel cachemainRole = (RLMRoleModel) cache.get(mainRoleObj);
            if (cachemainRole != null) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$mainRole(cachemainRole);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$mainRole(RLMRoleModelRealmProxy.copyOrUpdate(realm, mainRoleObj, update, cache));
            }
        } else {
            ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$mainRole(null);
        }
        // Returns the managed proxy created at the top.
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of a managed object graph. Depth counts links followed from the
     * starting object; anything past maxDepth becomes null. The cache, keyed by the managed
     * object, keeps each object's plain copy with the smallest depth it was reached at, so shared
     * and cyclic references map to one plain object.
     */
    public static RLMTimelineGameSnapshotModel createDetachedCopy(RLMTimelineGameSnapshotModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the top object is copied at depth 0, game and mainRole are
        // asked for at depth 1 and return null, and allRoles is set to null by the check below.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        RLMTimelineGameSnapshotModel standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RLMTimelineGameSnapshotModel)cachedObject.object;
            } else {
                // Reached now at a smaller depth: the same plain object is filled again from here,
                // so links cut off earlier get copied further. Example: a role first reached at
                // depth 2 with maxDepth 2 lost its links; reached again at depth 1 it is refilled
                // and its links are copied at depth 2.
                standaloneObject = (RLMTimelineGameSnapshotModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The cache entry is added before the links are followed, so a cycle back to this
            // object returns this copy instead of recursing without end.
            standaloneObject = new RLMTimelineGameSnapshotModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$objectID(((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$objectID());
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$game(RLMGameModelRealmProxy.createDetachedCopy(((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$game(), currentDepth + 1, maxDepth, cache));
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$name(((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$name());
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$updateAt(((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$updateAt());
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$holdingSceneID(((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$holdingSceneID());
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$externalLink(((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$externalLink());

        // At the depth limit the list is set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$allRoles(null);
        } else {
            RealmList<RLMRoleModel> allRolesList = ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$allRoles();
            // A new unmanaged RealmList is set on the copy first and then filled in source order.
            RealmList<RLMRoleModel> allRolesStandaloneList = new RealmList<RLMRoleModel>();
            ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$allRoles(allRolesStandaloneList);
            // Here currentDepth is below maxDepth, so nextDepth never exceeds maxDepth and the
            // depth check alone never turns an element into null.
            int nextDepth = currentDepth + 1;
            int size = allRolesList.size();
            for (int i = 0; i < size; i++) {
                allRolesStandaloneList.add(RLMRoleModelRealmProxy.createDetachedCopy(allRolesList.get(i), nextDepth, maxDepth, cache));
            }
        }

        ((RLMTimelineGameSnapshotModelRealmProxyInterface) standaloneObject).realmSet$mainRole(RLMRoleModelRealmProxy.createDetachedCopy(((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$mainRole(), currentDepth + 1, maxDepth, cache));

        // Returns the cached or new plain object, now filled in.
        return standaloneObject;
    }

    /**
     * Overwrites every field except objectID, which is the key that matched, from newObject onto
     * an existing row. Links are taken from the cache or brought in through copyOrUpdate with
     * update always true, so nested objects with a matching key also overwrite their rows.
     */
    static RLMTimelineGameSnapshotModel update(Realm realm, RLMTimelineGameSnapshotModel realmObject, RLMTimelineGameSnapshotModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        RLMGameModel gameObj = ((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$game();
        if (gameObj != null) {
            RLMGameModel cachegame = (RLMGameModel) cache.get(gameObj);
            if (cachegame != null) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$game(cachegame);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$game(RLMGameModelRealmProxy.copyOrUpdate(realm, gameObj, true, cache));
            }
        } else {
            ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$game(null);
        }
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$name(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$name());
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$updateAt(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$updateAt());
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$holdingSceneID(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$holdingSceneID());
        ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$externalLink(((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$externalLink());
        // The source list may be null on an unmanaged object.
        RealmList<RLMRoleModel> allRolesList = ((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$allRoles();
        RealmList<RLMRoleModel> allRolesRealmList = ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmGet$allRoles();
        // The row's links are cleared first, so the result holds exactly the source elements in
        // source order, or nothing when the source list is null.
        allRolesRealmList.clear();
        if (allRolesList != null) {
            for (int i = 0; i < allRolesList.size(); i++) {
                RLMRoleModel allRolesItem = allRolesList.get(i);
                // Elements already brought in during this call are linked from the cache instead
                // of being processed again.
                RLMRoleModel cacheallRoles = (RLMRoleModel) cache.get(allRolesItem);
                if (cacheallRoles != null) {
                    allRolesRealmList.add(cacheallRoles);
                } else {
                    allRolesRealmList.add(RLMRoleModelRealmProxy.copyOrUpdate(realm, allRolesList.get(i), true, cache));
                }
            }
        }

        // mainRole follows the same cache-or-update rule, and a null source clears the link.
        RLMRoleModel mainRoleObj = ((RLMTimelineGameSnapshotModelRealmProxyInterface) newObject).realmGet$mainRole();
        if (mainRoleObj != null) {
            RLMRoleModel cachemainRole = (RLMRoleModel) cache.get(mainRoleObj);
            if (cachemainRole != null) {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$mainRole(cachemainRole);
            } else {
                ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$mainRole(RLMRoleModelRealmProxy.copyOrUpdate(realm, mainRoleObj, true, cache));
            }
        } else {
            ((RLMTimelineGameSnapshotModelRealmProxyInterface) realmObject).realmSet$mainRole(null);
        }
        // Returns the same managed object that was passed in.
        return realmObject;
    }

    /**
     * Prints only a summary: links show the class name or "null", and the list shows its size, so
     * printing never walks into linked objects. Example: "RLMTimelineGameSnapshotModel =
     * [{objectID:a1},{game:null},...]".
     */
    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints a fixed text instead of reading its cells.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RLMTimelineGameSnapshotModel = [");
        stringBuilder.append("{objectID:");
        // Only objectID can be null in the table; the other strings come from non-nullable
        // columns.
        stringBuilder.append(realmGet$objectID() != null ? realmGet$objectID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{game:");
        stringBuilder.append(realmGet$game() != null ? "RLMGameModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateAt:");
        stringBuilder.append(realmGet$updateAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{holdingSceneID:");
        stringBuilder.append(realmGet$holdingSceneID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalLink:");
        stringBuilder.append(realmGet$externalLink());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allRoles:");
        // Reading the size goes through the cached list wrapper built by realmGet$allRoles.
        stringBuilder.append("RealmList<RLMRoleModel>[").append(realmGet$allRoles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainRole:");
        stringBuilder.append(realmGet$mainRole() != null ? "RLMRoleModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Gives the copy and import paths access to the Realm and row behind this proxy.
        return proxyState;
    }

    /**
     * Hashes the row's identity, namely Realm path, table name and row index, not field values, so
     * two proxies on the same row hash alike while their field values can change freely.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int; for index 5 the high half is zero, so this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of this exact class and point at the same row: same
     * Realm path, same table name and same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged RLMTimelineGameSnapshotModel has a different class, so it is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        RLMTimelineGameSnapshotModelRealmProxy aRLMTimelineGameSnapshotModel = (RLMTimelineGameSnapshotModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRLMTimelineGameSnapshotModel.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRLMTimelineGameSnapshotModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and same table, so the row index alone decides.
        if (proxyState.getRow$realm().getIndex() != aRLMTimelineGameSnapshotModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
