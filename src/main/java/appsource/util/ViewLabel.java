package appsource.util;

import java.awt.Color;
import java.awt.Font;

/**
A label title with color and font attributes.
<br> A null ViewLabel title stays null; a non-null title is copied.
*/
public class ViewLabel {

   /**
    * The title may be null. Every other attribute is given a value by the constructor.
    */
   protected String title; // label title
   protected String fontName;
   protected Color color;

   protected int fontSize;
   protected int fontAngle;
   protected int fontStyle;
   protected boolean fontUnderline = false;
   protected boolean fontStrikeout = false;

   // cached font, cleared whenever an attribute changes
   protected JUIFont jFont;

   /**
    * Create a label with defaults.
    */
   public ViewLabel() {
      // The zero style, size and angle pass through the setters, so the size becomes 10 and the
      // color becomes black.
      this( null, null, null, 0, 0, 0 );
   }

   /**
    * Create a label with the given title.
    */
   public ViewLabel( String title ) {
      this( title, null, null, 0, 0, 0 );
   }

   /**
    * Create a label with defaults, replacing with supplied values.
    */
   public ViewLabel( String t, Color c, String fn, int fStyle, int fs, int fa ) {
      // The constructor goes through the setters so their defaults apply. A null color becomes
      // black, and a size below 2 becomes 10.
      setTitle( t );
      setColor( c );
      setFontName( fn );
      setFontStyle( fStyle );
      setFontSize( fs );
      setFontAngle( fa );
   }

   /**
    * @see #getJUIFont()
    */
   public Font getJavaFont() {
      return getJUIFont();
   }

   /**
    * Get a Java font, setting it up if it wasn't (previously) setup.
    * @return Properly initialized Java font. */
   public JUIFont getJUIFont() {
      if (jFont != null)
         return jFont;

      // The font is built on first use and cached. color is never null here, because setColor
      // replaces null with black.
      jFont = new JUIFont( fontName, fontStyle, fontSize, color.getRGB());
      jFont.setStrikeout( fontStrikeout );
      jFont.setUnderline( fontUnderline );

      return jFont;
   }

    /**
     * Set the JFont attributes.
     *
     * @param font JUIFont to set attributes from.
     */
   public void setJUIFont( Font font ) {
      // The font is converted to a Japi string and parsed back, so only the attributes that this
      // string carries are kept. A plain Font keeps this label's color.
      JUIFont jf = (font instanceof JUIFont) ? (JUIFont)font
                   : new JUIFont( font.getName(), font.getStyle(), font.getSize(), color.getRGB() );
      setFontFromJapi( JUIFont.getJapiFromFont( null, jf, JUIFont.STR_SEP ));
   }

   /**
    * Set the title; a non-null title is copied.
    *
    * @param t Title (string) to set.
    */
   public void setTitle( String t ) {
      if (t == null)
         title = null;
      else
         title = new String(t);
   }

   /**
    * Get label string
    */
   public String getTitle() {
      return title;
   }

   /**
    * @param c Color to set.
    */
   public void setColor( Color c ) {
      jFont = null;
      color = (c == null) ? Color.black : c;
   }

   /**
    * Set our color from a string value.
    *
    * @param s Color to set, converted from string.
    */
   public void setColor( String s ) {
      jFont = null;
      color = Color.black;
      if (s != null && s.length() > 0) {
         try {
            // The integer's low byte is red, the next byte green, and the third byte blue. For
            // example, "255" gives pure red, and "65280" gives pure green.
            int iColor = Integer.valueOf( s ).intValue();
            // An unparsable string leaves color at the black set above.
            color = new Color( (iColor & 0xff), ((iColor >> 8) & 0xff), ((iColor >> 16) & 0xff));
         }
         catch (Exception exc) {
         }
      }
   }

   /**
    * Get the label's color
    */
   public Color getColor() {
      return color;
   }

   /**
    * Set our font name, mapped to a Java font name.
    *
    * @param s Font name.
    */
   public void setFontName( String s ) {
      jFont = null;
      fontName = JUIFont.getJavaFontName( s );
   }

   /**
    * Get our font name.
    */
   public String getFontName() {
      return fontName;
   }

   /**
    * Set our font style (ie, original Japi attribute, plain, bold, italic).
    *
    * @param s Font style to set.
    */
   public void setFontStyle( int s ) {
      jFont = null;
      fontStyle = s;
   }

   /**
    * Get our font style.
    */
   public int getFontStyle() {
      return fontStyle;
   }

   /**
    * Set our style to plain.
    */
   public void setPlain() {
      jFont = null;
      fontStyle = Font.PLAIN;
   }

   /**
    * Test if our font style is plain.
    *
    * @return True if our font style is plain.
    */
   public boolean isPlain() {
      return (fontStyle == Font.PLAIN);
   }

