package appsource.serverconsole;

import appsource.util.ResourceFactory;

/**
 *  Server Console specific resource lookup methods. By providing this
 *  we can segment our resources on a per-app basis. <br>
 *
 * @see          ResourceFactory
 */

public class ServerConsoleResource extends ResourceFactory
{

  public static ServerConsoleResource scResFactory = null;

/******************
 * will return the current singleton instance or newly create one. <br>
 */

  public static ResourceFactory getFactory ()
  {
      // Created on the first call and reused by every later call, including the one made by
      // getStr.
      if (scResFactory != null) return scResFactory;
      scResFactory = new ServerConsoleResource ();
      return scResFactory;
   }

/******************
 * will return an actual string from the factory. <br>
 */

public static String getStr (String id) { return getFactory ().loadString (id); }

 public ServerConsoleResource ()
   {
      // The name of the resource bundle this factory loads its strings from.
      super ("appsource.serverconsole.ServerConsoleStrings");
   }

}
