/*
 * Builds and drives the applet's main window on top of Wapplet. createGUI lays out a toolbar block
 * (main CoolBar with an animated logo, a sub toolbar, a hidden small toolbar and a view
 * description label) and a status area; initGUI then fills the toolbars, attaches listeners and
 * logs in. Toolbar clicks go through doCommand, and host messages go through wapiAppMessage, into
 * the do* actions; setState then re-enables the buttons from the Wapi session state. The center of
 * appPanel holds either the corporate reports panel or the multi-view panel, and showCorpReports
 * and showViewPanel swap them. The home, display, office, help and option popups all reuse the
 * inherited popupMenu, and their listeners match action commands against loaded resource strings.
 */
package appsource.wired;

import appsource.gui.AnimatedImage;
import appsource.gui.DrawUtil;
import appsource.gui.FramePanel;
import appsource.gui.StatusArea;
import appsource.gui.coolbar.CoolBar;
import appsource.gui.dialog.ASDialog;
import appsource.gui.dialog.AboutDialog;
import appsource.gui.dialog.GenericAppDialog;
import appsource.util.Hack;
import appsource.util.ResourceFactory;
import appsource.util.Util;
import appsource.wapi.View;
import appsource.wapi.ViewGroup;
import appsource.wapi.Wapi;
import appsource.wapplet.Wapplet;
import appsource.wapplet.WappletResource;
import appsource.wapplet.WiredConst;
import appsource.wapplet.dialog.GroupPropDlg;
import appsource.wapplet.dialog.ViewPropDlg;
import appsource.wapplet.gui.CorpReportPanel;
import appsource.wapplet.gui.MultiViewPanel;
import appsource.wapplet.gui.view.ViewDispPanel;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Format;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * appPanel, appFrame, wapi, popupMenu, appletInt, wappletRes and the do* actions not defined here
 * are inherited, so createGUI, initGUI and the session callbacks depend on the base class having
 * set them up first.
 */
public class  Wired extends Wapplet {
    
    /**
     * Ids of the main toolbar buttons, delivered back as the item of each ItemEvent and dispatched
     * by doCommand; CMD_HOME and CMD_HOME_DD have the values 2 and 3, the same numbers setHomeHint
     * passes to setHint.
     */
    public static final int CMD_PREV=0, 
                            CMD_NEXT=1, 
                            CMD_HOME=2, 
                            CMD_HOME_DD=3, 
                            CMD_NEW=4,
                            CMD_NAV=12,
                            CMD_VIEWS=5,
                            CMD_LOGIN=6,
                            CMD_DISPLAY=7,
                            CMD_OFFICE=8,
                            CMD_PRINT=9,
                            CMD_HELP=10, 
                            CMD_EXIT=11;
                            
    /**
     * Sub toolbar ids (100 series) and small toolbar ids (200 series); all ids share one switch in
     * doCommand, so they must not collide with the CMD_ values or with each other.
     */
    public static final int SB_INFOPANEL=100,
                            SB_FILTER=101,
                            SB_TBTOGGLE=102,
                            SB_BACKONE=103,
                            SB_PREV=200,
                            SB_NEXT=201,
                            SB_HOME=202;
    
    /**
     * Labels of the OEM help submenu, where "-" marks a separator; loadOEMMenu fills it
     * index-aligned with OEM_MENU_URLS, and it stays null while either resource array is missing
     * or their lengths differ.
     */
    public static String[]                  OEM_MENU_IDS=null;
    /**
     * Targets parallel to OEM_MENU_IDS; a separator entry holds null here, and HelpMenuListener
     * picks the entry at the index where the label matched.
     */
    public static URL[]                     OEM_MENU_URLS=null;
    /**
     * Labels of the two option popup items, loaded in createGUI; ContextMenuProcessor tells the
     * items apart only by comparing with these strings.
     */
    public static String                    OPTION_TEXT_LABELS="";
    public static String                    OPTION_MAIN_TOOLBAR="";
    
    protected Image                         desktopImage;
    protected URL                           desktopImageURL;
    protected String                        desktopImageStyle;
    
    /**
     * Extra help entry text and its target, read from the HelpItemText and HelpItemURL parameters;
     * showHelpMenu adds the entry only when both are non-empty.
     */
    String                                  hlpItem, hlpURL;
    
    /**
     * Factory behind loadString, loadStringArray, formatMsg and the toolbar images; distinct from
     * the inherited wappletRes, which supplies the logo images and about-box texts.
     */
    private ResourceFactory                 wiredRes = WiredResource.getFactory();
    private Panel                           tbPanel, tbMainPanel, tbSubPanel;
    private FramePanel                      viewDescPanel;
    private MultiViewPanel                  multiViewPanel;
    private CorpReportPanel                 corpReportPanel;
    private CoolBar                         menu;
    private CoolBar                         subMenu, smallMenu;
    private FramePanel                      logoPanel;
    private StatusArea                      statusPanel;
    private AnimatedImage                   logo;
    private Label                           viewDescLabel;
    
    /**
     * Pixel offset added to the applet height on a plain logo click; it flips sign each time, so
     * clicks alternate between one pixel shorter and back.
     */
    int                                     sizeToggler=-1;
    
    /**
     * Listener instances created in initGUI; mHelpMenuProc is instead created on the first help
     * popup and reused afterwards.
     */
    MenuItemProcessor                       mMenuItemProc;
    MenuMouseListener                       mMenuMouseProc;
    HelpMenuListener                        mHelpMenuProc;
    

    public void init() {
        super.init();
    }

