package appsource.wapi;

import appsource.util.Util;

import java.awt.Color;
import java.util.Vector;

/**
 * TrafficLightData.java - a set of traffic light definitions in one object that are associated
 * with a single dimension in a view.
 *
 */
public class TrafficLightData {
    Vector  tlList = new Vector();
    String  dimension;

    public TrafficLightData() {this(null);}
    public TrafficLightData(String dimension)
    {
        this(dimension, null, null, null);
    }

    public TrafficLightData(String dimension, String tlMembers[], String byMembers[], String limitData[]) {
        removeAll();
        this.dimension = dimension;

        if (tlMembers != null && byMembers != null && limitData != null) {
            for (int i = 0; i < tlMembers.length; i++) {
                // All three arrays are indexed by tlMembers, so byMembers and limitData must be at
                // least as long.
                tlList.addElement(new TLData(tlMembers[i], byMembers[i], limitData[i]));
            }
        }
    }

    /**
     * Adds a new definition to the end of the list, although it will replace existing ones
     * if it is the same traffic light member (in which case it will be put back at the same location)
     * @param tlMember - traffic light name, needs to exist as member for this dimension
     * @param byMember - the measure used to calculate the traffic light result
     * @param loColor - color to use for BELOW COLOR in traffic light
     * @param midColor - color to use for MIDDLE COLOR in traffic light
     * @param hiColor - color to use for ABOVE COLOR in traffic light
     * @param isPercent - boolean indicating whether to use values or percent variance
     * @param loLimit - the bottom limit below which a traffic light should use BELOW COLOR
     * @param hiLimit - the top allowable value above which a traffic light should use ABOVE COLOR
     */
    public void addDef(String tlMember, String byMember, Color loColor, Color midColor, Color hiColor, boolean isPercent, double loLimit, double hiLimit) {
        // A null or empty name is ignored silently.
        if (tlMember == null || tlMember.length() < 1) return;

        // Comparing a member against itself is stored as no compare member, which selects fixed
        // limits.
        if (tlMember.equals(byMember)) byMember = "";
        TLData newc = new TLData(tlMember, byMember, loColor, midColor, hiColor, isPercent, loLimit, hiLimit);

        for (int i = 0; i < tlList.size(); i++) {
            // Names are unique in the list; a duplicate replaces the old entry in place so the
            // order is kept.
            if (tlMember.equals(getDef(i).tlMember)) {
                tlList.removeElementAt(i);
                tlList.insertElementAt(newc, i);
                return;
            }
        }

        tlList.addElement(newc);
    }

    /**
     * Removes an existing traffic light
     * @param index - index of the traffic light
     */
    public void remove(int index) {
        if (tlList == null || index < 0 || index >= tlList.size()) return;
        tlList.removeElementAt(index);
    }

    /**
     * Clears the traffic light definitions
     */
    public void removeAll() {
        tlList = new Vector();
    }

    /**
     * Return a list of the traffic light members as defined
     * @return String[] - array of traffic light members as defined
     */
    public String[] getTLMembers() {
        String[] tlMembers = new String[tlList.size()];

        for (int i = 0; i < tlList.size(); i++) {
            tlMembers[i] = ((TLData) tlList.elementAt(i)).tlMember;
        }

        return tlMembers;
    }

    /**
     * Return a list of the "Compare By" members as defined. Note: Can be empty or even null (in which case, use fixed values)
     * @return String[] - array of Compare By members as defined for each traffic light
     */
    public String[] getByMembers() {
      String[] byMembers = new String[tlList.size()];

      for (int i = 0; i < tlList.size(); i++) {
         byMembers[i] = ((TLData) tlList.elementAt(i)).byMember;
      }

      return byMembers;
   }

    /**
     * Return a list of the limit values for each traffic light as defined
     * @return String[] - array of limit values for each traffic light as defined
     */    
    public String[] getLimitData() {
      String[] limitData = new String[tlList.size()];

      for (int i = 0; i < tlList.size(); i++) {
         limitData[i] = ((TLData) tlList.elementAt(i)).limitDataAsString();
      }

      return limitData;
   }
  
