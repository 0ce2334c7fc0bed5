/*
 * Holds one dimension of a View: its name, a location string (axis letter plus position), a label
 * mode, a tree of Members under a top member, a members cache of every Member seen by name, and an
 * ordered selections list. getChildrenOf fetches children lazily from the view and merges them
 * into the cache so a name found again reuses the stored object. addMember, addSelection and
 * addMemberAndAncestors fill the same cache from names. Callers edit selections and then call
 * setSelections to push this Dim to the view and reload data.
 */
package appsource.wapi;

import java.util.Enumeration;
import java.util.Vector;

public class Dim {
// contains object Members among other properties...
//  also knows how to add and remove selections...
// Data members:
  public static final int DIM_STRING=0;
  public static final int DIM_DATE=1;
  public static final int DIM_INT=2;
  public static final int DIM_FLOAT=3;
  /**
   * Axis numbers; each equals the index of a letter in DIM_LOC, so DIM_PAGES is 2 and lines up
   * with 'P'.
   */
  public static final int DIM_ACROSS=0;
  public static final int DIM_DOWN=1;
  public static final int DIM_PAGES=2;
  public static final int DIM_FILTER=3;
  public static final int DIM_WAREHOUSE=4;

  // for Dim.dimSubType
  public static final int DIM_SUBTYPE_NONE=0;
  public static final int DIM_SUBTYPE_MEASURES=1;
  public static final int DIM_SUBTYPE_ATTRIBUTE=2;
  public static final int DIM_SUBTYPE_ATTRIBUTECALC=3;
  public static final int DIM_SUBTYPE_TIME=4;

  /**
   * Axis letters indexed by axis number; dimRefToAxis and locationToStr convert between a location
   * such as "D3" and axis 1, position 3.
   */
  private static final String DIM_LOC = "ADPFW";

  /**
   * Label modes. setLabelMode turns any other value into DIM_DESC, and toString prints them as IDs
   * or descriptions.
   */
  public static final int DIM_IDS = 2;
  public static final int DIM_DESC = 0;


  String name;
  int type;
  /**
   * location, axis and pos are assigned only in setLocation, which keeps the three in step.
   */
  String location;
  int axis;
  int pos;
  int labelMode;
  /**
   * prevCount and browserType are set by the constructor and read only by toString in this class.
   */
  int prevCount;
  int browserType;
  private int dimSubtype; // one of DIM_SUBTYPE_*

  /**
   * Root of the member tree, named after the dimension; the constructor does not put it in
   * members, so findMember will not find it unless it is added later.
   */
  Member topMember;
  /**
   * Every Member known by name; getChildrenOf and addMember look a name up here before creating or
   * appending, and removing a selection leaves the member in place.
   */
  Vector members;
  /**
   * Ordered selections; addSelection skips a member already present and also makes sure it is in
   * members.
   */
  Vector selections = new Vector();
  View myView;

  /**
   * No subtype, measures and time all fall back to "CUBE"; only the two attribute subtypes get a
   * key of their own.
   */
  private String getImageSubkey () {
    String subKey = "CUBE";
    switch (dimSubtype) {
  case DIM_SUBTYPE_ATTRIBUTE:
    subKey = "ATTRIB";
    break;
  case DIM_SUBTYPE_ATTRIBUTECALC:
    subKey = "ATTRCALC";
    break;
    }
    return subKey;
  } // private String getImageSubkey

  /**
   * Prefixes the subtype key with "nav_" while navigating, otherwise with "nav_GOOD" or "nav_BAD"
   * by whether anything is selected. An attribute dimension with no selections that is not
   * navigating gives "nav_BADATTRIB".
   */
  public String getImageKey(boolean navigating) {
    // "special" image keys.
    String imgKey = getImageSubkey();
    if(navigating) {
      imgKey = "nav_" + imgKey;
    } else if (getSelectionCount() > 0) {
      imgKey = "nav_GOOD" + imgKey;
    } else {
      imgKey = "nav_BAD" + imgKey;
    }
    return imgKey;
  }


  /**
   * setLocation runs here, so theLoc must already be a letter followed by a decimal number;
   * members starts empty and a fresh top member is made under the dimension name.
   */
  public Dim(View theView,
      String theDimName,
      int theType,
      int theDimSubtype,
      String theLoc,
      int theLabelMode,
      int thePrevCount,
      int theBrowserType){
    this.myView = theView;
    name=theDimName;
    type=theType;
    dimSubtype=theDimSubtype;
    setLocation(theLoc);
    labelMode=theLabelMode;
    prevCount=thePrevCount;
    browserType=theBrowserType;
    topMember = new Member(theView, name);
    members = new Vector();
  }

public String getName() {return name;}
public Member getTopMember() {return topMember;}

