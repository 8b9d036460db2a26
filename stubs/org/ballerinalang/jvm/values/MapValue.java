// Stand-in for the language runtime's map value type, which is not to be had here.
package org.ballerinalang.jvm.values;

import java.util.Map;

/**
 * The map type that the records implement and that their $init takes.
 */
public interface MapValue<K, V> extends Map<K, V> {
}
