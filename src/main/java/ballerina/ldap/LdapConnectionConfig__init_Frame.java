/*
 * Keeps the locals of one LdapConnectionConfig__init_ call on Strand.frames between a yield and
 * its resume. The tests build one by hand, and resuming at state 0 writes the defaults into self,
 * not into the record passed in.
 */
package ballerina.ldap;

import org.ballerinalang.jvm.values.MapValue;

/**
 * The locals of LdapConnectionConfig__init_ that a yielded strand saves and a resumed one
 * restores: the result, the record, and each default's value and key.
 */
public class LdapConnectionConfig__init_Frame {

    public Object result;
    public MapValue self;
    public boolean userRolesCacheEnabledDefault;
    public String userRolesCacheEnabledKey;
    public boolean connectionPoolingEnabledDefault;
    public String connectionPoolingEnabledKey;
    public long connectionTimeoutInMillisDefault;
    public String connectionTimeoutInMillisKey;
    public long readTimeoutInMillisDefault;
    public String readTimeoutInMillisKey;
    public long retryAttemptsDefault;
    public String retryAttemptsKey;
    public int state;
}
