package appsource.util;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Static utility methods.
 */
public class Util {

   /**
    * Static methods only.
    */
   protected Util()
   {}

   /**
    * Execute a named OS command, with priviledges.  Security access is enabled first, then
    * the command is run through Runtime exec.
    *
    * <p>Example under Win98:<blockquote><code>
    *   processes = Util.executeOsCmd("notepad");</code></blockquote><p>
    *
    * @param cmdstr Command name and arguments.
    * @exception Exception Something went wrong.
    * @return Process handle for the executed program.
    */
   public static Process executeOsCmd(String cmdstr) throws
                                      Exception {

      // Access is requested before exec so that the exec call runs with the granted privilege. Any
      // failure here propagates to the caller as an Exception.
      Security.enable().invoke(null, Security.get("UniversalExecAccess"));
      String str[];

      // Each branch builds the argument array handed to exec, so on Windows the shell receives the
      // quoted command as a single argument rather than the runtime splitting it on spaces.
      if (Hack.isWindows98()) {
         str = new String[3];
         str[0] = "COMMAND";
         str[1] = "/C START";
         // The command is wrapped in quotes with a space on each side, so a command name
         // containing spaces reaches START as one argument.
         str[2] = " \"" + cmdstr + "\" ";
      }
      else {
         if (Hack.isWindows()) {
            //
            // Note: this will open dos window on windows OS
            //
            str = new String[2];
            str[0] = "CMD";
            // The switch and the quoted command share one array element. For example, "notepad"
            // becomes the string /C "notepad".
            str[1] = "/C \"" + cmdstr + "\"";
         }
         else {
            //
            // unknown OS, run the command directly
            //
            // Split on white space into the command name and its arguments, which exec runs as
            // given, with no shell in between.
            str = cmdstr.trim().split("\\s+");
         }
      }
      // The returned Process is not waited on, so the command runs on after this method returns.
      return Runtime.getRuntime().exec(str);
   }

   /**
    * Sleep for the specified time (millisecs).  Return success or failure.
    * This is simply a very convenient form of the Thread.sleep() method.
    *
    * @param millis Time to sleep in milliseconds.
    * @return Success or failure of the sleep operation.
    */
   public static boolean sleep(int millis) {
      // Any exception from the sleep, including an interrupt, is turned into a false return
      // instead of being thrown.
      try {
         Thread.sleep(millis);
      }
      catch (Exception e) {
         return false;
      }
      return true;
   }

   /**
    * Concatenate an array of strings, separated by the token.
    *
    * @param strings Array of strings to concatenate.
    * @param token Token string to insert between each of the concatenated strings.
    * @return One concatenated string.
    */
   public static String stringArrayToString(String strings[], String token) {
      // A null array gives the marker text "(Null)", not null, so the result can always be
      // printed.
      if (strings == null)
         return "(Null)";
      if (strings.length < 1)
         return "";
      // The first element is written without a leading token, so n strings get n-1 tokens. For
      // example, {"a","b","c"} with "," gives "a,b,c".
      StringBuffer s = new StringBuffer(strings[0]);
      for (int i=1; i<strings.length; i++) {
         s.append(token).append(strings[i]);
      }
      return s.toString();
   }

   /**
    * Print an error. Use this so that we don't have to tweek all the code if we decide to change the
    * way we output error messages.
    *
    * @param s Error message.
    */
   public static void errorLog(String s) {
      System.err.println(s);
   }

   /**
    * Print an error and some error context. Use this so that we don't have to tweek all the code if we
    * decide to change the way we output error messages.
    *
    * @param s Error message.
    * @param e Thrown exception.
    */
   public static void errorLog(String s, Exception e) {
      System.err.println(s + ": " + e.toString());
   }

   /**
    * Print an error and some error context, as well as print the stack trace. Use this so that we don't
    * have to tweek all the code if we decide to change the way we out error and exception messages.
    *
    * @param s Error message.
    * @param e Thrown exception.
    */
   public static void errorLogTrace(String s, Exception e) {
      errorLog(s, e);
      e.printStackTrace(System.err);
   }

