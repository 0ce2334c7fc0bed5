package appsource.wapplet.dialog;

import appsource.gui.dialog.GenericAppDialog;
import appsource.wapi.Dim;
import appsource.wapi.Member;
import appsource.wapi.View;
import appsource.wapplet.WappletResource;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Vector;

/**
 * The cube navigator: every dimension of a view with its axis and its members. The user moves
 * dimensions between the axes and selects members (a double click opens a member's children);
 * OK sends the new layout and selections, and the server queries the view again.
 */
public class CubeNavDlg extends GenericAppDialog implements ActionListener, ItemListener
{
    private Dim[] dims;
    /** The axis chosen for each dimension, a Dim.DIM_ constant. */
    private int[] axes;
    private int current = -1;
    /** The member list item clicked last. */
    private int lastMember = -1;
    /** The members shown in memberList, in list order, and the depth of each. */
    private Vector shown = new Vector();
    private Vector depths = new Vector();
    private List dimList = new List(10);
    private Choice axisChoice = new Choice();
    private List memberList = new List(14, true);
    private Label selLabel = new Label();
    private Button okButton = new Button(WappletResource.getStr("lg_OK"));
    private boolean isOK = false;

    private CubeNavDlg(Frame owner, View view, Dim[] dims)
    {
        super(owner, WappletResource.fmtMsg("cn_TITLE", view.getName(), null));
        this.dims = dims;
        axes = new int[dims.length];
        for (int i = 0; i < dims.length; i++) {
            axes[i] = dims[i].getAxis();
            dimList.add(dims[i].getName());
        }
        String[] axisNames = WappletResource.getFactory().loadStringArray("cn_AXES");
        for (int i = 0; i < axisNames.length; i++)
            axisChoice.add(axisNames[i]);

        Panel left = new Panel(new BorderLayout());
        left.add(new Label(WappletResource.getStr("cn_DIMS")), BorderLayout.NORTH);
        left.add(dimList, BorderLayout.CENTER);
        Panel axis = new Panel(new FlowLayout(FlowLayout.LEFT));
        axis.add(new Label(WappletResource.getStr("cn_AXIS")));
        axis.add(axisChoice);
        Panel right = new Panel(new BorderLayout());
        right.add(axis, BorderLayout.NORTH);
        right.add(memberList, BorderLayout.CENTER);
        right.add(selLabel, BorderLayout.SOUTH);
        Panel center = new Panel(new GridLayout(1, 2, 6, 0));
        center.add(left);
        center.add(right);
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        Button cancelButton = new Button(WappletResource.getStr("lg_CANCEL"));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        dimList.addItemListener(this);
        axisChoice.addItemListener(this);
        memberList.addItemListener(this);
        memberList.addActionListener(this);
        add(center, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        if (dims.length > 0) {
            dimList.select(0);
            showDim(0);
        }
    }

    /** Shows the axis and the top members of dimension d. */
    private void showDim(int d)
    {
        current = d;
        axisChoice.select(axes[d]);
        memberList.removeAll();
        shown.removeAllElements();
        depths.removeAllElements();
        lastMember = -1;
        addMembers(dims[d].getChildrenOf(dims[d].getTopMember()), 0, 0);
    }

    /** Inserts members into the list at index, at the given depth. */
    private void addMembers(Member[] members, int index, int depth)
    {
        java.util.List sels = Arrays.asList(dims[current].getSelections());
        for (int i = 0; members != null && i < members.length; i++, index++) {
            memberList.add("  ".repeat(depth) + members[i].getDispName(), index);
            shown.insertElementAt(members[i], index);
            depths.insertElementAt(Integer.valueOf(depth), index);
            if (sels.contains(members[i]))
                memberList.select(index);
        }
        showSelections();
    }

    private void showSelections()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < dims[current].getSelectionCount(); i++)
            sb.append(i > 0 ? ", " : "").append(dims[current].getSelection(i).getDescript());
        selLabel.setText(sb.toString());
    }

    public void itemStateChanged(ItemEvent evt)
    {
        if (evt.getSource() == dimList) {
            showDim(dimList.getSelectedIndex());
        } else if (evt.getSource() == axisChoice) {
            axes[current] = axisChoice.getSelectedIndex();
        } else {
            lastMember = ((Integer) evt.getItem()).intValue();
            Member m = (Member) shown.elementAt(lastMember);
            if (evt.getStateChange() == ItemEvent.SELECTED)
                dims[current].addSelection(m);
            else
                dims[current].removeSelection(m);
            showSelections();
        }
    }

    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getSource() == memberList) {
            // a double click opens the member's children below it, once
            int i = lastMember;
            if (i < 0)
                return;
            Member m = (Member) shown.elementAt(i);
            // the double click toggled the row twice but reported one toggle: the list is right
            if (memberList.isIndexSelected(i))
                dims[current].addSelection(m);
            else
                dims[current].removeSelection(m);
            showSelections();
            int depth = ((Integer) depths.elementAt(i)).intValue();
            boolean isOpen = i + 1 < depths.size() 
                    && ((Integer) depths.elementAt(i + 1)).intValue() > depth;
            if (m.hasChildren() && !isOpen)
                addMembers(dims[current].getChildrenOf(m), i + 1, depth + 1);
            return;
        }
        isOK = evt.getSource() == okButton;
        dispose();
    }

    /**
     * Shows the navigator on the view's dimensions (wapi.getAllDimensions of the focused view);
     * OK gives each dimension its new location, numbered in list order on each axis, and sends
     * all of them with their selections (wapi.setAllDimensions). The server's answer reloads
     * the view.
     */
    public static void execute(Frame owner, View view)
    {
        view.setFocusView();
        Dim[] dims = view.getAllDimensions();
        if (dims == null || dims.length == 0)
            return;
        CubeNavDlg dlg = new CubeNavDlg(owner, view, dims);
        dlg.showScreenCenter();
        if (!dlg.isOK)
            return;
        int[] count = new int[4];
        for (int i = 0; i < dims.length; i++)
            dims[i].setLocation(dlg.axes[i], count[dlg.axes[i]]++);
        view.setAllDimensions(dims);
    }
}
