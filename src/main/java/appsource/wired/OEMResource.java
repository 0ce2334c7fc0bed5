/*
 * Default-locale resource bundle carrying the product name, help menu captions, help page file
 * names and the support menu entries. Under java.util.ResourceBundle naming this base class backs
 * the _de, _fr and _ja variants, which define the same keys. The static helpers give the product
 * name and the about dialog without going through the bundle.
 */
package appsource.wired;

import appsource.gui.dialog.AboutDialog;

import java.awt.Frame;
import java.util.ListResourceBundle;

public class OEMResource
   extends ListResourceBundle
{
  /**
   * Menu captions; entry i is opened with entry i of OEM_URLS, so both arrays must keep the same
   * length and order.
   */
  static String [] OEM_MENU = {"Online Support" , "Corvane Home Page"};
  /**
   * Targets matching OEM_MENU by index.
   */
  static String [] OEM_URLS = {
    "http://www.corvane.example/support.cfm",
    "http://www.corvane.example"};

  /**
   * Key/value pairs served by getContents; upper-case HLP_ keys hold captions and paths,
   * lower-case hlp_ keys map help topics to page file names, and an empty string marks a topic
   * with no page.
   */
  static final Object[][] contents =
  {
    {"APP_NAME"                 , "Corvane Analyzer"},
    {"HELPTITLE"                , "Corvane Analyzer Help"},
    {"HLP_MAIN"                 , "Contents and Index"},
    {"HLP_GETTING_STARTED"      , "Getting Started Guide"},
    {"HLP_OEM_MENU"             , "Corvane Analyzer on the Web"},
    {"HLP_ABOUT"                , "About Corvane Analyzer"},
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
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents(){return contents;}

  /**
   * Builds a new String on every call, so callers get distinct but equal objects.
   */
  public static String getOEMName()
  {
	 return new String("Corvane");
  }

  /**
   * Creates a new dialog each call; the caller owns showing and disposing it.
   */
  public static AboutDialog getAboutDialog(Frame frame)
  {
	return new AboutDialog(frame);
  }

}
