package appsource.wapi;

import appsource.util.JUIFont;
import appsource.util.ViewLabel;

import java.awt.Color;
import java.awt.Font;

/**
 * SpreadData.java - Spread property elements get/set and parse
 */
public class SpreadData extends PropertyData {
    final private static Color DEF_GRIDBGCOLOR  = Color.lightGray;
    final private static Color DEF_HEADERFGCOLOR  = Color.black;
    final private static Color DEF_HEADERBGCOLOR  = Color.lightGray;
    final private static Color DEF_CELLFGCOLOR  = Color.black;
    final private static Color DEF_CELLBGCOLOR  = Color.white;
    final private static Color DEF_BANDCOLOR    = Color.gray;
    final private static Color DEF_ROWTITLECOLOR= Color.blue.darker();

    final private static boolean EDIT_SHOWBAND       = false;
    /**
     * In edit mode bands, gaps and row titles are hidden and grid lines are shown.
     */
    final private static boolean EDIT_SHOWGAP        = EDIT_SHOWBAND;
    final private static boolean EDIT_SHOWROWTITLE   = EDIT_SHOWBAND;
    final private static boolean EDIT_SHOWGRIDLINE   = !EDIT_SHOWBAND;

    /**
     * The editing labels are shared by all instances, so changing one affects every spread in edit
     * mode.
     */
    final private static ViewLabel editHeaderLabel = new ViewLabel(null, Color.black, "Helvetica", Font.PLAIN, 12, 0);
    final private static ViewLabel editCellLabel   = new ViewLabel(null, Color.black, "Helvetica", Font.PLAIN, 12, 0);
  
    private int frozenHeadersPos  = -1;
    private int hideTypePos       = -1;
    private int autoSizingPos     = -1;
    private int showBandPos       = -1;
    private int showGapPos        = -1;
    private int indentHeadsPos    = -1;
    private int alignDataPos      = -1;
    private int showRowTitlePos   = -1;
    private int showGridLinePos   = -1;

    private int cellBgColorPos    = -1;
    private int cellFgColorPos    = -1;
    private int headerFgColorPos  = -1;
  
    private int bandColorPos      = -1;
    private int groupHeadersPos   = -1;
    private int headerLabelPos    = -1;
    private int cellLabelPos  = -1;
  
    private boolean   frozenHeaders;
    private int   hideType;
    private boolean   autoSizing;
    private boolean   showBand;
    private boolean   showGap;
    private boolean   groupHeaders;
    private boolean   indentHeads;
    private boolean   alignData;
    private boolean   showRowTitle;
    private boolean   showGridLine;
    private Color cellBgColor;
    private Color cellFgColor;
    private Color headerFgColor;
    private Color bandColor;
    private ViewLabel headerLabel;
    private ViewLabel cellLabel;
    private boolean isEditing;

    public SpreadData() {setDefaults();}

    public SpreadData(String[] newProps) {
      // The explicit false changes nothing, since the field already defaults to false.
      isEditing = false;

      // A null array still gets defaults, so labels and colors are never left null.
      if (newProps != null)
          setFromJapiStrings(new PropertyDataElement(false, newProps));
      else
        setDefaults();	
    }

    /**
     * Set up default values for all spread properties
     */
    public void setDefaults() {
      frozenHeaders = false;
      hideType      = 0;
      autoSizing    = true;
      showBand      = false;
      showGap       = false;
      groupHeaders  = false;
      indentHeads   = true;
      alignData     = false;
      showRowTitle  = false;
      showGridLine  = true;
      cellBgColor   = DEF_CELLBGCOLOR;
      cellFgColor   = DEF_CELLFGCOLOR;
      headerFgColor = DEF_HEADERFGCOLOR;
        bandColor   = DEF_BANDCOLOR;

        // New labels are built on each reset, so earlier label changes are dropped.
        headerLabel = new ViewLabel(null, headerFgColor, "Helvetica", Font.PLAIN, 12, 0);
        cellLabel   = new ViewLabel(null, cellFgColor,   "Helvetica", Font.PLAIN, 12, 0);
    }