  public void setLabelMode (int theLabelMode) {
        // Any value but DIM_IDS (2) collapses to DIM_DESC (0); changeLabelMode, by contrast,
        // stores its argument unchanged.
        labelMode = (theLabelMode == DIM_IDS) ? DIM_IDS : DIM_DESC;
  }

  public int getLabelMode () {
    return labelMode;
  }

  /**
   * "F12" gives axis 3 and position 12. An unknown first letter leaves axis at -1, and text after
   * the first character that is not an integer makes Integer.valueOf throw after location and axis
   * have already changed.
   */
  public void setLocation (String theLoc) {
    location = new String(theLoc);
    axis = dimRefToAxis(location);
    Integer posInt = Integer.valueOf(theLoc.substring(1));
    pos = posInt.intValue();
  }

  public int getDimSubtype() {return dimSubtype;}
  /**
   * The pair is turned back into a string first, so theAxis must lie in 0 to 4 for locationToStr
   * to return a location.
   */
  public void setLocation (int theAxis, int thePos) {
    String theLoc = locationToStr(theAxis, thePos);
    setLocation(theLoc);
  }

  public String getLocation () {
    return location;
  }

  public int getAxis () {
    return axis;
  }

  public View getView () {
  return myView;
  }

/**
 * Returns the index in DIM_LOC of the trimmed string's first character, so " W7" gives 4; null,
 * blank or an unknown letter gives -1. The number after the letter is not read.
 */
public static int dimRefToAxis (String refStr){
    if (refStr==null || refStr.trim().length() <=0) { return -1;}
    char refChar = refStr.trim().charAt(0);
    for (int i=0; i<DIM_LOC.length(); i++) {
      if(refChar==DIM_LOC.charAt(i)) {
        return i;
      }
    }
    return -1;
  }

  public int getPosition () {
    return pos;
  }

  /**
   * Inverse of dimRefToAxis for a valid axis: (2, 0) gives "P0"; an axis outside DIM_LOC gives
   * null.
   */
  public static String locationToStr (int anAxis, int thePos) {
    if (anAxis < 0 || anAxis >= DIM_LOC.length()) { return null; }
    return String.valueOf(DIM_LOC.charAt(anAxis)) + Integer.toString(thePos);
  }

  /**
   * New array in insertion order; the Member objects themselves are shared with the cache.
   */
  public Member [] getAllMembers() {
    Member memberArray [] = new Member [members.size()];
    for (int i=0; i<memberArray.length; i++) {
      memberArray[i] = (Member) members.elementAt(i);
    }
    return memberArray;
  }

  public String getHierarchy() {
    if(myView == null) {
      return null;
    }
    return myView.getHierarchy();
  }

  /**
   * Returns the parent's known children when it has them; otherwise asks the view by dimension and
   * parent name in the current label mode. Each returned object is then swapped for the one
   * already held under that name, so the tree, selections and cache share objects.
   */
  public Member [] getChildrenOf (Member theParent) {
    if(theParent.childrenKnown()) {
      return theParent.getChildren(labelMode);
    }
    if(myView == null) {
      return null;
    }
    Member [] children = myView.getMemberKids(name, theParent.getMemberName(), labelMode);

    // call Member.setChildren...

    for (int i=0; i<children.length; i++){
      Member child = findMember(children[i].getMemberName());
      if(child != null) {
        // A cached member takes the view's child count only when the view reported something other
        // than -1.
        if(children[i].getNumberOfChildren() != -1) {
          child.setNumberOfChildren(children[i].getNumberOfChildren());
        }
        children[i] = child;
      } else {
        // Not in the cache: a selected member with that name is reused and takes the view's count
        // even when it is -1. Whichever object results is appended to members.
        child = findSelectedMember(children[i].getMemberName());
        if (child != null) {
          child.setNumberOfChildren(children[i].getNumberOfChildren());
          children[i] = child;
        }
        members.addElement(children[i]);
      } // if found in vector
    } // loop on children

    // theParent must be non-null; the result is whatever setChildren returns for the merged array.
    return theParent.setChildren(children, true); // contains translated MemberName
  } // Member [] getChildrenOf()

