/*
 * Builds immutable binary trees of hint or progress listeners, so one field can hold any number of
 * them. The typed add and remove methods only cast around addInternal and removeInternal, which
 * work on plain EventListener. Each node forwards an event to a and then to b.
 */
package appsource.gui;

import appsource.gui.event.HintEvent;
import appsource.gui.event.HintListener;
import appsource.gui.event.ProgressEvent;
import appsource.gui.event.ProgressListener;

import java.util.EventListener;

/**
 * Chains hint and progress listeners the way java.awt.AWTEventMulticaster chains the AWT ones:
 * add(null, l) is l, and a chain of two forwards every event to both.
 */
public class GUIEventMulticaster implements HintListener, ProgressListener
{
    /**
     * Neither is null in a node, because addInternal returns the other operand when one of them is
     * null.
     */
    protected final EventListener a, b;

    protected GUIEventMulticaster(EventListener a, EventListener b)
    {
        this.a = a;
        this.b = b;
    }

    public void hintChanged(HintEvent e)
    {
        ((HintListener)a).hintChanged(e);
        ((HintListener)b).hintChanged(e);
    }

    public void progressChanged(ProgressEvent e)
    {
        ((ProgressListener)a).progressChanged(e);
        ((ProgressListener)b).progressChanged(e);
    }

    public static HintListener add(HintListener a, HintListener b)
    {
        return (HintListener)addInternal(a, b);
    }

    public static HintListener remove(HintListener l, HintListener old)
    {
        return (HintListener)removeInternal(l, old);
    }

    public static ProgressListener add(ProgressListener a, ProgressListener b)
    {
        return (ProgressListener)addInternal(a, b);
    }

    public static ProgressListener remove(ProgressListener l, ProgressListener old)
    {
        return (ProgressListener)removeInternal(l, old);
    }

    protected static EventListener addInternal(EventListener a, EventListener b)
    {
        if (a == null)  return b;
        if (b == null)  return a;
        return new GUIEventMulticaster(a, b);
    }

    protected static EventListener removeInternal(EventListener l, EventListener old)
    {
        // Matches by identity and removes every occurrence of old in the tree. The result is null
        // when the whole chain was old.
        if (l == old || l == null)
            return null;
        if (l instanceof GUIEventMulticaster)
        {
            GUIEventMulticaster m = (GUIEventMulticaster)l;
            EventListener a2 = removeInternal(m.a, old);
            EventListener b2 = removeInternal(m.b, old);
            // A subtree that did not change comes back as the same node, so removing an absent
            // listener allocates nothing. Otherwise the node is rebuilt, and addInternal collapses
            // a side that became null: removing b from (a, b) yields a itself.
            if (a2 == m.a && b2 == m.b)
                return m;
            return addInternal(a2, b2);
        }
        return l;
    }
}
