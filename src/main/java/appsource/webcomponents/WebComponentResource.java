/*
 * Looks up localized values for the webcomponents package through one shared factory, which
 * getFactory creates on first use and keeps in resFactory. Every static helper goes through that
 * instance, and getStr(int) maps an error index to its entry in the wcs_ERRORTEXT array.
 */
package appsource.webcomponents;

import appsource.util.ResourceFactory;

public class WebComponentResource extends ResourceFactory {
	public static WebComponentResource resFactory = null;
	
	public static ResourceFactory getFactory() {
		if (resFactory != null) {
			return resFactory;
		}
		resFactory = new WebComponentResource();
		return resFactory;
	}
	
	public static int getInt(String lkey, int dflt) {
		return getFactory().loadInt(lkey, dflt);
	}
	
	public static String getStr(String lkey) {
		return getFactory().loadString(lkey);
	}

	public static String fmtMsg(String lkey, String arg0, String arg1) {
		return getFactory().formatMsg(lkey, arg0, arg1);
	}
	
	// returns the error text at the given index, or "" if out of range
	public static String getStr(int index) {
		// The array is fetched anew on each call. A negative or too-large index lands in the catch
		// and yields "".
		String[] errorTexts = getFactory().loadStringArray("wcs_ERRORTEXT");
		String result;
		try {
    		result = errorTexts[index];
    	} catch (ArrayIndexOutOfBoundsException e) {
    		result = "";
    	}
		return result;
	}
	
	public WebComponentResource() {
		super("appsource.webcomponents.WebComponentStrings");
	}
	
}