    /**
     * Set up spread properties from strings as obtained from JAPI 
     * @param elements - Japi raw strings
     */
    public void setFromJapiStrings(PropertyDataElement elements) {
        super.setFromJapiStrings(elements);

        if (propStrings == null)
            return;

        // Positions follow a fixed order in the raw list. Each Pos field records the index so
        // setters can write back to the same slot, and it stays -1 if parsing stopped before it.
        int currentProp = 0;

        // Too short a list throws at the first missing index. Properties before it keep parsed
        // values and later ones keep defaults.
        try {
            frozenHeadersPos = currentProp;
            frozenHeaders = getNextBoolean(propStrings[currentProp++], frozenHeaders);

            hideTypePos = currentProp;
            hideType = getNextInt(propStrings[currentProp++], hideType);

            autoSizingPos = currentProp;
            autoSizing = getNextBoolean(propStrings[currentProp++], autoSizing);

            showBandPos = currentProp;
            showBand = getNextBoolean(propStrings[currentProp++], showBand);

            showGapPos = currentProp;
            showGap = getNextBoolean(propStrings[currentProp++], showGap);

            indentHeadsPos = currentProp;
            indentHeads = getNextBoolean(propStrings[currentProp++], indentHeads);

            alignDataPos = currentProp;
            alignData = getNextBoolean(propStrings[currentProp++], alignData);

            showRowTitlePos = currentProp;
            showRowTitle = getNextBoolean(propStrings[currentProp++], showRowTitle);

            showGridLinePos = currentProp;
            showGridLine = getNextBoolean(propStrings[currentProp++], showGridLine);

            headerLabelPos = currentProp;
            // Fonts come before the colors, so the label colors are set only after the foreground
            // colors are parsed below.
            headerLabel.setFontFromJapi(propStrings[currentProp++]);

            cellLabelPos = currentProp;
            cellLabel.setFontFromJapi(propStrings[currentProp++]);

            cellBgColorPos = currentProp;
            cellBgColor = getNextColor(propStrings[currentProp++], cellBgColor);

            bandColorPos = currentProp;
            bandColor = getNextColor(propStrings[currentProp++], bandColor);

            groupHeadersPos = currentProp;
            groupHeaders = getNextBoolean(propStrings[currentProp++], groupHeaders);

            cellFgColorPos = currentProp;
            cellFgColor = getNextColor(propStrings[currentProp++], cellFgColor);
            // The label color follows the parsed foreground color, so text color and label stay in
            // step.
            cellLabel.setColor(cellFgColor);

            headerFgColorPos = currentProp;
            headerFgColor = getNextColor(propStrings[currentProp++], headerFgColor);
            headerLabel.setColor(headerFgColor);
        } catch (Exception err) {
            // Properties missing from the list keep their defaults
        }
    }
  
    /**
     * Sets a new header font for view elements
     * @param font - new font for headers
     */
    public void setHeaderLabelFont(Font font)
    {
        headerLabel.setJUIFont(font);
        // With no parsed position there is no slot to write to, so only the local label changes.
        if (headerLabelPos < 0) return;

        // Writes the label's font to the holder set by the base class and marks it dirty when the
        // value changes.
        element.setItem(headerLabelPos, JUIFont.getJapiFromFont(null, headerLabel.getJUIFont(), '\u001d'));
    }  

    /**
     * Sets a new cell label font for view elements
     * @param font - new font for labels
     */
    public void setCellLabelFont(Font font)
{
        cellLabel.setJUIFont(font);
        if (cellLabelPos < 0) return;

        // Same write-back as for header fonts, using the cell label slot and separator.
        element.setItem(cellLabelPos, JUIFont.getJapiFromFont(null, cellLabel.getJUIFont(), '\u001d'));
    }

    /**
     * Sets a color for band column(s)
     * @param color - new color for band column(s)
     */
    public void setBandColor(Color color)
{
      bandColor = color;
      if (bandColorPos < 0) return;
      // The value is encoded by JUIFont.getJAPIfromRGB before being stored as a string in the raw
      // slot.
      element.setItem(bandColorPos, JUIFont.getJAPIfromRGB(bandColor.getRGB()) + "");
    }

    /**
     * Sets a new background color for view cells
     * @param color - new background color
     */
    public void setCellBgColor(Color color) {
        cellBgColor = color;
        if (cellBgColorPos < 0) return;

         element.setItem(cellBgColorPos, JUIFont.getJAPIfromRGB(cellBgColor.getRGB()) + "");
    }  

    /**
     * Sets a new foreground color for view cells
     * @param color - new foreground color
     */
    public void setCellFgColor(Color color) {
        cellFgColor = color;
        if (cellFgColorPos < 0) return;

        element.setItem(cellFgColorPos, JUIFont.getJAPIfromRGB(cellFgColor.getRGB()) + "");
    }  

    /**
     * Sets a new foreground color for view headers
     * @param color - new foreground color
     */
public void setHeaderFgColor(Color color) {
        headerFgColor = color;
        if (headerFgColorPos < 0) return;

        element.setItem(headerFgColorPos, JUIFont.getJAPIfromRGB(headerFgColor.getRGB()) + "");
  }

  /**
   * Set up to show grid lines
   * @param newShow - boolean 
   */
  public void setShowGridLine(boolean newShow) {
      showGridLine = newShow;
      if (showGridLinePos < 0) return;

      // Booleans are written as "1" or "0", matching what getNextBoolean reads back.
      element.setItem(showGridLinePos, (showGridLine ? "1" : "0") + "");
  }

  /**
   * Set up to show row titles
   * @param newShow - boolean
   */
  public void setShowRowTitle(boolean newShow) {
      showRowTitle = newShow;
      if (showRowTitlePos < 0) return;

      element.setItem(showRowTitlePos, (showRowTitle ? "1" : "0") + "");
  }

