package appsource.wapi.io;

import appsource.util.Hack;
import appsource.util.Security;
import appsource.util.Util;
import appsource.wapi.WapiResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Stack;
import java.util.Vector;

//
// Class used for String sockets
//
public class StringSocket implements StringBufferTransport {

    // Constants for commands
    // Responses and their errors are streamed -- note that SessionHandle is canceled
    // when the connection being terminated, so that no further resumes can be attempted
    // ERROR also results in severing the connection.

      public static final byte ERROR=0,
         CONNECT=1,  // Initial Connection Request
         REQUEST=2,  // Standard processing of a received string buffer
         DISCONNECT=3,  // Other side is discarding the StringSocket
         RECONNECT=4,  // Resume an existing session
         HEARTBEAT=5,  // Ask for -- or send, if response - confirmation of other side alive
         SESSIONCONNECT=6;  // Request to connect to an existing WapiSessionRunnable

    // setDelims - set delims used for encoding buffers transported by this StringSocket

    private char
	ST_DELIM='<',   // Default values
	STRM_DELIM ='_',
	END_DELIM ='>'  ,
	SEP_DELIM =';'  ,
	EMB_DELIM ='~';

    private byte [] cryptKey=null;
    private boolean doCrypt=false;
    private static byte XOR_BYTE=(byte) 0xd4;

    static int MIN_HANDLE=1001;

    boolean connected = false;
    String lastErrorMsg;
    private IoEventListener ioListener;
    int socketPort;
    InetAddress inetAddr;
    Socket connection;

    // Session handle assigned by the server
    int sessionHandle;
    DataOutputStream outStream;
    OutputStreamWriter WoutStream;
    ByteArrayOutputStream BoutStream;
    DataInputStream inStream;
    Thread connectThread;
    Thread receiveThread;
    Thread heartbeatThread;
    // Used for generating heartbeats - If idleTime exceeds timeout, then heartbeats
    // should be sent periodically (until the next message is sent)
    long idleTime;
    long timeOut;
    // For the connection messages
    MessageFormat fmtAboutMsg;
    MessageFormat fmtConnMsg;

    /**
     *  Constructor: Make a StringSocket
     *
     * @param  inetAddr    Address of host we want to connect to
     * @param  socketPort  Socket on which to make connection
     */
    public StringSocket (InetAddress inetAddr, int socketPort) {
        this.inetAddr = inetAddr;
        this.socketPort = socketPort;
        this.timeOut = 1000000000;
        this.idleTime = 0;
        connection = null;
        lastErrorMsg = null;
        receiveThread = null;
        heartbeatThread = null;
	fmtConnMsg = new MessageFormat(WapiResource.getStr("ss_CONNECTING"));
    }

    public StringBufferTransport copyThis() {
	StringSocket copyS = new StringSocket(inetAddr, socketPort);
	copyS.setDelims(ST_DELIM, END_DELIM, SEP_DELIM, STRM_DELIM, EMB_DELIM);
	return copyS;
    }

    /**
     *  Sets the IoListener of the StringSocket object, replacing the previous one
     *
     * @param  eventListener  The new listener
     * @return                The previous eventListener
     */

    public IoEventListener addIoListener(IoEventListener eventListener) {
	IoEventListener origListener = this.ioListener;
        this.ioListener = eventListener;
	return origListener;
    }

    /**
     *  Set the delimiters for encoding and decoding.  Must be set before transmission
     *  is attempted with this class.
     *
     * @param  st   Char used to show Start of a vector
     * @param  end  Char used to Terminate a vector
     * @param  sep  Separator used between elements in a vector
     * @param  strm Used to separate an embedded String buffer (or other binary stream)
     * @param  emb  Used to show embedded vector
     */
    public void setDelims (char st, char end, char sep, char strm, char emb) {
	ST_DELIM = st;
	END_DELIM = end;
	SEP_DELIM = sep;
	STRM_DELIM = strm;
	EMB_DELIM = emb;
    }

    /**
     * @return    Descriptive information about the connection
     */
    public String getAbout () {

	fmtAboutMsg = new MessageFormat(WapiResource.getStr("ss_ABOUT"));
	try {
            Object [] msgArgs = { connection.getInetAddress().toString(), 
                String.valueOf(connection.getPort()), getEncoding()};
            return fmtAboutMsg.format(msgArgs);
        } catch (Exception e) {
	    return WapiResource.getStr("ss_NOCONN");
	}
    }


