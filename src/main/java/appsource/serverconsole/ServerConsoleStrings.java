/*
 * Supplies the console's default user-interface text as a ListResourceBundle keyed by fixed
 * strings such as SC_STAT_LOGINS or SC_MENU_FILE. ResourceBundle.getBundle loads this class for
 * the base name appsource.serverconsole.ServerConsoleStrings when no locale-suffixed class
 * matches. It is also the parent in the lookup chain for the _de, _fr and _ja classes, so a key
 * missing from one of them resolves here. The table is read through getContents, which
 * ListResourceBundle calls when it first builds its lookup map.
 */
package appsource.serverconsole;

import java.util.ListResourceBundle;

/**
 * Server console string resources
 */
public class ServerConsoleStrings extends ListResourceBundle
{
    /**
    * Returns the contents
    */
    public Object [][] getContents ()
    {
        // Returns the shared static array itself rather than a copy, so a caller that changed an
        // element would change the table for every later load.
        return contents;
    }

    /**
     * Each row is a key and its display string. ListResourceBundle loads the rows into a map, so a
     * null key or value raises NullPointerException at load time, and a repeated key keeps only
     * the value from its last row.
     */
    static final Object [][] contents = 
    {
        { "SC_STAT_LOGINS", "Logins" },
        { "SC_STAT_REF_LOGINS", "Refused Logins" },
        { "SC_STAT_FAILED_LOGINS", "Failed Logins" },
        { "SC_STAT_MAX_LOGGED_IN", "Max Logged In" },
        { "SC_STAT_MAX_USERS_WAITING", "Max Users Waiting" },
        { "SC_STAT_DATA_HITS", "Data Hits" },
        { "SC_STAT_NON_DATA_HITS", "Non Data Hits" },
        { "SC_STAT_AVG_DATA_RESPONSE", "Avg Data Response" },
        { "SC_STAT_AVG_NON_DATA_RESPONSE", "Avg Non Data Response" },
        { "SC_STAT_DISCONNECT", "Disconnect users idle for more than" },
        { "SC_STAT_MINUTES", "minutes" },

        { "SC_GRID_HANDLE", "Handle" },
        { "SC_GRID_USER", "User" },
        { "SC_GRID_HITS", "Hits" },
        { "SC_GRID_SETS", "Sets" },
        { "SC_GRID_AVG_REPLY", "Avg Reply" },
        { "SC_GRID_ON_LINE", "On Line" },
        { "SC_GRID_IDLE", "Idle" },
        { "SC_GRID_THREAD", "Thread" },
        
        { "NCD_HINT", "Enter desired refresh interval in seconds:" },
        { "NCD_TITLE", "RefreshInterval" },
        
        { "SC_MENU_FILE", "File" },
        { "SC_MENU_CNCT_SVR", "Connect to Server" },
        { "SC_MENU_DISCNCT_SVR", "Disconnect from Server" },
        { "SC_MENU_SHTDWN_SVR", "Shutdown Server" },
        { "SC_MENU_EXIT", "Exit" },
        { "SC_MENU_OPTIONS", "Options" },
        { "SC_MENU_REFRESH_NOW", "Refresh Now" },
        { "SC_MENU_SET_REFRESH", "Set Refresh Frequency" },
        { "SC_MENU_CLEAR_STATS", "Clear Stats" },
        { "SC_MENU_DISCONNECT_NOW", "Disconnect Now" },
        { "SC_MENU_SHOW_OUTPUT", "Show Log History" },
        { "SC_MENU_CLEAR_OUTPUT", "Clear Log History" },
        { "SC_MENU_EXPORT", "Export Log History..." },
        { "SC_MENU_HLP", "Help" },
        { "SC_MENU_HLP_TOPICS", "Help Topics" },
        { "SC_MENU_ABOUT", "About" },
        { "SC_PMENU_DISCONNECT", "Disconnect Selected User" },
        
        { "SC_TITLE", "Hyperion\u00AE Analyzer Analysis Server Console" },

        { "SC_DLG_SAVEHISTOP", "Save History Log" },

        { "SC_HISTLOG_SUFFIX", ".txt" },

        { "SC_HISTLOG_FILEOPENERROR", "Could not open file..." },

        { "SC_HISTLOG_FILESAVEERROR", "Could not save file..." },
        { "SC_ab_APPNAME", "Hyperion\u00AE Analyzer Analysis Server Console" }
    };
}
