package appsource.util;

import java.awt.Color;
import java.awt.Font;

/**
 * JUIFont encapsulates Java's Font class plus
 * Strikeout, Underline, Foreground and Background
 * characteristics in one class, and produces Japi-format
 * font descriptions
 */
public class JUIFont extends Font {

    public static final char STR_SEP = 29;
    public static final char VIEW_SEP = 30;

    // offset between Java point sizes and Japi sizes
    private static final int FONTSIZE_BIAS = 2;

    private Color foreground;
    private Color background;

    private  boolean underline = false;
    private  boolean strikeout = false;
    private  char sepchar;

    /**
     * JAPI version of font name
     * @param name java.lang.String
     * @return java.lang.String
     */
    public static String getJapiFontName(String name) {

        String japiName = "Helvetica";

        if (name == null) return japiName;

        String jName = name.toLowerCase();

        if (jName.startsWith("times")) {
            japiName = "Times New Roman";
        }
        else if (jName.indexOf("serif") >= 0 && jName.indexOf("sans") < 0) {
            japiName = "Times new Roman";
        }
        else if (jName.indexOf("courier") >= 0) {
            japiName = "Courier New";
        }
        else if (jName.indexOf("serif") >= 0 && jName.indexOf("sans") >= 0) {
            japiName = "Arial";
        }
        else if (jName.equals("dialog") ) {
            japiName = "Arial";
        }
        else if (jName.indexOf("dings") >= 0 || jName.equals("symbol")) {
            japiName = "Wingdings";
        }
        else {
            // Names with no mapping pass through unchanged.
            japiName = name;
        }
        return japiName;
    }

    /**
     * getJapiFromFont
     * @param japiFont java.lang.String
     * @param f Font
     * @return java.lang.String
     */
    public static String getJapiFromFont(String japiFont, JUIFont f) {

        String newFont = "";

       // A null font gives "".
       if (f != null) {
          newFont = getJapiFromFont(japiFont,f,f.sepchar);
       }

       return newFont;
    }