    /**
     *  Return the dimension name associated with the Traffic Light list
     * @return String - dimension name
     */
    public String getDimension() {return dimension;}

    /**
     * Returns whether traffic light information has been defined for this dimension
     * @return boolean - true or false
     */
    public boolean isDefined() {return (dimension != null) && (dimension.length() > 0) && (getCount() > 0);}

    // Access to individual traffic light definition/color elements
    public int getCount() {return tlList.size();}
    public String getTrafficLightMember(int i) {return getDef(i).tlMember;}
    public String getByMember(int i) {return getDef(i).byMember;}
    public Color getHighColor(int i) {return getDef(i).hiColor;}
    public Color getMidColor(int i) {return getDef(i).midColor;}
    public Color getLowColor(int i) {return getDef(i).loColor;}
    public boolean isPercent(int i) {return getDef(i).isPercent;}
    public double getHighLimit(int i) {return getDef(i).hiLimit;}
    public double getLowLimit(int i) {return getDef(i).loLimit;}
    public boolean isUsingFixedLimits(int i) {return getDef(i).isUsingFixedLimits();}

    TLData getDef(int i) {
        if ((tlList == null) || (i < 0) || (i >= tlList.size())) {
            // Bad indexes throw rather than return null, so the single-item getters never see a
            // missing definition.
            throw new ArrayIndexOutOfBoundsException(i);
        }

        return (TLData) tlList.elementAt(i);
    }

    /**
     * TLData.java - Data related to an individual traffic light.
     *
     */
    class TLData extends PropertyData {
        // Traffic light name (member)
        String  tlMember;
        String  byMember;
        Color hiColor;
        Color midColor;
        Color loColor;
        boolean isPercent;
        double loLimit;
        double hiLimit;

        TLData() {
            // The defaults are red below, yellow in the middle, green above, absolute values, and
            // limits of -10 to 10.
            this("", "", Color.red, Color.yellow, Color.green, false, -10.0, 10.0);
        }

        TLData(String tlName, String byMember, Color loColor, Color midColor, Color hiColor, boolean isPercent, double loLimit, double hiLimit) {
            this.tlMember = tlName;
            this.byMember  = byMember;
            this.loColor   = loColor;
            this.midColor  = midColor;
            this.hiColor   = hiColor;
            this.isPercent = isPercent;
            this.loLimit   = loLimit;
            this.hiLimit   = hiLimit;
        }

        TLData(String tlMember, String byMember, String limitData) {
            this();  // Start from the default colors and limits
            // Limit fields are split on the same separator that limitDataAsString writes.
            String[] strings = Util.parseTokenChar(limitData, '\u001e');
            int i = 0;

            // A short list throws part way, and any remaining fields keep the defaults from
            // this().
            try {
                // The names are set inside the try block but before any parsing, so they are
                // always stored.
                this.tlMember = (tlMember == null ? "" : tlMember);
                this.byMember = (byMember == null ? "" : byMember);
                loColor        = getNextColor(strings[i++], loColor);
                midColor       = getNextColor(strings[i++], midColor);
                hiColor        = getNextColor(strings[i++], hiColor);
                isPercent      = getNextBoolean(strings[i++], isPercent);
                loLimit        = getNextDouble(strings[i++], loLimit);                    
                hiLimit        = getNextDouble(strings[i++], hiLimit);                    
            } catch (Exception err) {
                // If error occurs here, ignore it - there are default values to put in.
            }
        }

        /**
         * Returns a string representing encoded color and limit information
         * @return String - string containing encoded information as defined for JAPI
         */
        String limitDataAsString() {
        // The field order must match the parsing constructor: low, middle and high colors, the
        // percent flag, then the low and high limits. Limits are printed by Double.toString, for
        // example -10.0.
        return getNextColor(loColor) + '\u001e' + getNextColor(midColor)
         + '\u001e' + getNextColor(hiColor)
         + '\u001e' + (isPercent ? "1" : "0")
         + '\u001e' + loLimit
         + '\u001e' + hiLimit;
      }

      /**
       * Fixed limits are used when no "Compare By" member is set
       */
      boolean isUsingFixedLimits() {
        return (byMember == null || byMember.length() < 1);
      }
   }
}
