// Stand-in for the language runtime's array value, which is not to be had here.
package org.ballerinalang.jvm.values;

import java.util.Arrays;

/**
 * An array of values, such as the strings of a record's groupSearchBase.
 */
public class ArrayValue {

    private final Object[] values;

    public ArrayValue(Object... values) {
        this.values = values.clone();
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
