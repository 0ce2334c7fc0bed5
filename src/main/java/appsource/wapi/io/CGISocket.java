/*
 * Tunnels the string-socket protocol through HTTP POSTs to a CGI URL. Each command opens a new
 * URLConnection, writes a header naming the target server IP and port followed by the packet, and
 * reads the reply on a fresh ReceiveThread. Requests are fired from short-lived SendThreads that
 * hold requestLock and wait for the reply reader to finish, since connection, outStream and
 * inStream are shared fields replaced by every request. connect picks the session command and
 * starts one heartbeat thread, and read errors trigger up to MAX_RETRY heartbeat requests before
 * the superclass handling takes over.
 */
package appsource.wapi.io;

import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.WapiResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.Format;
import java.text.MessageFormat;

public class CGISocket extends StringSocket
{
	/**
	 * Number of read errors in a row answered with a heartbeat before ioReadError defers to the
	 * superclass; with 2, the third error in a row is passed on.
	 */
	public static int MAX_RETRY = 2;
	URL cgiURL;
	URLConnection connection;
	boolean cgiConnected;
	String serverIP;
	/**
	 * Read errors retried since the last connect or sendBuffer, both of which reset it to 0.
	 */
	int cgiRetry;
	/**
	 * Monitor held by each SendThread across its send and reply read, so requests run one at a
	 * time.
	 */
	Object requestLock = new Object();

	/**
	 *	CGI URL
	 *	@param url		URL of CGI
	 *	@param ip		IP Address of Wapi Server Host
	 *	@param port		Port number   of Wapi Server
	 */
	public CGISocket(URL url, String ip, int port)
	{
		// Host is null because this socket never dials the server itself; serverIP is written into
		// every request header instead.
		super(null, port);

		cgiURL     = url;
		serverIP   = ip;
		lastErrorMsg = null;
		receiveThread = null;
		heartbeatThread = null;
		cgiConnected = false;
		sessionHandle = 0;

		fmtAboutMsg = new MessageFormat(WapiResource.getStr("cg_ABOUT"));
		fmtConnMsg  = new MessageFormat(WapiResource.getStr("cg_CONNECTING"));
		cgiRetry = 0;
	}

	public StringBufferTransport copyThis()
	{
		return null;
	}

	public String getAbout()
	{
		try
		{
			// Arguments for the cg_ABOUT pattern in order: server IP, port, encoding, CGI URL; any
			// exception while formatting gives the cg_NOCONN text.
			Object [] args = { serverIP, String.valueOf(socketPort), getEncoding(), cgiURL.toString() };
			return fmtAboutMsg.format(args);
		}
		catch (Exception e)
		{
			return WapiResource.getStr("cg_NOCONN");
		}
	}

	public boolean connect(int sessionHandle, boolean reopen)
	{
		// The same nonzero handle on a live link is a no-op, so repeated connects don't resend
		// session commands.
		if ( sessionHandle != 0 && sessionHandle == this.sessionHandle && isConnected() )
			return true;
		
		// Stored before sending; then reopen sends SESSIONCONNECT, otherwise a nonzero handle
		// sends RECONNECT and zero sends CONNECT.
		this.sessionHandle = sessionHandle;
		cgiRetry = 0;

		// Send command to server
		if (reopen)
			sendRequest(SESSIONCONNECT, null);
		else
		if (this.sessionHandle != 0)
			sendRequest(RECONNECT, null);
		else
			sendRequest(CONNECT, null);

		// Start Heartbeat thread
		if (heartbeatThread == null)
		{
			// Created once and kept across reconnects until disconnect clears it.
			heartbeatThread = new HeartbeatThread(this);
			heartbeatThread.start();
		}
		// Always true: the request runs on a SendThread, so failures surface only through status
		// events and lastErrorMsg.
		return true;
	}

	public boolean cgiConnect()
	{
		// args[1] holds the attempt number while connecting and the exception message after a
		// failure, for the cg_CONNECTING and cg_CONNECTERR patterns.
		Object [] args =  { cgiURL.toString(), "0" };

		if (Util.debugOn) Util.debugOut("CGI Start");
		// Three attempts, sleeping n*500+100 ms after each failure: 600, 1100, then 1600 ms.
		for (int n=1; n < 4; ++n)
		{
			try
			{
				args[1] = String.valueOf(n);
				statusEvent(IoEvent.IO_CONNECTING, fmtConnMsg.format(args));

				connection = cgiURL.openConnection();
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setUseCaches(false);
				connection.setRequestProperty("Content-type", "application/octet-stream");
				connection.setRequestProperty("Content-transfer-encoding", "binary");
				try
				{
					// If opening the output stream throws, the Security hook is invoked with
					// "UniversalConnect" and the open is tried once more; a second failure goes to
					// the outer catch.
					outStream = new DataOutputStream( new BufferedOutputStream( connection.getOutputStream() ) );
				}
				catch (Exception e)
				{
					Security.enable().invoke(null, Security.get("UniversalConnect"));
					outStream = new DataOutputStream( new BufferedOutputStream( connection.getOutputStream() ) );
				}
				cgiConnected = true;
				connectThread = null;
				Util.debugOut("CGI Connected");
				return true;
			}
			catch (Exception e)
			{
				System.err.println("CGI ERR: " + e);
				Format fmt = new MessageFormat(WapiResource.getStr("cg_CONNECTERR"));
				args[1] = e.getMessage();
				lastErrorMsg = fmt.format(args);
				System.err.println(lastErrorMsg);
				setConnected(false);
				try { Thread.sleep(n*500+100); } catch (Exception ignored) {}
			}
		}
		// Reached only when all three attempts fail.
		statusEvent(IoEvent.IO_ERROR, lastErrorMsg);
		return cgiConnected;
	}