    /**
     * getJapiFromFont
     * @param fontTemplate java.lang.String
     * @param f java.awt.Font
     * @return java.lang.String
     */
    public static String getJapiFromFont(String fontTemplate, JUIFont f,char sepchar) {

        String newFont = "";
        String[] fontTokens = null;

        try {

            if (fontTemplate == null) { // init "tokens" on null string
                fontTokens = new String[4];
            }
            else {
                // look for standard sep chars
                fontTokens = Util.parseTokenChar(fontTemplate, sepchar);
                // The separators are tried in this order until one yields more than one token: the
                // one passed in, the font's own, STR_SEP, then VIEW_SEP.
                if (fontTokens == null || fontTokens.length <= 1) {
                    fontTokens = Util.parseTokenChar(fontTemplate, f.sepchar);
                }
                if (fontTokens == null || fontTokens.length <= 1) {
                    fontTokens =
                        Util.parseTokenChar(fontTemplate, STR_SEP);
                }
                if (fontTokens == null || fontTokens.length <= 1) {
                    fontTokens =
                        Util.parseTokenChar(fontTemplate, VIEW_SEP);
                }
            }

            // font name in fonttemplate
            if (fontTokens.length >= 4 && fontTokens[0] != null
                && f.getName().equalsIgnoreCase(getJavaFontName(fontTokens[0])))
            {
                newFont = fontTokens[0];
            } else {
                // use java font name
                newFont = getJapiFontName(f.getName());
            }

            // color
            newFont += sepchar;
            newFont += getJAPIfromRGB(f.getForeground().getRGB());

            // style
            int newFontStyle = 0;
            // Same bit layout that getFontFromJapi decodes: 1 bold, 2 italic, 4 underline, 8
            // strikeout.
            if (f.isBold()) {
                newFontStyle |= 1;
            }

            if (f.isItalic()) {
                newFontStyle |= 2;
            }

            if (f.isUnderline()) {
                newFontStyle |= 4;
            }

            if (f.isStrikeout()) {
                newFontStyle |= 8;
            }

            newFont += sepchar;
            newFont += newFontStyle;
            // size
            newFont += sepchar;
            // Written as the Japi size, which is FONTSIZE_BIAS less than the Java point size.
            newFont += f.getSize() - FONTSIZE_BIAS;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newFont;

    }


    /**
     * get font from Japi format
     * @param japiFont java.lang.String
     * @return appsource.util.JUIFont
     */
    public static JUIFont getFontFromJapi(String japiFont) {

        JUIFont f = null;
        String[] fontTokens = null;

        if (japiFont != null) {
            int sepc = STR_SEP;
            // STR_SEP is tried first and VIEW_SEP second. The separator that split the string is
            // remembered on the font so getJapiFromFont can write it back the same way.
            fontTokens = Util.parseTokenChar(japiFont, STR_SEP);
            if (fontTokens == null || fontTokens.length <= 1) {
                sepc = VIEW_SEP;
                fontTokens = Util.parseTokenChar(japiFont, VIEW_SEP);
            }
            f = getFontFromJapi(fontTokens);
            if (f != null) f.sepchar = (char)sepc;
        }
        return f;
    }

    /**
     *  this version of getFontFromJapi sets the returned font's separator
     *  character to be the same as sepchar.
     *
     * @return appsource.util.JUIFont
     * @param sepchar char
     * @param japiFont java.lang.String
     */
    public static JUIFont getFontFromJapi(String japiFont, char sepchar) {

        JUIFont f = getFontFromJapi(Util.parseTokenChar(japiFont, sepchar));
        if (f != null) f.sepchar = sepchar;
        return f;
    }

    /**
     *
     * @param name java.lang.String
     * @param clr java.lang.String
     * @param style java.lang.String
     * @param size java.lang.String
     * @return appsource.util.JUIFont
     */
    public static JUIFont getFontFromJapi(
        String name,
        String clr,
        String style,
        String size) {
        return getFontFromJapi(new String[] { name, clr, style, size });
    }

    /**
     *
     * @param fontTokens java.lang.String[]
     * @return appsource.util.JUIFont
     */
    public static JUIFont getFontFromJapi(String[] fontTokens) {

        JUIFont f = null;

        // Needs name, colour, style and size tokens. With fewer than four, null is returned.
        if (fontTokens.length >= 4) {

            String jName = null;
            int fStyle = Font.PLAIN;
            boolean uline = false;
            boolean strike = false;
            int fnSize = 12;

            jName = getJavaFontName(fontTokens[0]);

            // holds the Japi style bits first, then the colour
            int fontStyle = 0;

            try {
                // Japi style bits: 1 bold, 2 italic, 4 underline, 8 strikeout. Bold and italic map
                // onto the AWT style; the other two are kept as flags.
                fontStyle = Integer.valueOf(fontTokens[2]).intValue();
                if ((fontStyle & 1) > 0)
                    fStyle |= Font.BOLD;
                if ((fontStyle & 2) > 0)
                    fStyle |= Font.ITALIC;
                uline = (fontStyle & 4) != 0;
                strike = (fontStyle & 8) != 0;
                // Cleared once the style is read, so an unparsable size or colour token leaves the
                // foreground black (0).
                fontStyle = 0;

                // Japi sizes are FONTSIZE_BIAS smaller than Java sizes, so Japi 10 becomes point
                // size 12. If the number cannot be parsed, the size stays at 12.
                fnSize = Integer.valueOf(fontTokens[3]).intValue() + FONTSIZE_BIAS;
                fontStyle = getRGBfromJAPI(Integer.valueOf(fontTokens[1]).intValue());
            } catch (NumberFormatException e) {
            }

            // These font names are always bold.
            if (fontTokens[0].equalsIgnoreCase("fixedsys")
                || fontTokens[0].equalsIgnoreCase("system")
                || fontTokens[0].equalsIgnoreCase("terminal")) {
                fStyle |= Font.BOLD;
            }

            f = new JUIFont(jName, fStyle, fnSize);
            f.setForeground(fontStyle);
            f.setUnderline(uline);
            f.setStrikeout(strike);
        }
        return f;
    }

    /**
     * get RGB int from JAPI int val
     * @param clr int
     * @return int
     */
    public static int getRGBfromJAPI(int clr) {
        // Swaps the low and high bytes and keeps the middle one, so Japi and Java differ only in
        // red/blue order. For example, Japi 0x0000FF gives RGB 0xFF0000.
        return (((clr & 255) << 16) & 16711680) + (clr & 65280) + ((clr >> 16) & 255);
    }

    /**
     *get JAPI IDX from RGB
     * @param clr int
     * @return String
     */
    public static String getJAPIfromRGB(int clr) {

        // The inverse of getRGBfromJAPI. It also drops the alpha byte that Color.getRGB sets, so
        // 0xFFFF0000 (opaque red) gives 255.
        int japiColorVal =
            ((clr >> 16) & 255)
                + (clr & 65280)
                + (((clr << 16) & 16711680));

        return String.valueOf(japiColorVal);
    }

    /**
     *  View font name to java font name
     *  @param name java.lang.String
     *  @return java.lang.String
     */
    public static String getJavaFontName(String name) {
        String jName = "Helvetica";

        if (name == null)
            return jName;
        else {
            String vName = name.toLowerCase();
            if (vName.startsWith("times")) {
                jName = "TimesRoman";
            }
            else if (vName.indexOf("serif") >= 0 && vName.indexOf("sans") < 0) {
                jName = "TimesRoman";
            }
            else if (vName.indexOf("serif") >= 0 && vName.indexOf("sans") >= 0) {
                jName = "SansSerif";
            }
            else if (vName.indexOf("courier") >= 0) {
                jName = "Courier";
            }
            else if (
                vName.endsWith("dings")
                    || vName.equals("symbol")) {
                jName = "ZapfDingbats";
            }
            else if (vName.equals("terminal")) {
                jName = "TimesRoman";
            }

            else {
                jName = name;
            }
        }
        return jName;

    }

    public JUIFont() {
        this("Helvetica", Font.PLAIN, 10);
    }

    /**
     * @param name java.lang.String
     * @param type int
     * @param size int
     */
    public JUIFont(String name, int type, int size) {
        this(name, type, size, Color.black.getRGB());
    }

    /**
     * @param name java.lang.String
     * @param type int
     * @param size int
     * @param foreground int
     */
    public JUIFont(String name, int type, int size, int foreground) {
        super(name, type, size);

        setForeground(foreground);
        // This constructor leaves the font transparent. Only the five-argument one sets a
        // background.
        setTransparent();
    }

    /**
     * @param name java.lang.String
     * @param type int
     * @param size int
     * @param foreground int
     * @param background int
     */
    public JUIFont(
        String name,
        int type,
        int size,
        int foreground,
        int background) {
        super(name, type, size);

        setForeground(foreground);
        setBackground(background);
    }

    /**
     * get font size less FONTSIZE_BIAS
     * @return int
     */
    public int getActualSize() {
        return getSize()- FONTSIZE_BIAS;
    }

        /**
         * @param underline boolean
         */
        public void setUnderline(boolean underline) {
            this.underline = underline;
        }

    /**
     * @return boolean
     */
    public boolean isUnderline() {
        return underline;
    }

    /**
     * @param strikeout boolean
     */
    public void setStrikeout(boolean strikeout) {
        this.strikeout = strikeout;
    }

    /**
     * @return boolean
     */
    public boolean isStrikeout() {
        return strikeout;
    }

    /**
     * @return java.awt.Color
     */
    public java.awt.Color getForeground() {
        return foreground;
    }

    /**
     * @return java.awt.Color
     */
    public java.awt.Color getBackground() {
        return background;
    }

    /**
     * @param color int
     */
    public void setForeground(int color) {
        foreground = new Color(color);
    }

    /**
     * @param color int
     */
    public void setBackground(int color) {
        background = new Color(color);
    }

    /**
     * @param red int
     * @param green int
     * @param blue int
     */
    public void setForeground(int red, int green, int blue) {
        foreground = new Color(red, green, blue);
    }

    /**
     * @param red int
     * @param green int
     * @param blue int
     */
    public void setBackground(int red, int green, int blue) {
        background = new Color(red, green, blue);
    }

    /**
     * Remove the background color so the font is transparent.
     */
    public void setTransparent() {
        background = null;
    }

    /**
     * Asks if we are transparent (we have no background color)
     * @return boolean
     */
    public boolean isTransparent() {
        return background == null;
    }

    /**
     * Create a copy of the font
     * @return appsource.util.JUIFont
     */
    public JUIFont copy() {
        JUIFont f = new JUIFont(getName(), getStyle(), getSize(), foreground.getRGB());
        f.setUnderline(underline);
        f.setStrikeout(strikeout);
        f.sepchar = sepchar;

        // A null background means transparent, so it is copied only when set.
        if (background != null) {
            f.setBackground(background.getRGB());
        }
        return f;
    }
}
