package ballerina.ldap;

import org.ballerinalang.jvm.values.MapValue;

/**
 * The locals of LdapConnectionConfig__init_ that a yielded strand saves and a resumed one
 * restores: the result, the record, and each default's value and key.
 */
public class LdapConnectionConfig__init_Frame {

    public Object _1;
    public MapValue $__self;
    public boolean _2;
    public String _4;
    public boolean _5;
    public String _7;
    public long _8;
    public String _10;
    public long _11;
    public String _13;
    public long _14;
    public String _16;
    public int state;
}
