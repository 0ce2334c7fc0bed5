/*
 * Callback through which a transport reports each IoEvent status change.
 */
package appsource.wapi.io;

import java.util.EventListener;

public interface IoEventListener extends EventListener
{
	public void ioStatus(IoEvent e);
}