   /**
    * Remove all prepended spaces.
    *
    * @param s String with ignored leading spaces.
    * @return String without leading spaces.
    */
   public static String removePrependedSpaces(String s) {
      int i;
      StringBuffer sret = new StringBuffer();
      // Only the space character ' ' counts as leading. Tabs and other whitespace stop the scan
      // and are kept.
      for (i=0; i<s.length(); i++) {
         if (s.charAt(i) != ' ')
            break;
      }
      // The index carries over from the first loop, so copying starts at the first character that
      // is not a space.
      for (; i<s.length(); i++) {
         sret.append(s.charAt(i));
      }
      return new String(sret);
   }

   /**
    *  Turn a hex string into an integer.  Invalid characters are ignored.
    *
    *  @param s The hex string to be converted
    *  @return  The integer from the hex digits
    */
   public static int intFromHex(String s) {
      char c;
      int num = 0, i;
      for (i=0; i<s.length(); i++) {
         // Only a valid digit moves the earlier digits up four bits. For example, "1g2" gives
         // 0x12. More than eight digits push the high bits out of the int.
         c = s.charAt(i);
         if (c >= 0x30 && c <= 0x39) {
            // number 0x30 (0) to 0x39 (9)
            num = (num << 4) + (int) c - 0x30;
         }
         else if (c >= 0x61 && c <= 0x66) {
            // lowercase letter a to f
            num = (num << 4) + 10 + (int)c - 0x61;
         }
         else if (c >= 0x41 && c <= 0x46) {
            // uppercase letter A to F
            num = (num << 4) + 10 + (int)c - 0x41;
         }
      }
      return num;
   }

   /**
    * Turn a String[] of function names into a single japi String.
    *
    * @param strs String[] of function names.
    * @param width Number appended after each name following the first.
    * @return single japi String.
    */
   public static String stringsToJapi(String strs[], int width) {
      if (strs == null)
         return null;
      // The first name is added as is. Each later name is followed by width, so {"a","b","c"} with
      // 5 gives "ab5c5".
      String japi = strs[0];
      for (int i=1; i<strs.length; i++)
         japi += strs[i] + width;
      return japi;
   }

   /**
   Clamp a value inbetween the two specified limits.
   <br>Example:  z = Util.clamp(y,0,100)
   @param x The value to clamp.
   @param lim1 One of two limits.
   @param lim2 The other, opposite limit.
   @return The clamped value.
    */
   public static int clamp(int x, int lim1, int lim2) {
      int ret;
      // The order of the limits does not matter. clamp(150, 100, 0) and clamp(150, 0, 100) both
      // return 100.
      if (lim1 < lim2) {
         ret = Math.min(Math.max(x, lim1), lim2);
      }
      else {
         ret = Math.min(Math.max(x, lim2), lim1);
      }
      return ret;
   }


   /**
    * Parse a string containing one ore more delimiters. "hello world" -> [hello -> world]
    *
    * @param s Contains delimited tokens.
    * @param token Parsing delimiter.
    * @return String[] of parsed tokens.
    */
   public static String[] parseTokenString(String s, char token) {
      if ((s == null) || (s.length() == 0))
         return new String[0];

      // With false, the delimiters are not returned as tokens, and runs of delimiters collapse.
      // "a,,b" gives {"a","b"}.
      StringTokenizer st = new StringTokenizer(s, "" + token, false);
      String tokens[] = new String[st.countTokens()];
      for (int i=0; i<tokens.length; i++) {
         tokens[i] = st.nextToken();
      }
      return tokens;
   }

