package appsource.util;

import java.lang.reflect.Method;

public class Security {

    public final static String UniversalFileAccess = "UniversalFileAccess";
    public final static String UniversalConnect = "UniversalConnect";
    public final static String UniversalPrintJobAccess =
        "UniversalPrintJobAccess";
    public final static String UniversalSystemClipboardAccess =
        "UniversalSystemClipboardAccess";
    public final static String UniversalExecAccess = "UniversalExecAccess";

    private static Method enablePrivilege = null;

    protected Security() {
    }

    /**
     * return the privilege enabler method
     * return Method object
     */
    public static Method enable() {

        // The chosen method is cached after the first lookup that finds one.
        if (enablePrivilege != null) return enablePrivilege;

        Class[] args = { (new String().getClass()) };

        try {
            // The Netscape PrivilegeManager is used only on a Netscape VM that is not from Sun.
            if( Hack.isNav4() && !Hack.isSun() ){
                Class nav4Security = Class.forName("netscape.security.PrivilegeManager");
                enablePrivilege = nav4Security.getMethod( "enablePrivilege", args );
                if( enablePrivilege != null ) {
                    return enablePrivilege;
                }
            }
        }
        catch (Exception e) {}

        // we end up here if it is not netscape or some other problem occurs
        // with resolving the "netscape" version of enablePrivilege

        try {
            // The fallback is the local no-op with the same String signature. Callers can
            // therefore always invoke the result with get(privilege) as arguments.
            Method meth = (new Security()).getClass().getMethod("enablePrivilege", args );
            enablePrivilege = meth;
        }
        catch (Exception e) {}

        return enablePrivilege;
    }

    /**
     *  wrap a privilege name as a one element array of objects
     *  @return Object[]
     *  @param pPriv java.lang.String
     */
    public static Object[] get(String pPriv) {
        Object obj[] = { pPriv };
        return obj;
    }

    /**
     * dummy method that invokation is replaced through reflection by
     * the *real*  method if netscape is present
     */
    public static void enablePrivilege(String privilege) {
       if( Util.debugOn ) Util.debugOut("Attempting to get privileges");
    }
}
