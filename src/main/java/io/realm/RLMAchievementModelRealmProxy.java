/*
 * Binds the fields of RLMAchievementModel to one row of the Realm table
 * "class_RLMAchievementModel", so each realmGet$/realmSet$ override reads or writes the stored row
 * instead of a Java field. initTable adds the nine columns when the table is absent. validateTable
 * checks an existing table's column count, names, types and nullability, and returns the
 * column-index lookup that the constructor takes. Each accessor first runs the owning Realm's
 * validity check and then goes through the row held in ProxyState. The static helpers build
 * managed objects from a JSONObject, a streaming JsonReader or another model object, and make
 * detached plain copies; equals and hashCode identify an object by Realm path, table name and row
 * index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dorralia.tgengine.realm.model.RLMAchievementModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so it can be used wherever an RLMAchievementModel is expected, while the
 * realmGet$/realmSet$ overrides send every field access to the underlying row; the interface lets
 * the static helpers reach those accessors on any model instance.
 */
public class RLMAchievementModelRealmProxy extends RLMAchievementModel
    implements RealmObjectProxy, RLMAchievementModelRealmProxyInterface {

    /**
     * Resolves the column position of each of the nine fields once, so the accessors use a
     * precomputed long instead of looking up a column by name on every call.
     */
    static final class RLMAchievementModelColumnInfo extends ColumnInfo {

        /**
         * Column positions in the table, filled by getValidColumnIndex in the constructor; every
         * accessor and the nullability checks in validateTable read them.
         */
        public final long objectIDIndex;
        public final long nameIndex;
        public final long descIndex;
        public final long img_dialogIndex;
        public final long img_bannerIndex;
        public final long img_detailIndex;
        public final long whenIndex;
        public final long caseExpressionIndex;
        public final long obtainedIndex;

        /**
         * Each lookup passes the Realm path and class name along with the field name, so a failed
         * lookup can name both the file and the field. The same name-to-index pairs also go into a
         * map handed to setIndicesMap, so a lookup by name resolves to the same position as the
         * typed field.
         */
        RLMAchievementModelColumnInfo(String path, Table table) {
            // Capacity 9 matches the nine entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.objectIDIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "objectID");
            indicesMap.put("objectID", this.objectIDIndex);

            this.nameIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "name");
            indicesMap.put("name", this.nameIndex);

            this.descIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "desc");
            indicesMap.put("desc", this.descIndex);

            this.img_dialogIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "img_dialog");
            indicesMap.put("img_dialog", this.img_dialogIndex);

            this.img_bannerIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "img_banner");
            indicesMap.put("img_banner", this.img_bannerIndex);

            this.img_detailIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "img_detail");
            indicesMap.put("img_detail", this.img_detailIndex);

            this.whenIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "when");
            indicesMap.put("when", this.whenIndex);

            this.caseExpressionIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "caseExpression");
            indicesMap.put("caseExpression", this.caseExpressionIndex);

            this.obtainedIndex = getValidColumnIndex(path, table, "RLMAchievementModel", "obtained");
            indicesMap.put("obtained", this.obtainedIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Holds the cast argument from the constructor and is shared by all accessors for column
     * positions.
     */
    private final RLMAchievementModelColumnInfo columnInfo;
    /**
     * Holds the Realm and row this object is bound to; every accessor reaches both through it.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns initTable adds; wrapped unmodifiable so
     * getFieldNames can return the one shared list without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("objectID");
        fieldNames.add("name");
        fieldNames.add("desc");
        fieldNames.add("img_dialog");
        fieldNames.add("img_banner");
        fieldNames.add("img_detail");
        fieldNames.add("when");
        fieldNames.add("caseExpression");
        fieldNames.add("obtained");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires an RLMAchievementModelColumnInfo, such as the one validateTable returns;
     * any other ColumnInfo subclass fails here with ClassCastException. The new ProxyState is
     * given only the model class and this proxy, so the Realm and row the accessors use are not
     * set by this constructor.
     */
    RLMAchievementModelRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RLMAchievementModelColumnInfo) columnInfo;
        this.proxyState = new ProxyState(RLMAchievementModel.class, this);
    }

    /**
     * Reads objectID from the bound row; the column is nullable, so callers such as toString must
     * allow a null result.
     */
    @SuppressWarnings("cast")
    public String realmGet$objectID() {
            // The validity check runs before the row is touched, so a use of an invalid Realm
            // fails in that check instead of in the row access.
            this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.objectIDIndex);
    }

    public void realmSet$objectID(String value) {
            this.proxyState.getRealm$realm().checkIfValid();
        // Null is written with setNull because initTable creates this column nullable; any other
        // value goes through setString. The other String setters below follow the same two-way
        // split.
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.objectIDIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.objectIDIndex, (String) value);
    }

    /**
     * Same pattern as objectID: validity check, then a read of the nullable name column.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
            this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.nameIndex, (String) value);
    }

    /**
     * Reads the nullable desc column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$desc() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.descIndex);
    }

    public void realmSet$desc(String value) {
            this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.descIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.descIndex, (String) value);
    }

    /**
     * The three img_ accessors below each map to their own nullable String column, with the same
     * null handling as objectID.
     */
    @SuppressWarnings("cast")
    public String realmGet$img_dialog() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.img_dialogIndex);
    }

    public void realmSet$img_dialog(String value) {
            this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.img_dialogIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.img_dialogIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$img_banner() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.img_bannerIndex);
    }

    public void realmSet$img_banner(String value) {
            this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.img_bannerIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.img_bannerIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$img_detail() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.img_detailIndex);
    }

    public void realmSet$img_detail(String value) {
            this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.img_detailIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.img_detailIndex, (String) value);
    }

    /**
     * The "when" column is created non-nullable, so this getter has no null case and always yields
     * a primitive long.
     */
    @SuppressWarnings("cast")
    public long realmGet$when() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (long) this.proxyState.getRow$realm().getLong(columnInfo.whenIndex);
    }

    /**
     * A primitive long cannot be null, so unlike the String setters there is no setNull branch;
     * validateTable rejects a nullable "when" column, which keeps this path consistent with the
     * stored schema.
     */
    public void realmSet$when(long value) {
            this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.whenIndex, (long) value);
    }

    /**
     * Reads the nullable caseExpression column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$caseExpression() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) this.proxyState.getRow$realm().getString(columnInfo.caseExpressionIndex);
    }

    public void realmSet$caseExpression(String value) {
            this.proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.caseExpressionIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(columnInfo.caseExpressionIndex, (String) value);
    }

    /**
     * Like "when", obtained is a non-nullable column, so the getter returns a plain boolean.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$obtained() {
            this.proxyState.getRealm$realm().checkIfValid();
        return (boolean) this.proxyState.getRow$realm().getBoolean(columnInfo.obtainedIndex);
    }

    /**
     * No null branch, since the value is a primitive boolean and the column is non-nullable.
     */
    public void realmSet$obtained(boolean value) {
            this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.obtainedIndex, (boolean) value);
    }

    /**
     * Columns are added only on the branch where the table did not exist yet, so calling this
     * again neither duplicates nor checks columns; checking is left to validateTable. The third
     * addColumn argument marks nullability: true for the seven String fields, false for the long
     * "when" and the boolean "obtained". Columns are added in FIELD_NAMES order.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RLMAchievementModel")) {
            Table table = transaction.getTable("class_RLMAchievementModel");
            table.addColumn(RealmFieldType.STRING, "objectID", true);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.STRING, "desc", true);
            table.addColumn(RealmFieldType.STRING, "img_dialog", true);
            table.addColumn(RealmFieldType.STRING, "img_banner", true);
            table.addColumn(RealmFieldType.STRING, "img_detail", true);
            table.addColumn(RealmFieldType.INTEGER, "when", false);
            table.addColumn(RealmFieldType.STRING, "caseExpression", true);
            table.addColumn(RealmFieldType.BOOLEAN, "obtained", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_RLMAchievementModel");
    }

    /**
     * Throws RealmMigrationNeededException, carrying the Realm file path, on the first mismatch
     * between the stored table and the nine fields, and returns the column info only after every
     * check passes. The order is: table present, exactly nine columns, then for each field its
     * presence, its type and its nullability.
     */
    public static RLMAchievementModelColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RLMAchievementModel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RLMAchievementModel class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RLMAchievementModel");
        // Example: a table holding the nine expected columns plus one more reports 10 and fails
        // here with "expected 9 but was 10", before any per-field check, so extra columns are
        // rejected too.
        if (table.getColumnCount() != 9) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 9 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The fixed bound of 9 matches the column count only because the check above has already
        // passed; the map then lets each field be checked by name regardless of its column
        // position.
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The index lookup is built before the per-field checks because the nullability tests
        // below need the resolved column positions; it is returned only if every check succeeds.
        final RLMAchievementModelColumnInfo columnInfo = new RLMAchievementModelColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("objectID")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'objectID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // An existing column with the right name but any type other than STRING fails here.
        if (columnTypes.get("objectID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'objectID' in existing Realm file.");
        }
        // The String fields must be nullable columns, matching initTable's true flag and the
        // setters' setNull branch; a non-nullable objectID column is rejected here.
        if (!table.isColumnNullable(columnInfo.objectIDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'objectID' is required. Either set @Required to field 'objectID' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("desc")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'desc' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("desc") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'desc' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'desc' is required. Either set @Required to field 'desc' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("img_dialog")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'img_dialog' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("img_dialog") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'img_dialog' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.img_dialogIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'img_dialog' is required. Either set @Required to field 'img_dialog' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("img_banner")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'img_banner' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("img_banner") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'img_banner' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.img_bannerIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'img_banner' is required. Either set @Required to field 'img_banner' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("img_detail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'img_detail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("img_detail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'img_detail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.img_detailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'img_detail' is required. Either set @Required to field 'img_detail' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("when")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'when' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // "when" must be stored as INTEGER to match the primitive long accessors.
        if (columnTypes.get("when") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'when' in existing Realm file.");
        }
        // The rule here is the reverse of the String fields: a nullable "when" column is rejected,
        // because the primitive long field has no way to hold null.
        if (table.isColumnNullable(columnInfo.whenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'when' does support null values in the existing Realm file. Use corresponding boxed type for field 'when' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("caseExpression")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'caseExpression' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("caseExpression") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'caseExpression' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.caseExpressionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'caseExpression' is required. Either set @Required to field 'caseExpression' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("obtained")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'obtained' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // "obtained" must be BOOLEAN, matching getBoolean and setBoolean in its accessors.
        if (columnTypes.get("obtained") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'obtained' in existing Realm file.");
        }
        // As with "when", a nullable column fails, because the Java field is a primitive boolean.
        if (table.isColumnNullable(columnInfo.obtainedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'obtained' does support null values in the existing Realm file. Use corresponding boxed type for field 'obtained' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Returns the same name that initTable and validateTable use for the table; changing it in one
     * place and not the others would split reads and writes across two tables.
     */
    public static String getTableName() {
        return "class_RLMAchievementModel";
    }

    /**
     * Returns the shared unmodifiable list, so callers must not try to add to it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Every call adds a new row through realm.createObject, which needs an open write transaction
     * on realm, and then copies only the keys present in json. A key holding JSON null clears a
     * String field, while a missing key leaves that column as the new row has it; for example
     * {"name":null} writes null to name, and {} writes nothing.
     */
    @SuppressWarnings("cast")
    public static RLMAchievementModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RLMAchievementModel obj = realm.createObject(RLMAchievementModel.class);
        final RLMAchievementModelRealmProxyInterface objProxy = (RLMAchievementModelRealmProxyInterface) obj;
        // has() and isNull() are checked separately so that an explicit null and an absent key
        // lead to different results.
        if (json.has("objectID")) {
            if (json.isNull("objectID")) {
                objProxy.realmSet$objectID(null);
            } else {
                objProxy.realmSet$objectID((String) json.getString("objectID"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("desc")) {
            if (json.isNull("desc")) {
                objProxy.realmSet$desc(null);
            } else {
                objProxy.realmSet$desc((String) json.getString("desc"));
            }
        }
        if (json.has("img_dialog")) {
            if (json.isNull("img_dialog")) {
                objProxy.realmSet$img_dialog(null);
            } else {
                objProxy.realmSet$img_dialog((String) json.getString("img_dialog"));
            }
        }
        if (json.has("img_banner")) {
            if (json.isNull("img_banner")) {
                objProxy.realmSet$img_banner(null);
            } else {
                objProxy.realmSet$img_banner((String) json.getString("img_banner"));
            }
        }
        if (json.has("img_detail")) {
            if (json.isNull("img_detail")) {
                objProxy.realmSet$img_detail(null);
            } else {
                objProxy.realmSet$img_detail((String) json.getString("img_detail"));
            }
        }
        // A JSON null for "when" throws instead of writing, because the field is primitive; by
        // then the row already exists and the keys handled earlier are already written.
        if (json.has("when")) {
            if (json.isNull("when")) {
                throw new IllegalArgumentException("Trying to set non-nullable field when to null.");
            } else {
                // getLong throws JSONException when the value cannot be read as a long, and that
                // exception passes out of this method.
                objProxy.realmSet$when((long) json.getLong("when"));
            }
        }
        if (json.has("caseExpression")) {
            if (json.isNull("caseExpression")) {
                objProxy.realmSet$caseExpression(null);
            } else {
                objProxy.realmSet$caseExpression((String) json.getString("caseExpression"));
            }
        }
        // Same rule as "when": a null for the primitive "obtained" field is an error, not a
        // cleared value.
        if (json.has("obtained")) {
            if (json.isNull("obtained")) {
                throw new IllegalArgumentException("Trying to set non-nullable field obtained to null.");
            } else {
                objProxy.realmSet$obtained((boolean) json.getBoolean("obtained"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a newly created row. Keys are applied in stream
     * order, so a key repeated in the stream overwrites the earlier value; for example
     * {"name":"a","name":"b"} stores "b".
     */
    @SuppressWarnings("cast")
    public static RLMAchievementModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RLMAchievementModel obj = realm.createObject(RLMAchievementModel.class);
        final RLMAchievementModelRealmProxyInterface objProxy = (RLMAchievementModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectID")) {
                // peek comes first because nextString cannot consume a NULL token; the null is
                // consumed with skipValue and then written as null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$objectID(null);
                } else {
                    objProxy.realmSet$objectID((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("desc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$desc(null);
                } else {
                    objProxy.realmSet$desc((String) reader.nextString());
                }
            } else if (name.equals("img_dialog")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$img_dialog(null);
                } else {
                    objProxy.realmSet$img_dialog((String) reader.nextString());
                }
            } else if (name.equals("img_banner")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$img_banner(null);
                } else {
                    objProxy.realmSet$img_banner((String) reader.nextString());
                }
            } else if (name.equals("img_detail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$img_detail(null);
                } else {
                    objProxy.realmSet$img_detail((String) reader.nextString());
                }
            } else if (name.equals("when")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token before the throw, yet endObject is never
                    // reached, so the reader is left inside the object when the exception
                    // propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field when to null.");
                } else {
                    // nextLong reads the numeric token directly into the primitive field.
                    objProxy.realmSet$when((long) reader.nextLong());
                }
            } else if (name.equals("caseExpression")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$caseExpression(null);
                } else {
                    objProxy.realmSet$caseExpression((String) reader.nextString());
                }
            } else if (name.equals("obtained")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field obtained to null.");
                } else {
                    // nextBoolean reads the boolean token into the primitive field.
                    objProxy.realmSet$obtained((boolean) reader.nextBoolean());
                }
            } else {
                // Keys outside the nine fields are skipped whole, including nested values, so
                // {"extra":{"a":1},"name":"x"} still sets only name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, which is reached only when every pair was read without an
        // exception.
        reader.endObject();
        return obj;
    }

    /**
     * An object managed by a Realm on another thread is rejected; one already managed by a Realm
     * with the same file path is returned as is, without a copy. Anything else, including a plain
     * unmanaged model object or one managed by a different Realm file on this thread, goes to copy
     * and becomes a new row.
     */
    public static RLMAchievementModel copyOrUpdate(Realm realm, RLMAchievementModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The Realm null check comes before each threadId or path read, so those reads happen only
        // for proxies bound to a Realm.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Adds a new row and registers it in cache under the source object before any field is copied,
     * so a caller sharing the cache can find the managed counterpart of that source. Fields are
     * read through the interface accessors, which works whether the source is a plain model or a
     * proxy.
     */
    public static RLMAchievementModel copy(Realm realm, RLMAchievementModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RLMAchievementModel realmObject = realm.createObject(RLMAchievementModel.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$objectID(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$objectID());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$name(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$name());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$desc(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$desc());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$img_dialog(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$img_dialog());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$img_banner(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$img_banner());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$img_detail(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$img_detail());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$when(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$when());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$caseExpression(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$caseExpression());
        ((RLMAchievementModelRealmProxyInterface) realmObject).realmSet$obtained(((RLMAchievementModelRealmProxyInterface) newObject).realmGet$obtained());
        return realmObject;
    }

    /**
     * Builds a plain RLMAchievementModel holding the current field values of a managed object. It
     * returns null when the object is null or currentDepth exceeds maxDepth; for example, with
     * maxDepth 0 a call at depth 0 copies and a call at depth 1 returns null. The cache records,
     * for each source, the detached object and the lowest depth it was reached at.
     */
    public static RLMAchievementModel createDetachedCopy(RLMAchievementModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RLMAchievementModel standaloneObject;
        if (cachedObject != null) {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: first reached at depth 2 (minDepth 2), then at depth 1: since 1 < 2 the
                // fields are refilled and minDepth becomes 1; reached again at depth 3, since 3 >=
                // 1 the cached object is returned unchanged.
                return (RLMAchievementModel)cachedObject.object;
            } else {
                standaloneObject = (RLMAchievementModel)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new RLMAchievementModel();
            // A first visit stores the current depth as the minimum depth for later comparisons.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$objectID(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$objectID());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$name(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$name());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$desc(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$desc());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$img_dialog(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$img_dialog());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$img_banner(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$img_banner());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$img_detail(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$img_detail());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$when(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$when());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$caseExpression(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$caseExpression());
        ((RLMAchievementModelRealmProxyInterface) standaloneObject).realmSet$obtained(((RLMAchievementModelRealmProxyInterface) realmObject).realmGet$obtained());
        // The returned instance is the one held in the cache, so repeated references to the same
        // managed object within one detach yield one shared plain object.
        return standaloneObject;
    }

    @Override
    public String toString() {
        // Checking validity first makes an object that is no longer valid print a fixed text
        // instead of reaching the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like RLMAchievementModel =
        // [{objectID:a1},{name:null},...,{when:0},...,{obtained:false}]; each String getter is
        // called twice, once for the null test and once for the value.
        StringBuilder stringBuilder = new StringBuilder("RLMAchievementModel = [");
        stringBuilder.append("{objectID:");
        stringBuilder.append(realmGet$objectID() != null ? realmGet$objectID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{desc:");
        stringBuilder.append(realmGet$desc() != null ? realmGet$desc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{img_dialog:");
        stringBuilder.append(realmGet$img_dialog() != null ? realmGet$img_dialog() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{img_banner:");
        stringBuilder.append(realmGet$img_banner() != null ? realmGet$img_banner() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{img_detail:");
        stringBuilder.append(realmGet$img_detail() != null ? realmGet$img_detail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{when:");
        // The long and boolean values are appended directly, since they cannot be null.
        stringBuilder.append(realmGet$when());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caseExpression:");
        stringBuilder.append(realmGet$caseExpression() != null ? realmGet$caseExpression() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{obtained:");
        stringBuilder.append(realmGet$obtained());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not field values: the Realm path, table name and row index, combined with
     * the usual 17 and 31 multipliers, so two proxies for the same row give equal hashes, matching
     * equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by XORing its high and low halves; for example
        // index 5 contributes 5, and index 4294967297 (2^32+1) gives 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row: same Realm path, same table name and
     * same row index, with the path and name compared in a null-aware way. The getClass test means
     * a plain RLMAchievementModel never equals a proxy, even if every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RLMAchievementModelRealmProxy aRLMAchievementModel = (RLMAchievementModelRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aRLMAchievementModel.proxyState.getRealm$realm().getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRLMAchievementModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, once the path and table name have already matched.
        if (proxyState.getRow$realm().getIndex() != aRLMAchievementModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
