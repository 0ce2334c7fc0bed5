package appsource.wapi.io;

import java.util.Vector;

/**
 * Status notice from a transport, carrying an id, a progress fraction and optional message
 * strings.
 */
public class IoEvent
{
	public static final int IO_CONNECTED   	    = 1;	// Connected to host
	public static final int IO_DISCONNECTED		= 2;	// Disconnected from host
	public static final int IO_ERROR			= 3;	// IO error on socket

	public static final int IO_SENDING			= 4;	// Is Sending data
	public static final int IO_SENDCOMPLETE		= 5;	// Send is complete
	public static final int IO_SENDERROR		= 6;	// Error during send

	public static final int IO_RECIEVING		= 7;	// Is Receiving data
	public static final int IO_RECEIVECOMPLETE  = 8;	// Receive is Complete and response was good
	public static final int IO_RECEIVEERROR		= 9;	// Receive is Complete and response was bad

	public static final int IO_BADPARSE			= 10;	// Packet was bad
	public static final int IO_CONNECTING		= 11;	// Trying to connect (retrying)
	public static final int IO_SUSPENDED		= 12;	// Port was suspended is waiting
	public static final int IO_CLEAR			= 13;	// IO clear any messages for this id

	public static final int IO_FIRST = 1;
	/**
	 * IO_LAST is 12, so IO_CLEAR (13) falls outside the IO_FIRST..IO_LAST range.
	 */
	public static final int IO_LAST = 12;

	//=====================================================
	// MEMBER DATA
	//

	Object source;
	int id;
	double percent;
	Vector strings;

	//=====================================================
	// Conctructor creates event with commplete info
	//

	public IoEvent(Object source, int id, double percent, Vector strings)
	{
		this.source = source;
		this.id = id;
		this.percent = percent;
		this.strings = strings;
	}

	/**
	 * Gives the first string only for error ids, and an empty string otherwise or when there are
	 * no strings.
	 */
	public String getErrorMsg()
	{
		if (id != IoEvent.IO_ERROR && id != IoEvent.IO_SENDERROR && id != IoEvent.IO_RECEIVEERROR)
			return "";
		if ( strings == null || strings.isEmpty() )
			return "";
		return (String)strings.elementAt(0);
	}

	public boolean isEmpty()
	{
		return strings == null || strings.size() == 0;
	}

	public Vector getStrings()
	{
		return strings;
	}

	public Object getSource()
	{
		return source;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Returns the stored percent value exactly as it was given to the constructor.
	 */
	public double getFractionComplete()
	{
		return percent;
	}

	public String toString()
	{
		return "IO ID:" + id + " Data: "+(strings == null ? "(Null)" : strings.toString());
	}
}