    public byte [] getCryptKey () {
	return cryptKey ;
    }

    public void setCryptKey (byte [] cryptKey) {
	doCrypt = (cryptKey != null);
	this.cryptKey = cryptKey ;
    }

    public String getEncoding () {
	if (inStream != null) try {
            OutputStreamWriter WoutStream = new OutputStreamWriter(outStream);
	    return WoutStream.getEncoding();
	} catch (Exception exc) {}
	return null;
    }

    public String getLastError () {
	return this.lastErrorMsg;
    }

    void statusEvent (int code) {
        statusEvent( code, (String) null);
    }

    void statusEvent (int code, String msg) {
        Vector errFull = new Vector();
        errFull.addElement((msg != null ? msg : ""));
	statusEvent(code, 0.0, errFull);
    }

    void statusEvent (int code, double percentDone, Vector msgData) {
        if (ioListener != null)  {
            ioListener.ioStatus(new IoEvent(this, code, percentDone, msgData));
        }
    }

    // Minimum session handle
    boolean isValidHandle(int sessHandl) {
	return (sessHandl >= MIN_HANDLE);
    }

    public synchronized void setTimeout (int interval) {
	this.timeOut = interval * 500; // interval * 500 milliseconds
	if (heartbeatThread != null) {
	    Thread oldThread = heartbeatThread;
	    heartbeatThread = new HeartbeatThread(this);
	    try {
		oldThread.interrupt();
	    } catch (Exception e) {}
	    heartbeatThread.start();
	}
    }

    synchronized void setIdleTime() {
	idleTime = System.currentTimeMillis();
    }

    /**
     *  --------  Gets the SessionHandle attribute of the StringSocket object ---------
     *
     * @return    The SessionHandle value
     */
    public int getSessionHandle () {
        return sessionHandle;
    }

    /**
     *  Gets the Connected attribute of the StringSocket object
     *
     * @return    The Connected value
     */
    public boolean isConnected () {
        return connected;
    }

    public boolean checkConnection() {
	if (sessionHandle == 0) return false;
	else if (isConnected()) return true;
	else return reconnect();
    }

    public boolean reconnect () {
	return connect(sessionHandle);
    }

    /**
     *  Open a new connection
     *
     * @return    <code> true </code> always
     */
    public boolean connect () {
	return connect(0); // 0 is not a valid session handle, force new connection
    }
    /**
     *  Open a connection, resuming the given session if not zero
     *
     * @param  sessResume  Previously assigned session handle, or zero if new connection
     * @return             <code> true </code> always
     */
    public boolean connect (int sessResume) {
	return connect(sessResume, false);
    }
    public boolean connect (int sessResume, boolean isSessConnect) {
	if (sessResume == 0 || sessResume != sessionHandle || !isConnected()) {
	  sessionHandle = sessResume;
          connectThread = new ConnectThread(this, isSessConnect);
          connectThread.start();
	}
        return true;
    }

    void setConnected(boolean isConn) {
	connected = isConn;
    }

