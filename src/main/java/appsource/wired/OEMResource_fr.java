/*
 * French variant of the base resource bundle, supplying the same keys with French captions and
 * support menu labels. Paths, page file names and support targets match the base bundle, and the
 * static helpers behave exactly as in the other locale classes.
 */
package appsource.wired;

import appsource.gui.dialog.AboutDialog;

import java.awt.Frame;
import java.util.ListResourceBundle;

public class OEMResource_fr
    extends ListResourceBundle
{

   /**
    * French captions for the two support entries, index-aligned with OEM_URLS.
    */
   static String [] OEM_MENU = {"Service d'assistance en ligne" , "Page d'accueil Corvane"};
   /**
    * Unchanged targets; position i belongs to caption i of OEM_MENU.
    */
   static String [] OEM_URLS = {
     "http://www.corvane.example/support.cfm",
     "http://www.corvane.example"};

  /**
   * Only the caption values are translated; every path and hlp_ page name matches the base bundle
   * so help lookups resolve to the same files.
   */
  static final Object[][] contents =
   {
    {"APP_NAME"                  , "Corvane Analyzer"},
    {"HELPTITLE"                 , "Aide de Corvane Analyzer"},
    {"HLP_MAIN"                  , "Sommaire et index"},
    {"HLP_GETTING_STARTED"       , "Guide de mise en route"},
    {"HLP_OEM_MENU"              , "Corvane Analyzer sur le Web"},
    {"HLP_ABOUT"                 , "A propos de Corvane Analyzer"},
    {"HLP_LAUNCH_PAD"            , "help/javawebclient.htm"},
    {"HLP_GSG_URL"               , "help/html/welcome.htm"},
    {"OEM_MENU"                  , OEM_MENU},
    {"OEM_URLS"                  , OEM_URLS},

    {"hlp_BASE_DIR"              ,"help/html"},
    {"hlp_LOGIN"                 , ""},
    {"hlp_ERROR"                 , "error.htm"},
    {"hlp_VIEW_MANAGER"          , "view_manager_window.htm"},
    {"hlp_VIEW_PROPS"            , "view_properties.htm"},
    {"hlp_GROUP_PROPS"           , "view_group_properties.htm"},
    {"hlp_DIM_BROWSER"           , "dimension_browser.htm"},
    {"hlp_WRITEBACK"             , "edit_data.htm"},
    {"hlp_SPREAD_OPTS"           , "spreadsheet_options.htm"},
    {"hlp_PRINT_SELECTOR"        , "printing_options.htm"},
    {"hlp_REPORT_SETUP"          , "report_setup_for_printing.htm"},
    {"hlp_FONT"                  , "report_setup_for_printing.htm"},
    {"hlp_CORP_REPORTS"          , "information_panel.htm"},
    {"hlp_LRO"                   , "linked_reporting_objects.htm"},
    {"hlp_ADDLRO"                , ""},
    {"hlp_SORT"                  , "client_side_sorting.htm"},
    {"hlp_TRAFFIC"               , "traffic_lighting.htm"},
    {"hlp_ATTRIBUTES"            , "using attributes.htm"},
    {"hlp_CUBENAV"               , "cube_navigator.htm"},
    {"hlp_VIEWREF"               , "view_reference_urls.htm"},

    {"hlp_CONNECT"               , ""},
    {"hlp_DATABASES_WINDOW"      , "databases_window.htm"},


    {"hlp_VIEWREF"               ,"view_reference_urls.htm"},
    {"hlp_SEARCH"                , "searching_for_members.htm"}

  };

  /**
   * Returns the static table directly rather than a copy.
   */
  public Object[][] getContents(){return contents;}

  /**
   * The product name is not localized; a new String is returned on each call.
   */
  public static String getOEMName()
  {
	  return new String("Corvane");
  }

  /**
   * Same behaviour as the other locales: one new dialog per call for the given frame.
   */
  public static AboutDialog getAboutDialog(Frame frame)
  {
	  return new AboutDialog(frame);
  }

}
