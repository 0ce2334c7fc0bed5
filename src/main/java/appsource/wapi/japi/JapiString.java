package appsource.wapi.japi;

//---------------------------------------------------------------
// JapiString - Builds sendable API streams
//---------------------------------------------------------------

public class JapiString {
   public static final char _S_ = 0x11; // 17   separator
   public static final char _E_ = 0x05; // 5    escape
   public static final char X_ = 0x02;  // 2    open paren
   public static final char _X = 0x03;  // 3    close paren
   public static final char STRM = '_'; // stream tag

   private StringBuffer sBuff;
   private int indx;
   private byte[]bBuff;

   public static boolean isSep(char c) {
      return (c == _S_);
   }
//--------------------------------------------------------------

   public static boolean isOpenDelim(char c) {
      return (c == X_);
   }
//--------------------------------------------------------------

   public static boolean isCloseDelim(char c) {
      return (c == _X);
   }
//--------------------------------------------------------------

   public static boolean isDelim(char c) {
      return (c == _X || c == X_ || c == _S_);
   }
//--------------------------------------------------------------
// Make's are for even simpler one liners with static method calls
//          make("method");	similar to sending   <method>
//          make("method","param");  similar to sending   <method;param>
   public static byte[] make(String name) {
      // These use the platform default charset. Values are not escaped, so a value holding a
      // delimiter char will split the message.
      return (X_ + name + _X).getBytes();
   }
//--------------------------------------------------------------

   public static byte[] make(String name, String parm) {
      return (X_ + name + _S_ + parm + _X).getBytes();
   }
//--------------------------------------------------------------

   public static byte[] make(String name, String parm1, String parm2) {
      return (X_ + name + _S_ + parm1 + _S_ + parm2 + _X).getBytes();
   }
//--------------------------------------------------------------

   public static byte[] make(String name, String parm1, String parm2, String parm3) {
      return (X_ + name + _S_ + parm1 + _S_ + parm2 + _S_ + parm3 + _X).getBytes();
   }
//--------------------------------------------------------------

   public static byte[] make(String name, String parm1, String parm2, String parm3, String parm4) {
      return (X_ + name + _S_ + parm1 + _S_ + parm2 + _S_ + parm3 + _S_ + parm4 + _X).getBytes();
   }
//--------------------------------------------------------------

   public static byte[] make(String name, String parm1, String parm2, String parm3, String parm4, String parm5) {
      return (X_ + name + _S_ + parm1 + _S_ + parm2 + _S_ + parm3 + _S_ + parm4 + _S_ + parm5 + _X).getBytes();
   }
//--------------------------------------------------------------
// Translates a raw command stream to printable text
   public static String toText(String in) {
      StringBuffer cmd = new StringBuffer(in);
      for (int i = 0; i < cmd.length(); i++) {
         // Control chars become visible text here, and textToCmd maps it back. A real ';', '<',
         // '>' or '~' in the data cannot be told apart after the round trip.
         if (cmd.charAt(i) == _S_)
            cmd.setCharAt(i,';');
         else if (cmd.charAt(i) == X_)
            cmd.setCharAt(i,'<');
         else if (cmd.charAt(i) == _X)
            cmd.setCharAt(i,'>');
         else if(cmd.charAt(i) == _E_)
            cmd.setCharAt(i,'~');
      }
      return cmd.toString();
   }
//--------------------------------------------------------------
// Translates printable text to command stream
   public static byte[] textToCmd(String in) {
      StringBuffer cmd = new StringBuffer(in);
      for (int i = 0; i < cmd.length(); i++) {
         if (cmd.charAt(i) == ';')
            cmd.setCharAt(i,_S_);
         else if (cmd.charAt(i) == '<')
            cmd.setCharAt(i,X_);
         else if (cmd.charAt(i) == '>')
            cmd.setCharAt(i,_X);
         else if(cmd.charAt(i) == '~')
            cmd.setCharAt(i,_E_);   
      }
      return cmd.toString().getBytes();
   }
//--------------------------------------------------------------

   public JapiString(String name) {
      sBuff = new StringBuffer(X_ + name);
      indx = 0;
   }
//--------------------------------------------------------------
// Create a new Japi string buffer for building a string API style

   public JapiString(Object[]arr) {
      // The group stays open until end() is called. Every add() puts its separator before its
      // value.
      sBuff = new StringBuffer().append(X_);
      indx = 0;
      if (arr != null) {
         // arr[0] is the name and is appended without a separator, while the other entries each
         // get one in front. An empty array here throws.
         sBuff.append(arr[0]);
         for (int i = 1; i < arr.length; i++)
            add(arr[i]);
      }
   }
//---------------------------------------------------------------
// Appends to a string