  /**
   * Set up to align data
   * @param newAlign - boolean
   */
  public void setAlignData(boolean  newAlign) {
  	alignData = newAlign;
  	if (alignDataPos < 0)
  	    return;
  	
  	element.setItem(alignDataPos, (alignData ? "1" : "0") + "");
  }

  /**
   * Set up to indent headers
   * @param newIndent - boolean
   */
  public void setIndentHeads(boolean newIndent) {
      indentHeads = newIndent;
      if (indentHeadsPos < 0) return;

      element.setItem(indentHeadsPos, (indentHeads ? "1" : "0") + "");
  }

  /**
   * Set up to show gap columns
   * @param newShow - boolean
   */
  public void setShowGap(boolean newShow) {
      showGap = newShow;
      if (showGapPos < 0) return;

      element.setItem(showGapPos, (showGap ? "1" : "0") + "");
  }
  
  /**
   * Set up to show band columns
   * @param newShow - boolean
   */
  public void setShowBand(boolean newShow) {
      showBand = newShow;
      if (showBandPos < 0) return;

      element.setItem(showBandPos, (showBand ? "1" : "0") + "");
  }

  /**
   * Set up for automatic column sizing
   * @param newSize - boolean
   */
  public void setAutoSizing(boolean newSize) {
      autoSizing = newSize;
      if (autoSizingPos < 0) return;

      element.setItem(autoSizingPos, (autoSizing ? "1" : "0") + "");
  }
  
  /**
   * Set up for hide type
   * @param newHide - int
   */
  public void setHideType(int newHide) {
      Integer hide = new Integer(newHide);
      hideType     = newHide;
      if (hideTypePos < 0) return;

      // Stored as a plain decimal integer, as read by getNextInt.
      element.setItem(hideTypePos, hide.toString());
  }

  /**
   * Set up to allow frozen headers
   * @param newFrozen - boolean
   */
  public void setFrozenHeaders(boolean newFrozen) {        
      frozenHeaders = newFrozen;
      if (frozenHeadersPos < 0) return;

      element.setItem(frozenHeadersPos, (frozenHeaders ? "1" : "0") + "");
  }

  /**
   * Set up to allow headers to be formatted with groups
   * @param newGrouped - boolean
   */
  public void setGroupedHeaders(boolean newGrouped)
  {
        groupHeaders = newGrouped;
        if (groupHeadersPos < 0) return;

        element.setItem(groupHeadersPos, (groupHeaders ? "1" : "0") + "");
  }

  public void setEditing(boolean state)  {isEditing = state;}
  public boolean isEditing()     {return isEditing;}

  public boolean isFrozenHeaders()  {return frozenHeaders;}
  public int getHideType()    {return hideType;}
  public boolean isAutoSizing()     {return autoSizing;}
  /**
   * While editing, the fixed edit-mode values replace the user settings without changing them.
   */
  public boolean isShowBand()      
    {return (isEditing ? EDIT_SHOWBAND : showBand);}
  public boolean isShowGap()
    {return (isEditing ? EDIT_SHOWGAP : showGap);}
  public boolean isGroupHeaders()   {return groupHeaders;}
  public boolean isIndentHeads()    {return indentHeads;}
  public boolean isAlignData()      {return alignData;}  
  public boolean isShowRowTitle()
    {return (isEditing ? EDIT_SHOWROWTITLE : showRowTitle);}
  public boolean isShowGridLine()
    {return (isEditing ? EDIT_SHOWGRIDLINE : showGridLine);}
  /**
   * hideType 0 shows both kinds, 1 shows only calculations and 2 shows only members. Any other
   * value shows neither.
   */
  public boolean isShowMembers()  {return (hideType == 0 || hideType == 2);}
  public boolean isShowCalcs()    {return (hideType == 0 || hideType == 1);}
  public Color getCellBgColor()
    {return (isEditing ? DEF_CELLBGCOLOR : cellBgColor);}
  public Color getBandColor()
    {return (isEditing ? DEF_BANDCOLOR : bandColor);}
  public Color getGridBgColor()
    {return (isShowGridLine() ? DEF_GRIDBGCOLOR : getCellBgColor());}
  public Color getHeaderBgColor()
    {return (isShowGridLine() ? DEF_HEADERBGCOLOR : getCellBgColor());}
  public Color getRowTitleColor()
    {return DEF_ROWTITLECOLOR;}
  public ViewLabel getHeaderLabel()
    {return (isEditing ? editHeaderLabel : headerLabel);} 
  public ViewLabel getCellLabel()
    {return (isEditing ? editCellLabel : cellLabel);}    
  public Color getCellFgColor()
    {return (isEditing ? DEF_CELLFGCOLOR : cellFgColor);}
  public Color getHeaderFgColor()
    {return (isEditing ? DEF_HEADERFGCOLOR : headerFgColor);}
}
