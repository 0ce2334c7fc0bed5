package appsource.wapi;

import java.awt.Component;
import java.awt.Image;
import java.text.MessageFormat;

  /** <p>Member class.</p>
   *
   */

public class Member
{
  /**
   * Static, so it is shared by all members, and it is reloaded by every constructor. setDescript
   * formats the entry at the mode's index, with the member name as {0} and the previous count as
   * {1}.
   */
  public static String[] mem_SEL_MODE_DES_LIST;
  
  public static final String smNormal		="0";
  public static final String smList		="1";
  public static final String smListBreakdown	="2";
  public static final String smChildren		="3";
  public static final String smSiblings		="4";
  public static final String smLevel		="5";
  public static final String smPrevious		="6";
  public static final String smDescendants	="7";
  public static final String smGeneration	="8";
  public static final String smDimBottom	="9";
  public static final String smAncestors	="10";
  public static final String smSubset		="11";
  public static final String smNoEvaluate	="N";
  public static final String smAtLevel		="A";

  public static final String vsmAtLevel		="14";
  public static final String vsmCousin		="15";
  public static final String vsmPeriod		="16";
  public static final String vsmAttrib		="17";

  protected static Image[] fGlyphs;
  protected static Image fBlank;
  protected static boolean bImagesLoaded = false;


 /**
  * Must keep the same length and order as smStrMap and glyphNames, because getSelIndex positions
  * are used across all three arrays.
  */
 private static final String[] smStrs = 
 {
     smNormal,
     smList,
     smListBreakdown,
     smChildren,
     smSiblings,
     smLevel,
     smPrevious,
     smDescendants,
     smGeneration,
     smDimBottom,
     smAncestors,
     smSubset,
     smNoEvaluate,
     smAtLevel,
     vsmAtLevel,
     vsmCousin,
     vsmPeriod,
     vsmAttrib
 };

 private static final String[] smStrMap =
 {
   "smNormal",
   "smList",
   "smListBreakdown",
   "smChildren",
   "smSiblings",
   "smLevel",
   "smPrevious",
   "smDescendants",
   "smGeneration",
   "smDimBottom",
   "smAncestors",
   "smSubset",
   "smNoEvaluate",
   "smAtLevel",
   "vsmAtLevel",
   "vsmCousin",
   "vsmPeriod",
   "vsmAttrib"
 };

  /**
   * Maps a symbolic mode name to its code. For example, "smChildren" with member "Qtr1" yields
   * "3", the separator, then "Qtr1". "smPrevious" is checked first so that the count gets
   * inserted. A name not found in the table is passed through unchanged as the code.
   */
  public static String makeSelectionTheHardWay(String stype, int prevCnt,
    String member)
 {
     if( "smPrevious".equals(stype) )
         return(smPrevious+'\u001e'+prevCnt+'\u001e'+member);
     else
       for(int i=0; i<smStrMap.length; i++)
       {
         if(smStrMap[i].equals(stype))
         {
            return(smStrs[i]+'\u001e'+member);
         }
       }
         
     return(stype+'\u001e'+member);
 }

// same as the one above but takes the mode codes directly
 public static String makeSelection(String stype, int prevCnt,
    String member)
 {
     // Only the previous mode "6" carries the count, as in "6", separator, "2", separator, "Jan".
     // Any other code, known or not, is joined directly to the member.
     if( smPrevious.equals(stype) )
         return(smPrevious+'\u001e'+prevCnt+'\u001e'+member);

         
     return(stype+'\u001e'+member);
 }
 public Member(View view, String dimName)
  {
    this(view, dimName, "", -1);
  }
  
  public Member(View view, String dimName, String memberName, int numChildren)
  {
    myView = view;
    setDimName(dimName);
    setMemberNameAndMode(memberName);
    setNumberOfChildren(numChildren);
    children=null;//indicating no knowledge
    // This list is loaded after setMemberNameAndMode has already built a description. On the very
    // first Member, that description therefore falls back to empty, and getDescript later rebuilds
    // it.
    mem_SEL_MODE_DES_LIST
      =WapiResource.getFactory().loadStringArray("mem_SEL_MODE_DES_LIST");
  }

