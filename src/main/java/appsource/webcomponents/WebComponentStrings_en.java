/*
 * English bundle for the webcomponents package, with the same keys as the German and French
 * tables: two image directory paths, the error text array and a default menu title.
 */
package appsource.webcomponents;

import java.util.ListResourceBundle;

/**
 * English resource strings for the appsource.webcomponents package.
 *  
 */
public class WebComponentStrings_en extends ListResourceBundle {

	/**
	 * Returns the static contents table directly. The wcs_ERRORTEXT value is a String[] rather
	 * than a String, which is why WebComponentResource.getStr(int) loads it as an array.
	 */
	public Object[][] getContents() {
		return contents;
	
	}
	
	
	 /* All error strings go into an array, indexed by the absolute error code */
    static String [] errorText = {    "",                              //E_NONE
                                    "Unknown Error",                     //E_UNKNOWN
                                    "Not enough parameters", //E_PARAM
                                    "Illegal Argument",     //E_ARG
                                    "Not a valid view ID",       //E_VIEW_ID
                                    "Server Error", //E_SERVER_ERR
                                    "Server Warning", //E_SERVER_WARN
                                    "Unknown property", //E_PROPERTY
                                    "Not connected to server", //E_CONNECT
                                    "Not logged in to server", //E_LOGIN
                                    "No view loaded", //E_NO_VIEW
                                    "Property is read only", //E_READ_ONLY
                                    "Property is write only", //E_WRITE_ONLY
                                    "Invalid Cell", //E_INVALID_CELL
                                    "No Data Available", //E_NO_DATA
                                    "Not a row or column header cell", //E_NOT_HEADER
                                    "Not a valid Dimension Location", //E_BAD_DIM_LOC
                                    "Not a valid Dimension", //E_BAD_DIM
                                    "Index out of range", //E_BAD_INDEX
                                    "Not a valid group", //E_INVALID_GROUP
                                    "No view groups available", //E_NO_GROUPS
                                    "Not a data cell",  		// E_NOT_DATA_CELL
                                    "Cell not traffic lit", //E_NOT_TRAFFIC_LIT
                                    "Unknown service", // E_SERVICE
                                    "Cannot connect to component", // E_NO_API
                                    "Non-integer property", // E_PROP_NOT_INT
                                    "Pending transaction", // E_TRANS_LOCK
                                    "No pending transaction", // E_NO_TRANS
                                    "Canceled by user", // E_USER_CANCEL
                                    "Non-GUI component", // E_NON_GUI
          };
     
    /**
     * Worked through WebComponentException.getMessage: new WebComponentException("x", E_PROPERTY)
     * holds -7, getStr(7) picks "Unknown property", and because "x" is non-empty it is appended to
     * give "Unknown property: 'x'". Positions, not keys, link each text to its code, so the
     * entries must stay in the declaration order of the codes.
     */
    static final Object[][] contents =
    {
        {"res_IMAGEDIR","/images"},
        {"res_ALTIMAGEDIR","../../images"},
        
        {"wcs_ERRORTEXT", errorText},
        
        {"wcs_DEF_MENUTITLE","Other"},
    };
}
