/*
 * Japanese variant of the base resource bundle, defining the same keys as the other locales.
 * Non-ASCII captions are written as Unicode escapes so the source file stays plain ASCII
 * regardless of the compiler's source encoding. Paths, page names and support targets match the
 * base bundle.
 */
package appsource.wired;

import appsource.gui.dialog.AboutDialog;

import java.awt.Frame;
import java.util.ListResourceBundle;

public class OEMResource_ja
   extends ListResourceBundle
{
  /**
   * Two escaped captions, one per OEM_URLS entry, kept in the same order.
   */
  static String [] OEM_MENU ={"\u30AA\u30F3\u30E9\u30A4\u30F3\u30B5\u30DD\u30FC\u30C8" ,
							   "Corvane\u306E\u30db\u30FC\u30E0\u30DA\u30FC\u30B8"};
  /**
   * Same targets as every locale; the index pairs each with its caption.
   */
  static String [] OEM_URLS = {
	  "http://www.corvane.example/support.cfm",
	  "http://www.corvane.example"};

  /**
   * Translated captions appear as escapes mixed with the ASCII product name; the hlp_ page names
   * stay unchanged so help resolves to the same files as other locales.
   */
  static final Object[][] contents =
  {
    {"APP_NAME"                 , "Corvane Analyzer"},
    {"HELPTITLE"                , "Corvane Analyzer\u306E\u30D8\u30EB\u30D7"},
    {"HLP_MAIN"                 , "\u76EE\u6B21\u3068\u7D22\u5F15"},
    {"HLP_GETTING_STARTED"      , "\u30E6\u30FC\u30B6\u30AC\u30A4\u30C9(\u5165\u9580\u7DE8)"},
    {"HLP_OEM_MENU"             , "Corvane Analyzer on the Web"},
    {"HLP_ABOUT"                , "Corvane Analyzer\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u60C5\u5831"},
    {"HLP_LAUNCH_PAD"           , "help/javawebclient.htm"},
    {"HLP_GSG_URL"              , "help/html/welcome.htm"},
    {"OEM_MENU"                 , OEM_MENU},
    {"OEM_URLS"                 , OEM_URLS},

	{"hlp_BASE_DIR"             ,"help/html"},
	{"hlp_LOGIN"                , ""},
	{"hlp_ERROR"                , "error.htm"},
	{"hlp_VIEW_MANAGER"         , "view_manager_window.htm"},
	{"hlp_VIEW_PROPS"           , "view_properties.htm"},

	{"hlp_GROUP_PROPS"          , "view_group_properties.htm"},
	{"hlp_DIM_BROWSER"          , "dimension_browser.htm"},
	{"hlp_WRITEBACK"            , "edit_data.htm"},
	{"hlp_SPREAD_OPTS"          , "spreadsheet_options.htm"},
	{"hlp_PRINT_SELECTOR"       , "printing_options.htm"},
	{"hlp_REPORT_SETUP"         , "report_setup_for_printing.htm"},
	{"hlp_FONT"                 , "report_setup_for_printing.htm"},
	{"hlp_CORP_REPORTS"         , "information_panel.htm"},
	{"hlp_LRO"                  , "linked_reporting_objects.htm"},
	{"hlp_ADDLRO"               , ""},
	{"hlp_SORT"                 , "client_side_sorting.htm"},
	{"hlp_TRAFFIC"              , "traffic_lighting.htm"},
	{"hlp_ATTRIBUTES"           , "using attributes.htm"},
	{"hlp_CUBENAV"              , "cube_navigator.htm"},
	{"hlp_VIEWREF"              , "view_reference_urls.htm"},

	{"hlp_CONNECT"              , ""},
	{"hlp_DATABASES_WINDOW"     , "databases_window.htm"},

	{"hlp_VIEWREF"              , "view_reference_urls.htm"},
	{"hlp_SEARCH"               , "searching_for_members.htm"}



  };

  /**
   * Exposes the shared static table itself.
   */
  public Object[][] getContents(){return contents;}

  /**
   * Returns a fresh String with the same name used in every locale.
   */
  public static String getOEMName()
  {
	 return new String("Corvane");
  }

  /**
   * Creates a new about dialog for the frame each time it is called.
   */
  public static AboutDialog getAboutDialog(Frame frame)
  {
	return new AboutDialog(frame);
  }

}
