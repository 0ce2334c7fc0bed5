package appsource.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourceFactory --- responsible for loading strings and other
 * types of resources from a source (file, registry etc) and
 * passing them on to the object needing them.
 */
public class ResourceFactory {
    public static ResourceFactory resFactory = null;
    public static String is_RESERROR = "Resource for ({0}) not found";
    /**
     * Lazily creates a single shared factory using the default constructor, whose base name is "".
     * There is no locking.
     */
    public static ResourceFactory getFactory() {
        if( resFactory != null ) {
            return resFactory;
        }
        resFactory = new ResourceFactory();
        return resFactory;
    }

    public static String getStr(String key) {
        return "";
    }


    protected ListResourceBundle resBundle = null;
    protected Hashtable mImageTable = null;
    protected String mImageDir;
    protected String altImageDir;

    protected MessageFormat fmtResErr = null;

    protected static ResourceFactory oemResFactory = null;

    /**
     * ResourceFactory constructor
     */
    public ResourceFactory() {
        this("");
    }

    /**
     * ResourceFactory constructor
     */
    public ResourceFactory(String baseName) {
        super();

        fmtResErr = new MessageFormat(is_RESERROR);
        mImageTable = new Hashtable();
        try {
            // On failure resBundle stays null, isOK returns false, and the image directories are
            // never set.
            resBundle = (ListResourceBundle) ResourceBundle.getBundle( baseName );
        }
        catch (Exception e) {

            String estr = "";
            estr += baseName + " Resource not found for Location: "+ Locale.getDefault().toString();
            estr += "\n" + e.toString();
            System.err.println(estr);

            resBundle = null;
            return;
        }

        // now load dir resource info

        try {
            // A non-blank directory gets a trailing "/" so file names can be appended directly. If
            // either key is missing, both directories become "/".
            mImageDir = resBundle.getString("res_IMAGEDIR");
            if (mImageDir.trim().length() > 0)
                mImageDir += "/";

            altImageDir = resBundle.getString("res_ALTIMAGEDIR");
            if (altImageDir.trim().length() > 0)
                altImageDir += "/";
        } catch (Exception e) {
            mImageDir = "/";
            altImageDir = "/";
        }
    }

    /**
     * returns true if resource factory constructed ok
     */
    public boolean isOK() {
        return resBundle != null;
    }

    /**
     * Get the OEM resource factory, for testing if a resource is also available
     * in the oem files
     */
    public static ResourceFactory getOEMFactory() {
        return oemResFactory;
    }

    /**
     * Can set the OEM factory, if you want to allow it to be overriden by an oem
     * specific factory
     */
    public static void setOEMFactory(ResourceFactory oemFactory) {
        oemResFactory = oemFactory;
    }


    /**
     * returns value or given default value if not found
     */
    public int loadInt( String resKey, int defaultValue ) {
        // Missing keys and unparsable numbers both give defaultValue.
        try {
            String resVal = loadResString( resKey);
            if( resVal != null ) {
                return Integer.parseInt( resVal );
            }
        }
        catch(Exception ee){}
        return defaultValue;
    }

    /**
     * return value or "" if not found
     */
    public String loadString(String resKey) {
        try {
            String resVal = loadResString( resKey);
            if( resVal != null ) {
                return resVal;
            }
        }
        catch(Exception ee) {}
        return "";
    }
    /**
     * An OEM factory, when set, overrides every key. The check against this stops the OEM factory
     * from recursing into itself. A null result means the key is in neither bundle.
     */
    private String loadResString( String resKey) {
        // 1st try obtaining from OEM factory (if there is one)
        if( oemResFactory != null && oemResFactory != this) {
            String oemVal = oemResFactory.loadResString( resKey);
            if( oemVal != null ) {
                return oemVal;
            }
        }

        // if no oem override string found (we would have returned)
        // try obtaining from this resource factory
        try{
            // If the bundle failed to load, resBundle is null. The exception is swallowed and null
            // is returned.
            return resBundle.getString( resKey);
        }
        catch(Exception ee){}
        return null;
    }

