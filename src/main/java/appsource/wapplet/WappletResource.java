/*
 * Builds a ResourceFactory over the WappletStrings bundle on first use and hands it out from then
 * on. Constructing it also sets a ResourceFactory over OEMResource as the OEM factory. The static
 * helpers load ints, strings and formatted messages through it.
 */
package appsource.wapplet;

import appsource.util.ResourceFactory;

public class WappletResource
  extends ResourceFactory
{
  public WappletResource()
  {
    super("appsource.wapplet.WappletStrings");
    ResourceFactory.setOEMFactory(new ResourceFactory("appsource.wired.OEMResource"));
  }

  public static WappletResource resFactory = null;

  public static ResourceFactory getFactory()
  {
    // The first call builds the factory, and later calls return the stored instance.
    if(resFactory != null) return resFactory;

    resFactory =  new WappletResource();

    return resFactory;
  }

  public static int getInt(String key, int defaultIfNotFound)
  {
      return getFactory().loadInt(key, defaultIfNotFound);
  }

  public static String getStr(String key)
  {
      return getFactory().loadString(key);
  }

  public static String fmtMsg(String key, String one, String two)
  {
      return getFactory().formatMsg(key, one, two);
  }


}