    static class ConnectThread extends Thread {
	private boolean sessionConnect;
        final StringSocket socket;
        protected ConnectThread (StringSocket basSock, boolean sessConn) {
          super("ConnectThread");
          socket = basSock;
          sessionConnect = sessConn;
        }
        // Must be thread safe -- all local or read-only (non-global) variables
        public void run() {
           if (Util.debugOn) Util.debugOut ("!!!!!!! RUN");
           Object [] msgArgs = {socket.inetAddr.getHostName(),  "0" };
	   Thread conThread = Thread.currentThread();
	   for (int i = 1; socket.connectThread == conThread && i < 4; i++) {
		try {
		    try {
		       msgArgs[1] = String.valueOf(i);
                       socket.statusEvent(IoEvent.IO_CONNECTING, socket.fmtConnMsg.format(msgArgs));
			socket.connection =
			       new Socket(socket.inetAddr, socket.socketPort);
		    } catch (Exception appletExc) {
			// Enable UniversalConnect security and retry
			Security.enable().invoke(null, 
			Security.get("UniversalConnect"));
			socket.connection =
			       new Socket(socket.inetAddr, socket.socketPort);
			// The connection is now open.
		    }
		    //  Allow read to be buffered for better performance
		    socket.inStream  =
			new DataInputStream(new BufferedInputStream(socket.connection.getInputStream()));
                    //  Allow writes to be buffered for better performance
		    socket.outStream =
			new DataOutputStream(new BufferedOutputStream(socket.connection.getOutputStream()));
                    socket.setConnected(true);
		    if (sessionConnect) {
			socket.sendBuffer(StringSocket.SESSIONCONNECT, null, socket.outStream);
		    } else if (socket.sessionHandle != 0) {
                      socket.sendBuffer(StringSocket.RECONNECT, null, socket.outStream);
                    } else {
                      socket.sendBuffer(StringSocket.CONNECT, null, socket.outStream);
                    }
		    //  Spawn the thread to read input from the stream
                    socket.receiveThread = new ReceiveThread(socket, false);
		    socket.receiveThread.start();
                    socket.statusEvent(IoEvent.IO_CONNECTED);  // connected!!!
		    socket.connectThread = null;
		    return;
		} catch (Exception failre) {
		    Format connFail = new MessageFormat(WapiResource.getStr("ss_CONNECTERR"));
		    msgArgs[1] =  failre.getMessage();
		    socket.lastErrorMsg = connFail.format(msgArgs);
                    System.err.println(socket.lastErrorMsg);
		    socket.setConnected(false);
		}
		try { // Sleep longer after each failed attempt
		    Thread.sleep( (i * 1000) + 500);
		} catch (Exception e) {}
	    }
	    if (socket.connectThread == conThread) {
		// was not purposefully interrupted stopped -- then this was a failure!
                socket.statusEvent(IoEvent.IO_ERROR, socket.lastErrorMsg);
		socket.connectThread = null;
	    }
        }
    }

    public boolean suspend() {
	return disconnect(true);
    }

    public boolean disconnect() {
	return disconnect(false);
    }

    /**
     * @param  isSuspend Used to indicate that we are suspending...
     * @return    Always returns <code> true </code>, at the moment...
     */
    protected boolean disconnect (boolean isSuspend) {
        connectThread = null;
        connected = false;
	if (heartbeatThread != null) {
	    heartbeatThread.stop();
	    heartbeatThread = null;
	}
	if (receiveThread != null) {
	    receiveThread.stop();
	    receiveThread = null;
	}
        if (! isSuspend && outStream != null) {
	    sendBuffer(DISCONNECT, null, outStream);
	}
        //  This should terminate the receiveThread, and its associated loop
        try {
            if (connection != null) connection.close();
        } catch (Exception e) {
            System.err.println("Exception: unable\tto close Socket\n" + e.getMessage());
            lastErrorMsg = new String(e.getMessage());
        }
	if (isSuspend) {
	    statusEvent(IoEvent.IO_SUSPENDED,"");
	} else {
	    sessionHandle = 0;
	    statusEvent(IoEvent.IO_DISCONNECTED,"");
	}
	return true;
    }

    // Must be thread safe -- all local or read-only (non-global) variables
    byte [] encrypt (byte [] buf) {
	if (buf == null) return null;
	byte [] encBuf = new byte [buf.length];
	for (int i = 0; i < buf.length; i++) {
	    encBuf[i] = (byte) (buf[i] ^ XOR_BYTE);
	}
	return encBuf;
    }

    public void sendBuffer (byte [] bBuff) {
	//  Offload the send to post write data as soon as possible
	new SendThread(this, bBuff, outStream).start();
    }

    void sendRequest(byte sendCode, byte [] sendBuff) {
	sendBuffer(sendCode, sendBuff, outStream);
    }

    // Optimization for request
    // Must be thread safe -- all local variables
    void sendBuffer(byte sendCode, byte [] bBuff, DataOutputStream targOut) {
	if (targOut == null) {
            statusEvent( IoEvent.IO_SENDERROR, "OutStream not initialized");
            return;
	}
        try {
            if (sendCode != HEARTBEAT) statusEvent(IoEvent.IO_SENDING);
            setIdleTime();  // Reset idle counts
            String bDebug = "";
            synchronized (targOut) {
                targOut.writeByte( sendCode);
                targOut.writeInt(sessionHandle);
                targOut.writeInt(0);  // reserved field (keep fixed length header block)
                if (bBuff != null) {
		    if (Util.debugOn) {
			if (bBuff.length > 128) bDebug = new String (bBuff, 0, 128) + "...";
			else bDebug = new String (bBuff);
		    }
		    bBuff = encrypt(bBuff);
		    int len = bBuff.length;
		    targOut.writeInt(len);
		    targOut.write(bBuff);
                } else {
		    targOut.writeInt(0);  // length is zero - no buffer follows
                }
                targOut.flush();
            }
            if (sendCode != HEARTBEAT) statusEvent(IoEvent.IO_SENDCOMPLETE, bDebug);
        } catch (IOException e) {
	    System.err.println("ERROR sending buffered data:\n" + e.getMessage());
            statusEvent(IoEvent.IO_SENDERROR, e.getMessage());
        }
    }

