package appsource.gui.event;

import java.util.EventListener;

/**
 * Receives the progress of a running operation, e.g. a view being loaded.
 */
public interface ProgressListener extends EventListener
{
    public void progressChanged(ProgressEvent e);
}
