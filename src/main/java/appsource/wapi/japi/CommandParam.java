/*
 * CommandParam wraps a Vector whose element 0 is the command name and whose later elements are
 * parameters: Strings, byte arrays or nested Vectors. A cursor starts after the name, and each
 * getNext method reads the element at the cursor and then advances it, so parameters must be read
 * in the order they were stored. reset and backOne move the cursor back. A failed read prints to
 * System.err and returns a default (empty string, 0, false, empty array, null or an empty
 * CommandParam) instead of throwing. toString renders the nested structure as indented text.
 */
package appsource.wapi.japi;

import java.util.Vector;

//---------------------------------------------------------------
// Command Represents a command. It contains the values sent
//   over a wapi message.
//---------------------------------------------------------------

public class CommandParam {

   /**
    * Element 0 is the command name; later elements may be String, byte[] or nested Vector.
    */
   Vector cmdVec;
   /**
    * Index of the next parameter to read; starting at 1 skips the command name.
    */
   int pos = 1;

   public CommandParam(Vector cmdVec) {
      // A null vector becomes an empty one, so length is 0, paramCount is -1 and every read falls
      // back to its default.
      if(cmdVec == null)
         this.cmdVec = new Vector();
      else
         this.cmdVec = cmdVec;
      reset();
   }
//---------------------------------------------------------------

   public Vector getVector() {
      return cmdVec;
   }

//---------------------------------------------------------------

   public int length() {
      return cmdVec.size();
   }
//---------------------------------------------------------------

   public int paramCount() {
      // Counts every element after the name, nested vectors and byte streams included.
      return cmdVec.size()-1;
   }

//---------------------------------------------------------------

   public void reset() {
      pos = 1;
   }
//---------------------------------------------------------------

   public boolean isMore() {
      return  pos < cmdVec.size();
   }
//---------------------------------------------------------------

   public void backOne() {
      // Stops at 0, where getNextValue would return the command name itself.
      if(pos > 0)
         pos--;
   }
//---------------------------------------------------------------

   public String getCommand() {
      try {
         return (String) cmdVec.elementAt(0);
      }
      catch(Exception e) {
         System.err.println("No Command");
         return "";
      }
   }
//---------------------------------------------------------------

   public String getNextValue() {
      try {
         // pos is only incremented after the cast succeeds, so a missing or non-String element
         // leaves the cursor where it was.
         String s = (String) cmdVec.elementAt(pos);
         pos++;
         return s;
      }
      catch(Exception e) {
         System.err.println("No Next Value");
         return "";
      }
   }
//---------------------------------------------------------------

   public int getNextInt() {
      String val = getNextValue();
      try {
         // A leading "#" means hexadecimal, so "#ff" gives 255 and "12" gives 12; an unparsable
         // value gives 0 but is still consumed.
         if (val.startsWith("#"))
            return Integer.valueOf(val.substring(1), 16).intValue();
         return Integer.valueOf(val).intValue();
      } catch (Exception e) {
         System.err.println("Not an integer - '" + val + "'");
         return 0;
      }
   }
//---------------------------------------------------------------

   public double getNextDouble() {
      String val = getNextValue();
      try {
         Double d = new Double(val);
         return d.doubleValue();
      }
      catch(Exception e) {
         System.err.println("Not a double - '" + val + "'");
         return 0.0;
      }
   }
//---------------------------------------------------------------

   public boolean getNextBoolean() {
      try {
         int i = getNextInt();
         // Any nonzero value counts as true, so "2" and "#1" both give true.
         return (i != 0);
      }
      catch(Exception e) {
         System.err.println("Not a boolean (0 or 1)");
         return false;
      }
   }
   //---------------------------------------------------------------
   
   // colors are 24 bit unsigned ints, 8 bits each r, g and b.
   // This method reads the int from the stream and then 
   // swaps the first and third bytes of the color
   public int getNextColor() {
      int i = getNextInt();
      // Swaps the low and high bytes: 0x112233 becomes 0x332211, and bits above the lowest 24 are
      // dropped.
      return ((i & 0xFF)<<16) + (i & 0xFF00) + ((i & 0xFF0000)>>16);
   }
//---------------------------------------------------------------

   public String[] getNextStringList() {
      String[] list;
      try {
         int len = getNextInt();
         // The count may not exceed the elements left after it; with size 5 and pos 2 after
         // reading the count, len is at most 3, so the loop never runs past the end.
         if (len < 0 || len > cmdVec.size() - pos)
            throw new IllegalArgumentException("String array length " + len);
         list = new String[len];
         for(int i=0; i<list.length; i++)
            list[i] = getNextValue();
      }
      catch(Exception e) {
         System.err.println("Not a String array");
         list = new String[0];
      }
      return list;
   }
//-------------------------------------------------------------------------

   public boolean isNextCommand() {
      try {
         // Only looks at the element; pos does not move.
         Object o = cmdVec.elementAt(pos);
         return (o instanceof Vector);
      }
      catch(Exception e) {
         System.err.println("Not a Command");
         return false;
      }
   }
//-------------------------------------------------------------------------

   public byte[] getNextStream() {
      try {
         Object o = cmdVec.elementAt(pos);
         // pos advances even when the element is not a byte array, so that element is skipped and
         // null is returned.
         pos++;
         if(o instanceof byte[])
            return (byte[])o;
      }
      catch(Exception e) {
         System.err.println("Not a Command");
      }
      return null;
   }
//-------------------------------------------------------------------------

   public CommandParam getNextCommand() {
      try {
         Object o = cmdVec.elementAt(pos);
         // As with streams, a non-Vector element is consumed before the empty fallback is
         // returned.
         pos++;
         if(o instanceof Vector)
            return new CommandParam((Vector)o);
      }
      catch(Exception e) {
         System.err.println("Not a Command");
      }
      return new CommandParam(null);
   }
//-------------------------------------------------------------------------

   public String toString() {
      StringBuffer buf = new StringBuffer();
      toString(cmdVec,"",buf);
      
      return buf.toString();
   }
   
//-------------------------------------------------------------------------
  
   private void toString(Vector v,String indent,StringBuffer buf) {
       // s collects the current line of atoms, starting from the indent.
       String s = new String(indent);
       String sep = "<";
       boolean atom = false;
       // Runs of strings print on one line as "<a;b"; a byte stream prints as its text. A nested
       // vector flushes the pending line and then recurses with two more spaces of indent.
       for(int i=0; i<v.size();i++) {
           if(v.elementAt(i) instanceof String || v.elementAt(i) instanceof byte[]) {
             s += sep + (v.elementAt(i) instanceof String ? (String)v.elementAt(i) : new String((byte[])v.elementAt(i)));
             atom = true;
             sep = ";";
           } 
           else {
             if(atom) buf.append(s+'\n');
             atom = false;
             toString((Vector)v.elementAt(i),indent+"  ",buf);
             s = new String(indent);
           }
       }
       // The closing ">" ends the pending atom line, or stands alone on its own indented line
       // after a nested vector.
       if(atom)
         buf.append(s+">\n");
       else
         buf.append(indent+">\n");
   }
}