    static class SendThread extends Thread {
	final StringSocket socket;
        byte [] bBuff;
        DataOutputStream  outStream;
        public SendThread (StringSocket basSock, byte [] bBuff, DataOutputStream outStream) {
          super("SendThread");
          socket = basSock;
          this.bBuff = bBuff;
          this.outStream = outStream;
        }
        // Must be thread safe -- all local or read-only (non-global) variables
        public void run() {
          socket.sendBuffer(StringSocket.REQUEST, bBuff, outStream);
        }
    }

    // Used only if needed for heartbeat
    static class HeartbeatThread extends Thread {
	final StringSocket socket;
        public HeartbeatThread (StringSocket basSock) {
          super("HeartbeatThread");
          socket = basSock;
        }
        public void run() {
	   Thread hbThread = Thread.currentThread();
	   long elapsed;
	   while (socket.timeOut > 0 && socket.heartbeatThread == hbThread) {
	       elapsed = (System.currentTimeMillis() - socket.idleTime);
	       if (elapsed < socket.timeOut) {
		   Util.sleep((int) (socket.timeOut - elapsed));
	       } else { // Send heartbeat
		   socket.sendRequest(HEARTBEAT, null);
	       }
	   }
        }
    }

    // Used to receive data from the socket
    static class ReceiveThread extends Thread {
	final StringSocket socket;
        Vector current;
        Vector nested;
	int size;
	int streamPos;
	int bufPos;
        byte filter;
        byte rawByte;
        byte [] buf;
        int cryptPos;
        boolean oneTime;
        boolean waitingRead;
        public ReceiveThread (StringSocket basSock, boolean oneTime) {
          super("ReceiveThread");
          socket = basSock;
	  filter = 0;
	  waitingRead = false;
          this.oneTime = oneTime;
        }
	// Must be thread safe -- all local or read-only (non-global) variables
	private void getStr(boolean force) {
	    int curSize = (streamPos - bufPos);
	    if (curSize > 0) {
		String newS = new String(buf, bufPos, curSize);
		current.addElement(newS);
	    } else if (force) {
		current.addElement("");
	    }
	    bufPos = streamPos + 1;
	}

	// Must be thread safe -- all local or read-only (non-global) variables
	private void getStream() {
	    int remSize = size - ( streamPos + 1);
	    if (remSize <= 0) return;
	    int i = 0;
	    int unreported = 0;
	    int reportStep;
	    if (remSize < 100)  reportStep = remSize / 3;
	    else if (remSize < 5000)  reportStep = remSize / 10;
	    else reportStep = 512;

	    streamPos = size;  // advance position above input
	    byte [] iBuf = new byte[Math.min(remSize, 4096)];
	    try {
		for ( ; i < remSize; i++) {
		     if (i >= iBuf.length) iBuf = ensureCapacity(iBuf, i + 1, remSize);
		     iBuf[i] = (byte) (socket.inStream.readByte() ^ XOR_BYTE);
		    if (unreported > reportStep) {
			socket.statusEvent( IoEvent.IO_RECIEVING, ((i + 1) / (double) remSize), current);
			unreported = 0;
		    } else {
			unreported++;
		    }
		}
	    } catch (Exception e) {
		System.err.println("ERROR reading buffered data (GetStream):\n" + e.getMessage());
		System.err.println("Len: " + remSize + " - bPos: " + i);

		dumpCurrent();
		socket.statusEvent(IoEvent.IO_RECEIVEERROR, e.getMessage());
		socket.setConnected(false);
	    }
	    current.addElement(iBuf);
	}

	// Must be thread safe -- all local or read-only (non-global) variables
	private byte getNextByte() {
	    byte readByte = 0;
	    try {
		if (socket.doCrypt) {
		    byte tmpByte = socket.inStream.readByte();
		    readByte =
			(byte) (filter ^ socket.cryptKey[cryptPos] ^ tmpByte);
		    filter = tmpByte;
		    cryptPos = ++cryptPos % socket.cryptKey.length;
		} else {
		    readByte = (byte) (socket.inStream.readByte() ^ XOR_BYTE);
		}
		return readByte;
	    } catch (IOException e) {
		socket.ioReadError(e);
		dumpCurrent();
	    }
	    return 0;
	}

