/*
 * Checks LdapConnectionConfig both as a record and as a resumable $init. It covers the defaults
 * $init stores, how a frame pushed on the Strand decides which record is written, and how put,
 * remove, clear and the views treat the twenty declared fields, secureSocket and other keys. Most
 * tests start from initialized(), so the five defaults are in place. The frame tests start instead
 * from an empty record, whose unset boolean and int fields read false and 0L.
 */
package ballerina.ldap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.junit.Test;

public class LdapConnectionConfigTest {

    /**
     * The twenty declared fields in the order the views list them. The first fifteen have no
     * default and the last five get one from $init; fillStoredFields relies on that order when it
     * counts to fifteen.
     */
    private static final List<String> DECLARED = Arrays.asList("domainName", "connectionURL", "connectionName",
            "connectionPassword", "userSearchBase", "userEntryObjectClass", "userNameAttribute",
            "userNameSearchFilter", "userNameListFilter", "groupSearchBase", "groupEntryObjectClass",
            "groupNameAttribute", "groupNameSearchFilter", "groupNameListFilter", "membershipAttribute",
            "userRolesCacheEnabled", "connectionPoolingEnabled", "connectionTimeoutInMillis", "readTimeoutInMillis",
            "retryAttempts");

    private static $value$LdapConnectionConfig<String, Object> initialized() {
        $value$LdapConnectionConfig<String, Object> config = new $value$LdapConnectionConfig<>(new BType());
        $value$LdapConnectionConfig.$init(new Strand(), config);
        return config;
    }

    /**
     * Fakes a yielded call by pushing a frame with the given state and self at resumeIndex. This
     * leaves resumeIndex at 1, so $init on this strand resumes from the frame instead of starting
     * fresh.
     */
    private static Strand resumingAt(int state, MapValue self) {
        LdapConnectionConfig__init_Frame frame = new LdapConnectionConfig__init_Frame();
        frame.state = state;
        frame.self = self;
        Strand strand = new Strand();
        strand.frames[strand.resumeIndex++] = frame;
        return strand;
    }

    /** Stores a distinct value in each of the fifteen declared fields that have no default. */
    private static ArrayValue fillStoredFields($value$LdapConnectionConfig<String, Object> config) {
        ArrayValue groups = new ArrayValue("ou=Groups");
        for (int i = 0; i < 15; i++) {
            String name = DECLARED.get(i);
            // Index 9 is groupSearchBase, which takes an ArrayValue, so it gets the shared groups
            // array that the caller compares against. Every other field gets its name plus -value.
            config.put(name, i == 9 ? groups : name + "-value");
        }
        return groups;
    }

    @Test
    public void initStoresTheDefaults() {
        $value$LdapConnectionConfig<String, Object> config = initialized();
        assertEquals(false, config.get("userRolesCacheEnabled"));
        assertEquals(true, config.get("connectionPoolingEnabled"));
        assertEquals(5000L, config.get("connectionTimeoutInMillis"));
        assertEquals(60000L, config.get("readTimeoutInMillis"));
        assertEquals(0L, config.get("retryAttempts"));
        assertNull(config.get("domainName"));
        assertNull(config.get("groupSearchBase"));
        // The size is twenty even though secureSocket is absent and fifteen fields still hold
        // null, because every declared field is counted whether set or not.
        assertEquals(20, config.size());
    }

    @Test
    public void initOnACancelledStrandThrowsAndWritesNothing() {
        $value$LdapConnectionConfig<String, Object> config = new $value$LdapConnectionConfig<>(new BType());
        Strand strand = resumingAt(0, config);
        Object saved = strand.frames[0];
        strand.cancel = true;
        // A cancelled strand makes $init throw before it does any work. The pushed frame is
        // neither popped nor replaced, so resumeIndex stays 1.
        assertThrows(RuntimeException.class, () -> $value$LdapConnectionConfig.$init(strand, config));
        // These are the values of fields never written, which shows nothing was stored before the
        // throw.
        assertEquals(false, config.get("connectionPoolingEnabled"));
        assertEquals(0L, config.get("readTimeoutInMillis"));
        assertEquals(1, strand.resumeIndex);
        assertSame(saved, strand.frames[0]);
    }

    @Test
    public void initResumesFromTheSavedFrame() {
        $value$LdapConnectionConfig<String, Object> passed = new $value$LdapConnectionConfig<>(new BType());
        $value$LdapConnectionConfig<String, Object> saved = new $value$LdapConnectionConfig<>(new BType());

        Strand atOne = resumingAt(1, saved);
        // The resumed call writes into the frame's self, not the record passed in. State 1 writes
        // nothing, yet the frame is still popped, bringing resumeIndex back to 0.
        $value$LdapConnectionConfig.$init(atOne, passed);
        assertEquals(0, atOne.resumeIndex);
        assertEquals(false, saved.get("connectionPoolingEnabled"));

        Strand atZero = resumingAt(0, saved);
        // State 0 is the start of the body, so the defaults land in saved while passed keeps its
        // unset values false and 0L.
        $value$LdapConnectionConfig.$init(atZero, passed);
        assertEquals(0, atZero.resumeIndex);
        assertEquals(true, saved.get("connectionPoolingEnabled"));
        assertEquals(60000L, saved.get("readTimeoutInMillis"));
        assertEquals(false, passed.get("connectionPoolingEnabled"));
        assertEquals(0L, passed.get("readTimeoutInMillis"));
    }

