// Stand-in for the language runtime's type descriptor, which is not to be had here.
package org.ballerinalang.jvm.types;

/**
 * The type handed to a record's constructor.
 */
public class BType {
}