  public boolean equals(Member other)
  {
	  if(other == null) return false;
	  // Matches on member name only, ignoring dimension and mode. setChildren relies on this to
	  // drop duplicates.
	  return memberName.equals(other.getMemberName());
  }
  
  public void setDimName(String s)
  {
    // s must not be null, because new String throws on null.
    dimName = new String(s);
  }
  
  public String getDimName()
  {
    return dimName;
  }
  
  public void setMemberName(String s)
  {
    memberName = new String(s);
    
    // Without a view, dispName is left as it was, so it stays null for a member that has no view.
    if (myView != null)
      dispName = myView.getMemberDispName(memberName);
  }
  
  public String getDispName()
  {
    return dispName;
  }

  public void setMemberNameAndMode(String initialString)
  {
    // The mode resets to normal before parsing, so a string with no mode token yields smNormal.
    selMode = smNormal;
    setDescript();
    
    if (myView == null)
      return;

    String[] temp = myView.parseAsView(initialString);

    // The last token is the member name. When there are two or more tokens, the first is the mode
    // code. A third token is read as the count only when the mode is smPrevious. Example: "6",
    // sep, "3", sep, "Jan" gives mode "6", prevCount 3 and member "Jan". A non-numeric count
    // throws NumberFormatException.
    if (temp.length > 0)
    {
      setMemberName(temp[temp.length - 1]);
      setDescript();

      if (temp.length > 1)
      {
	setSelectionMode(temp[0]);
	if(!selMode.equals(smPrevious))
	  return;
	if(temp.length > 2)
	{
	  prevCount=Integer.valueOf(temp[1]).intValue();
          setDescript();
          
	} // if(temp.length > 2)
      } // if (temp.length > 1)
    } // if (temp.length > 0)
  }
  
  public String getMemberName()
  {
    return memberName;
  }

  public String getMemberFullyQualifiedName()
   {
     return (myView.getMemberFullyQualifiedName(memberName));
   }

  public String getMemberNameAndMode()
  {
    // Uses the same layout that makeSelection builds.
    if(isSelMode(smPrevious))
     return(selMode+'\u001e'+prevCount+'\u001e'+memberName);
    return(selMode+'\u001e'+memberName);
  }
  
  public String getSelectionMode()
  {
    return selMode;
  }

  public void setSelectionMode(String aMode)
  {
    int index;
    
    // getSelIndex returns 0 for an unknown code, and smStrs[0] is "0". Any unrecognized or null
    // mode therefore falls back to smNormal.
    index=getSelIndex(aMode);
        
    if (!smStrs[index].equals(aMode))
      selMode=smNormal;
    else
      selMode=aMode;
    
    setDescript();
  }

  public void setNumberOfChildren(int num)
  {
    // Any negative count is stored as -1, meaning the number of children is unknown. A count
    // alone does not make the children known; only children already held count.
    numChildren = (num < 0) ? -1 : num;
    childrenKnown = numChildren >= 0 && children != null;
  }

  public int getNumberOfChildren()
  {
    return numChildren;
  }

  public boolean childrenKnown()
  {
    return childrenKnown;
  }

  public boolean hasChildren()
  {
    // An unknown count of -1 counts as having children. Only an explicit 0 reports none.
    return numChildren != 0;
  }

  public View getView()
  {
    return myView;
  }
  
  public Image getImage(Component comp)
  {
  	// The loaded flag is set only when loading succeeds, so a failed load is tried again on the
  	// next call. Modes "N" and "A" map to the blank glyph.
  	if (!bImagesLoaded)
    {// load images
      try
      {
      	fGlyphs=WapiResource.getFactory().getImagesNow(comp, glyphNames);
        bImagesLoaded = true;
      }catch(Exception e){}
    }
    
    return(fGlyphs[getSelIndex(selMode)]);
  }
  
  public boolean isSelectionMode()
  {    
    return (!isSelMode(smNoEvaluate));
  }
  
  public boolean isList()
  {
    return (isSelMode(smList) || isSelMode(smListBreakdown));
  }
  
  public void setDefaultSelMode()
  {
    // Both list modes collapse to smList, and every other mode becomes smNormal.
    setSelectionMode((isList() ? smList : smNormal));
  }

