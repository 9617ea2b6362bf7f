/*
 * Declares the remote-configuration flags that control GMS Core consent handling, each defined
 * once as a shared constant with a key and a default value.
 */
package app.core;

public final class ConsentGmsCoreFlags {
   public static final Flag DSID_ENABLED = BooleanFlag.createBooleanFlag("gads:consent:gmscore:dsid:enabled", true);
   public static final Flag LAT_ENABLED = BooleanFlag.createBooleanFlag("gads:consent:gmscore:lat:enabled", true);
   /**
    * These two flags call the constructor directly with a non-boolean default and an extra numeric
    * argument, unlike the boolean factory used for the others.
    */
   public static final Flag BACKEND_URL = new BooleanFlag("gads:consent:gmscore:backend_url", "https://adservice.google.com/getconfig/pubvendors", 4);
   public static final Flag TIME_OUT = new BooleanFlag("gads:consent:gmscore:time_out", 10000L, 2);
   public static final Flag ENABLED = BooleanFlag.createBooleanFlag("gads:consent:gmscore:enabled", true);
}