   /**
    * Parse a string containing one ore more delimiters. "hello world" -> [hello, world]. Unlike
    * parseTokenString, empty tokens between adjacent delimiters are kept.
    *
    * @param s Contains delimited tokens.
    * @param token Parsing delimiter.
    * @return String[] of parsed tokens.
    */
   public static String[] parseTokenChar(String s, char token) {
      if ((s == null) || (s.length() == 0))
         return new String[0];
      // One extra slot holds a trailing delimiter, so the last token is closed and the scan loop
      // always stops inside the array.
      char sc[] = new char[s.length()+1];
      s.getChars(0, s.length(), sc, 0);

      int start;
      int ns;
      int i;

      // append a trailing delimiter so the last token is terminated
      sc[sc.length-1] = token;

      // count tokens
      int nTokens = 0;
      // The count includes the added trailing delimiter, so the number of tokens equals the number
      // of delimiters plus one. For example, "a,,b" has two commas and gives {"a","","b"}. A
      // trailing comma yields a final empty token.
      for (i=0; i<sc.length; i++) {
         if (sc[i] == token) {
            nTokens++;
         }
      }
      String tokens[] = new String[nTokens];

      // parse the strings
      i=0;
      for (ns=0; ns < tokens.length; ns++) {
         // get string start position
         start = i;
         // advance to the next delimiter
         while (sc[i] != token) {
            i++;
         }

         // get string
         tokens[ns] = new String(sc, start, i-start);

         // i is pointing to the delimiter, so increment
         i++;
      }

      return tokens;
   }

   /**
    * Remove all escape characters and convert them into their ascii representation.
    *
    * @param s String potentially containing escaped characters.
    * @return String with escaped characters converted.
    */
   public static String parseString(String s) {
      if (s == null) {
         return null;
      }

      StringBuffer sb = new StringBuffer();
      // This flag is true only for the one character right after a backslash. A backslash at the
      // very end of s is dropped with nothing appended.
      boolean escaped = false;
      for (int i=0; i<s.length(); i++) {
         if (escaped) {
            switch (s.charAt(i)) { // char after "\\"
               case 'b': sb.append('\b'); break; // backspace
               case 't': sb.append('\t'); break; // tab
               case 'n': sb.append('\n'); break; // new line
               case 'r': sb.append('\r'); break; // carriage return
               case 'f': sb.append('\f'); break; // form feed
               case '"': sb.append('\"'); break; // quotation mark
               case '\'': sb.append('\''); break; // apostrophe
               case '\\': sb.append('\\'); break; // backslash
               // An unknown escape keeps only the character after the backslash. For example, "\q"
               // becomes "q".
               default: sb.append(s.charAt(i));
            }
            escaped = false;
         }
         else if (s.charAt(i) == '\\') {
            escaped = true;
         }
         else {
            sb.append(s.charAt(i));
         }
      }
      return sb.toString();
   }

   /**
    * For strings to be used in HTML context.
    *
    * @param s String to be converted to an HTML context.
    * @return HTML context string.
    */
   public static String encodeHTMLString(String s) {
      if (s == null) {
         return null;
      }
      StringBuffer sb = new StringBuffer();
      for (int i=0; i<s.length(); i++) {
         switch (s.charAt(i)) {
            // Spaces become non-breaking entities, so runs of spaces are kept when the HTML is
            // rendered.
            case ' ':  sb.append("&nbsp;"); break;
            case '&':  sb.append("&amp;");  break;
            case '<':  sb.append("&lt;");   break;
            case '>':  sb.append("&gt;");   break;
            case '"':  sb.append("&quot;"); break;
            // An apostrophe is escaped with a backslash rather than an HTML entity, so the text
            // can sit inside a single-quoted JavaScript string.
            case '\'': sb.append("\\'");    break; // javascript apostrophe
            default:   sb.append(s.charAt(i));
         }
      }
      return sb.toString();
   }

   /**
    * Convert a color to an HTML-coded string (#xxyyzz).
    *
    * @param c Color to convert to #xxyyzz string.
    * @return Converted #xxyyzz color string.
    */
   public static String colorToHTMLStr(Color c) {
      StringBuffer sb = new StringBuffer("#");
      String s;
      // toHexString gives one digit for values below 16, so a zero is padded on the left. For
      // example, red 10 becomes "0a", and Color(10,255,0) gives "#0aff00". The output is
      // lowercase.
      s = Integer.toHexString(c.getRed());
      if (s.length() < 2) {
         sb.append('0');
      }
      sb.append(s);

      s = Integer.toHexString(c.getGreen());
      if (s.length() < 2) {
         sb.append('0');
      }
      sb.append(s);

      s = Integer.toHexString(c.getBlue());
      if (s.length() < 2) {
         sb.append('0');
      }
      sb.append(s);

      return sb.toString();
   }

