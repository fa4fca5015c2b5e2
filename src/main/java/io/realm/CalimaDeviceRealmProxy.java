/*
 * Maps the CalimaDevice model onto rows of the class_CalimaDevice table. Each realmGet$ and
 * realmSet$ pair reads or writes one column of the row held in proxyState, addressing it by an
 * index cached in CalimaDeviceColumnInfo. Static methods describe and check the table layout, turn
 * JSON or unmanaged objects into rows, and turn rows back into unmanaged objects. Eight int
 * columns and one string column are stored directly, while nine fields link to rows of other model
 * tables and are handled by calling the proxy class of that type. Copy, insert and detach pass one
 * identity cache through these calls, so an object reached twice maps to one row or one copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.component.svara.models.BasicVentilation;
import com.component.svara.models.Boost;
import com.component.svara.models.CalimaDevice;
import com.component.svara.models.Clock;
import com.component.svara.models.LevelOfFanSpeed;
import com.component.svara.models.NightMode;
import com.component.svara.models.Sensitivity;
import com.component.svara.models.SensorData;
import com.component.svara.models.TemperatureHeatDistributor;
import com.component.svara.models.TimeFunctions;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each managed CalimaDevice handed out is an instance of this subclass. Its accessors go to the
 * database row in proxyState rather than to Java fields of the object, and it can be passed
 * anywhere a CalimaDevice or the accessor interface is expected.
 */
