/*
 * Keeps one tab per open top-level view, following the wapi's view events, and shows each view's
 * ViewDispPanel as a card in a CardLayout. The views vector and the panels vector are parallel,
 * with the same index for a view and its panel, and both, together with the selected index, are
 * changed only while the views lock is held. Every change to the AWT components is posted to the
 * event thread with invokeLater, which also schedules a repaint of the TabBar. TabBar paints from
 * a snapshot of the vectors and records the tab edges, which mouse clicks use to pick a tab.
 * removeAllViews asks about each changed view through the modal SavePrompt before any view is
 * removed.
 */
package appsource.wapplet.gui;

import appsource.gui.DrawUtil;
import appsource.gui.GUIEventMulticaster;
import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;
import appsource.util.ResourceFactory;
import appsource.wapi.View;
import appsource.wapi.Wapi;
import appsource.wapi.WapiListener;
import appsource.wapplet.WappletResource;
import appsource.wapplet.dialog.ViewPropDlg;
import appsource.wapplet.gui.view.ViewDispPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * One tab per open top-level view, each showing its view in a ViewDispPanel. The view events
 * arrive on the wapi's I/O thread: the tab list follows them at once, so isPrev/isNext are right
 * for the setState that follows each event, while the components change on the AWT event thread.
 */
public class MultiViewPanel extends Panel implements WapiListener
{
    /**
     * The values match the button order in SavePrompt, whose answer is the index of the button
     * pressed.
     */
    private static final int SAVE = 0, DISCARD = 1, CANCEL = 2;

    private static ResourceFactory wappletRes = WappletResource.getFactory();

    private Wapi wapi;
    /** Top-level views and their display panels, in tab order. */
    private Vector views = new Vector();
    private Vector panels = new Vector();
    /**
     * Index into views of the shown tab, or -1 when no tab is selected.
     */
    private int selected = -1;

    private TabBar tabBar;
    private Panel cards;
    private CardLayout cardLayout;
    private HintListener hintListener;
    private ProgressListener progressListener;

    public MultiViewPanel(Wapi wapi)
    {
        setLayout(new BorderLayout());
        tabBar = new TabBar();
        cardLayout = new CardLayout();
        cards = new Panel(cardLayout);
        add(tabBar, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);

        setWapi(wapi);
    }

    /**
     * Drops every tab and follows the views of the given wapi (none when null). A view loaded
     * before the panel existed gets its tab here.
     */
    public void setWapi(Wapi w)
    {
        // Unregistering first stops events from the old wapi from adding tabs after the clear.
        if (wapi != null) {
            wapi.removeWapiListener(this);
        }
        clearTabs();
        wapi = w;
        if (wapi != null) {
            wapi.addWapiListener(this);
            addTab(wapi.getCurrentView());
        }
    }

    public void addHintListener(HintListener l)
    {
        hintListener = GUIEventMulticaster.add(hintListener, l);
    }

    public void addProgressListener(ProgressListener l)
    {
        progressListener = GUIEventMulticaster.add(progressListener, l);
    }

    protected void fireHint(String hint)
    {
        if (hintListener != null) {
            hintListener.hintChanged(new HintEvent(this, HintEvent.HINT_CHANGED, hint));
        }
    }

    public boolean isPrev()
    {
        // The first tab has no previous one, and -1 (nothing selected) gives false as well.
        return selected > 0;
    }

    public boolean isNext()
    {
        // With 3 tabs and tab 1 selected, 1 < 2 gives true; with tab 2 selected it gives false.
        return selected >= 0 && selected < views.size() - 1;
    }

    public void prevTab()
    {
        if (isPrev()) {
            selectTab(selected - 1, true);
        }
    }

    public void nextTab()
    {
        if (isNext()) {
            selectTab(selected + 1, true);
        }
    }

    public void reloadView(View v)
    {
        v.reLoad();
    }

    /**
     * Each changed view asks Save, Discard or Cancel; Cancel keeps every view and returns false.
     * Once the session is gone nothing is asked and the tabs are just dropped.
     */
    public boolean removeAllViews()
    {
        if (wapi != null && wapi.isLoggedIn()) {
            View[] open;
            // The copy is taken under the lock because saving or removing views fires events that
            // change the vector while the loops run.
            synchronized (views) {
                open = new View[views.size()];
                views.copyInto(open);
            }
            for (int i = 0; i < open.length; i++) {
                if (open[i].isChanged()) {
                    int answer = askSave(open[i]);
                    if (answer == CANCEL) {
                        return false;
                    } else if (answer == SAVE) {
                        // A view without a name, or one that may not be saved in place, goes
                        // through the properties dialog; if that dialog returns false, the whole
                        // close is aborted.
                        if (open[i].isUntitled() || !open[i].canSave()) {
                            if (!ViewPropDlg.execute(DrawUtil.getFrame(this), open[i], true)) {
                                return false;
                            }
                        } else {
                            open[i].saveView(false);
                        }
                    }
                }
            }
            // Removal only starts once every changed view has been answered, so a Cancel leaves
            // all views open, including any already saved.
            for (int i = 0; i < open.length; i++) {
                open[i].remove();
            }
        }
        // The tabs are cleared here directly, even for views whose removal events have not yet
        // arrived.
        clearTabs();
        return true;
    }