	public boolean disconnect()
	{
		try
		{
			connectThread = null;
			// Cleared first so isConnected is false while the DISCONNECT request runs, and
			// sendRequest0 does not mark the link connected again.
			connected = false;
			if ( isValidHandle(sessionHandle) )
			{
				sendRequest(DISCONNECT, null);
			}
			if (heartbeatThread != null)
			{
				heartbeatThread.stop();
				heartbeatThread = null;
			}
			if (receiveThread != null)
			{
				receiveThread.stop();
				receiveThread = null;
			}
			return true;
		}
		catch (Exception e)
		{
			System.err.println("Exception: unable\tto close Socket\n" + e.getMessage());
			lastErrorMsg = new String( e.getMessage() );
			return false;
		}
	}

	public void ioReadError(IOException e)
	{
		// Example: first read error takes cgiRetry from 0 to 1 and sends a heartbeat, the second
		// from 1 to 2, the third sees 2 and calls super.
		if (cgiRetry < MAX_RETRY)
		{
			cgiRetry++;
			sendRequest(HEARTBEAT, null);
		}
		else
			super.ioReadError(e);
	}

	public void sendBuffer(byte [] data)
	{
		// A new request restores the full retry budget.
		cgiRetry = 0;
		sendRequest(REQUEST, data);
	}

	// Send Packet to Server
	void sendRequest(byte cmd, byte [] data)
	{
		// Returns at once; the send, the reply and any error are handled on the SendThread.
		new SendThread(this, cmd, data).start();
		setIdleTime();
	}

	// Starts Send Thread
	static class SendThread extends Thread
	{
		final CGISocket cgiSocket;
		byte [] buffer;
		byte cmd;
		public SendThread(CGISocket s, byte c, byte [] b)
		{
			super("SendThread");
			cgiSocket = s;
			cmd = c;
			buffer = b;
		}
		public void run()
		{
			if (buffer != null)
			{
				if (Util.debugOn) Util.debugOut("Send String: ");
			}
			else
			{
				if (Util.debugOn) Util.debugOut("Send CMD: (" + String.valueOf(cmd) + ")");
			}
			// One request at a time: each replaces the socket's connection and streams, so the next
			// waits until this one's reply has been read.
			synchronized (cgiSocket.requestLock)
			{
				cgiSocket.sendRequest0(cmd, buffer);
				// Read after sendRequest0, so after a successful send this is the reader it just
				// started; joining keeps the lock until the reply is consumed.
				Thread reader = cgiSocket.receiveThread;
				try { if (reader != null) reader.join(); } catch (InterruptedException ignored) {}
			}
			if (Util.debugOn) Util.debugOut("Send String: DONE");
		}
	}



	// Send Packet to server
	void sendRequest0(byte cmd, byte [] data)
	{
		// Every request goes over a fresh HTTP connection.
		cgiConnect();
		Object [] args = { serverIP, "0" };
		try
		{
			// Header before the packet: a 1 byte, the IP's char count as an int, the IP bytes in
			// the platform charset, then the port as an int.
			outStream.writeByte(1);
			outStream.writeInt(serverIP.length());
			outStream.write( serverIP.getBytes() );
			outStream.writeInt(socketPort);
			sendBuffer(cmd, data, outStream);
			// Closing the output ends the request body; the reply is read only after this.
			outStream.close();
			if (Util.debugOn) Util.debugOut("Sent Request");
			try
			{
				inStream  = new DataInputStream( new BufferedInputStream( connection.getInputStream() ) );
			}
			catch (Exception e)
			{
				Security.enable().invoke(null, Security.get("UniversalConnect"));
				inStream  = new DataInputStream( new BufferedInputStream( connection.getInputStream() ) );
			}
			if (Util.debugOn) Util.debugOut("Instream");

			// A 0 byte marks a CGI-side failure: an int is skipped and the length-prefixed message
			// after it is thrown into the catch below.
			byte rc = inStream.readByte();
			if (Util.debugOn) Util.debugOut("Read CGI Response: " + rc);

			if ( rc == 0)
			{
				inStream.readInt();
				String errStr = readString(inStream);
				throw new Exception(errStr);
			}
			if ( !isConnected() && cmd != DISCONNECT )
			{
				setConnected(true);
				if (Util.debugOn) Util.debugOut("Set connected");
				statusEvent(IoEvent.IO_CONNECTED);
			}

			if (cmd != DISCONNECT)
			{
				// Each non-DISCONNECT reply is read by its own ReceiveThread; after DISCONNECT the
				// handle is reset to 0 instead.
				receiveThread = new ReceiveThread(this, true);
				receiveThread.start();
			}
			else
				this.sessionHandle = 0;
		}
		catch (Exception e)
		{
			Format fmt = new MessageFormat(WapiResource.getStr("cg_CONNECTERR"));
			args[1] = e.toString();
			lastErrorMsg = fmt.format(args);
			statusEvent(IoEvent.IO_ERROR, lastErrorMsg);
			System.err.println(lastErrorMsg);
			setConnected(false);
		}
	}

	String readString(DataInputStream in) throws Exception
	{
		int len = in.readInt();
		if (len < 0)
			throw new IOException("Invalid string length: " + len);
		// Capacity is capped at 8192 so a large declared length is not preallocated; exactly len
		// bytes are read one at a time and decoded with the platform charset.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(len, 8192));
		for (int n=0; n < len; n++)
			buffer.write(in.readByte());
		return new String(buffer.toByteArray());
	}
}