   /**
    * Set our font to bold.
    */
   public void setBold() {
      jFont = null;
      // The bold bit is ORed into the existing style, so italic is kept. Clearing it needs
      // setPlain or setFontStyle.
      fontStyle |= Font.BOLD;
   }

   /**
    * Test if our font style is bold.
    *
    * @return True if our font is bold.
    */
   public boolean isBold() {
      return (fontStyle & Font.BOLD) != 0;
   }

   /**
    * Set our font to italic.
    */
   public void setItalic() {
      jFont = null;
      fontStyle |= Font.ITALIC;
   }

   /**
    * Test if our font style is italic.
    *
    * @return True if our font style is italic.
    */
   public boolean isItalic() {
      return (fontStyle & Font.ITALIC) != 0;
   }


   /**
    * Set our underline attribute.
    *
    * @param b True to enable attribute, false to disable.
    */
   public void setUnderline( boolean b ) {
      jFont = null;
      fontUnderline = b;
   }

   /**
    * Test if our underline atttribute is set.
    *
    * @return True if our underline atttribute is set.
    */
   public boolean isUnderline() {
      return fontUnderline;
   }

   /**
    * Set our strikeout attribute.
    *
    * @param b True to enable attribute, false to disable.
    */
   public void setStrikeout( boolean b ) {
      jFont = null;
      fontStrikeout = b;
   }

   /**
    * Test if our strikeout atttribute is set.
    *
    * @return True if our strikeout atttribute is set.
    */
   public boolean isStrikeout() {
      return fontStrikeout;
   }

   /**
    * Set font height, stored as a negative font size.
    * @param h Font height.
    */
   public void setFontHeight( int h ) {
      jFont = null;
      // A height is stored as a negated size, so getFontSize returns a negative value after this
      // call. setFontSize would replace it with 10.
      fontSize = -h;
   }

   /**
    * Set font size from a Japi size (offset by two).
    * @param f Japi font size.
    */
   public void setFontSizeFromJapi( int f ) {
      // A Japi size is two less than the stored size. For example, Japi 8 is stored as 10, and
      // Japi -1 or lower falls to 10.
      setFontSize( f + 2 );
   }

   /**
    * Set our font size.  Sizes below 2 are replaced by 10.
    *
    * @param s Font size.
    */
   public void setFontSize( int s ) {
      jFont = null;
      fontSize = ( s < 2 ) ? 10 : s;
   }

   /**
    * Get our font size.
    */
   public int getFontSize() {
      return fontSize;
   }

   /**
    * Set our font angle (orientation by angle).
    *
    * @param angle Font angle to set.
    */
   public void setFontAngle( int angle ) {
      jFont = null;
      fontAngle = angle;
   }

   /**
    * Get our font angle (orientation by angle).
    *
    * @return Font angle.
    */
   public int getFontAngle() {
      return fontAngle;
   }


   /**
    * Set our orientation to vertical or horizontal (ie, 90 or 0 degees).
    *
    * @param b True for vertical, false for horizontal.
    */
   public void setVertical( boolean b ) {
      jFont = null;
      // Only exactly 90 counts as vertical. Any other angle, such as 270, reads as horizontal.
      setFontAngle( (b) ? 90 : 0 );
   }

   /**
    * Test if our orientation is vertical.
    *
    * @return True if our orientation is vertical.
    */
   public boolean isVertical() {
      return fontAngle == 90;
   }

   /**
    * Set our font attributes from the specified Japi font string.  Null or empty strings are ignored.
    *
    * @param s Japi font string.
    */
   public void setFontFromJapi( String s ) {
      if (s == null || s.length() <= 0)
         return;

      jFont = null;
      JUIFont font = JUIFont.getFontFromJapi(s);
      // These fields are assigned directly, so the size-below-2 rule and the null-color default in
      // the setters are not applied here.
      fontName = font.getName();
      fontSize = font.getSize();
      fontStyle = font.getStyle();
      color = font.getForeground();
      setUnderline( font.isUnderline() );
      setStrikeout( font.isStrikeout() );
   }

   /**
    * Get some information.
    */
   public String toString() {
      String bold = "bold-";
      String italic = "italic-";
      String ostr = "plain-";
      if (isBold()) {
         ostr = ( isItalic() ) ? "bolditalic-" : bold;
      }
      else {
         ostr = ( isItalic() ) ? italic : ostr;
      }
      StringBuffer sb = new StringBuffer("(");
      if (title != null)
         sb.append(title);
      // color.toString() is called directly, which relies on color never being null.
      sb.append(")[").append(color.toString()).append("]").append(fontName).append("-").append(ostr).append(fontSize);
      return sb.toString();
   }
}
// eof