    /**
     * Loads the group's loadable views; each gets its tab from the view events. With hint set the
     * group name is shown as the hint.
     */
    public void loadGroup(String owner, String group, boolean hint)
    {
        if (hint) {
            fireHint(group);
        }
        // The tabs are not added here; each view that loads arrives later as NEW_VIEW or
        // VIEW_LOADED and gets its tab then.
        View[] list = wapi.getViews(owner, group, false);
        for (int i = 0; i < list.length; i++) {
            if (list[i].isLoadAllowed()) {
                wapi.loadView(list[i].getGroupOwner(), list[i].getGroup(), list[i].getName());
            }
        }
    }

    // WapiListener

    public void wapiBusy(double percentDone)
    {
        if (progressListener != null) {
            progressListener.progressChanged(new ProgressEvent(this,
                ProgressEvent.PROGRESS_CHANGED, percentDone));
        }
    }

    public void wapiMessage(int msgType, String msg, int msgCode)
    {
    }

    public void wapiViewEvent(View view, int eventType)
    {
        switch (eventType) {
            case NEW_VIEW:
                addTab(view);
                break;

            case FOCUS_VIEW:
                // A child view selects the tab of its top-level view; a view without a tab gives
                // index -1, which selectTab ignores. Passing false keeps the focus from being sent
                // back to the server.
                selectTab(views.indexOf(view.getTopLevelView()), false);
                break;

            case VIEW_LOADED:
                // The name and description arrive with the load.
                addTab(view.getTopLevelView());
                // When the view already has a tab, addTab does nothing, so this repaint is what
                // shows the newly loaded name.
                tabBar.repaint();
                break;

            case REMOVE_VIEW:
                removeTab(view);
                break;
        }
    }

    public void wapiAppMessage(Object sender, int messageType, Object messageData)
    {
    }

    public void wapiUserSettingChange(String[] keys)
    {
    }

    // Tabs

