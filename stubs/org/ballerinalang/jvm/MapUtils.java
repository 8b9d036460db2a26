// Stand-in for the language runtime's map helpers, which are not to be had here.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Stores into maps the way generated code does.
 */
public class MapUtils {

    /**
     * Stores through the map's put, so a record's putValue and the freeze check apply.
     */
    public static void handleMapStore(MapValue mapValue, String fieldName, Object value) {
        mapValue.put(fieldName, value);
    }
}
