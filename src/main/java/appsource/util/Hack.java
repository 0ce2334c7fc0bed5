package appsource.util;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * This class contains code that tries to down play Browser
 * incompatibilities.
 * <p>
 */
public class Hack {

    private static boolean browserChecked = false;
    private static boolean isIE4 = false;
    private static boolean isNav4 = false;
    private static boolean isSun = false;
    private static boolean isJBuilder = false;
    private static boolean isWindows = false;
    private static boolean isWindows98 = false;
    private static boolean cbMenuOK = true;    // CB menu supported if true

    private static String ie4VMVer = "";
    private static int ie4VMMaj = 0;
    private static long ie4VMMin = 0;

    protected Hack() { }

    /**
     * Runs the detection once and caches it in the static fields. Every public query calls this
     * first, so the order of calls does not matter. There is no locking, so two threads may both
     * run it; both write the same values.
     */
    private static void checkBrowser() {
        if( browserChecked ) return;
        String vendor = System.getProperty("java.vendor");
        isIE4 = vendor.startsWith("Microsoft");
        isNav4 = vendor.startsWith("Netscape");
        isSun = vendor.startsWith("Sun");

        String osName = System.getProperty("os.name");
        isWindows = (osName.indexOf("Windows") >= 0);
        if( isWindows ) {
            // Both 95 and 98 count as Windows 98. This is checked only when the OS name contains
            // "Windows".
            isWindows98 = (osName.indexOf("98") >= 0) || (osName.indexOf("95") >= 0);
        }
        String version = System.getProperty("java.version");
        // JBuilder is recognised from the java.version string, not from the vendor.
        isJBuilder = (version.indexOf("Borland") >= 0);

        // Only the Microsoft VM exposes version properties. For every other vendor ie4VMVer stays
        // "" and ie4VMMaj and ie4VMMin stay 0.
        if( isIE4 ) {
            Properties vmProp = getIe4VMVersionProps();
            if (vmProp != null) {
                StringBuffer buf = new StringBuffer();

                // The string is Major "." Minor, then Build "." Increment. No dot is written
                // between Minor and Build, so ie4VMMin below reads everything after the first dot
                // as one number.
                buf.append(vmProp.getProperty("MajorVersion")).append('.');
                buf.append(vmProp.getProperty("MinorVersion"));

                buf.append(vmProp.getProperty("BuildNumber")).append('.');
                buf.append(vmProp.getProperty("BuildIncrement"));

                ie4VMVer = buf.toString();
                ie4VMMaj = Integer.valueOf(vmProp.getProperty("MajorVersion")).intValue ();
                int dot = ie4VMVer.indexOf(".");
                // Takes the text after the first dot as a decimal, scales it by 10000 and rounds
                // it. addRemoveOK compares the result against 2924.
                ie4VMMin = Math.round(Double.valueOf(ie4VMVer.substring(dot+1)).floatValue()*10000.0);
            }
        }
        browserChecked = true;
    }

    /**
     * Version properties of the Microsoft VM, or null if they cannot be obtained
     *
     * @return Properties
     */
    public static Properties getIe4VMVersionProps() {
        Properties vmProps = null;

        try {
            Class systemVerClass = Class.forName("com.ms.util.SystemVersionManager");
            Method m = systemVerClass.getMethod("getVMVersion",(Class[])null);
            vmProps = (Properties)m.invoke(null,(Object[])null);
        }
        catch (Exception e) {}
        // invoke or null if not IE

        return vmProps;
    }

    /**
     * return IE4 VM version information, or an empty string if
     * this is not IE4
     *
     * @return java.lang.String
     */
    public static String getIe4VMVerStr() {
        checkBrowser();
        return ie4VMVer;
    }

    public static boolean cbMenuOK() {
        checkBrowser();
        // Non-Microsoft VMs always pass. A Microsoft VM needs major version 5 or later.
        return (!isIE4) || ie4VMMaj >= 5;
    }

    public static boolean sbMaxOK() {
        checkBrowser();
        return (!isIE4) || ie4VMMaj >= 5;
    }


    public static boolean isWindows() {
        checkBrowser();
        return isWindows;
    }

    public static boolean isWindows98() {
        checkBrowser();
        return isWindows98;
    }



    public static boolean hasRefreshBug() {
        checkBrowser();
        return isNav4;
    }


   /**
    * Whether the VM is not IE4, or its version is above 5 / 2924
    *
    * @return boolean
    */
    public static boolean addRemoveOK() {
        checkBrowser();
        // Non-Microsoft VMs always pass. A Microsoft VM passes from major 6 up, or on major 5 when
        // ie4VMMin is over 2924.
        return (!isIE4) || ( ie4VMMaj > 5 || (ie4VMMaj == 5 && ie4VMMin > 2924) );
    }

    public static boolean isIE4() {
        checkBrowser();
        return isIE4;
    }

    public static boolean isNav4() {
        checkBrowser();
        return isNav4;
    }

    public static boolean isSun() {
        checkBrowser();
        return isSun;
    }

    public static boolean isJBuilder() {
        checkBrowser();
        return isJBuilder;
    }


    /**
     * encode a string for use in URLs; in JBuilder backslashes are
     * turned into URL-style slashes instead
     *
     * @param ns the string to encode
     * @return the encoded string
     */
    public static String URLEncoder(String ns) {

        // Under JBuilder nothing is percent-encoded. Backslashes become slashes and any '+'
        // becomes a space.
        if( isJBuilder() ) {
            // convert \ to / and keep spaces unescaped

            return Util.replaceStr( Util.replaceStr(ns,"\\","/"),"+"," ");
        }
        else {
            // encode, writing spaces as %20 instead of +

            return Util.replaceStr( URLEncoder.encode(ns),"+","%20");
        }
    }

    /**
     * return fixed url
     * if not on JBuilder, does nothing, returning original url
     * on JBuilder method fixes the URL.<BR>
     * <b><i>IMPORTANT</i></b>: Must do this for path! Not host etc
     *
     * @param u java.net.URL
     * @return java.net.URL
     */
    public static URL fixURL(URL u) {

        // Only the file part is rewritten. Protocol, host and port are carried over as they are.
        // If building the new URL fails, the original URL is returned.
        if( !isJBuilder() ) return u;
        URL nu = u;
        try {
           nu = new URL(u.getProtocol(),
                        u.getHost(),
                        u.getPort() ,
                        URLEncoder(u.getFile() ) );
        }
        catch(Exception e) {}
        return nu;
    }
}