	// Must be thread safe -- all local or read-only (non-global) variables
	private int getNextUnsignedByte() {
	    int unsignedByte = 0;
	    try {
		if (socket.doCrypt) {
		    int tmpByte = socket.inStream.readUnsignedByte();
		    unsignedByte = (byte)
			(filter ^ socket.cryptKey[cryptPos] ^ tmpByte) & 0xff;
		    filter = (byte) tmpByte;
		    cryptPos = ++cryptPos % socket.cryptKey.length;
		} else {
		    unsignedByte =
			(socket.inStream.readUnsignedByte() ^ XOR_BYTE) & 0xff;
		}
		return unsignedByte;
	    } catch (IOException e) {
		socket.ioReadError(e);
		dumpCurrent();
	    }
	    return 0;
	}

	// Must be thread safe -- all local or read-only (non-global) variables
	// Get an embedded byte array
	private void getEmbedded() {
	    try {
		// Get 4 byte length indicator
		int[] lenArr = new int[4];
		for (int i = 0; i < lenArr.length; i++) {
		    lenArr[i] = getNextUnsignedByte();
		}
		int len = (lenArr[0] << 24) + (lenArr[1] << 16)
		    + (lenArr[2] << 8) + (lenArr[3]);
		if (len < 0 || len > size - streamPos - 4) {
		    throw new IOException("Embedded length " + len + " exceeds message size");
		}
		byte[] iBuf = new byte[len];
		/* Read in a chunk of the embedded byte array.  Embedded byte
		 * arrays are not transferred in their own packet, so there is
		 * no status updating. */
		for (int j = 0; j < iBuf.length; j++) {
		    iBuf[j] = getNextByte();
		}
		/* Set the array as the last object in the currently
		 * constructed vector. */
		current.addElement(iBuf);
		/* Increment the stream position past the embedded chunk and
		 * trailing sentinel character to allow for parsing to
		 * continue. */
		streamPos += (4 + len);
		bufPos = streamPos + 1;
            } catch (Exception e) {
		System.err.println("ERROR reading buffered data (GetEmbedded):\n" + e.getMessage());
		System.err.println("Size: " + size);

		dumpCurrent();
                socket.statusEvent(IoEvent.IO_RECEIVEERROR, e.getMessage());
	    }
	}

	// Grow the array to hold at least minLen bytes, never beyond maxLen
	private static byte [] ensureCapacity(byte [] arr, int minLen, int maxLen) {
	    if (minLen <= arr.length) return arr;
	    int newLen = Math.max(minLen,
		arr.length > maxLen / 2 ? maxLen : arr.length * 2);
	    byte [] newArr = new byte [newLen];
	    System.arraycopy(arr, 0, newArr, 0, arr.length);
	    return newArr;
	}

	public void dumpCurrent() {
	    StringBuffer dbErrDump = new StringBuffer();
	    if (waitingRead) dbErrDump.append("Waiting for a new packet.");
	    else dbErrDump.append("Size: ").append(size).append(" - StreamPos ").append(streamPos)
		.append('\n').append("bBuf: ").append(buf);
	    System.err.println(dbErrDump.toString());
	    Thread.currentThread().dumpStack();

	}

