/*
 * Contract for a session transport that carries byte buffers to a server: connect with an optional
 * session handle and reopen flag, send buffers, report status to IoEventListeners, and expose the
 * last error, encoding and session handle, with 5000 as the default port.
 */
package appsource.wapi.io;

public interface StringBufferTransport
{
    public static final int DEFAULT_PORT = 5000;

    public String getAbout();
	public void setCryptKey(byte [] key);
    public void setDelims(char st, char end, char sep, char strm, char emb);
    public boolean connect ();
	public boolean connect (int sessionHandle);
	public boolean connect(int sessionHandle, boolean reopen);
	public boolean disconnect();
	public boolean reconnect();
	public boolean suspend();
	public void setTimeout(int seconds);
	public int  getSessionHandle();
	public boolean isConnected();
	public String getLastError();
    public void sendBuffer(byte [] buffer);
    public IoEventListener addIoListener(IoEventListener l);
	public String getEncoding();
	public StringBufferTransport copyThis();
}