  /**
   * Linear, case-sensitive match on the member name; the first match wins.
   */
  public Member findMember (String memName){
    if (memName==null) {return null;}
    Enumeration en = members.elements();
    while(en.hasMoreElements()) {
      Member mem = (Member) en.nextElement();
      if(mem.getMemberName().equals(memName)) return mem;
    }
    return null;
  }

  public Member findParent (Member childMember) {
    if (childMember==null) {return null;}
    return findParent (topMember, childMember);
  }

  /**
   * Depth-first search by object identity, not by name. It reads the first getNumberOfChildren
   * entries of getKnownChildren, so it relies on that array being at least as long. A count of 0
   * or -1 ends the branch.
   */
  public Member findParent (Member parent, Member childMember) {
    int numChild = parent.getNumberOfChildren();

    if(numChild <= 0) {
      // no children...
      return null;
    }
    Member [] parentsChildren = parent.getKnownChildren();
    if (parentsChildren == null) {
      return null;
    }
    Member ret;
    for (int i=0; i < numChild; i++) {
      if(parentsChildren[i] == childMember) {
        return parent;
      }
      ret = findParent(parentsChildren[i], childMember);
      if(ret!=null) {return ret;}
    }
    return null;
  } // findParent

  /**
   * Same name match as findMember but over selections; getChildrenOf calls it after findMember
   * misses.
   */
  private Member findSelectedMember (String memName){
    if (memName==null) {return null;}
    Enumeration en = selections.elements();
    while(en.hasMoreElements()) {
      Member mem = (Member) en.nextElement();
      if(mem.getMemberName().equals(memName)) return mem;
    }
    return null;
  }

  public int getSelectionCount() {
    return selections.size();
  }

    /**
     * An index outside 0 to getSelectionCount() - 1 throws ArrayIndexOutOfBoundsException;
     * deleteSelection has the same bound.
     */
    public Member getSelection (int selNum) {
        return (Member) selections.elementAt(selNum);
    }

  public void deleteSelection (int num) {
        selections.removeElementAt(num);
    }

  /**
   * A negative index stands for the last selection, and either index at or past the size makes the
   * call do nothing. Removing first shifts later items down, hence target--: with [a, b, c],
   * moving 0 to 2 gives [b, c], then target 1, then [b, a, c].
   */
  public void moveSelection (int source, int target) {
    if (source < selections.size() && target < selections.size()) {
      if(source < 0) {source = selections.size() - 1; }
      if(target < 0) {target = selections.size() - 1; }
      Member item = (Member) selections.elementAt(source);
      selections.removeElementAt(source);
      if(source < target) {target-- ;}
      selections.insertElementAt(item, target);
    }
  }

  /**
   * Builds the path from topMember down, reusing cached members by name and linking each to the
   * one above with addChild. It returns the member made from index 0.
   */
  public Member addMemberAndAncestors (String [] ancestors, int childCount, boolean selectTarget) {
    // ancestors array is index in order of descending ancestry, beginning with the immediate
    // parent (in index 0) and ending with the top member (index == arrayLen - 1)

    if (ancestors == null || ancestors.length < 1) { return null; }
    Member curMbr = null, parMbr = null;
    parMbr = topMember;
    for (int i = ancestors.length - 1; i >= 0; i--) {
      curMbr = addMember(ancestors[i], false);
      parMbr.addChild(curMbr);
      parMbr = curMbr;
      // With {"c", "b", "a"}, a hangs under the top member, b under a and c under b, and only c
      // can be selected.
      if(selectTarget && i == 0) {addSelection(curMbr);}
    } // for i
    // Only a zero childCount is applied, marking the returned member as childless; any other value
    // leaves its count as it was.
    if(childCount == 0) {
	curMbr.setNumberOfChildren(childCount);
    }
    return curMbr;
  }

  public Member addSelection (String memName) {
    return addMember (memName, true);
  }

/**
 * A cached member of that name is reused and handed the name through setMemberNameAndMode;
 * otherwise a new one is appended to members. select also adds it to selections.
 */
public Member addMember (String memName, boolean select) {
    Member m = findMember(memName);
    if (m != null) {
      m.setMemberNameAndMode(memName);
    } else {
    m = new Member(myView, name, memName, -1);
    members.addElement(m);
    }
    if(select) {addSelection(m);}
    return m;
    }

  /**
   * contains compares with equals, so a member already present is not added to either list again.
   */
  public void addSelection(Member m){
    if(!selections.contains(m)) {
      selections.addElement(m);
    }
    if(!members.contains(m)) {
      members.addElement(m);
    }
  }