   public JapiString add(String s) {
      // A null value still adds a separator, which leaves an empty slot and keeps the positions of
      // later values.
      if (s == null)
         sBuff.append(_S_);
      else
         sBuff.append(_S_ + s);
      return this;
   }
//--------------------------------------------------------------
// Appends to a string

   public JapiString add(boolean b) {
      return add(b ? "1" : "0");
   }
//---------------------------------------------------------------
// Allows you to add a number to the string

   public JapiString add(int i) {
      return add(String.valueOf(i));
   }
//---------------------------------------------------------------
// Allows you to add an array of strings

   public JapiString add(String [] Sarr) {
      // A null array is sent as a count of 0, so the reader's list length always comes first.
      if (Sarr == null)
         sBuff.append(_S_).append(0);
      else {
         sBuff.append(_S_).append(Sarr.length);
         for (int i = 0; i < Sarr.length; i++)
            sBuff.append(_S_).append(Sarr[i]);
      }
      return this;
   }
//--------------------------------------------------------------
// allows you to add an object to the stream. Object arrays become
// nested streams; other objects are added via toString()
   public JapiString add(Object o) {
      if (o == null)
         sBuff.append(_S_);
      else if (o instanceof String)
         add((String)o);
      else if (o instanceof Boolean) {
         add(((Boolean)o).booleanValue());
      }
      else if (o instanceof Object [])
         sBuff.append(new String(new JapiString( (Object [])o).end()));
      else
         add(o.toString());
      return this;
   }
//---------------------------------------------------------------------------
// You can append external do not translate streams with "Escaped" byte arrays
// that have an ID; the data follows a 4 byte big-endian length
   public JapiString add(String id, byte [] Barr){
      sBuff.append(_E_).append(id).append(_S_);
      byte b[] = sBuff.toString().getBytes();
      int len = (Barr == null) ? 0 : Barr.length;
      byte lenb[] = new byte[4];
      // A big-endian length, so 300 is written as 00 00 01 2C.
      lenb[0] = (byte) ((len >> 24) & 0xFF);
      lenb[1] = (byte) ((len >> 16) & 0xFF);
      lenb[2] = (byte) ((len >> 8) & 0xFF);
      lenb[3] = (byte) (len & 0xFF);
      // The new buffer holds the old byte part, then the pending text up to the id and separator,
      // then the 4 byte length, then the raw data.
      byte tmp[] = new byte[ ((bBuff == null) ? 0 : bBuff.length) + lenb.length + b.length + len];
      int i = 0;
      if (bBuff != null) { // buffer up old stuff
         System.arraycopy(bBuff,0,tmp,i,bBuff.length);
         i += bBuff.length;
      }
      System.arraycopy(b,0,tmp,i,b.length);
      i += b.length;
      System.arraycopy(lenb,0,tmp,i,lenb.length);
      i += lenb.length;
      if (Barr != null) {
         System.arraycopy(Barr,0,tmp,i,Barr.length);
         i += Barr.length;
      }
      bBuff = tmp;
      // The text is now in bBuff, so the string part restarts. Its first char closes the group
      // left open before the escape.
      sBuff = new StringBuffer().append(_X);

      return this;
   }
//--------------------------------------------------------------
// The end method completes a stream by adding the
// final parameter and the closing char
   public byte[] end(String s) {
      sBuff.append(_S_ + s + _X);
      return toBytes();
   }
//--------------------------------------------------------------
// The end method completes a stream by adding the
// closing char
   public byte[] end() {
      sBuff.append(_X);
      return toBytes();
   }
//--------------------------------------------------------------
// opens a nested stream
   public JapiString begin() {
      sBuff.append(X_);
      return this;
   }
//---------------------------------------------------------------
// Length of the string part of the stream
   public int length() {
      return sBuff.length();
   }
//--------------------------------------------------------------

   public String toString() {
      // This decodes the mixed bytes with the default charset, so raw binary data may not survive
      // the trip back.
      return new String(toBytes());
   }
//--------------------------------------------------------------
// escaped byte data followed by the string part
   public byte[] toBytes() {
      // Any escaped byte data goes first, followed by whatever text was added after the last
      // escape.
      byte b[] = sBuff.toString().getBytes();
      if (bBuff == null)
         return b;
      byte tmp[] = new byte[bBuff.length + b.length];
      System.arraycopy(bBuff,0,tmp,0,bBuff.length);
      System.arraycopy(b,0,tmp,bBuff.length,b.length);
      return tmp;
   }
//---------------------------------------------------------------
// toText --
// gets a text version of the stream for viewing
   public String toText() {
      return toText(this.toString());
   }
}
