package appsource.webcomponents;

/**
 * An Exception class defining common exception types for the appsource.webcomponents
 * package
 * 
 */
/* Warning: the static field E_COUNT herein determines the values of the
 * various errors. Therefore E_COUNT must be declared before
 * any E_XXXX field. (During static initialisation, the ordering of declarations 
 * is respected.)
 *  
 */
public class WebComponentException extends RuntimeException {
	
    /**
     * Codes count down from zero, so E_NONE is 0, E_UNKNOWN is -1, E_PARAM is -2 and so on, ending
     * at E_CONNECTED at -30.
     */
    static int E_COUNT = 0;
     
    /**
     * Must follow E_COUNT; each later field reads the value the line before it left behind.
     */
    public static int E_NONE = E_COUNT; // No error
    public static int E_UNKNOWN = --E_COUNT;
    public static int E_PARAM = --E_COUNT;
    public static int E_ARG = --E_COUNT;
    public static int E_VIEW_ID = --E_COUNT;
    
    public static int E_SERVER_ERR = --E_COUNT;
    public static int E_SERVER_WARN = --E_COUNT;
    public static int E_PROPERTY = --E_COUNT;
    public static int E_CONNECT = --E_COUNT;
    public static int E_LOGIN = --E_COUNT; // could not access due to permissions...
    public static int E_NO_VIEW = --E_COUNT;
    public static int E_READ_ONLY = --E_COUNT;
    public static int E_WRITE_ONLY = --E_COUNT;
    public static int E_INVALID_CELL = --E_COUNT;
    public static int E_NO_DATA = --E_COUNT;
    public static int E_NOT_HEADER = --E_COUNT;
    public static int E_BAD_DIM_LOC = --E_COUNT;
    public static int E_BAD_DIM = --E_COUNT;
    public static int E_BAD_INDEX = --E_COUNT;
    public static int E_INVALID_GROUP = --E_COUNT;
    public static int E_NO_GROUPS = --E_COUNT;
    public static int E_NOT_DATA_CELL = --E_COUNT;
    public static int E_NOT_TRAFFIC_LIT = --E_COUNT;
    public static int E_SERVICE = --E_COUNT;
    public static int E_NO_API = --E_COUNT;
    public static int E_PROP_NOT_INT = --E_COUNT;
    public static int E_TRANS_LOCK = --E_COUNT;
    public static int E_NO_TRANS = --E_COUNT;
    public static int E_USER_CANCEL = --E_COUNT;
    public static int E_NON_GUI = --E_COUNT;
    /**
     * The shown errorText arrays stop at E_NON_GUI (index 29), so getStr(30) falls out of range
     * and returns "".
     */
    public static int E_CONNECTED = --E_COUNT;
    
	private int errorno;
	

	/**
	 * Constructs default exception
	 * 
	 */
	public WebComponentException() {
		// With no code given, the exception reports E_UNKNOWN (-1).
		this.errorno = E_UNKNOWN;
		
	}
	
	/**
	 * Constructs an exception with an error code
	 * @param errorno error number (corresponds to index of internationalized message text)
	 */
	public WebComponentException(int errorno) {
		this.errorno = errorno;
	}
	
	
	/**
	 * Constructs an exception with an associated message
	 * @param message explanation 
	 */
	public WebComponentException(String message) {
		this(message, E_UNKNOWN);
	}
	
	/**
	 * Constructs an exception with an associated message and error code
	 * @param message explanation 
	 */
	public WebComponentException(String message, int errorno) {
		super(message);
		this.errorno = errorno;
	}
	
	/**
	 * Looks up the message text for an error number
	 * @param errno
	 * @return error String corresponding to errno
	 */
	public static String getErrorMessage(int errno) {
		// Codes are negative, so the absolute value is the array index; E_NO_API (-24) reads
		// errorText[24].
		return WebComponentResource.getStr(Math.abs(errno)); 
	}
	
	
	/**
	 * Only zero counts as success; every nonzero code, including LOGIN_REQUIRED (3), is an error.
	 */
	public static boolean isError(int errno) {
		return (errno != E_NONE);
	}
	
	/**
	 * @return the error
	 */
	public int getError() {
		return errorno;
	}

	/**
	 *  Returns a Java message (combination of error number and Exception text)
	 *  
	 */
	public String getMessage() {
		// Uses the localized text for the code, then appends the constructor message in quotes
		// when it is non-empty.
		String msg = getErrorMessage(errorno);
		String exceptionMsg = super.getMessage(); 
		if (exceptionMsg != null && exceptionMsg.length() != 0) {
			msg += ": '" + exceptionMsg + "'"; 
		} 
		return msg;
	}
}
