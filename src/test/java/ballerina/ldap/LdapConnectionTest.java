/*
 * Checks LdapConnection's single declared field, instanceId, and its resumable $init, pushing
 * frames by hand as the config test does. A fresh strand runs the body, a cancelled one throws,
 * and an unknown state saves the frame again.
 */
package ballerina.ldap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.junit.Test;

public class LdapConnectionTest {

    @Test
    public void initRunsOnAFreshStrandAndRefusesACancelledOne() {
        $value$LdapConnection<String, Object> connection = new $value$LdapConnection<>(new BType());
        Strand strand = new Strand();
        $value$LdapConnection.$init(strand, connection);
        // A fresh strand has no saved frame, so $init runs from the start and leaves resumeIndex
        // at 0.
        assertEquals(0, strand.resumeIndex);
        // instanceId has no default, so $init leaves it null.
        assertNull(connection.get("instanceId"));

        LdapConnection__init_Frame frame = new LdapConnection__init_Frame();
        strand.frames[strand.resumeIndex++] = frame;
        strand.cancel = true;
        // With a frame pushed and cancel set, $init throws and leaves that same frame in place at
        // index 0.
        assertThrows(RuntimeException.class, () -> $value$LdapConnection.$init(strand, connection));
        assertEquals(1, strand.resumeIndex);
        assertSame(frame, strand.frames[0]);
    }

    @Test
    public void initOutsideItsStatesSavesTheFrameAgain() {
        $value$LdapConnection<String, Object> saved = new $value$LdapConnection<>(new BType());
        LdapConnection__init_Frame frame = new LdapConnection__init_Frame();
        frame.state = 9;
        frame.self = saved;
        frame.result = "result";
        Strand strand = new Strand();
        strand.frames[strand.resumeIndex++] = frame;

        // State 9 is not one the body acts on, so the call returns the frame's result. It pushes
        // back a frame with the same state, self and result, and resumeIndex ends at 1.
        assertEquals("result", $value$LdapConnection.LdapConnection__init_(strand, null));
        assertEquals(1, strand.resumeIndex);
        LdapConnection__init_Frame again = (LdapConnection__init_Frame) strand.frames[0];
        assertEquals(9, again.state);
        assertSame(saved, again.self);
        assertEquals("result", again.result);
    }

    @Test
    public void instanceIdIsStoredListedFirstAndCounted() {
        $value$LdapConnection<String, Object> connection = new $value$LdapConnection<>(new BType());
        $value$LdapConnection.$init(new Strand(), connection);
        // instanceId is present and counted right after $init even though it holds null, so size
        // is 1.
        assertTrue(connection.containsKey("instanceId"));
        assertEquals(1, connection.size());

        // The first put reports null as the old value. The views then list instanceId first,
        // followed by other keys in insertion order.
        assertNull(connection.put("instanceId", "ldap-1"));
        connection.put("extra", 2L);
        assertEquals("ldap-1", connection.get("instanceId"));
        assertEquals(2L, connection.get("extra"));
        assertEquals(Arrays.asList(new SimpleEntry<>("instanceId", "ldap-1"), new SimpleEntry<>("extra", 2L)),
                new ArrayList<>(connection.entrySet()));
        assertEquals(Arrays.asList("ldap-1", 2L), new ArrayList<>(connection.values()));
        assertArrayEquals(new String[] {"instanceId", "extra"}, connection.getKeys());
        assertEquals(2, connection.size());
        assertEquals("ldap-1", connection.put("instanceId", "ldap-2"));
    }

    @Test
    public void refusesClearInstanceIdRemovalAndChangesOnceFrozen() {
        $value$LdapConnection<String, Object> connection = new $value$LdapConnection<>(new BType());
        // No $init runs here. clear and removing instanceId are still refused on a record whose
        // declared field was never written, while extra is removed normally.
        connection.put("extra", "gone");
        connection.put("other", "kept");
        assertThrows(UnsupportedOperationException.class, connection::clear);
        assertThrows(UnsupportedOperationException.class, () -> connection.remove("instanceId"));
        assertEquals("gone", connection.remove("extra"));

        connection.freeze();
        // After freeze both kinds of removal throw IllegalStateException, and other keeps its
        // value.
        assertThrows(IllegalStateException.class, () -> connection.remove("other"));
        assertThrows(IllegalStateException.class, () -> connection.remove("instanceId"));
        assertEquals("kept", connection.get("other"));
    }
}