    /**
     * returns value or empty array it not found
     */
    public String[] loadStringArray( String resKey ) {
        try {
            String[] resVal = loadResStringArray( resKey);
            if (resVal != null) {
                return resVal;
            }
        }
        catch (Exception ee) {
        }
        return new String[0];
    }
    private String[] loadResStringArray( String resKey) {
        // 1st try obtaining from OEM factory (if there is one)
        if( oemResFactory != null && oemResFactory != this) {
            String[] oemVal = oemResFactory.loadResStringArray( resKey);
            if( oemVal != null ) {
                return oemVal;
            }
        }

        // if no oem override string found (we would have returned)
        // try obtaining from this resource factory
        try {
            return resBundle.getStringArray( resKey);
        }
        catch (Exception ee) {
        }
        return null;
    }

    /**
     * Utility for calling the format method after loading the resource string.
     *
     * @param msgKey Resource key for the message to format.
     * @param arg1   Single substitution string.
     * @param arg2   Single substitution string.
     */
    public String formatMsg(String msgKey, String arg1, String arg2) {
        return formatMsg(msgKey, new String[] { arg1, arg2 });
    }

    /**
     * Utility for calling the format method after loading the resource string.
     *
     * @param msgKey Resource key for the message to format.
     * @param args   Substitution objects.
     */
    public String formatMsg(String msgKey, Object[] args) {
        try {
            // A missing key formats "", and any format error also gives "".
            MessageFormat fmt = new MessageFormat(loadString(msgKey));
            return fmt.format(args);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * getJARImage() - returns an Image object containing the data
     * for the resource with the given filename.
     *
     * @param filename java.lang.String
     * @return java.awt.Image
     */
    private Image getJARImage(String filename) {
        Image img = null;
        Toolkit tk = Toolkit.getDefaultToolkit();
        try( InputStream abstreamImage = ( this.getClass() ).getResourceAsStream( filename ) ) {
            // Read to the end, since available() may report less than the whole resource, e.g.
            // for an entry stored compressed in an archive.
            byte buff[] = abstreamImage.readAllBytes();
            img = tk.createImage(buff);
        }
        catch( Exception e ) {
            Util.debugOut( "getJarImage() exception -- " + e );
            img = null;
        }
        return img;
    }

    /**
     * public Image getImageNow(Component c, String strImageFileTag) - explicitly request
     * an image to be loaded, associating it with strImageFileTag such that
     * when other requests are made based on strImageFileTag the result
     * is obtained
     */
    public Image getImageNow(Component c, String strImageFileTag) {

        if( strImageFileTag == null ) return null;

        /* See if we've loaded it before. */
        Image itmp = (Image) mImageTable.get(strImageFileTag);
        if( itmp != null ) return itmp;


        /* Nope, so let's load it as a resource. */
        String strImageFilename = loadString(strImageFileTag);

        if (strImageFilename == null || strImageFilename.trim().length() == 0) {
            /* If we can't get the associated filename, report an error. */
            System.err.println(fmtResErr.format(new Object[] { strImageFileTag }));
            return null;
        }
        /*
         * Test for a JAR first.
         */
        Image jarImage = getJARImage(mImageDir + strImageFilename);

        if( jarImage == null ) {
            if( Util.debugOn ) {
                String str = "Couldn't find (";
                    str += mImageDir;
                    str += strImageFilename;
                    str += ") Trying (";
                    str += altImageDir;
                    str += strImageFilename;
                    str += ")";
                    Util.debugOut(str);
            }

            // try the alternate image directory
            try {
                jarImage = getJARImage(altImageDir + strImageFilename );
            } catch (Exception e) {
            }
        }

        if( jarImage == null ) {
            // No images, report an error
            System.err.println(fmtResErr.format(new Object[] { strImageFilename }));
            return null;
        }

        try {
            // Blocks until the image is fully loaded. If the wait fails, null is returned and
            // nothing is cached.
            MediaTracker mt = new MediaTracker(c);
            mt.addImage(jarImage, 0);
            mt.waitForID(0);
        }
        catch(Exception exc) {
            return null;
        }

        mImageTable.put(strImageFileTag, jarImage);
        return jarImage;
    }

    /**
     * public Image[] getImagesNow(Component c, String[] strings) - support previous code
     * that had a similar structure for multiple unspecified images
     */
    public Image[] getImagesNow(Component c, String[] strings) {
        if( strings == null ) return null;

        int sz = strings.length;
        Image[] images = new Image[sz];

        for( int i = 0; i < sz; i++ ) {
            loadString(strings[i]);
            images[i] = getImageNow(c, strings[i]);
        }
        return images;
    }
}
