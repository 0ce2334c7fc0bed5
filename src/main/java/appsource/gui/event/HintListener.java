package appsource.gui.event;

import java.util.EventListener;

/**
 * Receives the hint text of the component under the mouse, e.g. to show it in a StatusArea.
 */
public interface HintListener extends EventListener
{
    public void hintChanged(HintEvent e);
}