   /**
    * Find a string within a string collection.
    *
    * @param s string to locate in gropu of strings.
    * @param group Group of strings to be searched through.
    * @return Index of the located string, or -1 if not found.
    */
   public static int indexOf(String s, String group[]) {

      if ((s == null) || (group == null))
         return -1;

      for (int i=0; i < group.length; i++) {
         // s.equals is called on s, so null entries in group are skipped rather than matched.
         if (s.equals(group[i]))
            return i;
      }

      return -1;
   }

   /**
    * Replace str within s with r.
    *
    * @param s String with str to be replaced.
    * @param str Substring within s to be replaced.
    * @param r Replacement string of the substring str within s.
    * @return Modified string.
    */
   public static String replaceStr(String s, String str, String r) {
      if ((s == null) || (str == null) || (str.length() == 0))
         return s;
      int i = s.indexOf(str, 0);
      if (i < 0)
         return s;
      StringBuffer sb = new StringBuffer();
      if (r == null)
         r = "";
      int nlc = 0;
      // Each search resumes after the previous match, so matches never overlap, and text brought
      // in by r is never searched again. For example, "aaa" with "aa" replaced by "b" gives "ba".
      while( i >= 0 ) {
         sb.append(s.substring(nlc, i)).append(r);
         nlc = i + str.length();
         i = s.indexOf(str, nlc);
      }
      // If the last match ends the string, nlc equals its length and nothing more is appended.
      if( nlc < s.length() ) {
         sb.append(s.substring(nlc));
      }
      return sb.toString();
   }


   /**
    * "Clone" a string.  Strings are immutable, so the same reference (or null) is returned.
    *
    * @param s The original string.
    * @return The same string.
    @see Util#clone(java.util.Hashtable)
    @see Util#clone(String[])
    @see Util#clone(String[][])
    @see Util#clone(int[])
    @see Util#clone(int[][])
    @see Util#clone(byte[])
    */
   public static String clone(String s) {
      return (s == null) ? null : s;
   }

   /**
    * Clone a Hashtable.  Used primarily as a thread safety issue.  If a Hashtable becomes a source of information
    * to a thread (pass by reference thread issue), then accesses to the Hashtable shouldn't include any calls to the
    * Hashtable.  They should use cloned items in order to be thread safe.  Keys and values are copied by reference.
    *
    * @param s Original Hastable to be cloned before being returned.
    * @return Cloned Hashtable
    */
   public static Hashtable clone(Hashtable s) {
      if (s == null)
         return null;
      //
      // If performance is a problem, declare the destination hashtable size to something just a little bigger.
      // That will avoid rehashing when the elements are put in.
      //
      Hashtable hashtable = new Hashtable();
      // Only the table structure is new. Keys and values are the same objects, so changing a value
      // object is still visible through both tables.
      Enumeration keys = s.keys();
      Object key;
      while (keys.hasMoreElements()) {
         key = keys.nextElement();
         hashtable.put(key, s.get(key));
      }
      return hashtable;
   }


   /**
    * Clone an <b>array of Strings</b>.  NOTE: NO OBJECT CLONING.  No deep or shallow cloning, this method is a "clone to create non-static reference"
    * method.  The Strings are cloned, the array isn't a reference.
    *
    * @param strs Original array of Strings to be cloned before being returned.
    * @return Cloned array of Strings
    @see Util#clone(String)
    @see Util#clone(int[])
    @see Util#clone(java.util.Hashtable)
    @see Util#clone(String[][])
    @see Util#clone(int[][])
    @see Util#clone(byte[])
    */
   public static String[] clone(String[] strs) {
      if (strs == null)
         return null;
      String[] dst = new String[strs.length];
      for (int i=0; i < strs.length; i++) {
         if (strs[i] == null)
            dst[i] = null;
         else
            dst[i] = new String(strs[i]);
      }
      return dst;
   }

