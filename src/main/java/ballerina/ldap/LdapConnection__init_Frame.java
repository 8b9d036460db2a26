/*
 * Keeps one LdapConnection__init_ call's result, record and resume state on Strand.frames between
 * a yield and its resume.
 */
package ballerina.ldap;

import org.ballerinalang.jvm.values.MapValue;

/**
 * The locals of LdapConnection__init_ that a yielded strand saves and a resumed one restores.
 */
public class LdapConnection__init_Frame {

    public Object result;
    public MapValue self;
    public int state;
}
