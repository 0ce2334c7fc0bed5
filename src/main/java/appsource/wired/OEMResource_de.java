/*
 * German variant of the base resource bundle, holding the same keys with translated captions and
 * menu labels. Help page paths and support targets are identical to the base bundle, so only the
 * visible text differs between locales.
 */
package appsource.wired;

import appsource.gui.dialog.AboutDialog;

import java.awt.Frame;
import java.util.ListResourceBundle;

public class OEMResource_de
   extends ListResourceBundle
{
  /**
   * German captions for the support menu; kept index-aligned with OEM_URLS.
   */
  static String [] OEM_MENU ={"Online-Support" , "Corvane Homepage"};
  /**
   * Same targets as the base bundle, paired by index with OEM_MENU.
   */
  static String [] OEM_URLS = {
    "http://www.corvane.example/support.cfm",
    "http://www.corvane.example"};

  /**
   * The escaped quotes in HLP_GETTING_STARTED put literal quotation marks around the guide title;
   * the hlp_ page names stay untranslated so every locale opens the same files.
   */
  static final Object[][] contents =
  {
    {"APP_NAME"                 , "Corvane Analyzer"},
    {"HELPTITLE"                , "Corvane Analyzer-Hilfe"},
    {"HLP_MAIN"                 , "Inhalt und Index"},
    {"HLP_GETTING_STARTED"      , "Handbuch \"Erste Schritte\""},
    {"HLP_OEM_MENU"             , "Corvane Analyzer im Web"},
    {"HLP_ABOUT"                , "Info zu Corvane Analyzer"},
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
   * Hands back the shared static table; changes to it would affect every user of this bundle.
   */
  public Object[][] getContents(){return contents;}

  /**
   * Same product name as every other locale, created fresh per call.
   */
  public static String getOEMName()
  {
	 return new String("Corvane");
  }

  /**
   * Builds a new about dialog for the given owner frame on each call.
   */
  public static AboutDialog getAboutDialog(Frame frame)
  {
	return new AboutDialog(frame);
  }

}