    @Test
    public void initOutsideItsStatesSavesEverySlotAgain() {
        $value$LdapConnectionConfig<String, Object> saved = new $value$LdapConnectionConfig<>(new BType());
        // State 7 is neither 0 nor 1, so no default is written. LdapConnectionConfig__init_
        // returns frame.result and pushes a new frame that carries every slot over, leaving
        // resumeIndex at 1.
        Strand strand = resumingAt(7, saved);
        LdapConnectionConfig__init_Frame frame = (LdapConnectionConfig__init_Frame) strand.frames[0];
        frame.result = "result";
        frame.userRolesCacheEnabledDefault = true;
        frame.userRolesCacheEnabledKey = "userRolesCacheEnabled";
        frame.connectionPoolingEnabledDefault = false;
        frame.connectionPoolingEnabledKey = "connectionPoolingEnabled";
        frame.connectionTimeoutInMillisDefault = 8L;
        frame.connectionTimeoutInMillisKey = "connectionTimeoutInMillis";
        frame.readTimeoutInMillisDefault = 11L;
        frame.readTimeoutInMillisKey = "readTimeoutInMillis";
        frame.retryAttemptsDefault = 14L;
        frame.retryAttemptsKey = "retryAttempts";

        // Passing null as the record works here because a resumed call takes self from the frame.
        assertEquals("result", $value$LdapConnectionConfig.LdapConnectionConfig__init_(strand, null));
        assertEquals(1, strand.resumeIndex);
        LdapConnectionConfig__init_Frame again = (LdapConnectionConfig__init_Frame) strand.frames[0];
        assertNotSame(frame, again);
        assertEquals(7, again.state);
        assertSame(saved, again.self);
        assertEquals(Arrays.asList("result", true, "userRolesCacheEnabled", false, "connectionPoolingEnabled",
                        8L, "connectionTimeoutInMillis", 11L, "readTimeoutInMillis", 14L, "retryAttempts"),
                Arrays.asList(again.result, again.userRolesCacheEnabledDefault, again.userRolesCacheEnabledKey,
                        again.connectionPoolingEnabledDefault, again.connectionPoolingEnabledKey,
                        again.connectionTimeoutInMillisDefault, again.connectionTimeoutInMillisKey,
                        again.readTimeoutInMillisDefault, again.readTimeoutInMillisKey,
                        again.retryAttemptsDefault, again.retryAttemptsKey));
        assertEquals(false, saved.get("connectionPoolingEnabled"));
    }

    @Test
    public void storesAndReadsFieldsAndOtherKeys() {
        $value$LdapConnectionConfig<String, Object> config = initialized();
        ArrayValue groups = fillStoredFields(config);
        config.put("userRolesCacheEnabled", true);
        config.put("connectionPoolingEnabled", false);
        // put returns the old value, 5000L from $init, even though the new value is an Integer.
        assertEquals(5000L, config.put("connectionTimeoutInMillis", 10000));
        config.put("readTimeoutInMillis", 20000L);
        // A Short is widened as well and reads back as 3L.
        config.put("retryAttempts", (short) 3);
        config.put("extra", "kept");

        for (int i = 0; i < 15; i++) {
            String name = DECLARED.get(i);
            assertEquals(name, i == 9 ? groups : name + "-value", config.get(name));
        }
        assertEquals(true, config.get("userRolesCacheEnabled"));
        assertEquals(false, config.get("connectionPoolingEnabled"));
        assertEquals(10000L, config.get("connectionTimeoutInMillis"));
        assertEquals(20000L, config.get("readTimeoutInMillis"));
        assertEquals(3L, config.get("retryAttempts"));
        assertEquals("kept", config.get("extra"));
        assertTrue(config.containsKey("extra"));
        // Twenty declared fields plus extra; storing over a declared field never adds to the
        // count.
        assertEquals(21, config.size());
    }

    @Test
    public void refusedValuesKeepTheOldOnes() {
        $value$LdapConnectionConfig<String, Object> config = initialized();
        // Each refused put leaves the field as it was. Null into a boolean field throws
        // NullPointerException, a String into one throws ClassCastException, and a String into an
        // int field throws a RuntimeException.
        assertThrows(NullPointerException.class, () -> config.put("connectionPoolingEnabled", null));
        assertThrows(ClassCastException.class, () -> config.put("userRolesCacheEnabled", "yes"));
        assertThrows(RuntimeException.class, () -> config.put("readTimeoutInMillis", "soon"));
        assertEquals(true, config.get("connectionPoolingEnabled"));
        assertEquals(false, config.get("userRolesCacheEnabled"));
        assertEquals(60000L, config.get("readTimeoutInMillis"));
    }

