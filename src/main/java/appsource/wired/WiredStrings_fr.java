/*
 * Provides the French strings and the shared image file names for the menus, toolbar and dialogs,
 * for ResourceBundle.getBundle to load under a French locale. Static arrays for menu hints, menu
 * labels, sub-menu hints, compact-menu hints and display types are built first; the contents table
 * then maps string keys to those arrays and to single strings. getContents exposes that table, and
 * ListResourceBundle turns it into lookups by key. Keys and image names are identical to the
 * German and Japanese bundles, and only the translated values change.
 */
package appsource.wired;

import java.util.ListResourceBundle;

/**
 * This class is an extremely generic representation for text strings needed by
 * the application.  Its purpose is to allow localization of the application.
 * 
 */
public class WiredStrings_fr extends ListResourceBundle
{

    /**
     * The bundle framework reads this table once, when the first key is requested, and fails to
     * load if any key or value in it is null; a repeated key would leave just one of its values
     * reachable.
     */
    public Object[][] getContents() 
    {
	// Returns the shared static array without copying it, so any code that modifies this table, or
	// the string arrays stored in it, changes what every later lookup on this bundle returns.
	return contents;
    } 

    /**
     * Evaluated before the arrays below because static fields initialize top to bottom;
     * MENU_HINTS, SMALL_MENU_HINTS and contents capture the string it holds then, so assigning a
     * new value to this non-final field afterwards leaves those copies as they were.
     */
    static String HOME_CORP_MENU = "Bureau Hyperion Analyzer" ;

    /**
     * Positions matter: MENU_HINTS and MENU_LABELS both have 13 slots and slot i of one describes
     * slot i of the other; slot 3 has an empty label and repeats the home hint from slot 2. The
     * other arrays hold 4, 3 and 5 entries. Keeping the same lengths and order as the German and
     * Japanese arrays lets one index select the same item in every language. contents must stay
     * below these declarations because it refers to them.
     */
    static String[] MENU_HINTS = {
                                  "Vue pr\u00e9c\u00e9dente",
                                  "Vue suivante",
                                  HOME_CORP_MENU,
                                  HOME_CORP_MENU,
                                  "Assistant Nouvelle vue",
                                  "Ouvrir/enregistrer une vue",
                                  "Naviguer les dimensions",
                                  "Connexion",
                                  "Type d'affichage",
                                  "Fonctions du bureau",
                                  "Imprimer la vue",
                                  "Aide",
                                  "Quitter"
                                 },
                MENU_LABELS= { "Pr\u00e9c\u00e9dent", "Suivant", "Menu principal", 
                               "", "Nouveau", 
                               "Fichier", "Naviguer", "Connexion", "Afficher", 
                               "Bureau", "Imprimer", "Aide", "Quitter"},
                SUB_MENU_HINTS = { "Afficher les informations de la vue",
                                   "Afficher le panneau de filtrage",
                                   "Afficher la barre d'outils principale",
                                   "Annuler"
                                  },
                SMALL_MENU_HINTS = { "Vue pr\u00e9c\u00e9dente", "Vue suivante", HOME_CORP_MENU
                                   },

              DISPLAY_HINTS = { "Feuille de calcul",
                                  "Diagramme en batons",
                                  "Diagramme en lignes",
                                  "Diagramme \u00e0 secteurs",
                                  "Menu principal" } ;

           


    /* This set of pairs are strings that assist the translation to another
       language.
     */
    final static Object[][] contents = {
        
/*   NON TRANSLATABLE */

                        {"res_IMAGEDIR", "/images"},
                        {"res_ALTIMAGEDIR", "../../images"},
			{"CMD_PREV", "cmd_prev.gif"},
                        {"CMD_NEXT", "cmd_next.gif"},
                        {"CMD_HOME", "cmd_rep.gif"},
                        {"CMD_NEW", "cmd_new.gif"},
                        {"CMD_NAV", "cmd_nav.gif"},
                        {"CMD_LOGIN", "cmd_log.gif"},
                        {"CMD_VIEWS", "cmd_view.gif"},
                        {"CMD_DISPLAY", "cmd_disp.gif"},
                        {"CMD_OFFICE", "cmd_offc.gif"},
                        {"CMD_PRINT", "cmd_prnt.gif"},
                        {"CMD_HELP", "cmd_help.gif"},
                        {"CMD_EXIT", "cmd_exit.gif"},
			{"CMD_DOWN", "cmd_down.gif"},
			{"SB_INFOPANEL", "sb_info.gif"},
                        {"SB_FILTER", "sb_flter.gif"},
                        {"SB_BACKONE", "sb_back1.gif"},
                        {"SB_TBTOGGLE", "sb_tbtog.gif"},
                        {"SB_PREV", "sb_prev.gif"},
                        {"SB_NEXT", "sb_next.gif"},
                        {"SB_HOME", "sb_rep.gif"},

/*   TRANSLATABLE */

                        {"OFFICE_CLIP", "Copier dans le presse-papiers"},
                        {"OFFICE_HTML", "Enregistrer comme fichier HTML"},
                        {"OFFICE_REF", "Afficher l'URL de r\u00e9f\u00e9rence ..."},

                        {"MENU_HINTS", MENU_HINTS},
                        {"MENU_LABELS", MENU_LABELS},
                        
                        {"SUB_MENU_HINTS", SUB_MENU_HINTS},
                        {"SMALL_MENU_HINTS", SMALL_MENU_HINTS},
                        {"DISPLAY_HINTS", DISPLAY_HINTS},
                        {"HOME_CORP_MENU", HOME_CORP_MENU},
                        {"HOME_SETVIEW_MENU", "D\u00e9finir la vue actuelle comme page d'accueil"},
                        {"HOME_SETREPT_MENU", "R\u00e9tablir le bureau de Hyperion Analyzer comme page d'accueil"},
                        {"OPTION_TEXT_LABELS", "Afficher les libell\u00e9s de texte"},
                        {"OPTION_MAIN_TOOLBAR", "Afficher la barre d'outils principale"},
                        {"ab_APPNAME", "Hyperion\u00ae Analyzer"},
                        {"asf_HINT", "La vue sp\u00e9cifi\u00e9e ne peut \u00eatre d\u00e9finie comme page d'accueil car elle n'a pas \u00e9t\u00e9 enregistr\u00e9e.  Voulez-vous enregistrer la vue\u00a0?"}
		   } ;
	    
    
}
