package appsource.wapplet;

import java.util.ListResourceBundle;

/**
 * Base-locale bundle for the texts and images shared by the Wapplet applets: the logo, the about
 * box and the Wapplet dialogs.
 */
public class WappletStrings
   extends ListResourceBundle
{

  /**
   * Logo and LogoSmall are strips of LogoFrames frames side by side. Int values are kept as
   * Strings, since loadInt reads them through getString. ab_VERSION_FMT and ab_COPYRIGHT are
   * joined and parsed as one MessageFormat ({0} the application name, {1} the build number).
   */
  static final Object[][] contents =
  {
    {"res_IMAGEDIR"           , "/images"},
    {"res_ALTIMAGEDIR"        , "../../images"},

    {"Logo"                   , "logo.gif"},
    {"LogoSmall"              , "logo_sm.gif"},
    {"LogoFrames"             , "10"},
    {"LogoDelay"              , "200"},
    {"about"                  , "about.gif"},

    {"ab_VERSION_FMT"         , "{0}\nVersion {1}"},
    {"ab_COPYRIGHT"           , "Copyright \u00A9 All rights reserved."},
    {"ab_WARNING"             , "Warning: This computer program is protected by copyright law and international treaties.\nUnauthorized reproduction or distribution of this program, or any portion of it,\nmay result in severe civil and criminal penalties."},

    // Wired view classes: the desktop, the view tabs and the view display
    {"cr_NOCORPREPORTS_MSG"   , "There are no corporate reports."},
    {"mv_UNTITLED"            , "Untitled"},
    {"mv_SAVE_TITLE"          , "Save View"},
    {"mv_SAVE_PROMPT"         , "The view \"{0}\" has changed. Do you want to save it?"},
    {"mv_SAVE"                , "Save"},
    {"mv_DISCARD"             , "Discard"},
    {"mv_CANCEL"              , "Cancel"},
    {"vd_CHART_TYPE"          , "Chart type {0}"},

    // view commands: new view, view manager, view properties, cube navigator, data editor,
    // print, HTML export and view reference
    {"nv_TITLE"               , "New View"},
    {"nv_PROMPT"              , "Choose the database of the new view:"},
    {"nv_NODB"                , "No database is available for a new view."},
    {"vm_TITLE"               , "Open/Save View"},
    {"vm_OPEN"                , "Open"},
    {"vm_SAVE"                , "Save"},
    {"vm_SAVEAS"              , "Save As..."},
    {"vm_DELETE"              , "Delete"},
    {"vm_CLOSE"               , "Close"},
    {"vm_DELETE_CONFIRM"      , "Delete the view \"{0}\"?"},
    {"vp_TITLE"               , "View Properties"},
    {"vp_SAVEAS_TITLE"        , "Save View As"},
    {"vp_NAME"                , "Name:"},
    {"vp_DESCRIPTION"         , "Description:"},
    {"vp_GROUP"               , "Group:"},
    {"vp_OVERWRITE"           , "A view named \"{0}\" already exists. Do you want to replace it?"},
    {"cn_TITLE"               , "Navigate Dimensions - {0}"},
    {"cn_DIMS"                , "Dimensions:"},
    {"cn_AXIS"                , "Axis:"},
    {"cn_AXES"                , new String[] {"Across", "Down", "Pages", "Filter"}},
    {"ed_TITLE"               , "Edit Data - {0}"},
    {"hx_TITLE"               , "Save as HTML File"},
    {"hx_SUFFIX"              , ".htm"},
    {"hx_FILEOPENERROR"       , "Unable to open the file."},
    {"hx_FILESAVEERROR"       , "Unable to save the file."},
    {"vr_TITLE"               , "View Reference"},
    {"vr_PROMPT"              , "Reference of the view (owner:group:name), as the StartUp parameter takes it:"},
    {"vr_UNTITLED"            , "The view has not been saved, so it has no reference yet."},

    {"lg_TITLE"               , "Login"},
    {"lg_USER"                , "User ID:"},
    {"lg_PASSWORD"            , "Password:"},
    {"lg_OK"                  , "OK"},
    {"lg_CANCEL"              , "Cancel"},
    {"lg_FAILED"              , "Login failed."},

    {"ex_CONFIRM"             , "Are you sure you want to exit?"}
  };

  public Object[][] getContents(){return contents;}

}
