// Stand-in for the language runtime's map value, which is not to be had here.
package org.ballerinalang.jvm.values;

import java.util.LinkedHashMap;

import org.ballerinalang.jvm.types.BType;

/**
 * Insertion-ordered map storage that a record inherits. Every put is checked against the freeze
 * status before it reaches putValue, which a record overrides for its declared fields.
 */
public class MapValueImpl<K, V> extends LinkedHashMap<K, V> implements MapValue<K, V> {

    private boolean frozen;

    /**
     * Ignores the type, unlike the runtime's MapValueImpl, which keeps it as the map's type.
     */
    public MapValueImpl(BType type) {
    }

    @Override
    public V put(K k, V v) {
        validateFreezeStatus();
        return putValue(k, v);
    }

    protected V putValue(K k, V v) {
        return super.put(k, v);
    }

    public void validateFreezeStatus() {
        if (frozen) {
            throw new IllegalStateException("modification not allowed on a frozen value");
        }
    }

    public void freeze() {
        frozen = true;
    }
}
