package appsource.webcomponents;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * <code>DataAccessBean</code> implements a pure java reusable Bean that
 * delegates all data access to a <code>Connection</code>.
 *   
 * <p><code>DataAccessBean</code> supports parameter access, the 
 * <code>get<i>Type</i></code> and <code>set<i>Type</i></code> property methods, 
 * plus <code>run</code> methods to initiate execution of commands, supporting 
 * multiple arguments, with only simple int and String results.
 *
 * 
 */
public class DataAccessBean implements DataAccessInterface, Serializable {
	
	/******************* Data Members **********************/
	
	// data-access delegate
	protected Connection dac = new Connection();
	
	/**
	 * Not set in this class.
	 */
	protected Vector dbNames;
	protected Vector dbSubs; 
	
	/**
	 * Starts out as this very bean.
	 */
	protected DataAccessBean sourceBean = this;
	
	
	/****************** Parameter Methods ********/
	
	public void updateParams() {
		// Parameter methods are not synchronized, unlike the property and run methods below.
		dac.updateParams();
	}

	/**
	 * See abstract description
	 */
	public void setParam(String sParam, String value) {
		dac.setParam(sParam, value);
	}

	/**
	 * See abstract description
	 */
	public String getParam(String sParam) {
		return dac.getParam(sParam);
	}
	

	/**
	 * See abstract description
	 */
	public String getParam(String sParam, String defaultValue) {
		return dac.getParam(sParam, defaultValue);
	}
	

	/**
	 * See abstract description
	 */
	public synchronized String getPropertyValueString(String sProp) {
		// Reads and writes are synchronized on the bean, so calls from several threads reach the
		// shared Connection one at a time.
		return dac.getPropertyValueString(sProp);
	}


	/**
	 * See abstract description
	 */
	public synchronized String getPropertyValueString(String sProp, int arg) {
		return dac.getPropertyValueString(sProp, arg);
	}


	/**
	 * See abstract description
	 */
	public synchronized String getPropertyValueString(String sProp, int arg, int dataIndex) {
		return dac.getPropertyValueString(sProp, arg, dataIndex);
	}


	/***************** DataAccessInterface Methods ********/
	
	/**
	 * See abstract description
	 */
	public synchronized int getPropertyValueInt(String sProp) {
		return dac.getPropertyValueInt(sProp);
	}
	

	/**
	 * See abstract description
	 */
	public synchronized int getPropertyValueInt(String sProp, int arg) {
		return dac.getPropertyValueInt(sProp, arg);
	}


	/**
	 * See abstract description
	 */
	public synchronized int getPropertyValueInt(String sProp, int arg, int dataIndex) {
		return dac.getPropertyValueInt(sProp, arg, dataIndex);
	}



	/**
	 * See abstract description
	 */
	public synchronized int setPropertyValueString(String sProp, String value) {
		// Delegates to the Connection overload directly, while DataAccess builds the argument
		// array itself.
		return dac.setPropertyValueString(sProp, value);
	}


	/**
	 * See abstract description
	 */
	public synchronized int setPropertyValueString(String sProp, String arg0, String value) {
		return dac.setPropertyValueString(sProp, arg0, value);
	}


	/**
	 * See abstract description
	 */
	public synchronized int setPropertyValueString(String sProp, String arg0, String arg1, String value) {
		return dac.setPropertyValueString(sProp, arg0, arg1, value);
	}


	/**
	 * See abstract description
	 */
	public synchronized int run(String sProp) {
		// Returns the Connection's status code, where OK (E_NONE, 0) means success.
		return dac.run(sProp);
	}

	/**
	 * See abstract description
	 */
	public synchronized int run(String sProp, String arg1) {
		return dac.run(sProp, arg1);
	}

	/**
	 * See abstract description
	 */
	public synchronized int run(String sProp, String arg1, String arg2) {
		return dac.run(sProp, arg1, arg2);
	}

	/**
	 * See abstract description
	 */
	public synchronized int run(String sProp, String arg1, String arg2, String arg3) {
		return dac.run(sProp, arg1, arg2, arg3);
	}
	
	/**
	 * See abstract description
	 */
	public synchronized int run(String sProp, String arg1, String arg2, String arg3, String arg4) {
		return dac.run(sProp, arg1, arg2, arg3, arg4);
	}

	
	// serializable methods 

	void writeObject(ObjectOutputStream s) throws IOException {
		// Only default field serialization; with package access instead of private, Java
		// serialization does not call these hooks.
		s.defaultWriteObject();
	}

	void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();
	}
	


}