   /**
    * Clone an <b>array of Strings</b>.  NOTE: NO OBJECT CLONING.  No deep or shallow cloning, this method is a "clone to create non-static reference"
    * method.  The Strings are cloned, the array isn't a reference.
    *
    * @param strs2d Original 2-D array of Strings to be cloned before being returned.
    * @return Cloned array of Strings
    @see Util#clone(String[])
    @see Util#clone(String)
    @see Util#clone(int[])
    @see Util#clone(java.util.Hashtable)
    @see Util#clone(int[][])
    @see Util#clone(byte[])
    */
   public static String[][] clone(String[][] strs2d) {
      if (strs2d == null)
         return null;
      // Only the outer dimension is given here. Each row is cloned separately, so ragged rows keep
      // their own lengths and null rows stay null.
      String[][] dst = new String[strs2d.length][];
      for (int i=0; i < strs2d.length; i++) {
         if (strs2d[i] == null)
            dst[i] = null;
         else
            dst[i] = clone(strs2d[i]);
      }
      return dst;
   }

   /**
    * Clone an <b>array of integers</b>.  NOTE: See the description at {@link Util#clone( java.lang.String[] ) clone(String[]) } for details.
    *
    * @param int1d Original 1-D array of integers to be cloned before being returned.
    * @return Cloned array of integers
    @see Util#clone(String[])
    @see Util#clone(String)
    @see Util#clone(java.util.Hashtable)
    @see Util#clone(String[][])
    @see Util#clone(int[][])
    @see Util#clone(byte[])
    */
   public static int[] clone(int[] int1d) {
      if (int1d == null)
         return null;
      int[] ai = new int[int1d.length];
      // The copy length is taken from the new array, which has the same length as the source.
      System.arraycopy(int1d, 0, ai, 0, ai.length);
      return ai;
   }

   /**
    * Clone an <b>array of integers</b>.  NOTE: See the description at {@link Util#clone( java.lang.String[] ) clone(String[]) } for details.
    *
    * @param int2d Original 2-D array of integers to be cloned before being returned.
    * @return Cloned array of integers
    @see Util#clone(String[])
    @see Util#clone(String)
    @see Util#clone(java.util.Hashtable)
    @see Util#clone(String[][])
    @see Util#clone(int[])
    @see Util#clone(byte[])
    */
   public static int[][] clone(int[][] int2d) {
      if (int2d == null)
         return null;
      int[][] aai = new int[int2d.length][];
      for (int i = 0; i < int2d.length; i++)
         if (int2d[i] == null) {
            aai[i] = null;
         }
         else {
            aai[i] = clone(int2d[i]);
         }
      return aai;
   }

   /**
    * Clone an <b>array of bytes</b>.  NOTE: See the description at {@link Util#clone( java.lang.String[] ) clone(String[]) } for details.
    *
    * @param byte1d Original 1-D array of bytes to be cloned before being returned.
    * @return Cloned array of bytes
    @see Util#clone(String[])
    @see Util#clone(String)
    @see Util#clone(java.util.Hashtable)
    @see Util#clone(String[][])
    @see Util#clone(int[])
    @see Util#clone(int[][])
    */
   public static byte[] clone(byte[] byte1d) {
      if (byte1d == null)
         return null;
      byte[] ab = new byte[byte1d.length];
      System.arraycopy(byte1d, 0, ab, 0, ab.length);
      return ab;
   }


   /**
    * This counter is shared and unsynchronized. It numbers every debugOut and traceOut line that
    * is printed while debugOn is true.
    */
   public static int debugInt = 0;
   public static boolean debugOn = false;


   /**
    * Debug out our datastructure.
    *
    @see Util#debugOut( int, String )
    @see Util#debugOut( int, String, Object )
    */
   public static void debugOut() {
      if (!debugOn)
         return;
      // The counter advances only when output is enabled, because the return above comes first.
      debugOut(debugInt++, null, null);
   }

   /**
    * Debug out our Object.
    *
    * @param o Our Object to output.
    @see Util#debugOut( String )
    @see Util#debugOut( Object, String )
    @see Util#debugOut( int, String )
    @see Util#debugOut( int, String, Object )
    @see Util#debugOut( String )
    */
   public static void debugOut(Object o) {
      // This overload does not check debugOn itself. It relies on debugOut(String) returning
      // early.
      if (o == null)
         Util.debugOut("(null)");
      else
         Util.debugOut(o.toString());
   }