    protected void createGUI() {
        // The base class must build appPanel before this method adds the toolbar block and status
        // area to it; only components are created here, and initGUI later dereferences every one
        // of them.
        super.createGUI();

        // The showcase flag on the group property dialog is set when the OEM name matches that
        // value, ignoring case.
        GroupPropDlg.IS_SHOWCASE = (OEMResource.getOEMName().equalsIgnoreCase
                                    ("ShowCase")) ? true : false;
        
        // Both help parameters default to empty strings, so later checks compare against "" and
        // never see null.
        hlpItem = new String(appletInt.getStrDefParam("HelpItemText", ""));
        hlpURL = new String(appletInt.getStrDefParam("HelpItemURL", ""));
        
        // Loaded before the menus exist because showOptionMenu labels its items with these strings
        // and ContextMenuProcessor matches on them.
        OPTION_TEXT_LABELS = loadString("OPTION_TEXT_LABELS");
        OPTION_MAIN_TOOLBAR = loadString("OPTION_MAIN_TOOLBAR");

        // Get OEM Menu definitions
        loadOEMMenu();
        
        // tbPanel puts the main row (toolbar plus logo) in the north, the sub toolbar in the west
        // and the small-toolbar/description row in the center.
        tbPanel = new Panel();
        tbPanel.setLayout(new BorderLayout());

        // Menu bar and logo
        menu = new CoolBar();
        logo = new AnimatedImage();
        logoPanel = new FramePanel();
        logoPanel.setInnerGap(0);
        logoPanel.setLayout(new BorderLayout());
        // The logo is pinned to the east edge, while logoPanel takes the remaining width of the
        // main row to the right of the toolbar.
        logoPanel.add(logo, BorderLayout.EAST);
        
        tbMainPanel = new Panel();
        tbMainPanel.setLayout(new BorderLayout());
        tbMainPanel.add(menu, BorderLayout.WEST);
        tbMainPanel.add(logoPanel, BorderLayout.CENTER);
        tbPanel.add(tbMainPanel, BorderLayout.NORTH);

        // Sub menu bar
        subMenu = new CoolBar();
        // The sub toolbar sits in the west region, beside the row that holds the small toolbar and
        // the view description.
        tbPanel.add(subMenu, BorderLayout.WEST);
        
        tbSubPanel = new Panel(new BorderLayout());
        smallMenu = new CoolBar();
        viewDescLabel = new Label();
        viewDescLabel.setAlignment(Label.RIGHT);
        // The view description uses the default font in bold, two points larger than the status
        // text.
        viewDescLabel.setFont(new Font(DEF_FONT, Font.BOLD, DEF_FONT_SIZE+2));
        
        viewDescPanel = new FramePanel();
        viewDescPanel.setInnerGap(0);
        viewDescPanel.setLayout(new BorderLayout());
        viewDescPanel.add(viewDescLabel, BorderLayout.EAST);
        
        tbSubPanel.add(smallMenu, BorderLayout.WEST);
        tbSubPanel.add(viewDescPanel, BorderLayout.CENTER);
        
        tbPanel.add(tbSubPanel, BorderLayout.CENTER);
        
        // The toolbar block takes the north of appPanel, leaving the center free for the reports
        // or view panel and the south for the status area.
        appPanel.add(tbPanel, BorderLayout.NORTH);

        // Status Area
        statusPanel = new StatusArea();
        statusPanel.setFont(new Font(DEF_FONT, Font.PLAIN, DEF_FONT_SIZE));
        appPanel.add(statusPanel, BorderLayout.SOUTH);
        
        // Neither content panel exists yet; getCorpReports and showViewPanel create them on
        // demand, and many methods treat null as "not shown".
        corpReportPanel = null;
        multiViewPanel = null;
    }
    
    /**
     * Shared by the logo, both frame panels, the description label and all three toolbars, so a
     * meta-click on any of them opens the option menu at the click point in that component's
     * coordinates.
     */
    class MenuMouseListener extends MouseAdapter {
        final Wired wired;
        
        MenuMouseListener(final Wired wiredApplet) {
            wired = wiredApplet;
        }
    
        public void mouseClicked(MouseEvent evt) {
            // AWT sets the meta modifier on secondary-button clicks, so this branch catches the
            // context click before the debug gesture is checked.
            if (evt.isMetaDown()) {
                wired.showOptionMenu(evt.getComponent(), evt.getX(), evt.getY());
            } else if (evt.getComponent() == logo && evt.getClickCount()>1 
                    && evt.isAltDown() && evt.isControlDown()) {
                // A multi-click on the logo while holding Alt and Control toggles the global
                // Util.debugOn flag, beeps and reports the new state in the status area.
                Util.debugOn = !Util.debugOn;
                wired.getToolkit().beep();
                wired.setStatus("DEBUG ".concat(Util.debugOn ? "ON" : "OFF"));
            }
        }
    }
    