    /**
     * Only top-level views get a tab; the placeholder view (handle 0) gets none.
     */
    private void addTab(View v)
    {
        final ViewDispPanel panel;

        // A view with a parent is shown inside its top-level view's panel and gets no tab of its
        // own.
        if (v == null || v.getViewHandle() == 0 || v.getParentView() != null) {
            return;
        }
        synchronized (views) {
            // NEW_VIEW and VIEW_LOADED can both arrive for the same view, and this check keeps it
            // to a single tab.
            if (views.contains(v)) {
                return;
            }
            // Built while the lock is held, so the view and its panel enter the parallel vectors
            // together.
            panel = new ViewDispPanel(v);
            views.addElement(v);
            panels.addElement(panel);
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The panel's hash code is the card name, and selectTab shows the card by the same
                // key.
                cards.add(panel, String.valueOf(panel.hashCode()));
                tabBar.repaint();
                validate();
            }
        });
    }

    private void removeTab(View v)
    {
        final ViewDispPanel panel;

        synchronized (views) {
            int i = views.indexOf(v);
            if (i < 0) {
                return;
            }
            panel = (ViewDispPanel) panels.elementAt(i);
            views.removeElementAt(i);
            panels.removeElementAt(i);
            // Keeps selected pointing at the same tab, or at the last one if it fell off the end:
            // with 3 tabs and tab 2 selected, removing tab 2 leaves size 2 and sets selected to 1;
            // removing tab 0 when tab 1 is selected sets it to 0.
            if (i < selected || selected >= views.size()) {
                selected--;
            }
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                cards.remove(panel);
                tabBar.repaint();
                validate();
            }
        });
    }

    private void clearTabs()
    {
        synchronized (views) {
            views.removeAllElements();
            panels.removeAllElements();
            selected = -1;
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                cards.removeAll();
                tabBar.repaint();
            }
        });
    }

    /**
     * Shows tab i; with focus set its view also becomes the server's focus view.
     */
    private void selectTab(int i, boolean focus)
    {
        final ViewDispPanel panel;
        View view;

        synchronized (views) {
            if (i < 0 || i >= views.size()) {
                return;
            }
            selected = i;
            view = (View) views.elementAt(i);
            panel = (ViewDispPanel) panels.elementAt(i);
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                cardLayout.show(cards, String.valueOf(panel.hashCode()));
                tabBar.repaint();
            }
        });
        // Runs after the card change is posted and outside the lock, because setFocusView calls
        // into the wapi.
        if (focus) {
            view.setFocusView();
        }
    }

    private String tabLabel(View v)
    {
        // A view with an empty name is labelled with the mv_UNTITLED text.
        return v.getName().length() > 0 ? v.getName() : wappletRes.loadString("mv_UNTITLED");
    }

    /**
     * Asks whether to save the changed view.
     */
    protected int askSave(View v)
    {
        // The dialog is modal, so setVisible blocks until it is disposed, and only then is answer
        // read.
        SavePrompt dlg = new SavePrompt(v);
        dlg.setVisible(true);
        return dlg.answer;
    }

    class SavePrompt extends Dialog implements ActionListener
    {
        /**
         * Stays CANCEL when the window is closed without pressing a button.
         */
        int answer = CANCEL;
        Button[] buttons = {new Button(wappletRes.loadString("mv_SAVE")),
                            new Button(wappletRes.loadString("mv_DISCARD")),
                            new Button(wappletRes.loadString("mv_CANCEL"))};

        SavePrompt(View v)
        {
            super(DrawUtil.getFrame(MultiViewPanel.this),
                wappletRes.loadString("mv_SAVE_TITLE"), true);
            add(new Label(wappletRes.formatMsg("mv_SAVE_PROMPT", tabLabel(v), null)),
                BorderLayout.CENTER);
            Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].addActionListener(this);
                p.add(buttons[i]);
            }
            add(p, BorderLayout.SOUTH);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    dispose();
                }
            });
            pack();
            setLocationRelativeTo(getOwner());
        }

        public void actionPerformed(ActionEvent evt)
        {
            for (int i = 0; i < buttons.length; i++) {
                if (evt.getSource() == buttons[i]) {
                    // The button's index is the answer: 0 for Save, 1 for Discard and 2 for
                    // Cancel.
                    answer = i;
                }
            }
            dispose();
        }
    }

    /**
     * The tab strip: one tab per view, labelled with the view's name; the selected one is white.
     * The mouse over a tab shows the view's description as the hint.
     */
    class TabBar extends Canvas
    {
        /**
         * Edges of the tabs from the last paint: tab i covers x from edges[i] up to but not
         * including edges[i + 1]. The array is empty until the first paint.
         */
        int[] edges = new int[0];

        TabBar()
        {
            MouseAdapter mouse = new MouseAdapter() {
                public void mousePressed(MouseEvent evt) {
                    int i = tabAt(evt.getX());
                    // A disabled panel ignores clicks on the tabs but still shows the hints.
                    if (i >= 0 && MultiViewPanel.this.isEnabled()) {
                        selectTab(i, true);
                    }
                }

                public void mouseMoved(MouseEvent evt) {
                    int i = tabAt(evt.getX());
                    // The index comes from the last paint, and views may have shrunk since then,
                    // so it is checked against the current size.
                    if (i >= 0 && i < views.size()) {
                        fireHint(((View) views.elementAt(i)).getDescription());
                    }
                }

                public void mouseExited(MouseEvent evt) {
                    fireHint("");
                }
            };
            addMouseListener(mouse);
            addMouseMotionListener(mouse);
        }

        int tabAt(int x)
        {
            int[] e = edges;
            // Example: edges {2, 58, 134} give tab 0 for x in 2..57 and tab 1 for x in 58..133; x
            // = 1 or x = 134 gives -1.
            for (int i = 0; i + 1 < e.length; i++) {
                if (x >= e[i] && x < e[i + 1]) {
                    return i;
                }
            }
            return -1;
        }

        public Dimension getPreferredSize()
        {
            return new Dimension(100, getFontMetrics(getFont()).getHeight() + 8);
        }

        public void paint(Graphics g)
        {
            FontMetrics fm = g.getFontMetrics();
            int h = getSize().height;
            View[] tabs;
            int sel;

            synchronized (views) {
                tabs = new View[views.size()];
                views.copyInto(tabs);
                sel = selected;
            }
            // Each tab is its label width plus 16, starting 2 pixels in; labels 40 and 60 wide
            // give edges {2, 58, 134}.
            int[] e = new int[tabs.length + 1];
            e[0] = 2;
            for (int i = 0; i < tabs.length; i++) {
                String label = tabLabel(tabs[i]);
                int w = fm.stringWidth(label) + 16;
                g.setColor(i == sel ? Color.white : Color.lightGray);
                g.fillRect(e[i], 2, w, h - 2);
                g.setColor(Color.black);
                g.drawRect(e[i], 2, w, h - 2);
                // Centres the text vertically within the tab, which runs from y = 2 to the bottom.
                g.drawString(label, e[i] + 8, 2 + (h - 2 + fm.getAscent() - fm.getDescent()) / 2);
                e[i + 1] = e[i] + w;
            }
            g.drawLine(0, h - 1, getSize().width, h - 1);
            // Assigned as a whole new array, so tabAt on the event thread never sees a half-built
            // one.
            edges = e;
        }
    }
}
