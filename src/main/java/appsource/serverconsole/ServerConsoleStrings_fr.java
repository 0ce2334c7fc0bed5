package appsource.serverconsole;

import java.util.ListResourceBundle;

/**
 * Server console string resources
 */
public class ServerConsoleStrings_fr extends ListResourceBundle
{
    /**
     * Returns the contents
     */
    public Object [][] getContents ()
    {
        // Returns the static array itself; the bundle machinery reads it when it first builds its
        // map and caches the result, so later lookups do not call this again.
        return contents;
    }

    static final Object [][] contents = 
    {
        { "SC_STAT_LOGINS", "Connexions" },
        { "SC_STAT_REF_LOGINS", "Connexions refus\u00E9es" },
        { "SC_STAT_FAILED_LOGINS", "Connexions \u00E9chou\u00E9es" },
        { "SC_STAT_MAX_LOGGED_IN", "Nombre maximum de connexions" },
        { "SC_STAT_MAX_USERS_WAITING", "Nombre maximum d'utilisateurs en attente" },
        { "SC_STAT_DATA_HITS", "Nombre d'acc\u00E8s aux donn\u00E9es" },
        { "SC_STAT_NON_DATA_HITS", "Nombre d'acc\u00E8s autres qu'aux donn\u00E9es" },
        { "SC_STAT_AVG_DATA_RESPONSE", "R\u00E9ponses de donn\u00E9es moyennes" },
        { "SC_STAT_AVG_NON_DATA_RESPONSE", "R\u00E9ponses autres que de donn\u00E9es moyennes" },
        { "SC_STAT_DISCONNECT", "Dur\u00E9e d'inactivit\u00E9 avant d\u00E9connexion" },
        { "SC_STAT_MINUTES", "minutes" },

        { "SC_GRID_HANDLE", "Descripteur" },
        { "SC_GRID_USER", "Utilisateur" },
        { "SC_GRID_HITS", "Nombre d'acc\u00E8s" },
        { "SC_GRID_SETS", "Jeux" },
        { "SC_GRID_AVG_REPLY", "R\u00E9ponse moyenne" },
        { "SC_GRID_ON_LINE", "En ligne" },
        { "SC_GRID_IDLE", "Inactif" },
        { "SC_GRID_THREAD", "Thread" },

        { "NCD_HINT", "Entrez un intervalle de rafra\u00EEchissement en secondes\u00A0:" },
        { "NCD_TITLE", "RefreshInterval" },

        { "SC_MENU_FILE", "Fichier" },
        { "SC_MENU_CNCT_SVR", "Se connecter au serveur" },
        { "SC_MENU_DISCNCT_SVR", "Se d\u00E9connecter du serveur" },
        { "SC_MENU_SHTDWN_SVR", "Mettre le serveur hors tension" },
        { "SC_MENU_EXIT", "Quitter" },
        { "SC_MENU_OPTIONS", "Options" },
        { "SC_MENU_REFRESH_NOW", "Rafra\u00EEchir maintenant" },
        { "SC_MENU_SET_REFRESH", "D\u00E9finir la fr\u00E9quence de rafra\u00EEchissement" },
        { "SC_MENU_CLEAR_STATS", "Effacer les statistiques" },
        { "SC_MENU_DISCONNECT_NOW", "D\u00E9connecter maintenant" },
        { "SC_MENU_SHOW_OUTPUT", "Afficher l'historique de journal" },
        { "SC_MENU_CLEAR_OUTPUT", "Effacer l'historique de journal" },
        { "SC_MENU_EXPORT", "Exporter l'historique de journal..." },
        { "SC_MENU_HLP", "Aide" },
        { "SC_MENU_HLP_TOPICS", "Rubriques d'aide" },
        { "SC_MENU_ABOUT", "A propos de" },
        { "SC_PMENU_DISCONNECT", "D\u00E9connecter l'utilisateur s\u00E9lectionn\u00E9" },

        { "SC_TITLE", "Console de serveur d'analyse Hyperion\u00AE Analyzer" },

        { "SC_DLG_SAVEHISTOP", "Enregistrer l'historique de journal" },

        { "SC_HISTLOG_SUFFIX", ".txt" },

        { "SC_HISTLOG_FILEOPENERROR", "Impossible d'ouvrir le fichier..." },

        { "SC_HISTLOG_FILESAVEERROR", "Impossible d'enregistrer le fichier..." },
        { "SC_ab_APPNAME", "Console de serveur d'analyse Hyperion\u00AE Analyzer" }
    };
}
