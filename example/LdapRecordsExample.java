/*
 * Shows the runtime's side of the two LDAP records. Each record is built with a BType, filled by
 * its $init on a new Strand, then used through the Map methods, with size printed after every
 * step. $init has to run first, because it stores the defaults that the first print shows.
 */
import java.util.Arrays;

import ballerina.ldap.$value$LdapConnection;
import ballerina.ldap.$value$LdapConnectionConfig;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * Does the runtime's part for the two LDAP records: makes each with a type, runs $init on a
 * strand, then reads and writes it as a map.
 */
public class LdapRecordsExample {

    public static void main(String[] args) {
        $value$LdapConnectionConfig<String, Object> config = new $value$LdapConnectionConfig<>(new BType());
        $value$LdapConnectionConfig.$init(new Strand(), config);
        System.out.println("defaults: " + config.entrySet() + " size " + config.size());

        config.put("connectionURL", "ldap://localhost:389");
        config.put("groupSearchBase", new ArrayValue("ou=Groups,dc=example,dc=com"));
        config.put("connectionPoolingEnabled", false);
        // An Integer goes into a field that the test reads back as a long, so the record converts
        // it on the way in.
        config.put("connectionTimeoutInMillis", 10000);
        System.out.println("stored: " + config.entrySet() + " size " + config.size());

        // secureSocket counts toward size only while a value is stored under it, so the two prints
        // below differ by one.
        config.put("secureSocket", new MapValueImpl<>(new BType()));
        System.out.println("secureSocket set: " + Arrays.toString(config.getKeys()) + " size " + config.size());
        config.remove("secureSocket");
        System.out.println("secureSocket removed: " + Arrays.toString(config.getKeys()) + " size " + config.size());

        try {
            // Removing a declared field is refused with UnsupportedOperationException; catching it
            // lets the demo go on.
            config.remove("domainName");
        } catch (UnsupportedOperationException e) {
            System.out.println("remove of required domainName refused: " + e);
        }

        $value$LdapConnection<String, Object> connection = new $value$LdapConnection<>(new BType());
        $value$LdapConnection.$init(new Strand(), connection);
        connection.put("instanceId", "ldap-1");
        System.out.println("connection: " + connection.entrySet() + " size " + connection.size());
    }
}
