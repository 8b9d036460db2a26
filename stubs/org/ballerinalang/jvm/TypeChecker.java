// Stand-in for the language runtime's type checker, which is not to be had here.
package org.ballerinalang.jvm;

/**
 * Converts values for the int fields of records.
 */
public class TypeChecker {

    /**
     * Returns an integral number widened to a long, and refuses anything else.
     */
    public static long anyToInt(Object sourceVal) {
        if (sourceVal instanceof Long || sourceVal instanceof Integer || sourceVal instanceof Short
                || sourceVal instanceof Byte) {
            return ((Number) sourceVal).longValue();
        }
        throw new IllegalArgumentException("incompatible types: '" + sourceVal + "' cannot be converted to 'int'");
    }
}
