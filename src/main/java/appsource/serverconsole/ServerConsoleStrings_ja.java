package appsource.serverconsole;

import java.util.ListResourceBundle;

/**
 * Server console string resources
 */
public class ServerConsoleStrings_ja extends ListResourceBundle
{
    /**
     * Returns the contents
     */
    public Object [][] getContents ()
    {
        // Returns the shared static table without copying; ListResourceBundle reads it once when
        // it builds its lookup map, and after that this instance does not need getContents again.
        return contents;
    }

    /**
     * Rows are key and value pairs. A null in either column would make the first lookup fail with
     * NullPointerException, and a repeated key would keep only its later value. Values can be
     * edited freely, but keys must match the default bundle's keys exactly, or lookups will fall
     * back to the English text.
     */
    static final Object [][] contents = 
    {
        { "SC_STAT_LOGINS", "\u30ED\u30B0\u30A4\u30F3\u6570" },
        { "SC_STAT_REF_LOGINS", "\u62D2\u5426\u3055\u308C\u305F\u30ED\u30B0\u30A4\u30F3" },
        { "SC_STAT_FAILED_LOGINS", "\u5931\u6557\u3057\u305F\u30ED\u30B0\u30A4\u30F3" },
        { "SC_STAT_MAX_LOGGED_IN", "\u6700\u5927\u30ED\u30B0\u30A4\u30F3\u6570" },
        { "SC_STAT_MAX_USERS_WAITING", "\u6700\u5927\u5F85\u6A5F\u30E6\u30FC\u30B6\u6570" },
        { "SC_STAT_DATA_HITS", "\u30C7\u30FC\u30BF\u30D2\u30C3\u30C8\u6570" },
        { "SC_STAT_NON_DATA_HITS", "\u30C7\u30FC\u30BF\u4EE5\u5916\u306E\u30D2\u30C3\u30C8\u6570" },
        { "SC_STAT_AVG_DATA_RESPONSE", "\u5E73\u5747\u30C7\u30FC\u30BF\u5FDC\u7B54\u6570" },
        { "SC_STAT_AVG_NON_DATA_RESPONSE", "\u30C7\u30FC\u30BF\u4EE5\u5916\u306E\u5E73\u5747\u5FDC\u7B54\u6570" },
        // The whole disconnect sentence is carried by SC_STAT_MINUTES in this locale
        { "SC_STAT_DISCONNECT", " " },
        { "SC_STAT_MINUTES", "\u5206\u4EE5\u4E0A\u30A2\u30A4\u30C9\u30EB\u72B6\u614B\u306E\u30E6\u30FC\u30B6\u63A5\u7D9A\u3092\u5207\u65AD" },

        { "SC_GRID_HANDLE", "\u30CF\u30F3\u30C9\u30EB" },
        { "SC_GRID_USER", "\u30E6\u30FC\u30B6" },
        { "SC_GRID_HITS", "\u30D2\u30C3\u30C8" },
        { "SC_GRID_SETS", "\u30BB\u30C3\u30C8" },
        { "SC_GRID_AVG_REPLY", "\u5FDC\u7B54\u306E\u5E73\u5747" },
        { "SC_GRID_ON_LINE", "\u63A5\u7D9A\u6642\u9593" },
        { "SC_GRID_IDLE", "\u30A2\u30A4\u30C9\u30EB" },
        { "SC_GRID_THREAD", "\u30B9\u30EC\u30C3\u30C9" },

        { "NCD_HINT", "\u4EFB\u610F\u306E\u30EA\u30D5\u30EC\u30C3\u30B7\u30E5\u9593\u9694\u3092\u79D2\u5358\u4F4D\u3067\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044:" },
        { "NCD_TITLE", "\u30EA\u30D5\u30EC\u30C3\u30B7\u30E5\u9593\u9694" },

        { "SC_MENU_FILE", "\u30D5\u30A1\u30A4\u30EB" },
        { "SC_MENU_CNCT_SVR", "\u30B5\u30FC\u30D0\u306B\u63A5\u7D9A" },
        { "SC_MENU_DISCNCT_SVR", "\u30B5\u30FC\u30D0\u304B\u3089\u306E\u63A5\u7D9A\u3092\u5207\u65AD" },
        { "SC_MENU_SHTDWN_SVR", "\u30B5\u30FC\u30D0\u3092\u30B7\u30E3\u30C3\u30C8\u30C0\u30A6\u30F3" },
        { "SC_MENU_EXIT", "\u7D42\u4E86" },
        { "SC_MENU_OPTIONS", "\u30AA\u30D7\u30B7\u30E7\u30F3" },
        { "SC_MENU_REFRESH_NOW", "\u4ECA\u3059\u3050\u30EA\u30D5\u30EC\u30C3\u30B7\u30E5" },
        { "SC_MENU_SET_REFRESH", "\u30EA\u30D5\u30EC\u30C3\u30B7\u30E5\u9593\u9694\u306E\u8A2D\u5B9A" },
        { "SC_MENU_CLEAR_STATS", "\u6570\u5B57\u3092\u30AF\u30EA\u30A2" },
        { "SC_MENU_DISCONNECT_NOW", "\u4ECA\u3059\u3050\u5207\u65AD" },
        { "SC_MENU_SHOW_OUTPUT", "\u30ED\u30B0\u5C65\u6B74\u3092\u8868\u793A" },
        { "SC_MENU_CLEAR_OUTPUT", "\u30ED\u30B0\u5C65\u6B74\u3092\u30AF\u30EA\u30A2" },
        { "SC_MENU_EXPORT", "\u30ED\u30B0\u5C65\u6B74\u3092\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8..." },
        { "SC_MENU_HLP", "\u30D8\u30EB\u30D7" },
        { "SC_MENU_HLP_TOPICS", "\u30D8\u30EB\u30D7\u9805\u76EE" },
        { "SC_MENU_ABOUT", "\u30D0\u30FC\u30B8\u30E7\u30F3\u60C5\u5831" },
        { "SC_PMENU_DISCONNECT", "\u9078\u629E\u3057\u305F\u30E6\u30FC\u30B6\u306E\u63A5\u7D9A\u3092\u5207\u65AD" },

        { "SC_TITLE", "Hyperion(R) Analyzer Analysis Server Console" },

        { "SC_DLG_SAVEHISTOP", "\u5C65\u6B74\u30ED\u30B0\u3092\u4FDD\u5B58" },

        { "SC_HISTLOG_SUFFIX", ".txt" },

        { "SC_HISTLOG_FILEOPENERROR", "\u30D5\u30A1\u30A4\u30EB\u3092\u958B\u3051\u307E\u305B\u3093\u3067\u3057\u305F..." },

        { "SC_HISTLOG_FILESAVEERROR", "\u30D5\u30A1\u30A4\u30EB\u3092\u4FDD\u5B58\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F..." },
        { "SC_ab_APPNAME", "Hyperion(R) Analyzer Analysis Server Console" }
    };
}