    @Test
    public void secureSocketIsPresentOnlyWhileStored() {
        $value$LdapConnectionConfig<String, Object> config = initialized();
        assertFalse(config.containsKey("secureSocket"));
        assertNull(config.get("secureSocket"));
        assertEquals(20, config.size());

        // Storing null still makes secureSocket present and counted. Only remove takes it out
        // again, and a later put then reports null as the old value.
        config.put("secureSocket", null);
        assertTrue(config.containsKey("secureSocket"));
        assertEquals(21, config.size());

        MapValueImpl<String, Object> socket = new MapValueImpl<>(new BType());
        config.put("secureSocket", socket);
        assertSame(socket, config.get("secureSocket"));
        assertSame(socket, config.remove("secureSocket"));
        assertFalse(config.containsKey("secureSocket"));
        assertNull(config.get("secureSocket"));
        assertEquals(20, config.size());
        assertNull(config.put("secureSocket", new MapValueImpl<>(new BType())));
    }

    @Test
    public void viewsListDeclaredFieldsThenSecureSocketThenOtherKeys() {
        $value$LdapConnectionConfig<String, Object> config = initialized();
        MapValueImpl<String, Object> socket = new MapValueImpl<>(new BType());
        config.put("extra", "kept");
        config.put("secureSocket", socket);
        // extra and secureSocket go in before the fifteen fields are filled. Even so, the views
        // list the declared fields first in DECLARED order, then secureSocket, then other keys in
        // insertion order.
        fillStoredFields(config);

        List<String> expected = new ArrayList<>(DECLARED);
        expected.add("secureSocket");
        expected.add("extra");
        assertViews(config, expected);
        assertEquals("domainName-value", config.values().toArray()[0]);
        // Index 20 is just past the twenty declared fields, and 21 follows it.
        assertSame(socket, config.values().toArray()[20]);
        assertEquals("kept", config.values().toArray()[21]);

        // With secureSocket gone, extra moves up to index 20 and the views close the gap.
        config.remove("secureSocket");
        expected.remove("secureSocket");
        assertViews(config, expected);
    }

    /**
     * Checks that entrySet, getKeys, values, get, containsKey and size agree with each other and
     * with the expected key order.
     */
    private static void assertViews($value$LdapConnectionConfig<String, Object> config, List<String> keys) {
        List<String> entryKeys = new ArrayList<>();
        List<Object> entryValues = new ArrayList<>();
        for (Map.Entry<String, Object> entry : config.entrySet()) {
            entryKeys.add(entry.getKey());
            entryValues.add(entry.getValue());
        }
        assertEquals(keys, entryKeys);
        assertArrayEquals(keys.toArray(), config.getKeys());
        assertEquals(entryValues, new ArrayList<>(config.values()));
        for (int i = 0; i < keys.size(); i++) {
            assertEquals(keys.get(i), config.get(keys.get(i)), entryValues.get(i));
            assertTrue(keys.get(i), config.containsKey(keys.get(i)));
        }
        assertEquals(keys.size(), config.size());
    }

    @Test
    public void refusesClearRequiredRemovalsAndChangesOnceFrozen() {
        $value$LdapConnectionConfig<String, Object> config = initialized();
        config.put("extra", "gone");
        config.put("other", "kept");
        // clear is refused outright, and so is removing any declared field, even one whose value
        // is null. Keys outside the record can still be removed.
        assertThrows(UnsupportedOperationException.class, config::clear);
        for (String name : DECLARED) {
            assertThrows(name, UnsupportedOperationException.class, () -> config.remove(name));
        }
        assertEquals("gone", config.remove("extra"));
        assertFalse(config.containsKey("extra"));

        config.put("secureSocket", null);
        config.freeze();
        // Once frozen, every removal throws IllegalStateException. That includes domainName, whose
        // removal gave UnsupportedOperationException before, so the freeze check comes first.
        assertThrows(IllegalStateException.class, () -> config.remove("other"));
        assertThrows(IllegalStateException.class, () -> config.remove("secureSocket"));
        assertThrows(IllegalStateException.class, () -> config.remove("domainName"));
        // $init on a frozen record is refused too, with the same IllegalStateException that
        // MapValueImpl.validateFreezeStatus raises for a put.
        assertThrows(IllegalStateException.class, () -> $value$LdapConnectionConfig.$init(new Strand(), config));
        assertEquals("kept", config.get("other"));
        assertTrue(config.containsKey("secureSocket"));
    }
}