  public Member[] getChildren(int labelMode)
  {
     // Cached children are returned only once they are marked known. Otherwise the view is asked,
     // with labelMode passed through, and the result is merged into any children already added.
     if (children!=null && childrenKnown) return(children);
     if (myView==null) return (null);
     setChildren(myView.getMemberKids(dimName, memberName, labelMode), true);
     return (children);
  }

  public Member[] getKnownChildren()
  {
	  return(children);
  }

  public void setNumChildren(int num)
  {
    numChildren = num;
  }

  public void addChild(Member ch)
  {
    Member newKids[] = new Member[1];
    newKids[0] = ch;
    // Merges without marking the children known, so a later getChildren still asks the view.
    setChildren(newKids, false);
  }

  /**
   * Example: with children [A,B] and newKids [B,C], B is nulled in the caller's array, count is 1,
   * and children becomes [A,B,C] with numChildren 3. When no children are held yet, the new array
   * is adopted as it is, without any duplicate check. setKnown can only set the flag, never clear
   * it.
   */
  public Member[] setChildren(Member[] newKids, boolean setKnown)
  {
    Member[] allKids;
    
    if (children == null)
      children = newKids;
    else if (newKids != null)
    {
      int crnt=0,
	count=0,
	i, j;

      for (i=0; i<newKids.length; i++)
      {// find how many
	for (j=0; j<children.length; j++)
	  if (children[j].equals(newKids[i]))
	  {
	      // Marks a duplicate by writing null into the caller's own array, so the caller sees its
	      // array changed.
	      newKids[i] = null;
	      break;
	  }

	    if(newKids[i]!=null)
	  count++;
      }		

      if (count > 0)
      {
	allKids=new Member[children.length + count];

	for (i=0; i<children.length; i++)
	  allKids[crnt++] = children[i];
	for (i=0; i<newKids.length; i++)
	  if(newKids[i] != null)
	    allKids[crnt++] = newKids[i];
	
	children = allKids;
      }
    }

    // A null result, meaning no children were held and none were supplied, restores the unknown
    // count of -1.
    numChildren = (children == null) ? -1 : children.length;
    if(setKnown)
      childrenKnown = true;
    
    return(children);
  }

  public DatabaseOption[] getBrowserOptions(boolean descr)
  {
    if (myView != null)
      return(myView.getBrowserOptions(dimName, memberName, descr));
    else
      return(null);
  }

  private boolean isSelMode(String m)
  {
    return (selMode.equals(m));
  }
  
  public String getDescript()
  {
    // Rebuilding here covers a description left empty because the pattern list had not been loaded
    // yet.
    if(descript==null || descript.length()==0) setDescript();
    return(descript);
  }

  private int getSelIndex(String m)
  {
    // Linear search. An unknown or null code gives 0, which is the smNormal index.
    for(int i=0; i<smStrs.length; i++)
    {
	if( smStrs[i].equals(m) ) return(i);
    };
    return (0);
  }

  private void setDescript()
  {
      try
      {
	// Any failure leaves an empty description: a null list, an index beyond the list's end or a
	// bad pattern.
	MessageFormat fmt=new MessageFormat(mem_SEL_MODE_DES_LIST[getSelIndex(selMode)]);
	descript=fmt.format(new Object[]{memberName,String.valueOf(prevCount)});
      }
      catch(Exception e)
      {
	descript="";
      }
  }

  private View myView;
  
  private String dimName,
    memberName="",
    dispName,
    selMode,
    descript="";
  private int numChildren=-1, prevCount=0;
  private boolean childrenKnown=false;
  private Member[] children;

  /**
   * Index-aligned with smStrs, so the image for each mode code sits at the same position.
   */
  protected final static String[] glyphNames={
      "OBlank",
      "LBlank",
	  "LBreak",
      "OKids",
      "OSib",
      "OLevel",
      "OPrev",
      "ODescend",
      "OGen",
      "ODimBot",
      "OAncest",
      "OSubset",
      "OBlank",
      "OBlank",
	  "OVLevel",
	  "OVCousin",
	  "OVPeriod",
	  "OVAttrib"
  };

  public String toString()
  {
    StringBuffer buff=new StringBuffer("Member @"+Integer.toHexString(hashCode()));

    buff.append(" Name: ").append(memberName).append(" Dim: ").append(dimName)
      .append(" SelMode: ").append(selMode);
    buff.append(" Kids: ").append(numChildren);
    return(buff.toString());
  }
}
