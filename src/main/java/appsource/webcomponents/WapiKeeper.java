package appsource.webcomponents;

import appsource.wapi.Wapi;
import appsource.wapi.WapiAdapter;

/**
 * <code>WapiKeeper</code> is a <code>WapiAdapter</code> that also provides
 * a lock object for synchronizing access to the wrapped Wapi.
 * 
 */
public class WapiKeeper extends WapiAdapter {
	/**
	 * A lock private to this wrapper; callers must synchronize on getLock() themselves, as the
	 * adapter does not use it.
	 */
	Object lock = new Object();

	public WapiKeeper(Wapi wapi) {
		super(wapi);
		
	}
	
	/**
	 * @return the lock object
	 */
	public Object getLock() {
		return lock;
	}
	

}