  /**
   * Only the selection list changes; the member stays in members and in the tree.
   */
  public void removeSelection (Member m) {
    if(selections.contains(m)) {
      selections.removeElement(m);
    }
    }

  public void clearAllSelections () {
    selections.removeAllElements();
    }

  public Member [] getSelections () {
    Member [] memArray = new Member [getSelectionCount()];
    for (int i=0; i<memArray.length; i++) {
      memArray[i] = getSelection(i);
    } //loop i
    return memArray;
  }

  public String [] getSelectedMemberNames() {
    String [] nameArray = new String [getSelectionCount()];
    for (int i=0; i<nameArray.length; i++) {
      nameArray[i] = getSelection(i).getMemberName();
    } // loop i;
    return nameArray;
  }

  public String [] getSelectionStrings() {
    String [] nameArray = new String [getSelectionCount()];
    for(int i=0; i<nameArray.length; i++) {
      nameArray[i] = getSelection(i).getMemberNameAndMode();
    } // loop i;
    return nameArray;
  }

  /**
   * Hands this Dim to the view and then reloads; without a view selection edits stay local.
   */
  public void setSelections() {
    if (myView != null) {
  myView.setDimension(this);
  myView.loadData();
    }
  }

  /**
   * True when any selected member reports isList; false with no selections.
   */
  public boolean isList() {
    boolean isList = false;
    Enumeration en = selections.elements();
    while(en.hasMoreElements()) {
      Member mem = (Member)en.nextElement();
      isList = isList || mem.isList();
    }
    return isList;
  }

  /**
   * Does nothing without a view. If the view's translation is missing or the wrong length, the
   * error is printed and names and labelMode are left unchanged.
   */
  public void changeLabelMode (int labelMode) {
    if (myView == null) {
      return;
    }
    int oldMode = this.labelMode;
    this.labelMode = labelMode;
    Member [] memberObjects = getAllMembers();
    String [] labels = new String [memberObjects.length];
    // labels[i] belongs to memberObjects[i], and translated[i] is written back by position, so the
    // view must answer in the same order.
    for (int i = 0; i < labels.length; i++) {
      labels[i] = memberObjects[i].getMemberName();
    }
    String [] translated =
      myView.changeLabelMode(name, this.labelMode, labels);
    if (translated == null || translated.length != labels.length) {
      System.err.println("Dim: Error changing label mode");
      this.labelMode = oldMode;
      return;
    }
    for (int i = 0; i < translated.length; i++) {
      memberObjects[i].setMemberName(translated[i]);
    }
  }


  public String toString() {
    StringBuffer sb = new StringBuffer("Dim @" + Integer.toHexString(hashCode()) + "  -  ");
    sb.append(name).append(": ").append(location).append(labelMode == DIM_IDS ? " (IDs) " : " (Descripts) ");
    sb.append('\n');
    sb.append("Type: ").append(type).append(" PrevCount: ").append(prevCount).append(" BrowserType: ").append(browserType);
    sb.append('\n');
    sb.append("TopMember: ").append(topMember.toString()).append('\n');
    // This local count hides the selections field inside the method.
    int selections = getSelectionCount();
    if (selections > 0) {
      sb.append("Selections:\n");
      for (int i = 0; i < selections; i++) {
        sb.append("  ").append(getSelection(i).toString()).append('\n');
      }
    } else {
    sb.append("No Selections\n");
  }
    return sb.toString();
  }

  public String printTree () {
    StringBuffer tree = new StringBuffer("Dim: " + name + "\n");
    tree.append(printTree(topMember,2)).append("\n");
    tree.append("Selections:\n");
    Enumeration ens = selections.elements();
    while(ens.hasMoreElements()) {
  Member m = (Member) ens.nextElement();
  tree.append(m.getMemberNameAndMode()+"\n");
    }
    return tree.toString();
  }

  /**
   * Prints a member with its child count, then each known child two spaces deeper. Like findParent
   * it reads getNumberOfChildren entries from getKnownChildren, so a count of 0 or -1 prints no
   * children.
   */
  public String printTree (Member m, int indent) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < indent; i++) {
      sb.append(' ');
    }
    int numKids = m.getNumberOfChildren();
    sb.append(m.getMemberNameAndMode() + " - " + numKids + "\n");
    if (numKids > 0) {
      Member [] kids = m.getKnownChildren();
      for (int i = 0; i < numKids; i++) {
        sb.append(printTree(kids[i], indent + 2));
        }
    }
    return sb.toString();
  }
} // appsource.wapi.Dim
