package appsource.wapi;

import java.util.EventListener;

/**
 * This interface is intended for sub-views to listen to events
 * generated on the server for the sub-view specific to the sub-view.
 */
public interface ViewListener extends EventListener
{
  /**
   * Inform all dependent WapiAppletViews when about any major events
   * to fully resync.
   */
  public void viewStatus(ViewEvent view);

  /**
   * Sub-views send a 'update' message to all sub-views.
   */
  public void viewAppMessage(Object source, int command, Object msg);

  /**
   * User settings have changed on the server (meant for applet).
   */
  public void viewUserSettingChange(String[] pairs);
}
