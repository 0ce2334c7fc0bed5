package appsource.webcomponents;

/**
 *	This interface defines the form of the data-access delegate.
 *  It also defines some static constants used across the submodules
 *  of wapplet, whether in same address space or not.
 *  
 *  
 */

public interface DataAccessInterface { 

	// Static constants
	int OK = WebComponentException.E_NONE; // No error or success
	/**
	 * A positive code, so it cannot clash with the zero-or-negative E_ codes.
	 */
	int LOGIN_REQUIRED = 3; // Returned on request for data or parameter changes when no login to Wired has occurred and 
							// none could be attempted automatically
	int TRUE = 1;
	int FALSE = 0;
	/**
	 * Cell-type codes; NO_CELL (0) means no cell at that position.
	 */
	int NO_CELL = 0;
	int HEADER_ROW = 1;
	int HEADER_COL = 2;
	int DATA_CELL = 3;
	int HEADER_FILLER = 4;
	/**
	 * Alignment codes, separate from the cell-type codes above that reuse the same numbers.
	 */
	int ALIGN_LEFT = 0;
	int ALIGN_RIGHT = 1;

	/*************** Parameter Management Methods ************/


	/**
	 * Set a component parameter to a given value
	 * 
	 * @param sParam
	 *            Param name
	 * @param value
	 *            Param value
	 */
	void setParam(String sParam, String value);

	/**
	 * Get value of component parameter
	 * 
	 * @param sParam
	 *            Param name
	 * @return String reference to value
	 */
	String getParam(String sParam);

	/**
	 * Get value of component parameter but falling back to a default value if
	 * the parameter is not specified.
	 * 
	 * @param sParam
	 *            Param name
	 * @param sDefault
	 *            default value
	 * @return String reference to value or default value
	 */
	String getParam(String sParam, String sDefault);
	
	
	/*************** DataAccess Property Management Methods ********************/

	/**
	 * Get value of a string property
	 */
	String getPropertyValueString(String propertyCode);

	/**
	 * Get (row) field value of a String-valued property
	 */
	String getPropertyValueString(String sCode, int arg);

	/**
	 * Get cell value of a String-valued property
	 */
	String getPropertyValueString(String sCode, int arg, int dataIndex);

	/**
	 * Get value of an int property
	 * 
	 * @return property value.
	 */
	public int getPropertyValueInt(String propertyCode);

	/**
	 * Get (row) field value of a int-valued property
	 * 
	 * @return property value.
	 */
	public int getPropertyValueInt(String sCode, int arg);

	/**
	 * Get data value of a int-valued property.
	 */
	public int getPropertyValueInt(String sCode, int arg, int dataIndex);
	
	/**
	 * Set value of a String property
	 * 
	 * @param propertyCode
	 *            property designator
	 * @param value
	 *            String arg value to set
	 * @return E_NONE on success; error code otherwise
	 */
	int setPropertyValueString(String propertyCode, String value);

	/**
	 * Set column property value of a variable to a String value
	 * 
	 * @param propertyCode
	 *            property designator
	 * @param column
	 *            column, 1-based
	 * @param value
	 *            String arg value to set
	 * @return NO_ERROR on success; error code otherwise
	 */
	int setPropertyValueString(String propertyCode, String column, String value);

	/**
	 * Set cell value of a String property was previously fetched
	 * 
	 * @param propertyCode
	 *            property designator
	 * @param row
	 *            Row to update
	 * @param column
	 *            Column to update
	 * @param value
	 *            String arg value to set
	 * @return NO_ERROR on success; error code otherwise
	 */
	int setPropertyValueString(String propertyCode, String row, String column, String value);

	/**
	 * Run a procedure
	 * 
	 * @param procedureName
	 *            Name of procedure to run
	 * @return NO_ERROR on success; error code otherwise
	 */
	int run(String procedureName);

	/**
	 * Run a procedure with a single argument
	 * 
	 * @param procedureName
	 *            Name of procedure to run
	 * @param arg0
	 *            Argument (generally property code)
	 * @return NO_ERROR on success; error code otherwise
	 */
	int run(String procedureName, String arg0);

	/**
	 * Run a procedure with two arguments.
	 * 
	 * @param procedureName
	 *            Name of procedure to run
	 * @param arg0
	 *            First procedure argument
	 * @param arg1
	 *            Second procedure argument
	 * @return NO_ERROR on success; error code otherwise
	 */
	int run(String procedureName, String arg0, String arg1);

	/**
	 * Run a procedure with three arguments.
	 * 
	 * @param procedureName
	 *            Name of procedure to run
	 * @param arg0
	 *            First procedure argument
	 * @param arg1
	 *            Second procedure argument
	 * @param arg2
	 *            Third procedure argument
	 * @return NO_ERROR on success; error code otherwise
	 */
	int run(String procedureName, String arg0, String arg1, String arg2);
	
	/**
	 * Runs a procedure with four arguments.
	 * 
	 * @param procedureName
	 *            Name of procedure to run
	 * @param arg0
	 *            First procedure argument
	 * @param arg1
	 *            Second procedure argument
	 * @param arg2
	 *            Third procedure argument
	 * @param arg3
	 *            Fourth procedure argument
	 * @return NO_ERROR on success; error code otherwise
	 */
	int run(String procedureName, String arg0, String arg1, String arg2, String arg3);	
	
}
