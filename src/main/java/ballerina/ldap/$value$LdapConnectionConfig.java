/*
 * Record-shaped map value for LDAP connection settings. Twenty required fields and one optional
 * secureSocket are held in Java fields, and any other key falls back to the inherited MapValueImpl
 * storage. Reads, writes, membership tests, views, size and removal all check these fields first,
 * boxing booleans and longs on the way out and casting or converting them on the way in. Only
 * secureSocket can be absent: a presence flag decides whether it shows in the views, counts toward
 * size and can be removed, and removing any other field is refused. The init routine stores
 * defaults for the five boolean and numeric settings and can save or restore its frame on the
 * strand across a yield.
 */
package ballerina.ldap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class $value$LdapConnectionConfig<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    String domainName;
    String connectionURL;
    String connectionName;
    String connectionPassword;
    String userSearchBase;
    String userEntryObjectClass;
    String userNameAttribute;
    String userNameSearchFilter;
    String userNameListFilter;
    /**
     * Held as an ArrayValue rather than a string, so a write to this key must pass an ArrayValue.
     */
    ArrayValue groupSearchBase;
    String groupEntryObjectClass;
    String groupNameAttribute;
    String groupNameSearchFilter;
    String groupNameListFilter;
    String membershipAttribute;
    /**
     * Stored as primitives, so a put of null for either boolean key fails when the value is
     * unboxed.
     */
    boolean userRolesCacheEnabled;
    boolean connectionPoolingEnabled;
    /**
     * Long fields are written through TypeChecker.anyToInt, which converts the incoming value to a
     * long before storing it.
     */
    long connectionTimeoutInMillis;
    long readTimeoutInMillis;
    long retryAttempts;
    /**
     * Can hold null while present, because putValue sets the flag without checking the value.
     */
    MapValue secureSocket;
    /**
     * True from the first successful put of secureSocket until it is removed. This flag, not a
     * null check, decides whether the key exists.
     */
    boolean secureSocket$isPresent;

    /**
     * Stores the defaults in state 0 and returns null. A fresh call always has state 0, so the
     * frame-saving default branch runs only for a state outside 0 to 3.
     */
    public static Object LdapConnectionConfig__init_(Strand strand, MapValue self) {
        // Function cancel check
        if (strand.cancel) {
            // A cancelled strand stops here, before any default is stored, so self is left
            // unchanged.
            throw BallerinaErrors.createCancelledFutureError();
        }

        // Temporaries kept in the strand frame across yields
        boolean userRolesCacheEnabledDefault = false;
        String userRolesCacheEnabledKey = null;
        boolean connectionPoolingEnabledDefault = false;
        String connectionPoolingEnabledKey = null;
        long connectionTimeoutInMillisDefault = 0L;
        String connectionTimeoutInMillisKey = null;
        long readTimeoutInMillisDefault = 0L;
        String readTimeoutInMillisKey = null;
        long retryAttemptsDefault = 0L;
        String retryAttemptsKey = null;

        Object result = null;

        int state = 0;

        // Restore the saved frame when resuming a yielded strand
        if (strand.resumeIndex > 0) {
            // The restore slots must match the save slots in the default branch one for one.
            LdapConnectionConfig__init_Frame currentFrame =
                    (LdapConnectionConfig__init_Frame) strand.frames[--strand.resumeIndex];
            result = currentFrame.result;
            self = currentFrame.self;
            userRolesCacheEnabledDefault = currentFrame.userRolesCacheEnabledDefault;
            userRolesCacheEnabledKey = currentFrame.userRolesCacheEnabledKey;
            connectionPoolingEnabledDefault = currentFrame.connectionPoolingEnabledDefault;
            connectionPoolingEnabledKey = currentFrame.connectionPoolingEnabledKey;
            connectionTimeoutInMillisDefault = currentFrame.connectionTimeoutInMillisDefault;
            connectionTimeoutInMillisKey = currentFrame.connectionTimeoutInMillisKey;
            readTimeoutInMillisDefault = currentFrame.readTimeoutInMillisDefault;
            readTimeoutInMillisKey = currentFrame.readTimeoutInMillisKey;
            retryAttemptsDefault = currentFrame.retryAttemptsDefault;
            retryAttemptsKey = currentFrame.retryAttemptsKey;
            state = currentFrame.state;
        }
        switch (state) {
            // Only the state-0 path runs these stores, which go through MapUtils.handleMapStore on
            // self rather than into the fields directly. The values are false for
            // userRolesCacheEnabled, true for connectionPoolingEnabled, 5000 and 60000 for the two
            // timeouts, and 0 for retryAttempts.
            case 0:
                // Default values of the record fields
                MapUtils.handleMapStore(self, "userRolesCacheEnabled", false);
                MapUtils.handleMapStore(self, "connectionPoolingEnabled", true);
                MapUtils.handleMapStore(self, "connectionTimeoutInMillis", 5000L);
                MapUtils.handleMapStore(self, "readTimeoutInMillis", 60000L);
                MapUtils.handleMapStore(self, "retryAttempts", 0L);
                // Falls into case 1, so the fresh path ends at the same break as a resumed state
                // 1.
                result = null;
                // falls through
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default: {
                // Save the frame so the strand can resume later
                LdapConnectionConfig__init_Frame yieldFrame = new LdapConnectionConfig__init_Frame();
                yieldFrame.result = result;
                yieldFrame.self = self;
                yieldFrame.userRolesCacheEnabledDefault = userRolesCacheEnabledDefault;
                yieldFrame.userRolesCacheEnabledKey = userRolesCacheEnabledKey;
                yieldFrame.connectionPoolingEnabledDefault = connectionPoolingEnabledDefault;
                yieldFrame.connectionPoolingEnabledKey = connectionPoolingEnabledKey;
                yieldFrame.connectionTimeoutInMillisDefault = connectionTimeoutInMillisDefault;
                yieldFrame.connectionTimeoutInMillisKey = connectionTimeoutInMillisKey;
                yieldFrame.readTimeoutInMillisDefault = readTimeoutInMillisDefault;
                yieldFrame.readTimeoutInMillisKey = readTimeoutInMillisKey;
                yieldFrame.retryAttemptsDefault = retryAttemptsDefault;
                yieldFrame.retryAttemptsKey = retryAttemptsKey;
                yieldFrame.state = state;
                // The frame is pushed at the current resumeIndex and the index is advanced, which
                // the restore block undoes with its pre-decrement.
                strand.frames[strand.resumeIndex++] = yieldFrame;
                return result;
            }
        }

        // Function return
        return result;
    }

    /**
     * Primitive fields are boxed on each read. A required field returns its current value even if
     * it was never written, such as null for a string or false for a boolean.
     */
    public V get(Object k) {
        String fieldName = (String) k;
        switch (fieldName) {
            case "domainName":
                return (V) this.domainName;
            case "connectionURL":
                return (V) this.connectionURL;
            case "connectionName":
                return (V) this.connectionName;
            case "connectionPassword":
                return (V) this.connectionPassword;
            case "userSearchBase":
                return (V) this.userSearchBase;
            case "userEntryObjectClass":
                return (V) this.userEntryObjectClass;
            case "userNameAttribute":
                return (V) this.userNameAttribute;
            case "userNameSearchFilter":
                return (V) this.userNameSearchFilter;
            case "userNameListFilter":
                return (V) this.userNameListFilter;
            case "groupSearchBase":
                return (V) this.groupSearchBase;
            case "groupEntryObjectClass":
                return (V) this.groupEntryObjectClass;
            case "groupNameAttribute":
                return (V) this.groupNameAttribute;
            case "groupNameSearchFilter":
                return (V) this.groupNameSearchFilter;
            case "groupNameListFilter":
                return (V) this.groupNameListFilter;
            case "membershipAttribute":
                return (V) this.membershipAttribute;
            case "userRolesCacheEnabled":
                return (V) Boolean.valueOf(this.userRolesCacheEnabled);
            case "connectionPoolingEnabled":
                return (V) Boolean.valueOf(this.connectionPoolingEnabled);
            case "connectionTimeoutInMillis":
                return (V) Long.valueOf(this.connectionTimeoutInMillis);
            case "readTimeoutInMillis":
                return (V) Long.valueOf(this.readTimeoutInMillis);
            case "retryAttempts":
                return (V) Long.valueOf(this.retryAttempts);
            case "secureSocket":
                // An absent secureSocket reads as null, the same as a present null value, so only
                // containsKey tells the two apart.
                if (!this.secureSocket$isPresent) {
                    return null;
                }
                return (V) this.secureSocket;
        }
        // Keys that are not record fields are read from the inherited map.
        return super.get(fieldName);
    }

    /**
     * Returns the previous value, boxed for primitive fields. For example, if
     * connectionTimeoutInMillis holds 5000, putting 3000L stores 3000 and returns 5000L.
     */
    @Override
    protected V putValue(K k, V v) {
        String fieldName = (String) k;
        switch (fieldName) {
            case "domainName": {
                String oldValue = this.domainName;
                this.domainName = (String) v;
                return (V) oldValue;
            }
            case "connectionURL": {
                String oldValue = this.connectionURL;
                this.connectionURL = (String) v;
                return (V) oldValue;
            }
            case "connectionName": {
                String oldValue = this.connectionName;
                this.connectionName = (String) v;
                return (V) oldValue;
            }
            case "connectionPassword": {
                String oldValue = this.connectionPassword;
                this.connectionPassword = (String) v;
                return (V) oldValue;
            }
            case "userSearchBase": {
                String oldValue = this.userSearchBase;
                this.userSearchBase = (String) v;
                return (V) oldValue;
            }
            case "userEntryObjectClass": {
                String oldValue = this.userEntryObjectClass;
                this.userEntryObjectClass = (String) v;
                return (V) oldValue;
            }
            case "userNameAttribute": {
                String oldValue = this.userNameAttribute;
                this.userNameAttribute = (String) v;
                return (V) oldValue;
            }
            case "userNameSearchFilter": {
                String oldValue = this.userNameSearchFilter;
                this.userNameSearchFilter = (String) v;
                return (V) oldValue;
            }
            case "userNameListFilter": {
                String oldValue = this.userNameListFilter;
                this.userNameListFilter = (String) v;
                return (V) oldValue;
            }
            case "groupSearchBase": {
                ArrayValue oldValue = this.groupSearchBase;
                // A value that is not an ArrayValue throws ClassCastException, and the field keeps
                // its old value.
                this.groupSearchBase = (ArrayValue) v;
                return (V) oldValue;
            }
            case "groupEntryObjectClass": {
                String oldValue = this.groupEntryObjectClass;
                this.groupEntryObjectClass = (String) v;
                return (V) oldValue;
            }
            case "groupNameAttribute": {
                String oldValue = this.groupNameAttribute;
                this.groupNameAttribute = (String) v;
                return (V) oldValue;
            }
            case "groupNameSearchFilter": {
                String oldValue = this.groupNameSearchFilter;
                this.groupNameSearchFilter = (String) v;
                return (V) oldValue;
            }
            case "groupNameListFilter": {
                String oldValue = this.groupNameListFilter;
                this.groupNameListFilter = (String) v;
                return (V) oldValue;
            }
            case "membershipAttribute": {
                String oldValue = this.membershipAttribute;
                this.membershipAttribute = (String) v;
                return (V) oldValue;
            }
            case "userRolesCacheEnabled": {
                Boolean oldValue = this.userRolesCacheEnabled;
                // Casting null to Boolean succeeds, but unboxing it into the primitive field
                // throws NullPointerException, and a non-Boolean value throws ClassCastException.
                this.userRolesCacheEnabled = (Boolean) v;
                return (V) oldValue;
            }
            case "connectionPoolingEnabled": {
                Boolean oldValue = this.connectionPoolingEnabled;
                this.connectionPoolingEnabled = (Boolean) v;
                return (V) oldValue;
            }
            case "connectionTimeoutInMillis": {
                Long oldValue = this.connectionTimeoutInMillis;
                // anyToInt turns the incoming value into a long, so a boxed Long of 3000 is stored
                // as 3000.
                this.connectionTimeoutInMillis = TypeChecker.anyToInt(v);
                return (V) oldValue;
            }
            case "readTimeoutInMillis": {
                Long oldValue = this.readTimeoutInMillis;
                this.readTimeoutInMillis = TypeChecker.anyToInt(v);
                return (V) oldValue;
            }
            case "retryAttempts": {
                Long oldValue = this.retryAttempts;
                this.retryAttempts = TypeChecker.anyToInt(v);
                return (V) oldValue;
            }
            case "secureSocket": {
                // If the key was absent this returns null, since the field starts as null and
                // remove sets it back to null.
                MapValue oldValue = this.secureSocket;
                // A non-map value fails this cast before the flag is set, so a failed put leaves
                // an absent key absent.
                this.secureSocket = (MapValue) v;
                // Marks the key present whatever v is, so putting null still makes secureSocket
                // exist.
                this.secureSocket$isPresent = true;
                return (V) oldValue;
            }
        }
        return super.putValue((K) fieldName, v);
    }

    /**
     * Builds a new ordered snapshot: the twenty required fields in declaration order, then
     * secureSocket if it is present, then the inherited entries. Changes to the returned set are
     * not written back.
     */
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "domainName", (V) this.domainName));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "connectionURL", (V) this.connectionURL));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "connectionName", (V) this.connectionName));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "connectionPassword", (V) this.connectionPassword));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "userSearchBase", (V) this.userSearchBase));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "userEntryObjectClass", (V) this.userEntryObjectClass));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "userNameAttribute", (V) this.userNameAttribute));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "userNameSearchFilter", (V) this.userNameSearchFilter));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "userNameListFilter", (V) this.userNameListFilter));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "groupSearchBase", (V) this.groupSearchBase));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "groupEntryObjectClass", (V) this.groupEntryObjectClass));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "groupNameAttribute", (V) this.groupNameAttribute));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "groupNameSearchFilter", (V) this.groupNameSearchFilter));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "groupNameListFilter", (V) this.groupNameListFilter));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "membershipAttribute", (V) this.membershipAttribute));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "userRolesCacheEnabled",
                                       (V) Boolean.valueOf(this.userRolesCacheEnabled)));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "connectionPoolingEnabled",
                                       (V) Boolean.valueOf(this.connectionPoolingEnabled)));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "connectionTimeoutInMillis",
                                       (V) Long.valueOf(this.connectionTimeoutInMillis)));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "readTimeoutInMillis",
                                       (V) Long.valueOf(this.readTimeoutInMillis)));
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "retryAttempts", (V) Long.valueOf(this.retryAttempts)));
        if (this.secureSocket$isPresent) {
            entrySet.add(new AbstractMap.SimpleEntry<>((K) "secureSocket", (V) this.secureSocket));
        }
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    /**
     * Required fields report true even when their value is null or was never set. Only
     * secureSocket depends on its presence flag.
     */
    public boolean containsKey(Object key) {
        String fieldName = (String) key;
        switch (fieldName) {
            case "domainName":
                return true;
            case "connectionURL":
                return true;
            case "connectionName":
                return true;
            case "connectionPassword":
                return true;
            case "userSearchBase":
                return true;
            case "userEntryObjectClass":
                return true;
            case "userNameAttribute":
                return true;
            case "userNameSearchFilter":
                return true;
            case "userNameListFilter":
                return true;
            case "groupSearchBase":
                return true;
            case "groupEntryObjectClass":
                return true;
            case "groupNameAttribute":
                return true;
            case "groupNameSearchFilter":
                return true;
            case "groupNameListFilter":
                return true;
            case "membershipAttribute":
                return true;
            case "userRolesCacheEnabled":
                return true;
            case "connectionPoolingEnabled":
                return true;
            case "connectionTimeoutInMillis":
                return true;
            case "readTimeoutInMillis":
                return true;
            case "retryAttempts":
                return true;
            case "secureSocket":
                return this.secureSocket$isPresent;
        }
        return super.containsKey(fieldName);
    }

    /**
     * Uses the same order as entrySet, but collects into a list, so equal values stay as separate
     * items.
     */
    @Override
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        values.add((V) this.domainName);
        values.add((V) this.connectionURL);
        values.add((V) this.connectionName);
        values.add((V) this.connectionPassword);
        values.add((V) this.userSearchBase);
        values.add((V) this.userEntryObjectClass);
        values.add((V) this.userNameAttribute);
        values.add((V) this.userNameSearchFilter);
        values.add((V) this.userNameListFilter);
        values.add((V) this.groupSearchBase);
        values.add((V) this.groupEntryObjectClass);
        values.add((V) this.groupNameAttribute);
        values.add((V) this.groupNameSearchFilter);
        values.add((V) this.groupNameListFilter);
        values.add((V) this.membershipAttribute);
        values.add((V) Boolean.valueOf(this.userRolesCacheEnabled));
        values.add((V) Boolean.valueOf(this.connectionPoolingEnabled));
        values.add((V) Long.valueOf(this.connectionTimeoutInMillis));
        values.add((V) Long.valueOf(this.readTimeoutInMillis));
        values.add((V) Long.valueOf(this.retryAttempts));
        if (this.secureSocket$isPresent) {
            values.add((V) this.secureSocket);
        }
        values.addAll(super.values());
        return values;
    }

    @Override
    public int size() {
        // With two inherited keys and secureSocket present, the result is 2 + 1 + 20 = 23, where
        // 20 counts the required fields that are always present.
        int size = super.size();
        if (this.secureSocket$isPresent) {
            size++;
        }
        return size + 20;
    }

    @Override
    public void clear() {
        // Refused outright, matching remove, which refuses every required field.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = (String) key;
        // The freeze check runs before the key test, so any error it raises takes precedence over
        // both the refusal for required fields and a secureSocket removal.
        super.validateFreezeStatus();
        switch (fieldName) {
            case "domainName":
                // Each required key is refused here with nothing changed.
                throw new UnsupportedOperationException();
            case "connectionURL":
                throw new UnsupportedOperationException();
            case "connectionName":
                throw new UnsupportedOperationException();
            case "connectionPassword":
                throw new UnsupportedOperationException();
            case "userSearchBase":
                throw new UnsupportedOperationException();
            case "userEntryObjectClass":
                throw new UnsupportedOperationException();
            case "userNameAttribute":
                throw new UnsupportedOperationException();
            case "userNameSearchFilter":
                throw new UnsupportedOperationException();
            case "userNameListFilter":
                throw new UnsupportedOperationException();
            case "groupSearchBase":
                throw new UnsupportedOperationException();
            case "groupEntryObjectClass":
                throw new UnsupportedOperationException();
            case "groupNameAttribute":
                throw new UnsupportedOperationException();
            case "groupNameSearchFilter":
                throw new UnsupportedOperationException();
            case "groupNameListFilter":
                throw new UnsupportedOperationException();
            case "membershipAttribute":
                throw new UnsupportedOperationException();
            case "userRolesCacheEnabled":
                throw new UnsupportedOperationException();
            case "connectionPoolingEnabled":
                throw new UnsupportedOperationException();
            case "connectionTimeoutInMillis":
                throw new UnsupportedOperationException();
            case "readTimeoutInMillis":
                throw new UnsupportedOperationException();
            case "retryAttempts":
                throw new UnsupportedOperationException();
            case "secureSocket":
                // Clearing the flag and nulling the field together keep get, containsKey, size and
                // the views from seeing the old value. The value that was stored is returned.
                this.secureSocket$isPresent = false;
                V value = (V) this.secureSocket;
                this.secureSocket = null;
                return value;
        }
        // Keys that are not record fields are removed from the inherited map.
        return super.remove(fieldName);
    }

    /**
     * Keys come in the same order as entrySet, and the set drops a duplicate if the inherited map
     * also holds one of the field names. The array is created as a String[] and cast to K[].
     */
    public K[] getKeys() {
        Set<K> keys = new LinkedHashSet<>();
        keys.add((K) "domainName");
        keys.add((K) "connectionURL");
        keys.add((K) "connectionName");
        keys.add((K) "connectionPassword");
        keys.add((K) "userSearchBase");
        keys.add((K) "userEntryObjectClass");
        keys.add((K) "userNameAttribute");
        keys.add((K) "userNameSearchFilter");
        keys.add((K) "userNameListFilter");
        keys.add((K) "groupSearchBase");
        keys.add((K) "groupEntryObjectClass");
        keys.add((K) "groupNameAttribute");
        keys.add((K) "groupNameSearchFilter");
        keys.add((K) "groupNameListFilter");
        keys.add((K) "membershipAttribute");
        keys.add((K) "userRolesCacheEnabled");
        keys.add((K) "connectionPoolingEnabled");
        keys.add((K) "connectionTimeoutInMillis");
        keys.add((K) "readTimeoutInMillis");
        keys.add((K) "retryAttempts");
        if (this.secureSocket$isPresent) {
            keys.add((K) "secureSocket");
        }
        keys.addAll(super.keySet());
        return keys.toArray((K[]) new String[keys.size()]);
    }

    /**
     * Fields start at Java defaults, such as null strings, false booleans, zero longs and an
     * absent secureSocket, until init or a put fills them.
     */
    public $value$LdapConnectionConfig(BType type) {
        super(type);
    }


    /**
     * Runs the init body and discards its result, which is null on the fresh path.
     */
    public static void $init(Strand strand, MapValue self) {
        LdapConnectionConfig__init_(strand, self);
    }
}
