/*
 * Holds a Wapi and packs a command plus up to four optional arguments into one string array for
 * the request.
 */
package appsource.wapi;

/**
 * Base class for tools that send moon requests through a Wapi
 */
public class MoonBase
{
    protected Wapi wapi;

    public MoonBase(Wapi wapi)
    {
        this.wapi = wapi;
    }
    
    public Wapi getWapi() { return wapi; }
    
    public Object sendMoonRequest(boolean showProgress, String cmd, String p1)
    {
        return (sendMoonRequest(showProgress, cmd, p1, null, null, null));
    }
    
    /**
     * Null parameters are dropped and later ones shift down. For example, cmd "x", p1 "a", p2 null
     * and p3 "c" give ["x","a","c"]. Returns null without calling the Wapi when cmd or wapi is
     * null.
     */
    public Object sendMoonRequest(boolean showProgress, String cmd, String p1, 
        String p2, String p3, String p4)
    {
        int i=1;
        
        if (cmd == null || wapi == null) return(null);
        
        if (p1 != null) i++;
        if (p2 != null) i++;
        if (p3 != null) i++;
        if (p4 != null) i++;
        
        String args[] = new String[i];
        
        if (p4 != null) args[--i] = p4;
        if (p3 != null) args[--i] = p3;
        if (p2 != null) args[--i] = p2;
        if (p1 != null) args[--i] = p1;
        args[0] = cmd;
        
        return (wapi.sendMoonRequest(showProgress, args));
    }
}
