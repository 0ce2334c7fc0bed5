package appsource.wapi;

import java.awt.Color;

/**
 * PropertyData.java - base class for setting/getting and parsing JAPI property strings
 */
public abstract class PropertyData {

    /**
     * The property strings from JAPI call
     */
    protected String[] propStrings = null;

    /**
     * The special holder of the property strings
     */
    protected PropertyDataElement element;

    /**
     * 
     * Method in base class to implement so that subclasses can set up any specific defaults.
     * These can be overridded when data is retrieved and parsed, but may not be present in all data
     */
    public void setDefaults() {
    }

    /**
     * Gets all the raw Japi property strings as collected by the JAPI call
     */
    public String[] getPropStrings() {
        // The array is returned as held, so changes made through it reach this object directly.
        return propStrings;
    }

    /**
     * Set up this object from a list of raw strings from JAPI
     * @param japiElement - a object holding the raw string from JAPI
     */
    public void setFromJapiStrings(PropertyDataElement japiElement) {
        // A null element keeps the previous strings and holder, but defaults are still applied
        // below.
        if (japiElement != null) {
            propStrings = japiElement.getDataElements();
            element = japiElement;
        }

        // Defaults run after the strings are stored, so subclasses that parse must do so after
        // this call and let parsed values override the defaults.
        setDefaults();
    }

    /**
     * Set up this object from a list of raw strings from JAPI
     * @param propStrings - the raw string from JAPI
     */
    public void setFromJapiStrings(String propStrings[]) {
        // When a holder exists the strings go into it and propStrings is left as it was, so
        // getPropStrings may then return the older array.
        if (element != null) {
            element.setDataElements(propStrings);
        } else {
            this.propStrings = propStrings;
        }

        setDefaults();
    }

    /**
    * Get all strings as set up by JAPI 
    * @return String - array of raw Japi strings
    */
    public String[] getDataElements() {
        // With no holder, an empty array is returned even if raw strings were set directly.
        if (element == null)
            return new String[0];

        return element.getDataElements();
    }

    /**
     * Extract a string from a string list at a specified position or return a default value
     * @param strVal - String value contained in a list
     * @param defVal - value to return if string is null or 0 length
     * @return String - the extracted string or the default value
     */
    protected String getNextString(String strVal, String defVal) {
        if (strVal == null || strVal.length() < 1)
            return defVal;

        return strVal;
    }

    /**
    * Extract a data value from a string list at a specified position or return a default if none found
    *
    * @param strVal - String value contained in a list
    * @param defVal - default value to be returned if nothing extracted
    * @return double - the extracted value or the default value
    */
    protected double getNextDouble(String strVal, double defVal) {
        if (strVal == null || strVal.length() < 1)
            return defVal;

        try {
            // A string that does not parse is reported on standard error and the default is
            // returned.
            return new Double(strVal).doubleValue();
        } catch (Exception e) {
            System.err.println("Not a double - " + strVal);
        }

        return defVal;	
    }

    /**
     * Extract color value color value from a string list at the specified position or return a default
     * @param strVal - String value contained in a list
     * @param defVal - value to return if no color value could be extracted
     * @return Color  - the extracted color or the default
     */
    protected Color getNextColor(String strVal, Color defVal) {
        if (strVal == null || strVal.length() < 1)
            return defVal;

        // The encoded form keeps red in the low byte and blue in bits 16 to 23, the reverse of
        // Color.getRGB. For example "255" gives pure red and "16711680" gives pure blue.
        int intColor = getNextInt(strVal, defVal.getRGB());
        // Bits above 23 are masked off, so alpha is always opaque.
        return new Color(intColor & 0xFF, (intColor >> 8) & 0xFF, (intColor >> 16) & 0xFF);
    }

    /**
    * Create encoded color value string (blue in the high byte, red in the low byte) from a color
    * @param color - color to encode
    * @return String - encoded value
    */
    protected String getNextColor(Color color) {
        // The sum is red plus green times 256 plus blue times 65536, so white encodes as
        // "16777215".
        return (color.getBlue() << 16) + (color.getGreen() << 8) + color.getRed() + "";
    }

    /**
     * Extract a signed long value from a string at the specified entry or return a default (if invalid conversion)
     * @param strVal - String value contained in a list
     * @param defVal - value to return if string is null
     * @return long  - the extracted entry or the default
     */
    protected long getNextLong(String strVal, long defVal) {
        if (strVal == null || strVal.length() < 1)
            return defVal;

        try {
           // Parsing goes through Integer, so values outside the int range fail and fall back to
           // the default even though a long is returned.
           return new Integer(strVal).longValue();
        } catch (Exception e) {
            System.err.println("Not an integer - " + strVal);
        }

        return defVal;  
    }

    /**
     * Extract a signed int value from a string at the specified entry or return a default (if invalid conversion)
     * @param strVal - String value contained in a list
     * @param defVal - value to return if string is null
     * @return int - the extracted entry or the default
     */
    protected int getNextInt(String strVal, int defVal) {
        // The cast is lossless because getNextLong only yields values parsed as int or the int
        // default widened.
        return (int) getNextLong(strVal, defVal);	  
    }

    /**
     * Extract a boolean value from a string at the specified position or return a default if null or invalid value
     * @param strVal - String value contained in a list ("0" or "1")
     * @param defVal - value to return if string is null, empty or invalid
     * @return boolean - the extracted entry or the default
     */
    protected boolean getNextBoolean(String strVal, boolean defVal) {
        if (strVal == null || strVal.length() < 1)
            return defVal;

        try {
            int intVal = new Integer(strVal).intValue();
            // Any nonzero integer counts as true, not only "1".
            return (intVal != 0);
        } catch (Exception e) {
            System.err.println("Not a boolean (0 or 1) - " + strVal);
        }

        return defVal;  
    }
}
