/*
 * Record-shaped map value whose one field, instanceId, is held in a Java field instead of the
 * inherited MapValueImpl storage, while every other key falls through to the superclass. Each map
 * operation checks for instanceId first and then defers to the parent, so the field and the
 * inherited entries together make up the visible map. The static init routine runs on a Strand and
 * can push or pop a frame to survive a yield, but it writes no fields of its own.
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
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class $value$LdapConnection<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    /**
     * Kept outside the inherited map, and it counts as a present key even while it is null.
     */
    String instanceId;

    /**
     * A fresh call starts at state 0, sets result to null and falls into case 1's break, so it
     * returns null. Only a state outside 0 to 3 reaches the branch that pushes a frame.
     */
    public static Object LdapConnection__init_(Strand strand, MapValue self) {
        // Function cancel check
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }

        Object result = null;

        int state = 0;

        // Restore the saved frame when resuming a yielded strand
        if (strand.resumeIndex > 0) {
            // Pops the top frame of the strand's stack, so frames must be restored in the reverse
            // order they were pushed.
            LdapConnection__init_Frame currentFrame =
                    (LdapConnection__init_Frame) strand.frames[--strand.resumeIndex];
            result = currentFrame.result;
            self = currentFrame.self;
            state = currentFrame.state;
        }
        switch (state) {
            case 0:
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
                LdapConnection__init_Frame yieldFrame = new LdapConnection__init_Frame();
                yieldFrame.result = result;
                yieldFrame.self = self;
                yieldFrame.state = state;
                // The post-increment pairs with the pre-decrement in the restore block, so
                // resumeIndex stays equal to the number of saved frames.
                strand.frames[strand.resumeIndex++] = yieldFrame;
                return result;
            }
        }

        // Function return
        return result;
    }

    /**
     * A non-String key fails the cast with ClassCastException, and a null key makes the string
     * switch throw NullPointerException.
     */
    public V get(Object k) {
        String fieldName = (String) k;
        switch (fieldName) {
            case "instanceId":
                return (V) this.instanceId;
        }
        return super.get(fieldName);
    }

    /**
     * Returns the previous instanceId, which may be null, and writes the new value straight into
     * the field.
     */
    @Override
    protected V putValue(K k, V v) {
        String fieldName = (String) k;
        switch (fieldName) {
            case "instanceId": {
                String oldValue = this.instanceId;
                this.instanceId = (String) v;
                return (V) oldValue;
            }
        }
        return super.putValue((K) fieldName, v);
    }

    /**
     * Builds a new ordered snapshot with instanceId first, so changes made to the returned set do
     * not reach the record.
     */
    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        Set<Map.Entry<K, V>> entrySet = new LinkedHashSet<>();
        entrySet.add(new AbstractMap.SimpleEntry<>((K) "instanceId", (V) this.instanceId));
        entrySet.addAll(super.entrySet());
        return entrySet;
    }

    public boolean containsKey(Object key) {
        String fieldName = (String) key;
        switch (fieldName) {
            case "instanceId":
                return true;
        }
        return super.containsKey(fieldName);
    }

    @Override
    public Collection<V> values() {
        List<V> values = new ArrayList<>();
        values.add((V) this.instanceId);
        values.addAll(super.values());
        return values;
    }

    /**
     * Adds one for instanceId, which the inherited storage never holds.
     */
    @Override
    public int size() {
        return super.size() + 1;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object key) {
        String fieldName = (String) key;
        // The freeze check runs before the key test, so any error it raises comes ahead of the
        // refusal for instanceId.
        super.validateFreezeStatus();
        switch (fieldName) {
            case "instanceId":
                throw new UnsupportedOperationException();
        }
        return super.remove(fieldName);
    }

    /**
     * Uses the same order as entrySet, and the set drops a duplicate if the inherited keys also
     * hold instanceId.
     */
    public K[] getKeys() {
        Set<K> keys = new LinkedHashSet<>();
        keys.add((K) "instanceId");
        keys.addAll(super.keySet());
        return keys.toArray((K[]) new String[keys.size()]);
    }

    public $value$LdapConnection(BType type) {
        super(type);
    }


    /**
     * Runs the init body and discards its result.
     */
    public static void $init(Strand strand, MapValue self) {
        LdapConnection__init_(strand, self);
    }
}