        public void run() {
	    Thread rcvThread = Thread.currentThread();
	    int type = 0;
	    int idleSleep = 0;
	    boolean sendSentinel = false;
	    Stack stack = new Stack();
	    if (!oneTime) {
		socket.heartbeatThread = new HeartbeatThread(socket);
		socket.heartbeatThread.start();
	    }
	    if (Util.debugOn) Util.debugOut("Starting Read");
	    while (socket.receiveThread == rcvThread) {
		try {
		    stack.removeAllElements();
		    current = new Vector();
		    stack.push(current);

		    waitingRead = true;
		    type = socket.inStream.readByte();
		    waitingRead = false;
		    int sessHndl = socket.inStream.readInt();
		    int strmCount = socket.inStream.readInt();
		    size = socket.inStream.readInt();
		    if (type != HEARTBEAT && Util.debugOn) {
			Util.debugOut("Reading: " + type + ", " + sessHndl +", "+ strmCount + ", " + size);
		    }
		    switch (type) {
		       case REQUEST:
                         break;   // Continue processing the request
                       case CONNECT:
                       case RECONNECT:
                       case SESSIONCONNECT: socket.sessionHandle = sessHndl;
                         break;  // Decode this as ok -- sitting waiting for Strings
                       case ERROR:
                         socket.statusEvent(IoEvent.IO_RECEIVEERROR, "The Server terminated the session");
                         socket.quitReading();
                         break;  // Decode this as bad news error
                       case DISCONNECT:
                         socket.quitReading();
                         break;   // Finished terminate connection
                       case HEARTBEAT:
                         break;   // Just drop this one... will let idle counter reset below
                       default: System.err.println("Unknown command from server: " + type);
                     }
                     socket.setIdleTime();
		    if (size < 1) {
			if (Hack.isNav4()) Util.sleep(100);
		    } else {
			filter = 0;
			cryptPos = 0;
			streamPos = 0;
			bufPos = 1;
			buf = new byte [Math.min(size, 4096)]; // New buffer for every message, grown as it arrives
			buf[streamPos] =
			    (byte) (socket.inStream.readByte() ^ XOR_BYTE);
			boolean sendingStream = ((char) buf[streamPos])
			    == '_';
			streamPos++;
			boolean sendEnc = socket.doCrypt && !sendingStream;
			while (streamPos < size) {
			    if (streamPos >= buf.length) {
				buf = ensureCapacity(buf, streamPos + 1, size);
			    }
			    if (sendEnc) {
				rawByte = socket.inStream.readByte();
				// Set filtered byte into buffer
				buf[streamPos] =
				    (byte) (filter ^ 
					    socket.cryptKey[cryptPos] ^ rawByte);
				filter = rawByte;
				cryptPos = ++cryptPos % socket.cryptKey.length;
			    } else { // Optimized for non-encrypted communications
				buf[streamPos] =
				    (byte) (socket.inStream.readByte() ^ XOR_BYTE);
			    }
			    if (buf[streamPos] == socket.ST_DELIM) {
				getStr(false);
				nested = new Vector();
				current.addElement(nested);
				stack.push(current);
				current = nested;
			    } else if (buf[streamPos] == socket.END_DELIM) {
	// Open, no close -- Force an empty String here as well
                                getStr(buf[streamPos - 1] != socket.END_DELIM);
				socket.statusEvent(IoEvent.IO_RECIEVING, streamPos / (double) size, current);
				current = (Vector) stack.pop();
			    } else if (buf[streamPos] == socket.SEP_DELIM) {
				getStr(true);
				if (stack.size() < 2) {
                                    // -- flush top level Strings periodically
                                    socket.statusEvent(IoEvent.IO_RECIEVING, streamPos / (double) size, current);
				}
				if (sendingStream) getStream();
				if (sendSentinel) {
				    getEmbedded();
				    sendSentinel = false;
				}
			    } else if (buf[streamPos] == socket.EMB_DELIM) {
	// Open, with close -- if no String between - then Force null here as well
				getStr(false);
				nested = new Vector();
				current.addElement(nested);
				stack.push(current);
				current = nested;
				sendSentinel = true;
			    }
			    streamPos++;
			}
			// Stream out finish notification (100% done)
			socket.statusEvent(IoEvent.IO_RECEIVECOMPLETE, 1.0, current);
		    }
		} catch (IOException e) {  // Connection terminated...
		    socket.ioReadError(e);
		    dumpCurrent();
		} catch (Exception e) {
		    // Only report error if still connected -- else user expects termination...
		    if (socket.isConnected()) {
			System.err.println("ERROR reading buffered data (run):\n" + e.toString());
			dumpCurrent();
			socket.statusEvent(IoEvent.IO_RECEIVEERROR, e.toString());
		    }
		}
		if (oneTime) {
		    socket.receiveThread = null;
		    socket.statusEvent(IoEvent.IO_CLEAR,1.0,null);
		    return;
		}
            }
            socket.heartbeatThread = null;
            socket.statusEvent(IoEvent.IO_DISCONNECTED);
        }
    }

    public void quitReading() {
	setConnected(false);
	receiveThread = null;
	heartbeatThread = null;
    }

    // ioReadError -- Handle the next IOException in a standard, thread safe manner
    public void ioReadError(IOException ioe) {
	// Only report error if still connected -- else user expects termination...
	if (isConnected()) {
	    System.err.println("ERROR reading buffered data (ioReadError):\n" + ioe.toString());
	    quitReading();
	    statusEvent(IoEvent.IO_RECEIVEERROR, ioe.toString());
	}
    }
}
