/*
 * Supplies the German menu, toolbar and dialog text, plus the image file names, as a
 * java.util.ListResourceBundle that ResourceBundle.getBundle selects for a German locale. The
 * static string arrays are built first and then placed, next to single strings, in the key/value
 * table that getContents hands to the bundle machinery. Callers read single entries with getString
 * and the array entries with getStringArray. Image names and directories match the other locale
 * bundles; only the entries under the translatable heading differ.
 */
package appsource.wired;

import java.util.ListResourceBundle;

/**
 * This class is an extremely generic representation for text strings needed by
 * the application.  Its purpose is to allow localization of the application.
 * 
 */
public class WiredStrings_de extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this on the first lookup and copies each pair into its own lookup
     * table, so a null key or value here makes loading fail, and a key listed twice keeps only one
     * of its values.
     */
    public Object[][] getContents() 
    {
	// Hands back the static table itself, not a copy; the arrays inside it are the very objects
	// held in the static array fields, so an array fetched with getStringArray is shared by every
	// user and changing its elements changes them everywhere.
	return contents;
    } 
    
    /**
     * Not final, and read once during class initialization: its value is copied into MENU_HINTS,
     * SMALL_MENU_HINTS and contents at that moment, so reassigning it later updates none of them.
     * It has to stay declared above them, since a forward reference by simple name in a static
     * initializer does not compile.
     */
    static String HOME_CORP_MENU = "Hyperion Analyzer Desktop" ;

    /**
     * MENU_HINTS and MENU_LABELS each hold 13 entries and run in parallel, so hint i belongs to
     * label i; index 3 pairs an empty label with the same home hint as index 2. SUB_MENU_HINTS has
     * 4 entries, SMALL_MENU_HINTS 3 and DISPLAY_HINTS 5, with counts and order matching the other
     * locale bundles so a position-based lookup gives the matching item in any locale.
     */
    static String[] MENU_HINTS = {
                                  "Vorherige Ansicht",
                                  "N\u00e4chste Ansicht",
                                  HOME_CORP_MENU,
                                  HOME_CORP_MENU,
                                  "Neuer Ansicht-Assistent",
                                  "\u00d6ffnen/Ansicht speichern",
                                  "In Dimensionen navigieren",
                                  "Anmelden",
                                  "Darstellung",
                                  "Office-Funktionen",
                                  "Druckansicht",
                                  "Hilfe",
                                  "Beenden"
                                 },
                MENU_LABELS= { "Zur\u00fcck", "Vorw\u00e4rts", "Home", 
                               "", "Neu", 
                               "Datei", "Navigieren", "Anmelden", "Anzeigen", 
                               "Office", "Drucken", "Hilfe", "Beenden"},
                SUB_MENU_HINTS = { "Ansichtsinformationen anzeigen",
                                   "Filterbereich anzeigen                               ",
                                   "Hauptsymbolleiste anzeigen",
                                   "R\u00fcckg\u00e4ngig"
                                  },
                SMALL_MENU_HINTS = { "Vorherige Ansicht", "N\u00e4chste Ansicht", HOME_CORP_MENU
                                   },
                DISPLAY_HINTS = { "Tabelle",
                                  "Balkendiagramm",
                                  "Liniendiagramm",
                                  "Kreisdiagramm",
                                  "Hauptmen\u00fc" } ;
           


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

                        {"OFFICE_CLIP", "In die Zwischenablage kopieren"},
                        {"OFFICE_HTML", "Als HTML-Datei speichern"},
                        {"OFFICE_REF", "Ansichtsreferenz-URL ..."},

                        {"MENU_HINTS", MENU_HINTS},
                        {"MENU_LABELS", MENU_LABELS},
                        
                        {"SUB_MENU_HINTS", SUB_MENU_HINTS},
                        {"SMALL_MENU_HINTS", SMALL_MENU_HINTS},
                        {"DISPLAY_HINTS", DISPLAY_HINTS},
                        {"HOME_CORP_MENU", HOME_CORP_MENU},
                        {"HOME_SETVIEW_MENU", "Aktuelle Ansicht als Homepage einstellen"},
                        {"HOME_SETREPT_MENU", "Homepage wieder auf Hyperion Analyzer-Desktop einstellen "},
                        {"OPTION_TEXT_LABELS", "Textbezeichnungen anzeigen"},
                        {"OPTION_MAIN_TOOLBAR", "Hauptsymbolleiste anzeigen"},
                        {"ab_APPNAME", "Hyperion\u00ae Analyzer"},
                        {"asf_HINT", "Die angegebene Ansicht wurde nicht gespeichert und kann daher nicht als Homepage eingestellt werden. Wollen Sie die Ansicht speichern?"}
		   } ;
	    
    
}
