package appsource.serverconsole;

import java.util.ListResourceBundle;

/**
 * Server console string resources
 */
public class ServerConsoleStrings_de extends ListResourceBundle
{
    /**
     * Returns the contents
     */
    public Object [][] getContents ()
    {
        // As in the default bundle, hands ListResourceBundle the static table directly; it reads
        // the rows once to build its key map.
        return contents;
    }

    /**
     * Keys must match the default bundle's spelling exactly, including case, because lookup
     * compares them as strings. A misspelt key would not override anything, so the English value
     * would show instead, or MissingResourceException would be thrown if the parent lacks that key
     * too.
     */
    static final Object [][] contents = 
    {
        { "SC_STAT_LOGINS", "Anmeldungen" },
        { "SC_STAT_REF_LOGINS", "Zur\u00FCckgewiesene Anmeldungen" },
        { "SC_STAT_FAILED_LOGINS", "Fehlgeschlagene Anmeldungen" },
        { "SC_STAT_MAX_LOGGED_IN", "Maximal zul\u00e4ssige Anmeldungen" },
        { "SC_STAT_MAX_USERS_WAITING", "Maximal wartende Benutzer" },
        { "SC_STAT_DATA_HITS", "Datentreffer" },
        { "SC_STAT_NON_DATA_HITS", "Keine Datentreffer" },
        { "SC_STAT_AVG_DATA_RESPONSE", "Durchschnittliche Antwortzeit Daten" },
        { "SC_STAT_AVG_NON_DATA_RESPONSE", "Durchschnittliche Antwortzeit Keine Daten" },
        { "SC_STAT_DISCONNECT", "Verbindungen abbrechen, wenn Leerlauf \u00FCber" },
        { "SC_STAT_MINUTES", "Minuten" },

        { "SC_GRID_HANDLE", "Behandlungsroutine" },
        { "SC_GRID_USER", "Benutzer" },
        { "SC_GRID_HITS", "Treffer" },
        { "SC_GRID_SETS", "Sets" },
        { "SC_GRID_AVG_REPLY", "Durch. Antworten" },
        { "SC_GRID_ON_LINE", "Online" },
        { "SC_GRID_IDLE", "Leerlauf" },
        { "SC_GRID_THREAD", "Thread" },

        { "NCD_HINT", "Gew\u00FCnschtes Aktualisierungsintervall in Sek. eingeben:" },
        { "NCD_TITLE", "Aktualisierungsintervall" },

        { "SC_MENU_FILE", "Datei" },
        { "SC_MENU_CNCT_SVR", "Verbindung zum Server herstellen" },
        { "SC_MENU_DISCNCT_SVR", "Verbindung zum Server beenden" },
        { "SC_MENU_SHTDWN_SVR", "Server herunterfahren" },
        { "SC_MENU_EXIT", "Beenden" },
        { "SC_MENU_OPTIONS", "Optionen" },
        { "SC_MENU_REFRESH_NOW", "Jetzt aktualisieren" },
        { "SC_MENU_SET_REFRESH", "Aktualisierungsfrequenz einstellen" },
        { "SC_MENU_CLEAR_STATS", "Status l\u00f6schen" },
        { "SC_MENU_DISCONNECT_NOW", "Verbindung jetzt abbrechen" },
        { "SC_MENU_SHOW_OUTPUT", "Protokollentwicklung anzeigen" },
        { "SC_MENU_CLEAR_OUTPUT", "Protokollentwicklung l\u00f6schen" },
        { "SC_MENU_EXPORT", "Protokollentwicklung exportieren..." },
        { "SC_MENU_HLP", "Hilfe" },
        { "SC_MENU_HLP_TOPICS", "Hilfethemen" },
        { "SC_MENU_ABOUT", "Info" },
        { "SC_PMENU_DISCONNECT", "Verbindung zum gew\u00e4hlten Benutzer abbrechen" },

        { "SC_TITLE", "Hyperion\u00AE Analyzer - Analyseserverconsole" },

        { "SC_DLG_SAVEHISTOP", "Protokoll speichern" },

        { "SC_HISTLOG_SUFFIX", ".txt" },

        { "SC_HISTLOG_FILEOPENERROR", "Die Datei konnte nicht ge\u00f6ffnet werden..." },

        { "SC_HISTLOG_FILESAVEERROR", "Die Datei konnte nicht gespeichert werden..." },
        { "SC_ab_APPNAME", "Hyperion\u00AE Analyzer - Analyseserverconsole" }
    };
}