public class CalimaDeviceRealmProxy extends CalimaDevice
        implements RealmObjectProxy, CalimaDeviceRealmProxyInterface {

    /**
     * Holds the position of each of the 18 persisted properties in the table, so the accessors
     * below address columns by number and never by name. validateTable builds one for an open
     * file, and copyColumnInfoFrom or clone let another holder take the same indices without
     * reading the table again.
     */
    static final class CalimaDeviceColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Every Index field below holds a column position in class_CalimaDevice, not a value or a
         * row. It is looked up by field name in the constructor rather than assumed from the order
         * in which initTable adds columns.
         */
        public long pinCodeIndex;
        public long pinConfirmationIndex;
        public long fanDescriptionIndex;
        public long statusIndex;
        public long sensorDataIndex;
        public long factorySettingsChangedIndex;
        public long modeIndex;
        public long levelOfFanSpeedIndex;
        public long sensitivityIndex;
        public long timeFunctionsIndex;
        public long temperatureHeatDistributorIndex;
        public long boostIndex;
        public long ledIndex;
        public long automaticCyclesIndex;
        public long clockIndex;
        public long nightModeIndex;
        public long basicVentilationIndex;
        public long resetIndex;

        /**
         * Resolves all 18 indices from the given table and records each under its field name in a
         * map, which is handed to the base class at the end. The file path and the class name are
         * passed with each field name to getValidColumnIndex.
         */
        CalimaDeviceColumnInfo(String path, Table table) {
            // Sized for the 18 entries put below. The map is registered with setIndicesMap only
            // after the last put.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(18);
            this.pinCodeIndex = getValidColumnIndex(path, table, "CalimaDevice", "pinCode");
            indicesMap.put("pinCode", this.pinCodeIndex);

            this.pinConfirmationIndex = getValidColumnIndex(path, table, "CalimaDevice", "pinConfirmation");
            indicesMap.put("pinConfirmation", this.pinConfirmationIndex);

            this.fanDescriptionIndex = getValidColumnIndex(path, table, "CalimaDevice", "fanDescription");
            indicesMap.put("fanDescription", this.fanDescriptionIndex);

            this.statusIndex = getValidColumnIndex(path, table, "CalimaDevice", "status");
            indicesMap.put("status", this.statusIndex);

            this.sensorDataIndex = getValidColumnIndex(path, table, "CalimaDevice", "sensorData");
            indicesMap.put("sensorData", this.sensorDataIndex);

            this.factorySettingsChangedIndex = getValidColumnIndex(path, table, "CalimaDevice", "factorySettingsChanged");
            indicesMap.put("factorySettingsChanged", this.factorySettingsChangedIndex);

            this.modeIndex = getValidColumnIndex(path, table, "CalimaDevice", "mode");
            indicesMap.put("mode", this.modeIndex);

            this.levelOfFanSpeedIndex = getValidColumnIndex(path, table, "CalimaDevice", "levelOfFanSpeed");
            indicesMap.put("levelOfFanSpeed", this.levelOfFanSpeedIndex);

            this.sensitivityIndex = getValidColumnIndex(path, table, "CalimaDevice", "sensitivity");
            indicesMap.put("sensitivity", this.sensitivityIndex);

            this.timeFunctionsIndex = getValidColumnIndex(path, table, "CalimaDevice", "timeFunctions");
            indicesMap.put("timeFunctions", this.timeFunctionsIndex);

            this.temperatureHeatDistributorIndex = getValidColumnIndex(path, table, "CalimaDevice", "temperatureHeatDistributor");
            indicesMap.put("temperatureHeatDistributor", this.temperatureHeatDistributorIndex);

            this.boostIndex = getValidColumnIndex(path, table, "CalimaDevice", "boost");
            indicesMap.put("boost", this.boostIndex);

            this.ledIndex = getValidColumnIndex(path, table, "CalimaDevice", "led");
            indicesMap.put("led", this.ledIndex);

            this.automaticCyclesIndex = getValidColumnIndex(path, table, "CalimaDevice", "automaticCycles");
            indicesMap.put("automaticCycles", this.automaticCyclesIndex);

            this.clockIndex = getValidColumnIndex(path, table, "CalimaDevice", "clock");
            indicesMap.put("clock", this.clockIndex);

            this.nightModeIndex = getValidColumnIndex(path, table, "CalimaDevice", "nightMode");
            indicesMap.put("nightMode", this.nightModeIndex);

            this.basicVentilationIndex = getValidColumnIndex(path, table, "CalimaDevice", "basicVentilation");
            indicesMap.put("basicVentilation", this.basicVentilationIndex);

            this.resetIndex = getValidColumnIndex(path, table, "CalimaDevice", "reset");
            indicesMap.put("reset", this.resetIndex);

            // Registering the map last means the base class sees all 18 names at once. A field
            // added to the model needs both an index field and a put above, or name-based lookups
            // through the base class will miss it.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites all 18 indices with those of another instance. The cast throws
         * ClassCastException if other was built for another model class.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final CalimaDeviceColumnInfo otherInfo = (CalimaDeviceColumnInfo) other;
            this.pinCodeIndex = otherInfo.pinCodeIndex;
            this.pinConfirmationIndex = otherInfo.pinConfirmationIndex;
            this.fanDescriptionIndex = otherInfo.fanDescriptionIndex;
            this.statusIndex = otherInfo.statusIndex;
            this.sensorDataIndex = otherInfo.sensorDataIndex;
            this.factorySettingsChangedIndex = otherInfo.factorySettingsChangedIndex;
            this.modeIndex = otherInfo.modeIndex;
            this.levelOfFanSpeedIndex = otherInfo.levelOfFanSpeedIndex;
            this.sensitivityIndex = otherInfo.sensitivityIndex;
            this.timeFunctionsIndex = otherInfo.timeFunctionsIndex;
            this.temperatureHeatDistributorIndex = otherInfo.temperatureHeatDistributorIndex;
            this.boostIndex = otherInfo.boostIndex;
            this.ledIndex = otherInfo.ledIndex;
            this.automaticCyclesIndex = otherInfo.automaticCyclesIndex;
            this.clockIndex = otherInfo.clockIndex;
            this.nightModeIndex = otherInfo.nightModeIndex;
            this.basicVentilationIndex = otherInfo.basicVentilationIndex;
            this.resetIndex = otherInfo.resetIndex;

            // The other instance's indices map is taken over too, so name-based lookups agree with
            // the index fields copied above.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final CalimaDeviceColumnInfo clone() {
            return (CalimaDeviceColumnInfo) super.clone();
        }
    }
    /**
     * Null until injectObjectContext runs. Every accessor reads its column position from here.
     */
    private CalimaDeviceColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded link names for this
     * object. It is null until injectObjectContext fills it, which is why each accessor tests it
     * first.
     */
    private ProxyState<CalimaDevice> proxyState;
    /**
     * Names of the 18 persisted fields, in the same order as the columns that initTable adds.
     * getFieldNames exposes this list.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("pinCode");
        fieldNames.add("pinConfirmation");
        fieldNames.add("fanDescription");
        fieldNames.add("status");
        fieldNames.add("sensorData");
        fieldNames.add("factorySettingsChanged");
        fieldNames.add("mode");
        fieldNames.add("levelOfFanSpeed");
        fieldNames.add("sensitivity");
        fieldNames.add("timeFunctions");
        fieldNames.add("temperatureHeatDistributor");
        fieldNames.add("boost");
        fieldNames.add("led");
        fieldNames.add("automaticCycles");
        fieldNames.add("clock");
        fieldNames.add("nightMode");
        fieldNames.add("basicVentilation");
        fieldNames.add("reset");
        // Wrapped as unmodifiable because the one shared list is returned to every caller of
        // getFieldNames. An add or remove through it throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The Realm builds this object only while BaseRealm.objectContext holds the realm, row and
     * column info meant for it. The null test covers the case where the model's constructor has
     * already called an accessor, which injected the context early.
     */
    CalimaDeviceRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // From here on, setters take the ordinary write path with a validity check instead of the
        // construction path. Setter calls made while the model's constructor ran wrote only if
        // default values were accepted.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies everything this proxy needs from the context that the creating code stored in
     * BaseRealm.objectContext. The cast throws if the stored column info belongs to another model
     * class.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CalimaDeviceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CalimaDevice>(CalimaDevice.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Records whether setter calls made during construction may write their values. The
        // isUnderConstruction branch of each setter reads this flag.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded names are link fields whose construction-time values must not be written,
        // because the caller assigns them afterwards. createOrUpdateUsingJsonObject does this for
        // every link named in its JSON.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the column as a long and narrows it to int. Every writer in this class passes an int,
     * so for those rows the cast loses nothing. A larger value written by other code keeps only
     * its low 32 bits, so 4294967297 reads back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$pinCode() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        // Throws from the Realm before the row is read if this instance can no longer be used, for
        // example after the Realm was closed.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pinCodeIndex);
    }

    /**
     * While the proxy is under construction, a value is written only when default values are
     * accepted. That write goes through the Table with a final argument of true, which marks it as
     * a default. After construction, the write goes through the row following a validity check.
     */
    public void realmSet$pinCode(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Default values are not accepted, so the value is dropped and the column keeps
                // whatever the new row already held.
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Written through the table by row index because this path must pass the default flag,
            // which the row setter used further down does not take.
            row.getTable().setLong(columnInfo.pinCodeIndex, row.getIndex(), value, true);
            return;
        }
        // No validity check runs on the construction path above. It runs only here, for writes to
        // a finished object.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pinCodeIndex, value);
    }

    /**
     * Same narrowing read as realmGet$pinCode, against the pinConfirmation column. The same
     * low-32-bit rule applies to values written by other code.
     */
    @SuppressWarnings("cast")
    public int realmGet$pinConfirmation() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.pinConfirmationIndex);
    }

    /**
     * Follows the same two paths as realmSet$pinCode. The int widens to a long without loss, so
     * negative values and zero are stored exactly.
     */
    public void realmSet$pinConfirmation(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.pinConfirmationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.pinConfirmationIndex, value);
    }

    /**
     * Returns the stored string as it is. The column is created non-nullable in both initTable and
     * createRealmObjectSchema.
     */
    public String realmGet$fanDescription() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fanDescriptionIndex);
    }

    /**
     * Null is rejected on both paths. On the construction path, though, the check comes after the
     * default-value test. So when defaults are not accepted, a null passed during construction
     * returns quietly instead of throwing.
     */
    public void realmSet$fanDescription(String value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Checked before the table call, so a rejected null leaves the column unchanged.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'fanDescription' to null.");
            }
            row.getTable().setString(columnInfo.fanDescriptionIndex, row.getIndex(), value, true);
            return;
        }
        // The validity check comes before the null check. On an unusable Realm, that error is
        // raised even when the value is also null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'fanDescription' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.fanDescriptionIndex, value);
    }

    /**
     * Integer column read and narrowed the same way as pinCode.
     */
    @SuppressWarnings("cast")
    public int realmGet$status() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusIndex);
    }

    /**
     * Two-path setter like realmSet$pinCode. No range check is applied, so any int, including zero
     * and negatives, is stored.
     */
    public void realmSet$status(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusIndex, value);
    }

    /**
     * A null link reads as null. Otherwise getLink gives the target row index, and the Realm
     * builds a SensorData object for that row, with default values off and no fields excluded.
     */
    public SensorData realmGet$sensorData() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sensorDataIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(SensorData.class, proxyState.getRow$realm().getLink(columnInfo.sensorDataIndex), false, Collections.<String>emptyList());
    }

    /**
     * Null clears the link. A non-null value must end up as a valid, managed object of this same
     * Realm instance before its row index is stored in this row.
     */
    public void realmSet$sensorData(SensorData value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Links named in the excluded list are left untouched during construction because the
            // caller assigns them itself afterwards. A default written here would only be
            // replaced.
            if (!proxyState.getExcludeFields$realm().contains("sensorData")) {
                // During construction only, an unmanaged default is first copied into the Realm,
                // which adds SensorData rows. The cast throws ClassCastException if the proxy
                // belongs to a BaseRealm that is not a Realm.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.sensorDataIndex);
                } else {
                    // Validity is checked after the copy, so a managed default whose row was
                    // deleted or whose Realm was closed is rejected here.
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // Realm instances are compared by identity, not by file path. A managed object
                    // held by a different Realm instance is refused.
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // Stores the target's row index with the default flag set, matching the
                    // construction path of the int setters.
                    row.getTable().setLink(columnInfo.sensorDataIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        // After construction no copy is made. An unmanaged value fails the isManaged test below,
        // so callers must bring it into the Realm first, as copy does through
        // SensorDataRealmProxy.copyOrUpdate.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sensorDataIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Only the target's row index is stored, so reading the link later yields the target
            // row's current values.
            proxyState.getRow$realm().setLink(columnInfo.sensorDataIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Integer column, narrowed from long like the other int getters.
     */
    @SuppressWarnings("cast")
    public int realmGet$factorySettingsChanged() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.factorySettingsChangedIndex);
    }

    /**
     * Two-path setter like realmSet$pinCode, with no range check on the value.
     */
    public void realmSet$factorySettingsChanged(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.factorySettingsChangedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.factorySettingsChangedIndex, value);
    }

    /**
     * Reads the mode column as a long and narrows it to int, the same way as pinCode.
     */
    @SuppressWarnings("cast")
    public int realmGet$mode() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.modeIndex);
    }

    /**
     * Same construction-time default rule and post-construction validity check as the other int
     * setters.
     */
    public void realmSet$mode(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.modeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.modeIndex, value);
    }

    /**
     * Same lookup as realmGet$sensorData, against the LevelOfFanSpeed table. An unset link yields
     * null rather than an exception.
     */
    public LevelOfFanSpeed realmGet$levelOfFanSpeed() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.levelOfFanSpeedIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(LevelOfFanSpeed.class, proxyState.getRow$realm().getLink(columnInfo.levelOfFanSpeedIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$sensorData. Null clears the link, an unmanaged default is copied only
     * during construction, and afterwards only a valid managed object of this Realm instance is
     * linked.
     */
    public void realmSet$levelOfFanSpeed(LevelOfFanSpeed value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // levelOfFanSpeed is in the excluded list whenever the JSON being imported names it,
            // so no default is written here in that case.
            if (!proxyState.getExcludeFields$realm().contains("levelOfFanSpeed")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.levelOfFanSpeedIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.levelOfFanSpeedIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.levelOfFanSpeedIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.levelOfFanSpeedIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the Sensitivity link by row index, or returns null when the link is unset.
     */
    public Sensitivity realmGet$sensitivity() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sensitivityIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Sensitivity.class, proxyState.getRow$realm().getLink(columnInfo.sensitivityIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sensitivity link setter with the same construction and post-construction paths as
     * realmSet$sensorData.
     */
    public void realmSet$sensitivity(Sensitivity value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("sensitivity")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.sensitivityIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.sensitivityIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sensitivityIndex);
        } else {
            // Both conditions throw the same exception, so an unmanaged Sensitivity and a deleted
            // one cannot be told apart by the message.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.sensitivityIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the TimeFunctions link the same way as the other link getters.
     */
    public TimeFunctions realmGet$timeFunctions() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.timeFunctionsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TimeFunctions.class, proxyState.getRow$realm().getLink(columnInfo.timeFunctionsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the pattern of realmSet$sensorData. An unmanaged value given after construction is
     * rejected, not copied.
     */
    public void realmSet$timeFunctions(TimeFunctions value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("timeFunctions")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.timeFunctionsIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.timeFunctionsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.timeFunctionsIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.timeFunctionsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the TemperatureHeatDistributor link, or returns null when the link is unset.
     */
    public TemperatureHeatDistributor realmGet$temperatureHeatDistributor() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.temperatureHeatDistributorIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TemperatureHeatDistributor.class, proxyState.getRow$realm().getLink(columnInfo.temperatureHeatDistributorIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for TemperatureHeatDistributor. Excluded names, the copy of unmanaged defaults
     * and the same-Realm check work as in realmSet$sensorData.
     */
    public void realmSet$temperatureHeatDistributor(TemperatureHeatDistributor value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("temperatureHeatDistributor")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.temperatureHeatDistributorIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.temperatureHeatDistributorIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.temperatureHeatDistributorIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.temperatureHeatDistributorIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the Boost link by row index.
     */
    public Boost realmGet$boost() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.boostIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Boost.class, proxyState.getRow$realm().getLink(columnInfo.boostIndex), false, Collections.<String>emptyList());
    }

    /**
     * Boost link setter. Null clears the link on both paths, and a non-null value must belong to
     * this Realm instance.
     */
    public void realmSet$boost(Boost value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("boost")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.boostIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.boostIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.boostIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.boostIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Integer column read with the same long-to-int narrowing as pinCode.
     */
    @SuppressWarnings("cast")
    public int realmGet$led() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ledIndex);
    }

    /**
     * Two-path setter like realmSet$pinCode. Any int is stored as is.
     */
    public void realmSet$led(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ledIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ledIndex, value);
    }

    /**
     * Integer column read the same way as the other int getters.
     */
    @SuppressWarnings("cast")
    public int realmGet$automaticCycles() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.automaticCyclesIndex);
    }

    /**
     * Same two-path setter shape. During construction with defaults refused, the value is dropped.
     */
    public void realmSet$automaticCycles(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.automaticCyclesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.automaticCyclesIndex, value);
    }

    /**
     * Resolves the Clock link, or returns null when the link is unset.
     */
    public Clock realmGet$clock() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.clockIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Clock.class, proxyState.getRow$realm().getLink(columnInfo.clockIndex), false, Collections.<String>emptyList());
    }

    /**
     * Clock link setter following realmSet$sensorData, including the copyToRealm step for
     * unmanaged construction-time values.
     */
    public void realmSet$clock(Clock value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("clock")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.clockIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.clockIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.clockIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.clockIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the NightMode link by row index.
     */
    public NightMode realmGet$nightMode() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.nightModeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(NightMode.class, proxyState.getRow$realm().getLink(columnInfo.nightModeIndex), false, Collections.<String>emptyList());
    }

    /**
     * NightMode link setter. After construction, only a valid managed NightMode of this Realm
     * instance is accepted.
     */
    public void realmSet$nightMode(NightMode value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("nightMode")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.nightModeIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.nightModeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.nightModeIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.nightModeIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the BasicVentilation link, or returns null when the link is unset.
     */
    public BasicVentilation realmGet$basicVentilation() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.basicVentilationIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(BasicVentilation.class, proxyState.getRow$realm().getLink(columnInfo.basicVentilationIndex), false, Collections.<String>emptyList());
    }

    /**
     * BasicVentilation link setter with the same excluded-name, copy and same-Realm rules as the
     * other link setters.
     */
    public void realmSet$basicVentilation(BasicVentilation value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("basicVentilation")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.basicVentilationIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.basicVentilationIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.basicVentilationIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.basicVentilationIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Last of the 18 columns, read and narrowed like the other int fields.
     */
    @SuppressWarnings("cast")
    public int realmGet$reset() {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.resetIndex);
    }

    /**
     * Same two-path setter as realmSet$pinCode.
     */
    public void realmSet$reset(int value) {
        if (proxyState == null) {
            // Called from constructor, ignore as this method will be overridden
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.resetIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.resetIndex, value);
    }

    /**
     * Registers the CalimaDevice description in the schema, creating each linked class first when
     * it is missing. If the name is already registered, it returns the existing description, so
     * calling it again adds nothing.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("CalimaDevice")) {
            // Registered before the linked classes are handled, so from this point contains
            // reports CalimaDevice as present to any code that asks.
            realmObjectSchema = realmSchema.create("CalimaDevice");
            // The three flags are primary key, indexed and required, in that order. Every
            // int column and fanDescription is non-null, and link properties are always nullable.
            realmObjectSchema.add(new Property("pinCode", RealmFieldType.INTEGER, false, false, true));
            // The properties are added in the same order as the columns in initTable and the names
            // in FIELD_NAMES.
            realmObjectSchema.add(new Property("pinConfirmation", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("fanDescription", RealmFieldType.STRING, false, false, true));
            realmObjectSchema.add(new Property("status", RealmFieldType.INTEGER, false, false, true));
            // The target must exist before realmSchema.get below, since an object property is
            // built from the target's description.
            if (!realmSchema.contains("SensorData")) {
                SensorDataRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("sensorData", RealmFieldType.OBJECT, realmSchema.get("SensorData")));
            realmObjectSchema.add(new Property("factorySettingsChanged", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("mode", RealmFieldType.INTEGER, false, false, true));
            // Each linked class is handled the same way: create its description if missing, then
            // add the link property pointing at it.
            if (!realmSchema.contains("LevelOfFanSpeed")) {
                LevelOfFanSpeedRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("levelOfFanSpeed", RealmFieldType.OBJECT, realmSchema.get("LevelOfFanSpeed")));
            if (!realmSchema.contains("Sensitivity")) {
                SensitivityRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("sensitivity", RealmFieldType.OBJECT, realmSchema.get("Sensitivity")));
            if (!realmSchema.contains("TimeFunctions")) {
                TimeFunctionsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("timeFunctions", RealmFieldType.OBJECT, realmSchema.get("TimeFunctions")));
            if (!realmSchema.contains("TemperatureHeatDistributor")) {
                TemperatureHeatDistributorRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("temperatureHeatDistributor", RealmFieldType.OBJECT, realmSchema.get("TemperatureHeatDistributor")));
            if (!realmSchema.contains("Boost")) {
                BoostRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("boost", RealmFieldType.OBJECT, realmSchema.get("Boost")));
            realmObjectSchema.add(new Property("led", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.add(new Property("automaticCycles", RealmFieldType.INTEGER, false, false, true));
            if (!realmSchema.contains("Clock")) {
                ClockRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("clock", RealmFieldType.OBJECT, realmSchema.get("Clock")));
            if (!realmSchema.contains("NightMode")) {
                NightModeRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("nightMode", RealmFieldType.OBJECT, realmSchema.get("NightMode")));
            if (!realmSchema.contains("BasicVentilation")) {
                BasicVentilationRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add(new Property("basicVentilation", RealmFieldType.OBJECT, realmSchema.get("BasicVentilation")));
            realmObjectSchema.add(new Property("reset", RealmFieldType.INTEGER, false, false, true));
            // Returns the newly built description. The branch below serves every later call.
            return realmObjectSchema;
        }
        return realmSchema.get("CalimaDevice");
    }

    /**
     * Creates class_CalimaDevice with its 18 columns when the file lacks it, first creating each
     * missing linked table. Otherwise it returns the existing table unchanged, without comparing
     * its columns, which is left to validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_CalimaDevice")) {
            // getTable creates the table here, since hasTable has just reported it missing.
            Table table = sharedRealm.getTable("class_CalimaDevice");
            // Columns are added in the same order as FIELD_NAMES, so on a fresh table each field's
            // index equals its position in that list: 0 for pinCode up to 17 for reset. The false
            // argument makes the column non-nullable.
            table.addColumn(RealmFieldType.INTEGER, "pinCode", false);
            table.addColumn(RealmFieldType.INTEGER, "pinConfirmation", false);
            table.addColumn(RealmFieldType.STRING, "fanDescription", false);
            table.addColumn(RealmFieldType.INTEGER, "status", false);
            // A link column needs its target table to exist, so a missing target is created before
            // addColumnLink is called.
            if (!sharedRealm.hasTable("class_SensorData")) {
                SensorDataRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "sensorData", sharedRealm.getTable("class_SensorData"));
            table.addColumn(RealmFieldType.INTEGER, "factorySettingsChanged", false);
            table.addColumn(RealmFieldType.INTEGER, "mode", false);
            if (!sharedRealm.hasTable("class_LevelOfFanSpeed")) {
                LevelOfFanSpeedRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "levelOfFanSpeed", sharedRealm.getTable("class_LevelOfFanSpeed"));
            if (!sharedRealm.hasTable("class_Sensitivity")) {
                SensitivityRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "sensitivity", sharedRealm.getTable("class_Sensitivity"));
            if (!sharedRealm.hasTable("class_TimeFunctions")) {
                TimeFunctionsRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "timeFunctions", sharedRealm.getTable("class_TimeFunctions"));
            if (!sharedRealm.hasTable("class_TemperatureHeatDistributor")) {
                TemperatureHeatDistributorRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "temperatureHeatDistributor", sharedRealm.getTable("class_TemperatureHeatDistributor"));
            if (!sharedRealm.hasTable("class_Boost")) {
                BoostRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "boost", sharedRealm.getTable("class_Boost"));
            table.addColumn(RealmFieldType.INTEGER, "led", false);
            table.addColumn(RealmFieldType.INTEGER, "automaticCycles", false);
            if (!sharedRealm.hasTable("class_Clock")) {
                ClockRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "clock", sharedRealm.getTable("class_Clock"));
            if (!sharedRealm.hasTable("class_NightMode")) {
                NightModeRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "nightMode", sharedRealm.getTable("class_NightMode"));
            if (!sharedRealm.hasTable("class_BasicVentilation")) {
                BasicVentilationRealmProxy.initTable(sharedRealm);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "basicVentilation", sharedRealm.getTable("class_BasicVentilation"));
            table.addColumn(RealmFieldType.INTEGER, "reset", false);
            // An empty field name sets no primary key. Without one, copy, insert and
            // insertOrUpdate always add a new row for an object not already cached or managed in
            // this file, instead of looking for an existing row.
            table.setPrimaryKey("");
            return table;
        }
        return sharedRealm.getTable("class_CalimaDevice");
    }

    /**
     * Checks that the class_CalimaDevice table in an existing file matches this model and returns
     * the column positions read from it. Any mismatch throws RealmMigrationNeededException
     * carrying the file path. Checks run in field order and stop at the first failure.
     */
    public static CalimaDeviceColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_CalimaDevice")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'CalimaDevice' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_CalimaDevice");
        final long columnCount = table.getColumnCount();
        // With fewer than 18 columns some field must be missing, so it throws at once. More than
        // 18 columns are tolerated only when allowExtraColumns is true; for example, 20 columns
        // then only produce a debug log.
        if (columnCount != 18) {
            if (columnCount < 18) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 18 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 18 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 18 but was " + columnCount);
            }
        }
        // Maps every column name to its type for the presence and type checks below. Names are
        // looked up, so the order of columns in the file does not matter for those checks.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so the nullability tests can use its indices.
        final CalimaDeviceColumnInfo columnInfo = new CalimaDeviceColumnInfo(sharedRealm.getPath(), table);

        // Each int field needs three things, in this order: a column of that name, INTEGER type,
        // and no null support, because a primitive int cannot hold null.
        if (!columnTypes.containsKey("pinCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pinCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pinCode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'pinCode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pinCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pinCode' does support null values in the existing Realm file. Use corresponding boxed type for field 'pinCode' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("pinConfirmation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pinConfirmation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pinConfirmation") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'pinConfirmation' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pinConfirmationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pinConfirmation' does support null values in the existing Realm file. Use corresponding boxed type for field 'pinConfirmation' or migrate using RealmObjectSchema.setNullable().");
        }

        // The string column must also be non-nullable, in line with the setter, which refuses
        // null.
        if (!columnTypes.containsKey("fanDescription")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fanDescription' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fanDescription") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'fanDescription' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.fanDescriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fanDescription' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'fanDescription' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'status' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'status' does support null values in the existing Realm file. Use corresponding boxed type for field 'status' or migrate using RealmObjectSchema.setNullable().");
        }

        // Each link field needs a column of that name, OBJECT type, the target table present, and
        // a link target with the same schema as that table.
        if (!columnTypes.containsKey("sensorData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sensorData' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sensorData") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'SensorData' for field 'sensorData'");
        }
        // Checked before getTable is used to fetch the expected target for comparison.
        if (!sharedRealm.hasTable("class_SensorData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_SensorData' for field 'sensorData'");
        }
        Table table_1 = sharedRealm.getTable("class_SensorData");
        // hasSameSchema compares the table the column actually links to with the table the model
        // expects. A link pointing at another class fails here even though the column type is
        // OBJECT.
        if (!table.getLinkTarget(columnInfo.sensorDataIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'sensorData': '" + table.getLinkTarget(columnInfo.sensorDataIndex).getName() + "' expected - was '" +  table_1.getName() + "'");
        }

        if (!columnTypes.containsKey("factorySettingsChanged")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'factorySettingsChanged' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("factorySettingsChanged") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'factorySettingsChanged' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.factorySettingsChangedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'factorySettingsChanged' does support null values in the existing Realm file. Use corresponding boxed type for field 'factorySettingsChanged' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'mode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.modeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mode' does support null values in the existing Realm file. Use corresponding boxed type for field 'mode' or migrate using RealmObjectSchema.setNullable().");
        }

        // Same four link checks, against class_LevelOfFanSpeed.
        if (!columnTypes.containsKey("levelOfFanSpeed")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'levelOfFanSpeed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("levelOfFanSpeed") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'LevelOfFanSpeed' for field 'levelOfFanSpeed'");
        }
        if (!sharedRealm.hasTable("class_LevelOfFanSpeed")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_LevelOfFanSpeed' for field 'levelOfFanSpeed'");
        }
        Table table_2 = sharedRealm.getTable("class_LevelOfFanSpeed");
        if (!table.getLinkTarget(columnInfo.levelOfFanSpeedIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'levelOfFanSpeed': '" + table.getLinkTarget(columnInfo.levelOfFanSpeedIndex).getName() + "' expected - was '" +  table_2.getName() + "'");
        }

        if (!columnTypes.containsKey("sensitivity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sensitivity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sensitivity") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Sensitivity' for field 'sensitivity'");
        }
        if (!sharedRealm.hasTable("class_Sensitivity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Sensitivity' for field 'sensitivity'");
        }
        Table table_3 = sharedRealm.getTable("class_Sensitivity");
        if (!table.getLinkTarget(columnInfo.sensitivityIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'sensitivity': '" + table.getLinkTarget(columnInfo.sensitivityIndex).getName() + "' expected - was '" +  table_3.getName() + "'");
        }

        if (!columnTypes.containsKey("timeFunctions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'timeFunctions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("timeFunctions") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'TimeFunctions' for field 'timeFunctions'");
        }
        if (!sharedRealm.hasTable("class_TimeFunctions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_TimeFunctions' for field 'timeFunctions'");
        }
        Table table_4 = sharedRealm.getTable("class_TimeFunctions");
        if (!table.getLinkTarget(columnInfo.timeFunctionsIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'timeFunctions': '" + table.getLinkTarget(columnInfo.timeFunctionsIndex).getName() + "' expected - was '" +  table_4.getName() + "'");
        }

        if (!columnTypes.containsKey("temperatureHeatDistributor")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'temperatureHeatDistributor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("temperatureHeatDistributor") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'TemperatureHeatDistributor' for field 'temperatureHeatDistributor'");
        }
        if (!sharedRealm.hasTable("class_TemperatureHeatDistributor")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_TemperatureHeatDistributor' for field 'temperatureHeatDistributor'");
        }
        Table table_5 = sharedRealm.getTable("class_TemperatureHeatDistributor");
        if (!table.getLinkTarget(columnInfo.temperatureHeatDistributorIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'temperatureHeatDistributor': '" + table.getLinkTarget(columnInfo.temperatureHeatDistributorIndex).getName() + "' expected - was '" +  table_5.getName() + "'");
        }

        if (!columnTypes.containsKey("boost")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'boost' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("boost") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boost' for field 'boost'");
        }
        if (!sharedRealm.hasTable("class_Boost")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Boost' for field 'boost'");
        }
        Table table_6 = sharedRealm.getTable("class_Boost");
        if (!table.getLinkTarget(columnInfo.boostIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'boost': '" + table.getLinkTarget(columnInfo.boostIndex).getName() + "' expected - was '" +  table_6.getName() + "'");
        }

        // The remaining int fields, led, automaticCycles and reset, get the same three checks as
        // pinCode.
        if (!columnTypes.containsKey("led")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'led' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("led") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'led' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.ledIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'led' does support null values in the existing Realm file. Use corresponding boxed type for field 'led' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("automaticCycles")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'automaticCycles' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("automaticCycles") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'automaticCycles' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.automaticCyclesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'automaticCycles' does support null values in the existing Realm file. Use corresponding boxed type for field 'automaticCycles' or migrate using RealmObjectSchema.setNullable().");
        }

        // The remaining link fields, clock, nightMode and basicVentilation, get the same four
        // checks as sensorData.
        if (!columnTypes.containsKey("clock")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'clock' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clock") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Clock' for field 'clock'");
        }
        if (!sharedRealm.hasTable("class_Clock")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Clock' for field 'clock'");
        }
        Table table_7 = sharedRealm.getTable("class_Clock");
        if (!table.getLinkTarget(columnInfo.clockIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'clock': '" + table.getLinkTarget(columnInfo.clockIndex).getName() + "' expected - was '" +  table_7.getName() + "'");
        }

        if (!columnTypes.containsKey("nightMode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'nightMode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nightMode") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'NightMode' for field 'nightMode'");
        }
        if (!sharedRealm.hasTable("class_NightMode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_NightMode' for field 'nightMode'");
        }
        Table table_8 = sharedRealm.getTable("class_NightMode");
        if (!table.getLinkTarget(columnInfo.nightModeIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'nightMode': '" + table.getLinkTarget(columnInfo.nightModeIndex).getName() + "' expected - was '" +  table_8.getName() + "'");
        }

        if (!columnTypes.containsKey("basicVentilation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'basicVentilation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("basicVentilation") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'BasicVentilation' for field 'basicVentilation'");
        }
        if (!sharedRealm.hasTable("class_BasicVentilation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_BasicVentilation' for field 'basicVentilation'");
        }
        Table table_9 = sharedRealm.getTable("class_BasicVentilation");
        if (!table.getLinkTarget(columnInfo.basicVentilationIndex).hasSameSchema(table_9)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'basicVentilation': '" + table.getLinkTarget(columnInfo.basicVentilationIndex).getName() + "' expected - was '" +  table_9.getName() + "'");
        }

        if (!columnTypes.containsKey("reset")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'reset' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("reset") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'reset' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.resetIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'reset' does support null values in the existing Realm file. Use corresponding boxed type for field 'reset' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all 18 fields have passed. The returned object holds the indices read
        // from this file.
        return columnInfo;
    }

    /**
     * Names the table with the class_ prefix that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_CalimaDevice";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one new managed row from a JSON object. Absent keys leave the row's default values
     * in place, and scalar keys are written through the setters. A nested object under a link key
     * becomes a row through the linked class's own JSON method, which receives the same update
     * flag.
     */
    @SuppressWarnings("cast")
    public static CalimaDevice createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link keys present in the JSON, at most nine, so the new object does not
        // write its own default links for them. Those links are set from the JSON below instead.
        final List<String> excludeFields = new ArrayList<String>(9);
        if (json.has("sensorData")) {
            excludeFields.add("sensorData");
        }
        if (json.has("levelOfFanSpeed")) {
            excludeFields.add("levelOfFanSpeed");
        }
        if (json.has("sensitivity")) {
            excludeFields.add("sensitivity");
        }
        if (json.has("timeFunctions")) {
            excludeFields.add("timeFunctions");
        }
        if (json.has("temperatureHeatDistributor")) {
            excludeFields.add("temperatureHeatDistributor");
        }
        if (json.has("boost")) {
            excludeFields.add("boost");
        }
        if (json.has("clock")) {
            excludeFields.add("clock");
        }
        if (json.has("nightMode")) {
            excludeFields.add("nightMode");
        }
        if (json.has("basicVentilation")) {
            excludeFields.add("basicVentilation");
        }
        // true lets construction write default values for every field not excluded. The row exists
        // from here on, so an exception further down leaves it holding only the values set so far.
        CalimaDevice obj = realm.createObjectInternal(CalimaDevice.class, true, excludeFields);

        // A key that is present but null is an error for an int field. getInt accepts numbers and
        // numeric strings and truncates fractions, so 3.7 and "3.7" both store 3, while a
        // non-numeric value raises JSONException.
        if (json.has("pinCode")) {
            if (json.isNull("pinCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pinCode' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$pinCode((int) json.getInt("pinCode"));
            }
        }
        if (json.has("pinConfirmation")) {
            if (json.isNull("pinConfirmation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pinConfirmation' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$pinConfirmation((int) json.getInt("pinConfirmation"));
            }
        }
        // A null fanDescription reaches the setter after construction has finished, so the setter
        // throws IllegalArgumentException. An absent key keeps the default instead.
        if (json.has("fanDescription")) {
            if (json.isNull("fanDescription")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$fanDescription(null);
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$fanDescription((String) json.getString("fanDescription"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$status((int) json.getInt("status"));
            }
        }
        // A nested object is first turned into its own new row by SensorDataRealmProxy and then
        // linked. A JSON null clears the link.
        if (json.has("sensorData")) {
            if (json.isNull("sensorData")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensorData(null);
            } else {
                // getJSONObject throws JSONException when the value is not an object, such as a
                // string or a number.
                SensorData sensorDataObj = SensorDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sensorData"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensorData(sensorDataObj);
            }
        }
        if (json.has("factorySettingsChanged")) {
            if (json.isNull("factorySettingsChanged")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'factorySettingsChanged' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$factorySettingsChanged((int) json.getInt("factorySettingsChanged"));
            }
        }
        if (json.has("mode")) {
            if (json.isNull("mode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mode' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$mode((int) json.getInt("mode"));
            }
        }
        // Same handling as sensorData: null clears the link, and an object is built by
        // LevelOfFanSpeedRealmProxy and then linked.
        if (json.has("levelOfFanSpeed")) {
            if (json.isNull("levelOfFanSpeed")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$levelOfFanSpeed(null);
            } else {
                LevelOfFanSpeed levelOfFanSpeedObj = LevelOfFanSpeedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("levelOfFanSpeed"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$levelOfFanSpeed(levelOfFanSpeedObj);
            }
        }
        if (json.has("sensitivity")) {
            if (json.isNull("sensitivity")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensitivity(null);
            } else {
                Sensitivity sensitivityObj = SensitivityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sensitivity"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensitivity(sensitivityObj);
            }
        }
        if (json.has("timeFunctions")) {
            if (json.isNull("timeFunctions")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$timeFunctions(null);
            } else {
                TimeFunctions timeFunctionsObj = TimeFunctionsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timeFunctions"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$timeFunctions(timeFunctionsObj);
            }
        }
        if (json.has("temperatureHeatDistributor")) {
            if (json.isNull("temperatureHeatDistributor")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$temperatureHeatDistributor(null);
            } else {
                TemperatureHeatDistributor temperatureHeatDistributorObj = TemperatureHeatDistributorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("temperatureHeatDistributor"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$temperatureHeatDistributor(temperatureHeatDistributorObj);
            }
        }
        if (json.has("boost")) {
            if (json.isNull("boost")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$boost(null);
            } else {
                Boost boostObj = BoostRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("boost"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$boost(boostObj);
            }
        }
        // A null led, like every other int field, throws before anything is written to this
        // column.
        if (json.has("led")) {
            if (json.isNull("led")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'led' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$led((int) json.getInt("led"));
            }
        }
        if (json.has("automaticCycles")) {
            if (json.isNull("automaticCycles")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'automaticCycles' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$automaticCycles((int) json.getInt("automaticCycles"));
            }
        }
        if (json.has("clock")) {
            if (json.isNull("clock")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$clock(null);
            } else {
                Clock clockObj = ClockRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("clock"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$clock(clockObj);
            }
        }
        if (json.has("nightMode")) {
            if (json.isNull("nightMode")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$nightMode(null);
            } else {
                NightMode nightModeObj = NightModeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("nightMode"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$nightMode(nightModeObj);
            }
        }
        if (json.has("basicVentilation")) {
            if (json.isNull("basicVentilation")) {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$basicVentilation(null);
            } else {
                BasicVentilation basicVentilationObj = BasicVentilationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("basicVentilation"), update);
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$basicVentilation(basicVentilationObj);
            }
        }
        if (json.has("reset")) {
            if (json.isNull("reset")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'reset' to null.");
            } else {
                ((CalimaDeviceRealmProxyInterface) obj).realmSet$reset((int) json.getInt("reset"));
            }
        }
        // Returns the managed object. Keys absent from the JSON keep the defaults written at
        // creation.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged CalimaDevice and copies it into the
     * Realm only at the end, so this object's row is added only after the whole object has been
     * read. JsonReader exists from API level 11, hence the annotation.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static CalimaDevice createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CalimaDevice obj = new CalimaDevice();
        // The reader must be positioned at the start of an object, or beginObject throws.
        // endObject below consumes the closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys are handled one at a time, so a key given twice is applied twice and the later
            // value wins.
            String name = reader.nextName();
            // nextInt also parses a quoted number, but throws NumberFormatException for a value
            // that is not an exact int. So 3.7 fails here, where the JSONObject path stores 3.
            if (name.equals("pinCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pinCode' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$pinCode((int) reader.nextInt());
                }
            } else if (name.equals("pinConfirmation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pinConfirmation' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$pinConfirmation((int) reader.nextInt());
                }
            } else if (name.equals("fanDescription")) {
                // A null description is passed on to the unmanaged object. This method performs no
                // null check of its own for it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$fanDescription(null);
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$fanDescription((String) reader.nextString());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("sensorData")) {
                // The nested object is read from the same reader by the linked class. That method
                // must consume the whole nested object so this loop resumes at the next key of
                // this one.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensorData(null);
                } else {
                    SensorData sensorDataObj = SensorDataRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensorData(sensorDataObj);
                }
            } else if (name.equals("factorySettingsChanged")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'factorySettingsChanged' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$factorySettingsChanged((int) reader.nextInt());
                }
            } else if (name.equals("mode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mode' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$mode((int) reader.nextInt());
                }
            } else if (name.equals("levelOfFanSpeed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$levelOfFanSpeed(null);
                } else {
                    LevelOfFanSpeed levelOfFanSpeedObj = LevelOfFanSpeedRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$levelOfFanSpeed(levelOfFanSpeedObj);
                }
            } else if (name.equals("sensitivity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensitivity(null);
                } else {
                    Sensitivity sensitivityObj = SensitivityRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$sensitivity(sensitivityObj);
                }
            } else if (name.equals("timeFunctions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$timeFunctions(null);
                } else {
                    TimeFunctions timeFunctionsObj = TimeFunctionsRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$timeFunctions(timeFunctionsObj);
                }
            } else if (name.equals("temperatureHeatDistributor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$temperatureHeatDistributor(null);
                } else {
                    TemperatureHeatDistributor temperatureHeatDistributorObj = TemperatureHeatDistributorRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$temperatureHeatDistributor(temperatureHeatDistributorObj);
                }
            } else if (name.equals("boost")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$boost(null);
                } else {
                    Boost boostObj = BoostRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$boost(boostObj);
                }
            } else if (name.equals("led")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'led' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$led((int) reader.nextInt());
                }
            } else if (name.equals("automaticCycles")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'automaticCycles' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$automaticCycles((int) reader.nextInt());
                }
            } else if (name.equals("clock")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$clock(null);
                } else {
                    Clock clockObj = ClockRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$clock(clockObj);
                }
            } else if (name.equals("nightMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$nightMode(null);
                } else {
                    NightMode nightModeObj = NightModeRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$nightMode(nightModeObj);
                }
            } else if (name.equals("basicVentilation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$basicVentilation(null);
                } else {
                    BasicVentilation basicVentilationObj = BasicVentilationRealmProxy.createUsingJsonStream(realm, reader);
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$basicVentilation(basicVentilationObj);
                }
            } else if (name.equals("reset")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'reset' to null.");
                } else {
                    ((CalimaDeviceRealmProxyInterface) obj).realmSet$reset((int) reader.nextInt());
                }
            } else {
                // A key that matches no field is skipped along with its whole value, including
                // nested objects and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only now is a row created, with copyToRealm taking the unmanaged object and the links
        // assigned above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed counterpart of object in this Realm. That is the object itself when it is
     * already managed in the same file, the cached copy when this call chain has already copied
     * it, and otherwise a new copy.
     */
    public static CalimaDevice copyOrUpdate(Realm realm, CalimaDevice object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object from a Realm on another thread is refused first, before the path test,
        // so even an object in the same file throws if it belongs to another thread.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file and same thread means the object is already a row here, so it is returned
        // without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies, so a shared or cyclic reference
        // resolves to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CalimaDevice) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and fills all 18 fields from the source. update is only passed on to the
     * linked classes' copyOrUpdate, since this row is always new.
     */
    public static CalimaDevice copy(Realm realm, CalimaDevice newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CalimaDevice) cachedRealmObject;
        } else {
            // The second argument is false here, unlike the JSON path, so schema default values
            // are not applied: every field is overwritten from the source object right below.
            CalimaDevice realmObject = realm.createObjectInternal(CalimaDevice.class, false, Collections.<String>emptyList());
            // The new object is cached before any link is followed. If a linked object refers back
            // to this source, the nested copy finds this row in the cache instead of copying again
            // without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$pinCode(((CalimaDeviceRealmProxyInterface) newObject).realmGet$pinCode());
            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$pinConfirmation(((CalimaDeviceRealmProxyInterface) newObject).realmGet$pinConfirmation());
            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$fanDescription(((CalimaDeviceRealmProxyInterface) newObject).realmGet$fanDescription());
            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$status(((CalimaDeviceRealmProxyInterface) newObject).realmGet$status());

            // Each link is resolved in three cases. A null source link clears the link, a source
            // already copied in this chain links to its copy, and anything else is copied by the
            // linked class and then linked.
            SensorData sensorDataObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$sensorData();
            if (sensorDataObj != null) {
                SensorData cachesensorData = (SensorData) cache.get(sensorDataObj);
                if (cachesensorData != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$sensorData(cachesensorData);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$sensorData(SensorDataRealmProxy.copyOrUpdate(realm, sensorDataObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$sensorData(null);
            }

            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$factorySettingsChanged(((CalimaDeviceRealmProxyInterface) newObject).realmGet$factorySettingsChanged());
            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$mode(((CalimaDeviceRealmProxyInterface) newObject).realmGet$mode());

            // Same three-case link handling for levelOfFanSpeed.
            LevelOfFanSpeed levelOfFanSpeedObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$levelOfFanSpeed();
            if (levelOfFanSpeedObj != null) {
                LevelOfFanSpeed cachelevelOfFanSpeed = (LevelOfFanSpeed) cache.get(levelOfFanSpeedObj);
                if (cachelevelOfFanSpeed != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$levelOfFanSpeed(cachelevelOfFanSpeed);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$levelOfFanSpeed(LevelOfFanSpeedRealmProxy.copyOrUpdate(realm, levelOfFanSpeedObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$levelOfFanSpeed(null);
            }

            Sensitivity sensitivityObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$sensitivity();
            if (sensitivityObj != null) {
                Sensitivity cachesensitivity = (Sensitivity) cache.get(sensitivityObj);
                if (cachesensitivity != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$sensitivity(cachesensitivity);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$sensitivity(SensitivityRealmProxy.copyOrUpdate(realm, sensitivityObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$sensitivity(null);
            }

            TimeFunctions timeFunctionsObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$timeFunctions();
            if (timeFunctionsObj != null) {
                TimeFunctions cachetimeFunctions = (TimeFunctions) cache.get(timeFunctionsObj);
                if (cachetimeFunctions != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$timeFunctions(cachetimeFunctions);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$timeFunctions(TimeFunctionsRealmProxy.copyOrUpdate(realm, timeFunctionsObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$timeFunctions(null);
            }

            TemperatureHeatDistributor temperatureHeatDistributorObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$temperatureHeatDistributor();
            if (temperatureHeatDistributorObj != null) {
                TemperatureHeatDistributor cachetemperatureHeatDistributor = (TemperatureHeatDistributor) cache.get(temperatureHeatDistributorObj);
                if (cachetemperatureHeatDistributor != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$temperatureHeatDistributor(cachetemperatureHeatDistributor);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$temperatureHeatDistributor(TemperatureHeatDistributorRealmProxy.copyOrUpdate(realm, temperatureHeatDistributorObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$temperatureHeatDistributor(null);
            }

            // Same three-case link handling for boost. The cached copy is reused when another
            // field of this graph already reached the same Boost.
            Boost boostObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$boost();
            if (boostObj != null) {
                Boost cacheboost = (Boost) cache.get(boostObj);
                if (cacheboost != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$boost(cacheboost);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$boost(BoostRealmProxy.copyOrUpdate(realm, boostObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$boost(null);
            }

            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$led(((CalimaDeviceRealmProxyInterface) newObject).realmGet$led());
            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$automaticCycles(((CalimaDeviceRealmProxyInterface) newObject).realmGet$automaticCycles());

            Clock clockObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$clock();
            if (clockObj != null) {
                Clock cacheclock = (Clock) cache.get(clockObj);
                if (cacheclock != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$clock(cacheclock);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$clock(ClockRealmProxy.copyOrUpdate(realm, clockObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$clock(null);
            }

            NightMode nightModeObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$nightMode();
            if (nightModeObj != null) {
                NightMode cachenightMode = (NightMode) cache.get(nightModeObj);
                if (cachenightMode != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$nightMode(cachenightMode);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$nightMode(NightModeRealmProxy.copyOrUpdate(realm, nightModeObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$nightMode(null);
            }

            BasicVentilation basicVentilationObj = ((CalimaDeviceRealmProxyInterface) newObject).realmGet$basicVentilation();
            if (basicVentilationObj != null) {
                BasicVentilation cachebasicVentilation = (BasicVentilation) cache.get(basicVentilationObj);
                if (cachebasicVentilation != null) {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$basicVentilation(cachebasicVentilation);
                } else {
                    ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$basicVentilation(BasicVentilationRealmProxy.copyOrUpdate(realm, basicVentilationObj, update, cache));
                }
            } else {
                ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$basicVentilation(null);
            }

            ((CalimaDeviceRealmProxyInterface) realmObject).realmSet$reset(((CalimaDeviceRealmProxyInterface) newObject).realmGet$reset());
            // Returned once all fields are set. The caller's cache already holds it from the put
            // above.
            return realmObject;
        }
    }

    /**
     * Adds one row for object through direct native table calls, without building a managed proxy,
     * and returns the row index. Linked objects are inserted first, or found in the cache, so
     * their indices can be stored.
     */
    public static long insert(Realm realm, CalimaDevice object, Map<RealmModel, Long> cache) {
        // Already a row in this file, so its index is returned and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CalimaDevice.class);
        long tableNativePtr = table.getNativeTablePointer();
        CalimaDeviceColumnInfo columnInfo = (CalimaDeviceColumnInfo) realm.schema.getColumnInfo(CalimaDevice.class);
        // nativeAddEmptyRow with 1 adds a single row and returns its index, which every write
        // below addresses.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Cached before links are followed, so a cycle back to this object resolves to this row
        // index.
        cache.put(object, rowIndex);
        // The final false clears the default flag, because these are the object's own values.
        Table.nativeSetLong(tableNativePtr, columnInfo.pinCodeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinCode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pinConfirmationIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinConfirmation(), false);
        String realmGet$fanDescription = ((CalimaDeviceRealmProxyInterface) object).realmGet$fanDescription();
        // A null description is skipped, so the column keeps the value the empty row was given.
        if (realmGet$fanDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fanDescriptionIndex, rowIndex, realmGet$fanDescription, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$status(), false);

        SensorData sensorDataObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensorData();
        // A null link is skipped, leaving the new row's link unset.
        if (sensorDataObj != null) {
            // A linked object already inserted in this call chain reuses its row index. Otherwise
            // SensorDataRealmProxy.insert adds it and returns the new index.
            Long cachesensorData = cache.get(sensorDataObj);
            if (cachesensorData == null) {
                cachesensorData = SensorDataRealmProxy.insert(realm, sensorDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sensorDataIndex, rowIndex, cachesensorData, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.factorySettingsChangedIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$factorySettingsChanged(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.modeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$mode(), false);

        LevelOfFanSpeed levelOfFanSpeedObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$levelOfFanSpeed();
        if (levelOfFanSpeedObj != null) {
            Long cachelevelOfFanSpeed = cache.get(levelOfFanSpeedObj);
            if (cachelevelOfFanSpeed == null) {
                cachelevelOfFanSpeed = LevelOfFanSpeedRealmProxy.insert(realm, levelOfFanSpeedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.levelOfFanSpeedIndex, rowIndex, cachelevelOfFanSpeed, false);
        }

        Sensitivity sensitivityObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensitivity();
        if (sensitivityObj != null) {
            Long cachesensitivity = cache.get(sensitivityObj);
            if (cachesensitivity == null) {
                cachesensitivity = SensitivityRealmProxy.insert(realm, sensitivityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sensitivityIndex, rowIndex, cachesensitivity, false);
        }

        TimeFunctions timeFunctionsObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$timeFunctions();
        if (timeFunctionsObj != null) {
            Long cachetimeFunctions = cache.get(timeFunctionsObj);
            if (cachetimeFunctions == null) {
                cachetimeFunctions = TimeFunctionsRealmProxy.insert(realm, timeFunctionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeFunctionsIndex, rowIndex, cachetimeFunctions, false);
        }

        TemperatureHeatDistributor temperatureHeatDistributorObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$temperatureHeatDistributor();
        if (temperatureHeatDistributorObj != null) {
            Long cachetemperatureHeatDistributor = cache.get(temperatureHeatDistributorObj);
            if (cachetemperatureHeatDistributor == null) {
                cachetemperatureHeatDistributor = TemperatureHeatDistributorRealmProxy.insert(realm, temperatureHeatDistributorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.temperatureHeatDistributorIndex, rowIndex, cachetemperatureHeatDistributor, false);
        }

        Boost boostObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$boost();
        if (boostObj != null) {
            Long cacheboost = cache.get(boostObj);
            if (cacheboost == null) {
                cacheboost = BoostRealmProxy.insert(realm, boostObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.boostIndex, rowIndex, cacheboost, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ledIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$led(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.automaticCyclesIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$automaticCycles(), false);

        Clock clockObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$clock();
        if (clockObj != null) {
            Long cacheclock = cache.get(clockObj);
            if (cacheclock == null) {
                cacheclock = ClockRealmProxy.insert(realm, clockObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.clockIndex, rowIndex, cacheclock, false);
        }

        NightMode nightModeObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$nightMode();
        if (nightModeObj != null) {
            Long cachenightMode = cache.get(nightModeObj);
            if (cachenightMode == null) {
                cachenightMode = NightModeRealmProxy.insert(realm, nightModeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.nightModeIndex, rowIndex, cachenightMode, false);
        }

        BasicVentilation basicVentilationObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$basicVentilation();
        if (basicVentilationObj != null) {
            Long cachebasicVentilation = cache.get(basicVentilationObj);
            if (cachebasicVentilation == null) {
                cachebasicVentilation = BasicVentilationRealmProxy.insert(realm, basicVentilationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.basicVentilationIndex, rowIndex, cachebasicVentilation, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.resetIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$reset(), false);
        // Returned so callers can link to the new row.
        return rowIndex;
    }

    /**
     * Inserts each object from the iterator like insert does, but fetches the table pointer and
     * column info once for the whole run. Any object the cache already holds is skipped, so an
     * object listed twice gets one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CalimaDevice.class);
        long tableNativePtr = table.getNativeTablePointer();
        CalimaDeviceColumnInfo columnInfo = (CalimaDeviceColumnInfo) realm.schema.getColumnInfo(CalimaDevice.class);
        CalimaDevice object = null;
        while (objects.hasNext()) {
            // Every element must be a CalimaDevice. Another model class fails this cast with
            // ClassCastException.
            object = (CalimaDevice) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object in the same file is recorded with its existing row index, so
                // later links can find it, and nothing is written for it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The row is cached before any field or link is written, as in the single-object
                // form.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.pinCodeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinCode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.pinConfirmationIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinConfirmation(), false);
                String realmGet$fanDescription = ((CalimaDeviceRealmProxyInterface) object).realmGet$fanDescription();
                if (realmGet$fanDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fanDescriptionIndex, rowIndex, realmGet$fanDescription, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$status(), false);

                SensorData sensorDataObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensorData();
                if (sensorDataObj != null) {
                    Long cachesensorData = cache.get(sensorDataObj);
                    if (cachesensorData == null) {
                        cachesensorData = SensorDataRealmProxy.insert(realm, sensorDataObj, cache);
                    }
                    // The link is written through the Java Table wrapper here, with the link
                    // column, this row and the target row index.
                    table.setLink(columnInfo.sensorDataIndex, rowIndex, cachesensorData, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.factorySettingsChangedIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$factorySettingsChanged(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.modeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$mode(), false);

                LevelOfFanSpeed levelOfFanSpeedObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$levelOfFanSpeed();
                if (levelOfFanSpeedObj != null) {
                    Long cachelevelOfFanSpeed = cache.get(levelOfFanSpeedObj);
                    if (cachelevelOfFanSpeed == null) {
                        cachelevelOfFanSpeed = LevelOfFanSpeedRealmProxy.insert(realm, levelOfFanSpeedObj, cache);
                    }
                    table.setLink(columnInfo.levelOfFanSpeedIndex, rowIndex, cachelevelOfFanSpeed, false);
                }

                Sensitivity sensitivityObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensitivity();
                if (sensitivityObj != null) {
                    Long cachesensitivity = cache.get(sensitivityObj);
                    if (cachesensitivity == null) {
                        cachesensitivity = SensitivityRealmProxy.insert(realm, sensitivityObj, cache);
                    }
                    table.setLink(columnInfo.sensitivityIndex, rowIndex, cachesensitivity, false);
                }

                TimeFunctions timeFunctionsObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$timeFunctions();
                if (timeFunctionsObj != null) {
                    Long cachetimeFunctions = cache.get(timeFunctionsObj);
                    if (cachetimeFunctions == null) {
                        cachetimeFunctions = TimeFunctionsRealmProxy.insert(realm, timeFunctionsObj, cache);
                    }
                    table.setLink(columnInfo.timeFunctionsIndex, rowIndex, cachetimeFunctions, false);
                }

                TemperatureHeatDistributor temperatureHeatDistributorObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$temperatureHeatDistributor();
                if (temperatureHeatDistributorObj != null) {
                    Long cachetemperatureHeatDistributor = cache.get(temperatureHeatDistributorObj);
                    if (cachetemperatureHeatDistributor == null) {
                        cachetemperatureHeatDistributor = TemperatureHeatDistributorRealmProxy.insert(realm, temperatureHeatDistributorObj, cache);
                    }
                    table.setLink(columnInfo.temperatureHeatDistributorIndex, rowIndex, cachetemperatureHeatDistributor, false);
                }

                Boost boostObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$boost();
                if (boostObj != null) {
                    Long cacheboost = cache.get(boostObj);
                    if (cacheboost == null) {
                        cacheboost = BoostRealmProxy.insert(realm, boostObj, cache);
                    }
                    table.setLink(columnInfo.boostIndex, rowIndex, cacheboost, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ledIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$led(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.automaticCyclesIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$automaticCycles(), false);

                Clock clockObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$clock();
                if (clockObj != null) {
                    Long cacheclock = cache.get(clockObj);
                    if (cacheclock == null) {
                        cacheclock = ClockRealmProxy.insert(realm, clockObj, cache);
                    }
                    table.setLink(columnInfo.clockIndex, rowIndex, cacheclock, false);
                }

                NightMode nightModeObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$nightMode();
                if (nightModeObj != null) {
                    Long cachenightMode = cache.get(nightModeObj);
                    if (cachenightMode == null) {
                        cachenightMode = NightModeRealmProxy.insert(realm, nightModeObj, cache);
                    }
                    table.setLink(columnInfo.nightModeIndex, rowIndex, cachenightMode, false);
                }

                BasicVentilation basicVentilationObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$basicVentilation();
                if (basicVentilationObj != null) {
                    Long cachebasicVentilation = cache.get(basicVentilationObj);
                    if (cachebasicVentilation == null) {
                        cachebasicVentilation = BasicVentilationRealmProxy.insert(realm, basicVentilationObj, cache);
                    }
                    table.setLink(columnInfo.basicVentilationIndex, rowIndex, cachebasicVentilation, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.resetIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$reset(), false);
            }
        }
    }

    /**
     * Writes object into a new row like insert, but does not skip nulls. A null description is
     * passed to nativeSetNull, every null link is cleared explicitly, and linked objects go
     * through their own classes' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, CalimaDevice object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CalimaDevice.class);
        long tableNativePtr = table.getNativeTablePointer();
        CalimaDeviceColumnInfo columnInfo = (CalimaDeviceColumnInfo) realm.schema.getColumnInfo(CalimaDevice.class);
        // With no primary key there is nothing to match an existing row on, so a new row is added
        // just as in insert.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.pinCodeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinCode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.pinConfirmationIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinConfirmation(), false);
        String realmGet$fanDescription = ((CalimaDeviceRealmProxyInterface) object).realmGet$fanDescription();
        if (realmGet$fanDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fanDescriptionIndex, rowIndex, realmGet$fanDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fanDescriptionIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$status(), false);

        SensorData sensorDataObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensorData();
        if (sensorDataObj != null) {
            Long cachesensorData = cache.get(sensorDataObj);
            if (cachesensorData == null) {
                cachesensorData = SensorDataRealmProxy.insertOrUpdate(realm, sensorDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sensorDataIndex, rowIndex, cachesensorData, false);
        } else {
            // A null source link is written as an explicit clear rather than skipped.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sensorDataIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.factorySettingsChangedIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$factorySettingsChanged(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.modeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$mode(), false);

        LevelOfFanSpeed levelOfFanSpeedObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$levelOfFanSpeed();
        if (levelOfFanSpeedObj != null) {
            Long cachelevelOfFanSpeed = cache.get(levelOfFanSpeedObj);
            if (cachelevelOfFanSpeed == null) {
                cachelevelOfFanSpeed = LevelOfFanSpeedRealmProxy.insertOrUpdate(realm, levelOfFanSpeedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.levelOfFanSpeedIndex, rowIndex, cachelevelOfFanSpeed, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.levelOfFanSpeedIndex, rowIndex);
        }

        Sensitivity sensitivityObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensitivity();
        if (sensitivityObj != null) {
            Long cachesensitivity = cache.get(sensitivityObj);
            if (cachesensitivity == null) {
                cachesensitivity = SensitivityRealmProxy.insertOrUpdate(realm, sensitivityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sensitivityIndex, rowIndex, cachesensitivity, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sensitivityIndex, rowIndex);
        }

        TimeFunctions timeFunctionsObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$timeFunctions();
        if (timeFunctionsObj != null) {
            Long cachetimeFunctions = cache.get(timeFunctionsObj);
            if (cachetimeFunctions == null) {
                cachetimeFunctions = TimeFunctionsRealmProxy.insertOrUpdate(realm, timeFunctionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeFunctionsIndex, rowIndex, cachetimeFunctions, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timeFunctionsIndex, rowIndex);
        }

        TemperatureHeatDistributor temperatureHeatDistributorObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$temperatureHeatDistributor();
        if (temperatureHeatDistributorObj != null) {
            Long cachetemperatureHeatDistributor = cache.get(temperatureHeatDistributorObj);
            if (cachetemperatureHeatDistributor == null) {
                cachetemperatureHeatDistributor = TemperatureHeatDistributorRealmProxy.insertOrUpdate(realm, temperatureHeatDistributorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.temperatureHeatDistributorIndex, rowIndex, cachetemperatureHeatDistributor, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.temperatureHeatDistributorIndex, rowIndex);
        }

        Boost boostObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$boost();
        if (boostObj != null) {
            Long cacheboost = cache.get(boostObj);
            if (cacheboost == null) {
                cacheboost = BoostRealmProxy.insertOrUpdate(realm, boostObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.boostIndex, rowIndex, cacheboost, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.boostIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.ledIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$led(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.automaticCyclesIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$automaticCycles(), false);

        Clock clockObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$clock();
        if (clockObj != null) {
            Long cacheclock = cache.get(clockObj);
            if (cacheclock == null) {
                cacheclock = ClockRealmProxy.insertOrUpdate(realm, clockObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.clockIndex, rowIndex, cacheclock, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.clockIndex, rowIndex);
        }

        NightMode nightModeObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$nightMode();
        if (nightModeObj != null) {
            Long cachenightMode = cache.get(nightModeObj);
            if (cachenightMode == null) {
                cachenightMode = NightModeRealmProxy.insertOrUpdate(realm, nightModeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.nightModeIndex, rowIndex, cachenightMode, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.nightModeIndex, rowIndex);
        }

        BasicVentilation basicVentilationObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$basicVentilation();
        if (basicVentilationObj != null) {
            Long cachebasicVentilation = cache.get(basicVentilationObj);
            if (cachebasicVentilation == null) {
                cachebasicVentilation = BasicVentilationRealmProxy.insertOrUpdate(realm, basicVentilationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.basicVentilationIndex, rowIndex, cachebasicVentilation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.basicVentilationIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.resetIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$reset(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table pointer and column info are read once, objects
     * already in the cache are skipped, and managed objects in the same file only have their row
     * index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CalimaDevice.class);
        long tableNativePtr = table.getNativeTablePointer();
        CalimaDeviceColumnInfo columnInfo = (CalimaDeviceColumnInfo) realm.schema.getColumnInfo(CalimaDevice.class);
        CalimaDevice object = null;
        while (objects.hasNext()) {
            object = (CalimaDevice) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each new object gets its row and a cache entry before its links are followed, so
                // a cycle back to it finds this index.
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.pinCodeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinCode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.pinConfirmationIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$pinConfirmation(), false);
                String realmGet$fanDescription = ((CalimaDeviceRealmProxyInterface) object).realmGet$fanDescription();
                if (realmGet$fanDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fanDescriptionIndex, rowIndex, realmGet$fanDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fanDescriptionIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$status(), false);

                SensorData sensorDataObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensorData();
                if (sensorDataObj != null) {
                    Long cachesensorData = cache.get(sensorDataObj);
                    if (cachesensorData == null) {
                        cachesensorData = SensorDataRealmProxy.insertOrUpdate(realm, sensorDataObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sensorDataIndex, rowIndex, cachesensorData, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sensorDataIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.factorySettingsChangedIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$factorySettingsChanged(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.modeIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$mode(), false);

                LevelOfFanSpeed levelOfFanSpeedObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$levelOfFanSpeed();
                if (levelOfFanSpeedObj != null) {
                    Long cachelevelOfFanSpeed = cache.get(levelOfFanSpeedObj);
                    if (cachelevelOfFanSpeed == null) {
                        cachelevelOfFanSpeed = LevelOfFanSpeedRealmProxy.insertOrUpdate(realm, levelOfFanSpeedObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.levelOfFanSpeedIndex, rowIndex, cachelevelOfFanSpeed, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.levelOfFanSpeedIndex, rowIndex);
                }

                Sensitivity sensitivityObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$sensitivity();
                if (sensitivityObj != null) {
                    Long cachesensitivity = cache.get(sensitivityObj);
                    if (cachesensitivity == null) {
                        cachesensitivity = SensitivityRealmProxy.insertOrUpdate(realm, sensitivityObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sensitivityIndex, rowIndex, cachesensitivity, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sensitivityIndex, rowIndex);
                }

                TimeFunctions timeFunctionsObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$timeFunctions();
                if (timeFunctionsObj != null) {
                    Long cachetimeFunctions = cache.get(timeFunctionsObj);
                    if (cachetimeFunctions == null) {
                        cachetimeFunctions = TimeFunctionsRealmProxy.insertOrUpdate(realm, timeFunctionsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.timeFunctionsIndex, rowIndex, cachetimeFunctions, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.timeFunctionsIndex, rowIndex);
                }

                TemperatureHeatDistributor temperatureHeatDistributorObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$temperatureHeatDistributor();
                if (temperatureHeatDistributorObj != null) {
                    Long cachetemperatureHeatDistributor = cache.get(temperatureHeatDistributorObj);
                    if (cachetemperatureHeatDistributor == null) {
                        cachetemperatureHeatDistributor = TemperatureHeatDistributorRealmProxy.insertOrUpdate(realm, temperatureHeatDistributorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.temperatureHeatDistributorIndex, rowIndex, cachetemperatureHeatDistributor, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.temperatureHeatDistributorIndex, rowIndex);
                }

                Boost boostObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$boost();
                if (boostObj != null) {
                    Long cacheboost = cache.get(boostObj);
                    if (cacheboost == null) {
                        cacheboost = BoostRealmProxy.insertOrUpdate(realm, boostObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.boostIndex, rowIndex, cacheboost, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.boostIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.ledIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$led(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.automaticCyclesIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$automaticCycles(), false);

                Clock clockObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$clock();
                if (clockObj != null) {
                    Long cacheclock = cache.get(clockObj);
                    if (cacheclock == null) {
                        cacheclock = ClockRealmProxy.insertOrUpdate(realm, clockObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.clockIndex, rowIndex, cacheclock, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.clockIndex, rowIndex);
                }

                NightMode nightModeObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$nightMode();
                if (nightModeObj != null) {
                    Long cachenightMode = cache.get(nightModeObj);
                    if (cachenightMode == null) {
                        cachenightMode = NightModeRealmProxy.insertOrUpdate(realm, nightModeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.nightModeIndex, rowIndex, cachenightMode, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.nightModeIndex, rowIndex);
                }

                BasicVentilation basicVentilationObj = ((CalimaDeviceRealmProxyInterface) object).realmGet$basicVentilation();
                if (basicVentilationObj != null) {
                    Long cachebasicVentilation = cache.get(basicVentilationObj);
                    if (cachebasicVentilation == null) {
                        cachebasicVentilation = BasicVentilationRealmProxy.insertOrUpdate(realm, basicVentilationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.basicVentilationIndex, rowIndex, cachebasicVentilation, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.basicVentilationIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.resetIndex, rowIndex, ((CalimaDeviceRealmProxyInterface) object).realmGet$reset(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth levels. A
     * link beyond that depth, or a null link, comes back as null. With maxDepth 0, only the scalar
     * fields are copied, because each child call receives depth 1 and returns null.
     */
    public static CalimaDevice createDetachedCopy(CalimaDevice realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its unmanaged copy and the shallowest depth it was
        // filled from, so an object reached by several paths yields one copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CalimaDevice unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate if it has a lower limit. The object might have been created
            // in a higher depth and that's why it is cached now, but it might be less deep than the requested depth
            if (currentDepth >= cachedObject.minDepth) {
                // The copy was filled at this depth or a shallower one, so it already holds at
                // least as many levels as this call would copy.
                return (CalimaDevice)cachedObject.object;
            } else {
                // Reuse the cached object instance as this might be referenced in several places
                unmanagedObject = (CalimaDevice) cachedObject.object;
                // Example with maxDepth 2: an object first reached at depth 2 got null links,
                // because its children would sit at depth 3. Reached again at depth 1, its
                // minDepth is 2, so it is refilled here with its children copied at depth 2, and
                // minDepth becomes 1.
                cachedObject.minDepth = currentDepth;
            }

        } else {
            // On the first visit, the new copy is cached before its links are followed, so a cycle
            // back to this object reuses it instead of recursing.
            unmanagedObject = new CalimaDevice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$pinCode(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$pinCode());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$pinConfirmation(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$pinConfirmation());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$fanDescription(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$fanDescription());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$status(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$status());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$sensorData(SensorDataRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$sensorData(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$factorySettingsChanged(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$factorySettingsChanged());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$mode(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$mode());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$levelOfFanSpeed(LevelOfFanSpeedRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$levelOfFanSpeed(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$sensitivity(SensitivityRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$sensitivity(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$timeFunctions(TimeFunctionsRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$timeFunctions(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$temperatureHeatDistributor(TemperatureHeatDistributorRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$temperatureHeatDistributor(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$boost(BoostRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$boost(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$led(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$led());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$automaticCycles(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$automaticCycles());
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$clock(ClockRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$clock(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$nightMode(NightModeRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$nightMode(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$basicVentilation(BasicVentilationRealmProxy.createDetachedCopy(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$basicVentilation(), currentDepth + 1, maxDepth, cache));
        ((CalimaDeviceRealmProxyInterface) unmanagedObject).realmSet$reset(((CalimaDeviceRealmProxyInterface) realmObject).realmGet$reset());
        // Returns the copy, which any later path to the same managed object also reaches through
        // the cache.
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter below reads from the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links are printed only as their type name or null, never their contents, so the output
        // stays one level deep even with cyclic links. Example: CalimaDevice =
        // [{pinCode:0},{pinConfirmation:0},...,{sensorData:null},...,{reset:0}].
        StringBuilder stringBuilder = new StringBuilder("CalimaDevice = [");
        stringBuilder.append("{pinCode:");
        stringBuilder.append(realmGet$pinCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pinConfirmation:");
        stringBuilder.append(realmGet$pinConfirmation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fanDescription:");
        stringBuilder.append(realmGet$fanDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sensorData:");
        stringBuilder.append(realmGet$sensorData() != null ? "SensorData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{factorySettingsChanged:");
        stringBuilder.append(realmGet$factorySettingsChanged());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mode:");
        stringBuilder.append(realmGet$mode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{levelOfFanSpeed:");
        stringBuilder.append(realmGet$levelOfFanSpeed() != null ? "LevelOfFanSpeed" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sensitivity:");
        stringBuilder.append(realmGet$sensitivity() != null ? "Sensitivity" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeFunctions:");
        stringBuilder.append(realmGet$timeFunctions() != null ? "TimeFunctions" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temperatureHeatDistributor:");
        stringBuilder.append(realmGet$temperatureHeatDistributor() != null ? "TemperatureHeatDistributor" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boost:");
        stringBuilder.append(realmGet$boost() != null ? "Boost" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{led:");
        stringBuilder.append(realmGet$led());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{automaticCycles:");
        stringBuilder.append(realmGet$automaticCycles());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clock:");
        stringBuilder.append(realmGet$clock() != null ? "Clock" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nightMode:");
        stringBuilder.append(realmGet$nightMode() != null ? "NightMode" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{basicVentilation:");
        stringBuilder.append(realmGet$basicVentilation() != null ? "BasicVentilation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reset:");
        stringBuilder.append(realmGet$reset());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the Realm and row of this object to other proxies, as the link setters here do with
     * their value argument.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its field values: file path, table name and row index,
     * combined in the usual multiply-by-31 manner. Two proxies of the same row hash alike, while
     * equal field values in different rows usually do not.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by XORing its high and low halves. For index 5
        // the result is just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they address the same row of the same table in the same file,
     * whatever their field values. The class test means a proxy never reports equality with an
     * unmanaged CalimaDevice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalimaDeviceRealmProxy aCalimaDevice = (CalimaDeviceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCalimaDevice.proxyState.getRealm$realm().getPath();
        // A null path matches only another null path. The table name is compared the same way
        // below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCalimaDevice.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aCalimaDevice.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
