package appsource.wired;

import java.util.ListResourceBundle;

/**
 * This class is an extremely generic representation for text strings needed by
 * the application.  Its purpose is to allow localization of the application.
 * 
 */
public class WiredStrings_ja extends ListResourceBundle
{

    /**
     * ListResourceBundle invokes this lazily, on the first getString or getObject, and copies
     * every pair into a lookup map; a null key or value in the table makes that load throw, and a
     * duplicated key keeps only one value.
     */
    public Object[][] getContents() 
    {
	// The table is returned as is, so the bundle and any caller share the same arrays; editing an
	// array obtained from getStringArray would alter it for every later reader of this bundle.
	return contents;
    } 
    
    /**
     * Read only while the class initializes: MENU_HINTS, SMALL_MENU_HINTS and the contents entry
     * take its value at that point, so because it is not final a later assignment would not reach
     * them. It must stay above them; a static initializer cannot refer to a later field by its
     * simple name. HOME_SETREPT_MENU writes the same desktop name as literal text instead of using
     * this field, so changing one leaves the other as it is.
     */
    static String HOME_CORP_MENU = "Hyperion Analyzer Desktop" ;
    
    /**
     * MENU_HINTS and MENU_LABELS are parallel 13-entry arrays, where hint i goes with label i and
     * slot 3 has an empty label alongside the home hint repeated from slot 2. SUB_MENU_HINTS holds
     * 4, SMALL_MENU_HINTS 3 and DISPLAY_HINTS 5 entries, the first of which stays in Latin
     * letters. These lengths and this order match the German and French bundles, so code that
     * picks an entry by index gets the matching item whatever locale is active. Adding or removing
     * a slot here without doing the same in the other bundles shifts every later index.
     */
    static String[] MENU_HINTS = {
                                  "\u524d\u306e\u30d3\u30e5\u30fc",
                                  "\u6b21\u306e\u30d3\u30e5\u30fc",
                                  HOME_CORP_MENU,
                                  HOME_CORP_MENU,
                                  "\u65b0\u898f\u306e\u30d3\u30e5\u30fc\u30a6\u30a3\u30b6\u30fc\u30c9",
                                  "\u30d3\u30e5\u30fc\u3092\u958b\u304f/\u4fdd\u5b58",
                                  "\u6b21\u5143\u306e\u30ca\u30d3\u30b2\u30fc\u30c8",
                                  "\u30ed\u30b0\u30a4\u30f3",
                                  "\u8868\u793a\u5f62\u5f0f",
                                  "\u30aa\u30d5\u30a3\u30b9\u6a5f\u80fd",
                                  "\u30d3\u30e5\u30fc\u3092\u5370\u5237",
                                  "\u30d8\u30eb\u30d7",
                                  "\u7d42\u4e86"
                                 },
                MENU_LABELS= { "\u623b\u308b", "\u6b21\u3078", "\u30db\u30fc\u30e0", 
                               "", "\u65b0\u898f", 
                               "\u30d5\u30a1\u30a4\u30eb", "\u30ca\u30d3\u30b2\u30fc\u30c8", "\u30ed\u30b0\u30a4\u30f3", "\u8868\u793a", 
                               "\u30aa\u30d5\u30a3\u30b9", "\u5370\u5237", "\u30d8\u30eb\u30d7", "\u7d42\u4e86"},
                SUB_MENU_HINTS = { "\u30d3\u30e5\u30fc\u60c5\u5831\u3092\u8868\u793a",
                                   "\u30d5\u30a3\u30eb\u30bf\u30d1\u30cd\u30eb\u306e\u8868\u793a",
                                   "\u30e1\u30a4\u30f3\u30c4\u30fc\u30eb\u30d0\u30fc\u306e\u8868\u793a",
                                   "\u5143\u306b\u623b\u3059"
                                  },
                SMALL_MENU_HINTS = { "\u524d\u306e\u30d3\u30e5\u30fc", "\u6b21\u306e\u30d3\u30e5\u30fc", HOME_CORP_MENU
                                   },
                DISPLAY_HINTS = { "SpreadSheet",
                                  "\u68d2\u30b0\u30e9\u30d5",
                                  "\u6298\u308c\u7dda\u30b0\u30e9\u30d5",
                                  "\u5186\u30b0\u30e9\u30d5",
                                  "\u30e1\u30a4\u30f3\u30e1\u30cb\u30e5\u30fc"
                                 } ;

           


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

                        {"OFFICE_CLIP", "\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc"},
                        {"OFFICE_HTML", "HTML\u30d5\u30a1\u30a4\u30eb\u3068\u3057\u3066\u4fdd\u5b58"},
                        {"OFFICE_REF", "\u30d3\u30e5\u30fc\u306e\u53c2\u7167URL ..."},

                        {"MENU_HINTS", MENU_HINTS},
                        {"MENU_LABELS", MENU_LABELS},
                        
                        {"SUB_MENU_HINTS", SUB_MENU_HINTS},
                        {"SMALL_MENU_HINTS", SMALL_MENU_HINTS},
                        {"DISPLAY_HINTS", DISPLAY_HINTS},
                        {"HOME_CORP_MENU", HOME_CORP_MENU},
                        {"HOME_SETVIEW_MENU", "\u73fe\u5728\u306e\u30d3\u30e5\u30fc\u3092\u30db\u30fc\u30e0\u30da\u30fc\u30b8\u3068\u3057\u3066\u8a2d\u5b9a"},
                        {"HOME_SETREPT_MENU", "\u30db\u30fc\u30e0\u30da\u30fc\u30b8\u3092Hyperion Analyzer Desktop\u306b\u30ea\u30bb\u30c3\u30c8"},
                        {"OPTION_TEXT_LABELS", "\u30c6\u30ad\u30b9\u30c8\u30e9\u30d9\u30eb\u306e\u8868\u793a"},
                        {"OPTION_MAIN_TOOLBAR", "\u30e1\u30a4\u30f3\u30c4\u30fc\u30eb\u30d0\u30fc\u306e\u8868\u793a"},
                        {"ab_APPNAME", "Hyperion(R) Analyzer"},
                        {"asf_HINT", "\u6307\u5b9a\u3055\u308c\u305f\u30d3\u30e5\u30fc\u306f\u4fdd\u5b58\u3055\u308c\u3066\u3044\u306a\u3044\u305f\u3081\u3001\u30db\u30fc\u30e0\u30da\u30fc\u30b8\u3068\u3057\u3066\u8a2d\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002\u30d3\u30e5\u30fc\u3092\u4fdd\u5b58\u3057\u307e\u3059\u304b?"}

		   } ;
	    
    
}
