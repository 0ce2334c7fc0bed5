package appsource.wapplet;

/**
 * This class contains any static constants for Wired.
 *
 */
public class WiredConst {
    /**
     * Public static and not final, so code elsewhere can reassign it at runtime.
     */
    public static String BUILD_NO = "5.0.2.12022";
    /**
     * Starts at zero and is never set in this file.
     */
    public static int SERVER_VERSION = 0;
    public static int DEFAULT_PORT = 5000;
}