   /**
    * Debug out our debug string.
    *
    * @param s Our debug string to output.
    * @see Util#debugOut( Object )
    @see Util#debugOut( Object, String )
    @see Util#debugOut( int, String )
    @see Util#debugOut( int, String, Object )
    @see Util#debugOut( String )
    */
   public static void debugOut(String s) {
      if (!debugOn)
         return;
      debugOut(debugInt++, s, null);
   }

   /**
    * Debug out our debug string for our Object.
    *
    * @param o Our Object to output.
    * @param s Our debug string to output.
    * @see Util#debugOut( Object )
    @see Util#debugOut( String )
    @see Util#debugOut( int, String )
    @see Util#debugOut( int, String, Object )
    @see Util#debugOut( String )
    */
   public static void debugOut(Object o, String s) {
      if (!debugOn)
         return;
      debugOut(debugInt++, s, o);
   }

   /**
    * Debug out our current debug count string identifier.
    * @param id debug first field, the debug count, a counter incremented for each debugOut.
    * @param s Our debug string to output.
    * @see Util#debugOut( Object )
    @see Util#debugOut( String )
    @see Util#debugOut( Object, String )
    @see Util#debugOut( int, String, Object )
    @see Util#debugOut( String )
    */
   public static void debugOut(int id, String s) {
      if (!debugOn)
         return;
      // The caller's id is used as given, and debugInt is not advanced.
      debugOut(id, s, null);
   }

   /**
    * Debug out everything.
    * @param id debug first field, the debug count, a counter incremented for each debugOut.
    * @param s Our debug string to output.
    * @param o Our Object to output.
    * @see Util#debugOut( Object )
    @see Util#debugOut( String )
    @see Util#debugOut( int, String )
    @see Util#debugOut( Object, String )
    @see Util#debugOut( String )
    */
   public static void debugOut(int id, String s, Object o) {
      if (!debugOn)
         return;

      StringBuffer sb = new StringBuffer(String.valueOf(id));

      if (o != null)
         sb.append(": ").append(o.getClass().getName()).append(" (").append(o.hashCode()).append(')');

      if (s != null)
         sb.append(": ").append(s);

      System.err.println(sb.toString());
   }


   /**
    * Print an integer value to the standard error out.
    *
    * @param msg Prefix message.
    * @param i Value to be printed.
    @see Util#traceOut(String, Object)
    */
   public static void traceOut (String msg, int i) {
      if (!debugOn)
         return;

      StringBuffer sb = new StringBuffer(String.valueOf(debugInt++));
      sb.append(": ").append(msg)
      .append(": ").append(Integer.toString(i))
      .append(" - ").append(Integer.toString(i,16));
      System.err.println(sb.toString());
   }

   /**
    * Debug out an object value.
    *
    * @param msg Prefix message.
    * @param o Value to be printed.
    @see Util#traceOut(String, int)
    */
   public static void traceOut (String msg, Object o) {
      if (!debugOn)
         return;

      StringBuffer sb = new StringBuffer(String.valueOf(debugInt++));
      sb.append(": ").append(msg)
      .append(": ").append(o);
      System.err.println(sb.toString());
   }


   /**
    * Cast a String into a boolean.
    *
    * @param s String to convert into boolean value.
    * @return boolean value of this String. Any case "true" will return true. A null, or a String not equal to true will return false.
    */
   public static boolean booleanValue(String s) {
      // Only "true" in any case gives true. "yes", "1" and " true" give false.
      return (s != null) && s.equalsIgnoreCase("true");
   }

   public static String stringVal(String s, String defaultVal) {
      if (s != null)
         return s;
      return defaultVal;
   }

   public static int intVal(String s, int defaultVal) {
      int rval = defaultVal;
      if (s != null) {
         try {
            // A malformed number leaves the default in place. Leading or trailing spaces count as
            // malformed.
            rval = Integer.parseInt(s);
         }
         catch (Exception exc) {
         }
      }
      return rval;
   }

   public static double doubleVal(String s, double defaultVal) {
      double rval = defaultVal;
      if (s != null) {
         try {
            // Double parsing accepts forms such as "1e3" and "NaN". Failures keep the default.
            rval = (new Double(s)).doubleValue();
         }
         catch (Exception exc) {
         }
      }
      return rval;
   }
}
// eof
