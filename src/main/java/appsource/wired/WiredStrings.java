/*
 * Default-locale bundle for the main window: image directory and toolbar image file names, menu
 * and hint texts, and a few option and prompt messages. Several arrays are parallel by index, so
 * their order and length matter to whoever reads them together. HOME_CORP_MENU is shared so the
 * home hint and its own key always show the same text.
 */
package appsource.wired;

import java.util.ListResourceBundle;

public class WiredStrings
   extends ListResourceBundle
{

  /**
   * Reused in three places (two MENU_HINTS slots and SMALL_MENU_HINTS) plus its own key, so one
   * edit changes all of them.
   */
  static String HOME_CORP_MENU = "Corvane Analyzer Desktop";

  /**
   * Thirteen hints, one per toolbar command, aligned by index with the thirteen MENU_LABELS; slots
   * 2 and 3 both use the home text.
   */
  static String [] MENU_HINTS =
  {
	"Previous View",
	"Next View",
	HOME_CORP_MENU,
	HOME_CORP_MENU,
	"New View Wizard",
	"Open/Save View",
	"Navigate Dimensions",
	"Login",
	"Display Type",
	"Office Functions",
	"Print View",
	"Help",
	"Exit"
  };

  /**
   * Slot 3 is an empty label while its hint repeats the home text, which keeps the two arrays the
   * same length.
   */
  static String [] MENU_LABELS =
  {
	"Back" ,
	"Forward",
	"Home",
	"",
	"New",
	"File",
	"Navigate",
	"Login",
	"Display",
	"Office",
	"Print",
	"Help",
	"Exit"
  };

  static String [] SUB_MENU_HINTS =
  {
	"Show View Info",
	"Show Filter Panel",
	"Show Main Toolbar",
	"Undo"
  };

  /**
   * Matches the first three MENU_HINTS entries in the same order.
   */
  static String [] SMALL_MENU_HINTS =
  {
	"Previous View",
	"Next View",
	HOME_CORP_MENU
  };

  /**
   * Five entries; the first four name chart or grid display types and the last returns to the main
   * menu.
   */
  static String [] DISPLAY_HINTS =
  {
	"SpreadSheet",
	"Bar Chart",
	"Line Chart",
	"Pie Chart",
	"Main Menu"
  };

  /**
   * res_IMAGEDIR and res_ALTIMAGEDIR give two image directories; the CMD_ and SB_ entries are file
   * names within them.
   */
  static final Object[][] contents =
  {
	{"res_IMAGEDIR"           , "/images"},
	{"res_ALTIMAGEDIR"        , "../../images"},

	{"CMD_PREV"               , "cmd_prev.gif"},
	{"CMD_NEXT"               , "cmd_next.gif"},
	{"CMD_HOME"               , "cmd_rep.gif"},
	{"CMD_NEW"                , "cmd_new.gif"},
	{"CMD_NAV"                , "cmd_nav.gif"},
	{"CMD_LOGIN"              , "cmd_log.gif"},
	{"CMD_VIEWS"              , "cmd_view.gif"},
	{"CMD_DISPLAY"            , "cmd_disp.gif"},
	{"CMD_OFFICE"             , "cmd_offc.gif"},
	{"CMD_PRINT"              , "cmd_prnt.gif"},
	{"CMD_HELP"               , "cmd_help.gif"},
	{"CMD_EXIT"               , "cmd_exit.gif"},
	{"CMD_DOWN"               , "cmd_down.gif"},
	{"SB_INFOPANEL"           , "sb_info.gif"},
	{"SB_FILTER"              , "sb_flter.gif"},
	{"SB_BACKONE"             , "sb_back1.gif"},
	{"SB_TBTOGGLE"            , "sb_tbtog.gif"},
	{"SB_PREV"                , "sb_prev.gif"},
	{"SB_NEXT"                , "sb_next.gif"},
	{"SB_HOME"                , "sb_rep.gif"},
	{"OFFICE_CLIP"            , "Copy to Clipboard"},
	{"OFFICE_HTML"            , "Save as HTML File"},
	{"OFFICE_REF"             , "View Reference URL ..."},
	{"MENU_HINTS"             , MENU_HINTS},
	{"MENU_LABELS"            , MENU_LABELS},
	{"SUB_MENU_HINTS"         , SUB_MENU_HINTS},
	{"SMALL_MENU_HINTS"       , SMALL_MENU_HINTS},
	{"DISPLAY_HINTS"          , DISPLAY_HINTS},

	{"HOME_CORP_MENU"         , HOME_CORP_MENU},
	{"HOME_SETVIEW_MENU"      , "Set Current View as Homepage"},
	{"HOME_SETREPT_MENU"      , "Reset Homepage to Corvane Analyzer Desktop"},

	{"OPTION_TEXT_LABELS"    , "Show Text Labels"},
	{"OPTION_MAIN_TOOLBAR"   , "Show Main Toolbar"},

	{"ab_APPNAME"            , "Corvane\u00AE Analyzer"},

	{"asf_HINT"              , "The specified view cannot be set as the home page as it has not been saved.  Do you want to save the view?"}
  };

  /**
   * Returns the static table itself; callers share it rather than receiving a copy.
   */
  public Object[][] getContents(){return contents;}

}
