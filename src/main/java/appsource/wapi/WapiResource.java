package appsource.wapi;

import appsource.util.ResourceFactory;

/**
 * This class assures that a resource file is loaded for
 * the wapi package localized strings.
 */
public class WapiResource extends ResourceFactory {

	/**
	 * @return The factory object 
	 */
	public static ResourceFactory getFactory() {
		// Lazy singleton without synchronization, so two threads calling this at once could each
		// create a factory.
		if (resFactory != null) {
			return resFactory;
		}
		resFactory = new WapiResource();
		return resFactory;
	}

	/**
	 * Get an integer resource value
	 * @param name The name of the resource to retrieve
	 * @param defaultValue The value used if not found in a resource file
	 * @return The value
	 */
	public static int getInt(String name, int defaultValue) {
		return getFactory().loadInt(name, defaultValue);
	}

	/**
	 * Get a string resource value
	 * @param name The resource name
	 * @return The string value
	 */
	public static String getStr (String name) {
		return getFactory().loadString(name);
	}

	/**
	 * Given ResBundle key containing {n} values and a number of Strings
	 * Format the message
	 * @param key      Key of message resource file to load
	 * @param param1   Optional string to pass as {1}
	 * @param param2   Optional string to pass as {2}
	 */
	public static String fmtMsg(String key, String param1, String param2) {
		return getFactory().formatMsg(key, param1, param2);
	}



	//
	// I m p l e m e n t a t i o n
	//

	public static WapiResource resFactory = null;

	public WapiResource() {
		// Building this factory also replaces the global OEM factory, so the first call to
		// getFactory has that side effect.
		super("appsource.wapi.WapiStrings");
		// Set the OEM resource factory for OEM strings if any.
		ResourceFactory.setOEMFactory(new ResourceFactory("appsource.wired.OEMResource"));
	}
}