    protected void initGUI() {
        // Runs after createGUI; every component used below must already exist or the first
        // listener registration throws.
        super.initGUI();
        
        // Add event listeners
        mMenuItemProc = new MenuItemProcessor();
        // One MenuItemProcessor serves all three toolbars, so doCommand receives every button id
        // regardless of which toolbar sent it.
        mMenuMouseProc = new MenuMouseListener(this);
        logo.addMouseListener(mMenuMouseProc);
        logoPanel.addMouseListener(mMenuMouseProc);
        viewDescLabel.addMouseListener(mMenuMouseProc);
        viewDescPanel.addMouseListener(mMenuMouseProc);
        menu.addMouseListener(mMenuMouseProc);
        subMenu.addMouseListener(mMenuMouseProc);
        smallMenu.addMouseListener(mMenuMouseProc);
        
        // Frame count and delay come from wapplet resources, with defaults of 10 frames and 200
        // per frame.
        logo.setImage(wappletRes.getImageNow(this, "Logo"), 
            wappletRes.loadInt("LogoFrames", 10), 
            wappletRes.loadInt("LogoDelay", 200));
        // Second listener on the logo: any click that is not meta-down adds sizeToggler to the
        // height, so the Alt+Control debug click also nudges the size.
        logo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (!evt.isMetaDown()) {
                    Dimension size = getSize();
                    size.height += sizeToggler;
                    sizeToggler = -sizeToggler;
                    setSize(size);
                }
            }
        });
        
        // Create menu
        int[] ids = { CMD_PREV, CMD_NEXT, CMD_HOME, CMD_HOME_DD, -1,
                      CMD_NEW, CMD_VIEWS, CMD_NAV, CMD_LOGIN, CMD_DISPLAY,
                      -1, CMD_OFFICE, CMD_PRINT, CMD_HELP, CMD_EXIT };
        // Image names follow the non-separator ids in the same order (13 names for 15 ids, the two
        // -1 entries being separators), and the dropdown button uses the CMD_DOWN image; adding a
        // button means inserting into ids and names at matching positions.
        String[] names  = { "CMD_PREV", "CMD_NEXT", "CMD_HOME", "CMD_DOWN",
                            "CMD_NEW", 
                            "CMD_VIEWS", "CMD_NAV", "CMD_LOGIN", "CMD_DISPLAY", 
                            "CMD_OFFICE", 
                            "CMD_PRINT", "CMD_HELP", "CMD_EXIT"};
        Image[] images = wiredRes.getImagesNow(this, names);
        
        String[] labels = loadStringArray("MENU_LABELS");
        
        // Labels come from MENU_LABELS and hints from MENU_HINTS; hints go to the status area and
        // item events go to doCommand.
        menu.addButtons(ids, images, labels, 3);
        menu.setHintArray(loadStringArray("MENU_HINTS"));
        menu.setXLink(CMD_HOME, CMD_HOME_DD);
        menu.addHintListener(statusPanel);
        menu.addItemListener(mMenuItemProc);
        
        // Create sub menu
        int[] subIds = { SB_INFOPANEL, SB_FILTER, SB_TBTOGGLE, -1, SB_BACKONE };
        // Same layout as the main toolbar: five ids with one separator, four images and no text
        // labels (null).
        String[] subNames = { "SB_INFOPANEL", "SB_FILTER", "SB_TBTOGGLE", "SB_BACKONE" };
        Image[] subImages = wiredRes.getImagesNow(this, subNames);
        subMenu.addButtons(subIds, subImages, null, 3);
        // Info panel and filter buttons are toggles; doCommand passes their selected state on, and
        // postLoginInit presets them from user settings.
        subMenu.setToggle(SB_INFOPANEL, true);
        subMenu.setToggle(SB_FILTER, true);
        subMenu.setHintArray(loadStringArray("SUB_MENU_HINTS"));
        subMenu.addHintListener(statusPanel);
        subMenu.addItemListener(mMenuItemProc);
        
        // Create small menu
        int[] smIds = { SB_PREV, SB_NEXT, SB_HOME };
        // The small toolbar repeats previous, next and home and starts hidden; doShowMainToolbar
        // and SB_TBTOGGLE always show it when the main row is hidden.
        String[] smNames = { "SB_PREV", "SB_NEXT", "SB_HOME" };
        Image[] smImages = wiredRes.getImagesNow(this, smNames);
        smallMenu.addButtons(smIds, smImages, null, 3);
        smallMenu.setHintArray(loadStringArray("SMALL_MENU_HINTS"));
        smallMenu.addHintListener(statusPanel);
        smallMenu.addItemListener(mMenuItemProc);
        smallMenu.setVisible(false);

        // Get Desktop background
        String background = appletInt.getStrDefParam("DesktopBackground", "");
        // The background is read only when the parameter is non-empty; a value that is not a valid
        // absolute URL leaves desktopImageURL null, so getCorpReports sets no background, and the
        // style is read only in this case.
        if (background.length() > 0) {
            try {
                desktopImageURL = new URL(background);
            } catch (Exception excp) {
                desktopImageURL = null;
            }
            
            desktopImageStyle = appletInt.getStrDefParam("DesktopBackgroundStyle", "");
        }

        // doLogin first closes any session through doExit(false); setState then enables the
        // buttons to match whatever session results.
        doLogin(doAutoLogin);
        setState();
    }
    
    public void clearGUI() {
        // The logo stops and the status is cleared before the base cleanup; setState calls this
        // whenever the session is not usable.
        setLogoSpin(false);
        statusPanel.clear();
            
        super.clearGUI();
    }

    public void setLogoSpin(boolean onOff) {
        logo.setAnimating(onOff);
    }
    
    /**
     * The null checks let these status setters be called before createGUI has created statusPanel.
     */
    public void setStatus(String status) {
        if (statusPanel != null) {
            statusPanel.setStatus(status);
        }
    }

    public void setHint(String status) {
        if (statusPanel != null) {
            statusPanel.setHint(status);
        }
    }

    public void setProgress(int value) {
        if (statusPanel != null) {
            statusPanel.setProgress(value);
        }
    }
    
    public void setProgress(double value) {
        if (statusPanel != null) {
            statusPanel.setProgress(value);
        }
    }
    
    // Enable/Disable menu buttons
    public void setState() {
        // Each flag extends the one before: ready means logged in and not disconnected, not busy
        // adds an idle Wapi, loaded adds data in the focus view, showing needs a visible view
        // panel. For example, logged in and idle with the reports desktop up (multiViewPanel
        // null): showing is false, so previous, next, navigate, display and print are off, while
        // home, new and views are on unless the session is view-only.
        boolean isWapiReady = wapi != null && wapi.isLoggedIn() 
                && !wapiDisconnect;
        boolean isNotBusy = isWapiReady && !wapi.isBusy();
        boolean isViewLoaded = isNotBusy && wapi.getFocusView().isDataLoaded();
        boolean isViewShowing = isWapiReady && multiViewPanel != null 
                && multiViewPanel.isShowing();
        // In focus is only true once the view is loaded, so isViewActive needs the panel showing
        // and a loaded focus view.
        boolean isViewInFocus = isViewLoaded ? wapi.getFocusView() != null : 
                                false;
        boolean isViewActive = isViewShowing && isViewInFocus;
        boolean isAllowEdit = isNotBusy && !wapi.isViewOnly();
        boolean isExtScreen = false;
        // External-class views turn off navigate, display and print; the class is checked only
        // when a view is active.
        if (isViewActive) {
            isExtScreen = wapi.getFocusView().getViewClass().equals
                    (View.EXT_VCLASS);
        }
        
        // An exception here skips the remaining setEnabled calls, but the description label update
        // and the clearGUI check below still run.
        try {
            menu.setEnabled(CMD_PREV, isNotBusy && isViewShowing &&
                multiViewPanel.isPrev());
            menu.setEnabled(CMD_NEXT, isNotBusy && isViewShowing && 
                multiViewPanel.isNext());
            menu.setEnabled(CMD_HOME, isNotBusy);
            menu.setEnabled(CMD_HOME_DD, isAllowEdit);
            menu.setEnabled(CMD_NEW, isAllowEdit);
            menu.setEnabled(CMD_NAV, isAllowEdit && isViewLoaded && isNotBusy
                    && isViewActive && !isExtScreen);
            // Login stays enabled with no usable session, so the user can always log in; with a
            // session it needs an idle Wapi.
            menu.setEnabled(CMD_LOGIN, !isWapiReady || isNotBusy);
            menu.setEnabled(CMD_VIEWS, isAllowEdit);
            menu.setEnabled(CMD_DISPLAY, !isExtScreen && isViewActive &&
                wapi.getFocusView().isDispChangeAllowed());
            menu.setEnabled(CMD_OFFICE, isWapiReady && isNotBusy);
            menu.setEnabled(CMD_PRINT, isViewActive && !isExtScreen &&
                Wapplet.canPrint());
            menu.setEnabled(CMD_HELP, true);
            menu.setEnabled(CMD_EXIT, true);
            // Back-one follows the top-level view's getCanBackOne, and the filter button needs at
            // least one filter on the focus view.
            subMenu.setEnabled(SB_BACKONE, isViewActive ? 
                wapi.getFocusView().getTopLevelView().getCanBackOne() : false);
            subMenu.setEnabled(SB_FILTER, isViewActive ? 
                wapi.getFocusView().getFilters().length>0 : false);
            subMenu.setEnabled(SB_INFOPANEL, isViewActive);
            smallMenu.setEnabled(SB_PREV, isNotBusy && isViewShowing && 
                multiViewPanel.isPrev());
            smallMenu.setEnabled(SB_NEXT, isNotBusy && isViewShowing && 
                multiViewPanel.isNext());
            smallMenu.setEnabled(SB_HOME, isNotBusy);
            
            multiViewPanel.setEnabled(isNotBusy);
        } catch (Exception excp) {
            // Ignored, e.g. when no view panel exists
        }
            
        // The label shows the top-level view's description with a trailing space and is hidden
        // otherwise; invalidating the label and validating its panel re-lays out the right-aligned
        // text.
        if (isViewShowing && wapi.getFocusView() != null) {
            viewDescLabel.setText(String.valueOf(wapi.getFocusView().getTopLevelView()
                .getDescription()).concat(" "));
            viewDescLabel.setVisible(true);
        } else {
            viewDescLabel.setText(null);
            viewDescLabel.setVisible(false);
        }
        viewDescLabel.invalidate();
        viewDescPanel.validate();
        
        // Losing the session (logout or disconnect) resets the logo and status through clearGUI.
        if (!isWapiReady) {
            clearGUI();
        }
    }
    
    class MenuItemProcessor implements ItemListener {
        
        public void itemStateChanged(ItemEvent evt) {
            // The cast assumes each CoolBar sends its button id as an Integer item; a different
            // item type would throw here.
            int item = ((Integer) evt.getItem()).intValue();
            
            doCommand(item);
        }
        
    }
    
    /**
     * Paired buttons on the main and small toolbars share cases. Dropdown commands ask the main
     * toolbar where the button's popup should open and do nothing when it returns null. Every
     * command ends with a garbage collection request.
     */
    public void doCommand(int item) {
        Point point;
        
        switch (item) {
            case CMD_PREV:
            case SB_PREV:
                doPrevTab();
                break;
                
            case CMD_NEXT:
            case SB_NEXT:
                doNextTab();
                break;
            
            case CMD_HOME:
            case SB_HOME:
                doHome();
                break;
            
            case CMD_HOME_DD:
                // Popup commands open at the location the toolbar reports for the button.
                point = menu.getPopupLocation(CMD_HOME);
                if (point != null) {
                    showHomeMenu(menu, point.x, point.y);
                }
                break;
                
            case CMD_NEW:
                doNew();
                break;

            case CMD_VIEWS:
                doViewManager();
                break;

            case CMD_NAV:
                doNavigate();
                break;
                
            case CMD_LOGIN:
                doLogin(false);
                break;

            case CMD_DISPLAY:
                point = menu.getPopupLocation(CMD_DISPLAY);
                if (point != null) {
                    showDisplayMenu(menu, point.x, point.y);
                }
                break;
                
            case CMD_OFFICE:
                point = menu.getPopupLocation(CMD_OFFICE);
                if (point != null) {
                    showOfficeMenu(menu, point.x, point.y);
                }
                break;
                
            case CMD_PRINT:
                doPrintDialog();
                break;
                
            case CMD_HELP:
                point = menu.getPopupLocation(CMD_HELP);
                if (point != null) {
                    showHelpMenu(menu, point.x, point.y);
                }
                break;
                
            case CMD_EXIT:
                doExit(true);
                break;
                
            case SB_BACKONE:
                doBackOne();
                break;

            case SB_INFOPANEL:
                doShowInfoPanel(subMenu.isSelected(SB_INFOPANEL));
                break;
                
            case SB_FILTER:
                doShowFilterPanel(subMenu.isSelected(SB_FILTER));
                break;
                
            case SB_TBTOGGLE:
                // Both lines read the old visibility, because tbMainPanel changes only on the
                // second one: if the main row was showing, the small toolbar appears and the main
                // row hides, and the reverse otherwise.
                smallMenu.setVisible(tbMainPanel.isShowing());
                tbMainPanel.setVisible(!tbMainPanel.isShowing());
                validate();
                break;
        }
        
        // Runtime.gc only requests a collection; it runs after every command, including unknown
        // ids.
        Runtime.getRuntime().gc();
    }
    
    public void showOfficeMenu(Component comp, int x, int y) {
        MenuItem item;

        // Same flags as setState, except that here a view counts as in focus once the panel is
        // showing with a focus view, without needing its data loaded.
        boolean isWapiReady = wapi != null && wapi.isLoggedIn() && !wapiDisconnect;
        boolean isNotBusy = isWapiReady && !wapi.isBusy();
        boolean isViewLoaded = isNotBusy && wapi.getFocusView().isDataLoaded();
        boolean isViewShowing = isWapiReady && multiViewPanel != null && 
            multiViewPanel.isShowing();
        boolean isViewInFocus = isViewShowing && wapi.getFocusView() != null;
        boolean isExtScreen = false;
        if (isViewInFocus) {
            isExtScreen = wapi.getFocusView().getViewClass().equals
                (View.EXT_VCLASS);
        }
        
        // Clipboard and HTML export need a focused, non-external view; the reference item below is
        // always enabled. ContextMenuProcessor matches the items by their label.
        clearPopupMenu();
        
        // Clipboard item
        item = new MenuItem(loadString("OFFICE_CLIP"));
        item.setEnabled(isViewInFocus && !isExtScreen);
        popupMenu.add(item);
        
        item = new MenuItem(loadString("OFFICE_HTML"));
        item.setEnabled(isViewInFocus && !isExtScreen);
        popupMenu.add(item);
            
        // Reference item
        popupMenu.addSeparator();

        item = new MenuItem(loadString("OFFICE_REF"));
        popupMenu.add(item);

        popupMenu.addActionListener(new ContextMenuProcessor());
        popupMenu.show(comp, x, y);
    }
    
    public void showHomeMenu(Component comp, int x, int y) {
        MenuItem item;
        // With a home page set, the menu is: corporate reports, separator, set-view, clear;
        // without one, only set-view. item2 is built before the popup is cleared and added in the
        // middle.
        boolean hasHomePage = getHomePage() != null;
        MenuItem item2 = new MenuItem(loadString("HOME_SETVIEW_MENU"));
        clearPopupMenu();
        
        // Home page (Corporate Reports)
        if (hasHomePage) {
            item = new MenuItem(loadString("HOME_CORP_MENU"));
            popupMenu.add(item);
            popupMenu.addSeparator();
        }
        
        // Set view as home page
        View view = wapi.getCurrentView();
        // A view can become the home page only if it exists and is neither Nolap nor untitled.
        item2.setEnabled(view != null && !view.isNolap() && !view.isUntitled());
        
        popupMenu.add(item2);
        
        if (hasHomePage) {
            // Clear home page
            popupMenu.add(new MenuItem(loadString("HOME_SETREPT_MENU")));
        }

        popupMenu.addActionListener(new ContextMenuProcessor());
        popupMenu.show(comp, x, y);
    }

    public void showDisplayMenu(Component comp, int x, int y) {
        // ViewDispPanel fills the cleared popup with the display choices for the focus view; their
        // action commands are display type numbers parsed by DisplayMenuProcessor.
        DisplayMenuProcessor proc = new DisplayMenuProcessor();
        ViewDispPanel.setDispMenu(clearPopupMenu(), wapi.getFocusView(), proc);
        
        popupMenu.show(comp, x, y);
    }
    
    public void loadOEMMenu() {
        // Load string array for OEM Menu and URLs 
        String[] strMenuIDs, strMenuURLs;
        
        // A MissingResourceException for either array, a null array or unequal lengths returns
        // early and leaves the static arrays as they were.
        try {
            strMenuIDs = loadStringArray("OEM_MENU");
            strMenuURLs = loadStringArray("OEM_URLS");
        } catch (MissingResourceException excp) {
            // Either OEM_MENU or OEM_URLS missing, i.e. no OEM menus
            strMenuIDs = null;
            strMenuURLs = null;
        }
        
        if (strMenuIDs == null || strMenuURLs == null) {
            // In case either not defined, disable Menu
            return;
        } else if (strMenuIDs.length != strMenuURLs.length) {
            // Number of menu IDs not equal to number of URLs
            return;
        }
        
        // Get URLs and validate
        Vector menuVect = new Vector();
        Vector urlVect = new Vector();
        
        // Example: ids {"", "-", "Site"} with URLs {"", "x", "site.html"} skips the first pair,
        // makes the second a separator with a null URL, and resolves the third against the
        // document base, giving arrays of length 2. A pair whose URL is malformed is dropped, so
        // the ids and URLs stay aligned.
        for (int i=0; i<strMenuIDs.length && i<strMenuURLs.length; i++) {
            if (strMenuIDs[i].length() <= 0 && strMenuURLs[i].length() <= 0) {
                continue;   
            } else if (strMenuIDs[i].equals("-") || strMenuURLs[i].equals("-")) {
                // Add separator
                menuVect.addElement(new String("-"));
                urlVect.addElement(null);
            } else {
                // Set menu definition
                try {
                    // Create URL using document base to string together URL's
                    URL url = new URL(getDocumentBase(), strMenuURLs[i]);
                    menuVect.addElement(strMenuIDs[i]);
                    urlVect.addElement(url);
                } catch (MalformedURLException excp) {}
            }
        }
       
        // Transfer vectors to fixed arrays for use
        OEM_MENU_IDS = new String[menuVect.size()];
        OEM_MENU_URLS = new URL[urlVect.size()];
        
        for (int i=0; i<OEM_MENU_IDS.length && i<OEM_MENU_URLS.length; i++) {
            OEM_MENU_IDS[i] = (String) menuVect.elementAt(i);
            OEM_MENU_URLS[i] = (URL) urlVect.elementAt(i);
        }
    }
    
    public Menu getOEMMenu() {
        // The submenu titled HLP_OEM_MENU is created only when there is at least one entry, so
        // empty or null arrays return null and showHelpMenu adds nothing. Items take their label
        // as their AWT action command, which HelpMenuListener relies on.
        Menu parentMenu = null;
        
        if (OEM_MENU_IDS == null || OEM_MENU_URLS == null) {
            return null;
        }
        
        for (int i=0; i<OEM_MENU_IDS.length; i++) {
            if (parentMenu == null) {
                parentMenu = new Menu(loadString("HLP_OEM_MENU"));
            }
            
            if (OEM_MENU_IDS[i].equals("-")) {
                parentMenu.addSeparator();
            } else {
                parentMenu.add(new MenuItem(OEM_MENU_IDS[i]));
            }
        }
        
        return parentMenu;
    }
    
    public void showHelpMenu(Component comp, int x, int y) {
        // The launch-pad URL is built only to check that it resolves; the main help item is left
        // out if it is malformed, and HelpMenuListener resolves the URL again when the item is
        // chosen.
        clearPopupMenu();
        
        try {
            URL launchPad = new URL(getDocumentBase(), 
                    loadString("HLP_LAUNCH_PAD"));
            
            popupMenu.add(new MenuItem(loadString("HLP_MAIN")));
        } catch (MalformedURLException excp) {}
        
        // OEM_MENU
        MenuItem oemMenu = getOEMMenu();
        if (oemMenu != null) {
            popupMenu.add(oemMenu);
        }
        
        // Help Item
        if (!hlpItem.equals("") && !hlpURL.equals("")) {
            try {
                URL primary = new URL(getDocumentBase(), hlpURL);
                popupMenu.add(new MenuItem(hlpItem));
            } catch (MalformedURLException excp) {}
        }
        
        // About...
        popupMenu.addSeparator();
        popupMenu.add(new MenuItem(loadString("HLP_ABOUT")));
        
        // One HelpMenuListener is reused across popups; the OEM submenu gets it too, so choices
        // made in the submenu reach the same handler.
        if (mHelpMenuProc == null) {
            mHelpMenuProc = new HelpMenuListener();
        }
        popupMenu.addActionListener(mHelpMenuProc);
        if (oemMenu != null) {
            oemMenu.addActionListener(mHelpMenuProc);
        }
        popupMenu.show(comp, x, y);
    }
    
    class HelpMenuListener implements ActionListener {
        
        public void actionPerformed(ActionEvent evt) {
            // Checks run in order: main help, getting started, the extra help item, about, then
            // the OEM labels; the first match wins, so a label that equals an earlier string never
            // reaches a later branch.
            String command = evt.getActionCommand();
            URL url = null;
            
            if (command.equals(loadString("HLP_MAIN"))) {
                try {
                    url = new URL(getDocumentBase(), 
                            loadString("HLP_LAUNCH_PAD"));
                } catch (MalformedURLException excp) {}
            } else if (command.equals(loadString("HLP_GETTING_STARTED"))) {
                try {
                    url = new URL(getDocumentBase(), 
                            loadString("HLP_GSG_URL"));
                } catch (MalformedURLException excp) {}
            } else if (command.equals(hlpItem)) {
                try {
                    url = new URL(getDocumentBase(), hlpURL);
                } catch (MalformedURLException excp) {}
            } else if (command.equals(loadString("HLP_ABOUT"))) {
                doAbout();
                return;
            } else if (OEM_MENU_IDS != null && OEM_MENU_URLS != null) {
                // The loop increments i before testing !found, so it stops one past the match; i--
                // steps back. For a match at index 0 the loop ends with i == 1, and the URL comes
                // from index 0.
                int i=0;
                boolean found=false;
                for (i=0; i<OEM_MENU_IDS.length && !found; i++) {
                    found = OEM_MENU_IDS[i].equals(command);
                }
                
                if (found && i <= OEM_MENU_URLS.length) {
                    i--;
                    url = OEM_MENU_URLS[i]; 
                }
            }
        
            // A resolved URL opens through the applet context in the target named "_new"; when the
            // URL stays null (no match, or it was malformed) nothing opens.
            if (url != null) {
                getAppletContext().showDocument(url, "_new");
            }
        }
    };

    public void showOptionMenu(Component comp, int x, int y) {
        MenuItem item1, item2;
        
        clearPopupMenu();
        // When Hack.cbMenuOK allows checkbox items, they show the current state and report through
        // itemStateChanged with the new state. Otherwise plain items fire actionPerformed, which
        // inverts the current state, so both paths reach the same two actions.
        ContextMenuProcessor proc = new ContextMenuProcessor();
        if (Hack.cbMenuOK()) {
            item1 = new CheckboxMenuItem(OPTION_TEXT_LABELS, menu.isTextShowing());
            ((CheckboxMenuItem) item1).addItemListener(proc);
            item2 = new CheckboxMenuItem(OPTION_MAIN_TOOLBAR, tbMainPanel.isShowing());
            ((CheckboxMenuItem) item2).addItemListener(proc);
        } else {
            item1 = new MenuItem(OPTION_TEXT_LABELS);
            item2 = new MenuItem(OPTION_MAIN_TOOLBAR);
            popupMenu.addActionListener(proc);
        }
        
        popupMenu.add(item1);
        popupMenu.add(item2);
        
        popupMenu.show(comp, x, y);
    }
    
    class DisplayMenuProcessor implements ActionListener {
        
        public void actionPerformed(ActionEvent evt) {
            // The action command must be a decimal integer; anything else makes Integer.valueOf
            // throw NumberFormatException. With no focus view the choice is ignored.
            View focus = wapi.getFocusView();
            
            if (focus != null) {
                focus.setDisplayType(Integer.valueOf(evt.getActionCommand())
                    .intValue());
            }
        }
    };
    

    class ContextMenuProcessor implements ActionListener, ItemListener {
        
        public void actionPerformed(ActionEvent evt) {
            // Serves the office, home and option popups; two resource strings with equal text
            // would both route to the first matching branch.
            String command = evt.getActionCommand();

            if (command.equals(loadString("OFFICE_CLIP"))) {
                doClipboard();
            } else if (command.equals(loadString("OFFICE_HTML"))) {
                doExportHTML();
            } else if (command.equals(loadString("OFFICE_REF"))) {
                doViewRef();
            } else if (command.equals(loadString("HOME_CORP_MENU"))) {
                doCorpReports();
            } else if (command.equals(loadString("HOME_SETVIEW_MENU"))) {
                setAsHomePage();
            } else if (command.equals(loadString("HOME_SETREPT_MENU"))) {
                clearHomePage();
            } else if (command.equals(OPTION_TEXT_LABELS)) {
                doShowToolbarLabels(!menu.isTextShowing());
            } else if (command.equals(OPTION_MAIN_TOOLBAR)) {
                doShowMainToolbar(!tbMainPanel.isShowing());
            }
        }
        
        public void itemStateChanged(ItemEvent evt) {
            // For a CheckboxMenuItem, AWT reports the item's label as the event item, so the label
            // identifies the option, and SELECTED gives its new state.
            String item = evt.getItem().toString();
            boolean onOff = evt.getStateChange() == ItemEvent.SELECTED;

            if (item.equals(OPTION_TEXT_LABELS)) {
                doShowToolbarLabels(onOff);
            } else if (item.equals(OPTION_MAIN_TOOLBAR)) {
                doShowMainToolbar(onOff);
            }
        }
    };
    
   public void closeWapi() {
        // After the base class closes the session, both content panels are hidden; any view panel
        // that remains is detached from Wapi and the reference cleared.
        super.closeWapi();

        showCorpReports(false);
        showViewPanel(false);
        
        if (multiViewPanel != null) {
            multiViewPanel.setWapi(null);
            multiViewPanel = null;
        }
    }
    
    public void wapiViewEvent(View view, int event) {
        // NEW_VIEW and VIEW_LOADED bring up the view panel; the other events only log, and every
        // event ends in setState.
        switch (event) {
            case NEW_VIEW:
                Util.debugOut("WIRED: NEW_VIEW");
                doShowViews();
                break;

            case RELOAD_VIEW:
                Util.debugOut("WIRED: RELOAD_VIEW");
                break;
                
            case FOCUS_VIEW:
                Util.debugOut("WIRED: FOCUS_VIEW");
                break;

            case REMOVE_VIEW:
                Util.debugOut("WIRED: REMOVE_VIEW");
                break;

            case REMOVE_ALL_VIEWS:
                Util.debugOut("WIRED: REMOVE_ALL_VIEWS");
                break;

            case VIEW_LOADED:
                Util.debugOut("WIRED: VIEW_LOADED");
                doShowViews();
                    
                // If NAV option specified at start and done, launch Nav
                if (startCubeNav) {
                    // Navigation requested at startup is launched once, on the first loaded view,
                    // and the flag is cleared so later loads don't relaunch it.
                    doNavigateThread();
                    startCubeNav = false;
                }
                
                Runtime.getRuntime().gc();
                break;

            default:
                Util.debugOut("WIRED: ".concat(String.valueOf(event)));
        }
        
        setState();
    }
    
    public void wapiAppMessage(Object source, int id, Object message) {
        // The message must be a String array; a failed cast, number parse or missing index is
        // printed to standard error and the message is dropped.
        try {
            String[] msg = (String[]) message;
            switch (id) {
                case 100:
                    // Service button
                    Util.debugOut("WIRED: Service Button: ".concat(String.valueOf(msg[0]))
                        .concat(" - ").concat(String.valueOf(msg[1])));
                    // For id 100, msg[0] is a numeric code: 2 exits with confirmation, 3 and 4
                    // change tabs, 5 opens the desktop, 7 the view manager, 8 reloads, 9 to 12 all
                    // open the print dialog, 13 edits data, and 14 opens the group given by
                    // msg[1]; other codes do nothing.
                    switch ((new Integer(msg[0])).intValue()) {
                        case 2:
                            doExit(true);
                            break;

                        case 3:
                            doNextTab();
                            break;

                        case 4:
                            doPrevTab();
                            break;

                        case 5:
                            doCorpReports();
                            break;

                        case 7:
                            doViewManager();
                            break;

                        case 8:
                            doReloadView();
                            break;

                        case 9:
                            doPrintDialog();
                            break;

                        case 10:
                            doPrintDialog();
                            break;

                        case 11:
                            doPrintDialog();
                            break;

                        case 12:
                            doPrintDialog();
                            break;

                        case 13:
                            doEditData();
                            break;

                        case 14:
                            doCorpReports(msg[1]);
                            break;
                    }
                    break;
                    
                case 101:
                    // Id 101 passes one or two arguments to doExecute, depending on whether msg[1]
                    // is null; a null msg[0] does nothing. Id 102 loads the view named by msg[0].
                    if (msg[0] != null) {
                        if (msg[1] != null) {
                            doExecute(new String[] {msg[0], msg[1]});
                        } else {
                            doExecute(new String[] {msg[0]});
                        }
                    }
                    break;
                    
                case 102:
                    doLoadView(msg[0]);
                    break;
            }
        } catch (Exception excp) {
            System.err.println(excp);   
        }
    }
    
    public void wapiMessage(int level, String message, int exception) {
        // After the base handling, the logo spins exactly while Wapi reports itself busy.
        super.wapiMessage(level, message, exception);
        if (wapi != null) {
            setLogoSpin(wapi.isBusy());
        }
    }

    // Utility methods
    private String loadString(String key) {
        return wiredRes.loadString(key);    
    }
    
    private String[] loadStringArray(String key) {
        return wiredRes.loadStringArray(key);
    }
    
    private String formatMsg(String pattern, String value1) {
        // The one-value form passes null as the second value, so the pattern should reference only
        // its first argument.
        return formatMsg(pattern, value1, null);    
    }
    
    private String formatMsg(String pattern, String value1, String value2) {
        String[] values = {value1, value2};
        
        return wiredRes.formatMsg(pattern, values);    
    }
    
    public void setHomeHint() {
        // Set home button hints from the home page view
        String homePage = getHomePage();
        
        // A home page that parses into more than two parts has its third part used as the hint for
        // the home button, its dropdown and the small home button. Otherwise, including an
        // owner:group spec with two parts, the hints fall back to HOME_CORP_MENU.
        if (homePage != null) {
            String[] view = wapi.parseAsView(homePage);
            if (view.length > 2) {
                menu.setHint(2, view[2]);
                menu.setHint(3, view[2]);
                smallMenu.setHint(2, view[2]);
                return;
            }
        }
        
        menu.setHint(2, loadString("HOME_CORP_MENU"));
        menu.setHint(3, loadString("HOME_CORP_MENU"));
        smallMenu.setHint(2, loadString("HOME_CORP_MENU"));
    }
    
    public String getHomePage() {
        // A blank or whitespace-only setting counts as no home page; clearHomePage relies on this
        // by writing a single space.
        String homePage = wapi.getUserSetting("HomePage", "");
        
        if (homePage.trim().length() == 0) {
            return null;
        } else {
            return homePage;
        }
    }
    
    public void setAsHomePage() {
        View view;

        // While the reports desktop is showing, the set-view command clears the home page instead.
        if (isCorpReportsShowing()) {
            clearHomePage();
        } else {        // Set current view as home page
            view = wapi.getCurrentView();
            
            // A changed view that cannot be saved asks a yes/no question first: yes opens the
            // property dialog and, only if that returns true, reloads the view and stores it; no
            // returns without refreshing the hints. Otherwise the view's owner/group/name is
            // stored directly, and invalid views store nothing.
            if (view.isValid()) {
                if (view.isChanged() && !view.canSave()) {
                    String msg = loadString("asf_HINT");
                    
                    if (ASDialog.showYesNo(DrawUtil.getFrame(this), msg)) {
                        if (ViewPropDlg.execute(DrawUtil.getFrame(this), view, 
                                true)) {
                            view.loadView(view.getViewOwner(), view.getGroup(), 
                                view.getName());
                            wapi.writeUserSetting("HomePage", 
                                view.getOwnerGroupName());
                        }
                    } else {
                        return;
                    }
                } else {
                    wapi.writeUserSetting("HomePage", view.getOwnerGroupName());
                }
            }
        }
        
        setHomeHint();
    }
    
    public void clearHomePage() {
        // The single space is stored instead of an empty value; getHomePage trims it and reports
        // no home page.
        wapi.writeUserSetting("HomePage", " ");
        
        // Reset home button hints
        setHomeHint();
    }
    
    public String doAbout() {
        AboutDialog aDlg = OEMResource.getAboutDialog(appFrame);
        
        if (aDlg != null) {
            ResourceFactory wapplRes = WappletResource.getFactory();
            
            Format fmt = new MessageFormat
                    (String.valueOf(wapplRes.loadString("ab_VERSION_FMT")).concat("\n")
                    .concat(String.valueOf(wapplRes.loadString("ab_COPYRIGHT"))));
            Object[] values = { wiredRes.loadString("ab_APPNAME"), 
                                WiredConst.BUILD_NO };
    
            aDlg.setInfo(wapi == null ? null : wapi.getAbout(),
                    fmt.format(values), wapplRes.loadString("ab_WARNING"), 
                    wapplRes.getImageNow( 
                        aDlg, "about"));
            
            aDlg.showScreenCenter();
        }
        return "";
    }
    
    /**
     * Labels on uses the full Logo image and labels off uses LogoSmall, with the same frame and
     * delay defaults as initGUI; validate re-lays out the toolbar width.
     */
    public void doShowToolbarLabels(boolean onOff) {
        // Set up logo and menu label items
        logo.setImage(wappletRes.getImageNow( this, onOff ? "Logo" 
                : "LogoSmall"), wappletRes.loadInt
                ("LogoFrames", 10), 
                wappletRes.loadInt("LogoDelay", 200));
        menu.showText(onOff);
        validate();
    }
    
    public void doShowMainToolbar(boolean onOff) {
        // The small toolbar is always the inverse of the main row, so previous, next and home stay
        // reachable.
        tbMainPanel.setVisible(onOff);
        smallMenu.setVisible(!onOff);
        validate();
    }
    
    public void doNextTab() {
        if (multiViewPanel != null) {
            multiViewPanel.nextTab();
        }
    }
    
    public void doPrevTab() {
        if (multiViewPanel != null) {
            multiViewPanel.prevTab();
        }
    }
    
    public void doShowInfoPanel(boolean onOff) {
        // The toggle is stored only as a Wapi user setting; the panels react to the setting, not
        // to a direct call.
        wapi.setUserSetting("ShowDetail", onOff);
    }
    
    public void doShowFilterPanel(boolean onOff) {
        wapi.setUserSetting("ShowFilters", onOff);
    }
    
    public boolean doReloadView() {
        // Reloading goes through the view panel when it exists, and otherwise straight to the
        // view; it returns false when there is no current view.
        View view = getCurrentView();

        if (view != null) {
            if (multiViewPanel != null) {
                multiViewPanel.reloadView(view);
            } else {
                view.reLoad();
            }
            return true;
        } else {
            return false;
        }
    }

    public void doHome() {
        // With no home page the desktop of corporate reports opens; otherwise the stored view spec
        // is loaded.
        String homePage = getHomePage();
        
        if (homePage == null) {
            doCorpReports();
        } else {
            doLoadView(homePage);
        }
    }
    
    public void doCorpReports(String str) {
        // The string must parse into at least owner and group; shorter specs are ignored.
        String[] view = wapi.parseAsView(str);
        
        if (view.length > 1) {
            doCorpReports(view[0], view[1]);
        }
    }
    
    public void doCorpReports(String owner, String group) {
        // Loads with hint true, unlike the two-argument doLoadGroup, which passes false.
        doLoadGroup(owner, group, true);
    }

    public void doLoadGroup(String owner, String group) {
        doLoadGroup(owner, group, false);
    }
    
    public void doLoadGroup(String owner, String group, boolean hint) {
        // Views already open are removed first. doShowViews creates and shows the panel when it is
        // missing or hidden, which gives loadGroup a target.
        if (multiViewPanel != null) {
            multiViewPanel.removeAllViews();
        }
            
        doShowViews();
            
        multiViewPanel.loadGroup(owner, group, hint);
    }
    
    public void doCorpReports() {
        // Nothing happens if the desktop is already up or has no groups. Otherwise the view panel
        // is closed first, and the switch stops if its views refuse to close.
        if (corpReportPanel == null || !corpReportPanel.isShowing()) {
            if (getCorpReports()) {
                if (!showViewPanel(false)) {
                    return;
                }
                
                showCorpReports(true);
            }
        }
    }

    protected boolean getCorpReports() {
        // Construct Corp Reports Panel

        if (corpReportPanel == null) {
            // The panel is created once per show cycle with the desktop background, if one was
            // configured; hasGroups decides whether the desktop is worth showing.
            corpReportPanel = new CorpReportPanel(wapi);

            // Set desktop background if it exists
            if (desktopImageURL != null) {
                corpReportPanel.setBackgroundImage(desktopImageURL, desktopImageStyle);
            }
        }
            
        return corpReportPanel.hasGroups();
    }
    
    protected void showCorpReports(boolean onOff) {
        // The item listener is attached while the panel is not yet in appPanel. A panel with
        // groups that is not showing goes to the center; otherwise the no-reports message appears
        // and the reference is cleared. Hiding removes the panel and drops it, so the next show
        // builds a new one.
        if (onOff) {
            // Show corporate reports
            if (corpReportPanel == null) {
                getCorpReports();
            }

            if (corpReportPanel.getParent() != appPanel 
                    && corpReportPanel.hasGroups()) {
                corpReportPanel.addItemListener(new CorpReportItemListener());
            }
            
            if (!corpReportPanel.isShowing() && corpReportPanel.hasGroups()) {
                appPanel.add(corpReportPanel, BorderLayout.CENTER);
                corpReportPanel.invalidate();
            } else {
                ASDialog.showInfo(appFrame, CorpReportPanel.NOCORPREPORTS_MSG, 
                    CorpReportPanel.NOCORPREPORTS_HLP);
                corpReportPanel = null;
            }
        } else {
            if (corpReportPanel != null) {
                appPanel.remove(corpReportPanel);
                corpReportPanel = null;
            }
        }
        
        validate();
    }
    
    class CorpReportItemListener implements ItemListener {
        
        /**
         * Picking a group on the desktop loads it into the view panel with hint true.
         */
        public void itemStateChanged(ItemEvent evt) {
            ViewGroup vg = (ViewGroup) evt.getItem();
            
            if (vg != null) {
                doCorpReports(vg.getOwner(), vg.getName());
            }
        }    
    }

    public boolean isCorpReportsShowing() {
        if (corpReportPanel != null) {
            return corpReportPanel.isShowing();
        } else {
            return false;
        }
    }
    
    public void doShowViews() {
        // The reports desktop is removed only when the view panel is missing or hidden, which
        // keeps an already visible panel untouched.
        Util.debugOut("SHOW VIEW");
        // Display views if not currently displayed
        if (multiViewPanel == null || !multiViewPanel.isShowing()) {
            showCorpReports(false);
            
            showViewPanel(true);
        }
    }
    
    protected boolean showViewPanel(boolean onOff) {
        if (onOff) {
            // On: the panel is created lazily and wired to the status area and logo for hints and
            // progress, then placed in the center. Off: it is removed and detached only if all its
            // views close; otherwise it stays and false is returned, which doCorpReports and
            // doExit treat as cancel. Every path refreshes state and layout.
            if (multiViewPanel == null) {
                multiViewPanel = new MultiViewPanel(wapi);
                
                multiViewPanel.addHintListener(statusPanel);
                multiViewPanel.addProgressListener(statusPanel);
                multiViewPanel.addProgressListener(logo);
            }

            appPanel.add(multiViewPanel, BorderLayout.CENTER);
            multiViewPanel.invalidate();
        } else if (multiViewPanel != null) {
            if (multiViewPanel.removeAllViews()) {
                appPanel.remove(multiViewPanel);

                multiViewPanel.setWapi(null);
                multiViewPanel = null;
            } else {
                setState();
                validate();
                return false;
            }
        }
        
        setState();
        validate();
        return true;
    }
    
    public void doExit(boolean confirm) {

            // Exit stops if the view panel's views refuse to close; otherwise 3D dialog text is
            // turned back on before the base exit.
            if (!showViewPanel(false)) {
                return;
            } else {
                GenericAppDialog.setShow3DText(true);
                super.doExit(confirm);
            }
    }
    
    public int doLogin(boolean auto) {
        // These are the user settings requested at login; postLoginInit and other methods later
        // read several of them through getBoolUserSetting and getUserSetting.
        String[] prefs = new String[] {   "DefaultView", "MissingText", 
                "MissingZero",  "StartMaxed", "NegFormats", 
                "ShowFilters", "ShowDetail", "HomePage", 
                "Analyzer_ShowTextLabels", "Analyzer_MainToolBar", 
                "Sandbox", "DefinedDbs", "SupressEffects"};

        doExit(false);

        // If the old session survived, because its views refused to close, login is skipped and
        // Wapi.ERROR is returned.
        if (getWapi() != null) {
            return Wapi.ERROR;
        } else {
            return doLogin(auto, prefs);
        }
    }

    public void postLoginInit() {
        // Set "Go to corporate reports" label based on home page setting
        setHomeHint();
        
        // Now set default preferences based on user property settings
        GenericAppDialog.setShow3DText(!wapi.getBoolUserSetting
            ("SupressEffects", false));
        
        // User settings are applied after login: SupressEffects is inverted for 3D text, and the
        // label and toolbar choices default to off.
        doShowToolbarLabels(wapi.getBoolUserSetting("Analyzer_ShowTextLabels", 
            false));
        
        doShowMainToolbar(wapi.getBoolUserSetting("Analyzer_MainToolBar", 
            false));
        
        subMenu.setSelected(SB_INFOPANEL, wapi.getBoolUserSetting("ShowDetail", 
            false), true);
        
        subMenu.setSelected(SB_FILTER, wapi.getBoolUserSetting("ShowFilters", 
            false), true);
        
        // Setup database name and substitute parameters if defined
        String name = appletInt.getStrDefParam("DBName1", "");
        String sub = appletInt.getStrDefParam("DBSubstitute1", "");
        // DBName1/DBSubstitute1, DBName2/… are read until the first empty name, so a gap stops the
        // scan. Each pair becomes "1", name and substitute joined by a separator character.
        // Example: DBName1=A, DBSubstitute1=B, DBName2=C with no DBSubstitute2 gives two entries,
        // the second with an empty substitute.
        if (name.length() > 0) {
            int index = 2;
            Vector vect = new Vector();
            
            while (name.length() > 0) {
                vect.addElement(("1\u001d").concat(name).concat("\u001d")
                    .concat(String.valueOf(sub)));
                name = appletInt.getStrDefParam("DBName".concat(
                    String.valueOf(index)), "");
                sub = appletInt.getStrDefParam("DBSubstitute".concat(
                    String.valueOf(index)), "");
                index++;
            }
            
            String[] vars = new String[vect.size()];
            for (int i=0; i<vect.size(); i++) {
                vars[i] = (String) vect.elementAt(i);
            }
            wapi.setServerVariables(vars);
        }
        
        // Check if startup preference appears as parameter
        String startup = appletInt.getStrDefParam("StartUp", "");
        // The StartUp parameter overrides the DefaultView setting. With three or more colon tokens
        // it is a view spec, with two it is owner:group, and otherwise it is a keyword (HOME, NEW,
        // DESKTOP, VIEWMAN, ignoring case); anything else is ignored.
        if (startup.length() > 0) {
            String[] startupAr = Util.parseTokenString(startup, ':');
        
            if (startupAr.length > 2) {
                doLoadView(startup);
            } else if (startupAr.length > 1) {
                doLoadGroup(startupAr[0], startupAr[1]);
            } else if (startup.equalsIgnoreCase("HOME")) {
                doHome();
            } else if (startup.equalsIgnoreCase("NEW")) {
                doNew();
            } else if (startup.equalsIgnoreCase("DESKTOP")) {
                doCorpReports();
            } else if (startup.equalsIgnoreCase("VIEWMAN")) {
                doViewManager();
            }
        } else {
            // Check Startup preference
            String[] parsedPrefs = wapi.parseAsString(wapi.getUserSetting
                ("DefaultView", ""));
            
            // DefaultView: CR goes home, NCR opens the desktop (for a group when one follows), VM
            // and CN open the view manager, and a four-part view spec is loaded. Any other
            // non-blank value starts in play only when the Sandbox setting is on.
            if (parsedPrefs.length > 0) {
                if (parsedPrefs[0].equals("CR")) {
                    doHome();
                } else if (parsedPrefs[0].equals("NCR")) {
                    if (parsedPrefs.length > 1) {
                        doCorpReports(parsedPrefs[1]);
                    } else {
                        doCorpReports();
                    }
                } else if (parsedPrefs[0].equals("VM")) {
                    doViewManager();
                } else if (parsedPrefs[0].equals("CN")) {
                    Util.debugOut("Start up in Cube Nav: ");
                    doViewManager();
                } else if (wapi.parseAsView(parsedPrefs[0]).length == 4) {
                    doLoadView(parsedPrefs[0]);
                } else {
                    Util.debugOut("Start up in Connection: ".concat
                        (String.valueOf(parsedPrefs[0])));
                    if (wapi.getBoolUserSetting("Sandbox", false)) {
                        // Sandbox feature
                        if (parsedPrefs[0] != null 
                                && parsedPrefs[0].trim().length() > 0) {
                            doStartInPlay(parsedPrefs[0]);
                        }
                    }
                }
            }
        }
    }
    
}
