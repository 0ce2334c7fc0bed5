/*
 * Describes a selection to apply to one or more destination views, either copied from a source
 * view or given as explicit members; the constructor used decides which kind it is.
 */
package appsource.wapi;

/**
 * Selection.java - Holds information about a selection to make in the View(s)
 * 
 */
public class Selection {
  String  memberSelect[];
  String  dimName;
  int     srcView;
  View[]  destViews;

  /**
   * Source-view form: stores the source's handle and leaves memberSelect null, so isMemberSelect
   * returns false.
   */
  public Selection(String dimName, View to[], View from) {
    this.dimName = dimName;
    destViews    = to;
    srcView      = from.getViewHandle();
    memberSelect = null;
  }

  public Selection(String dimName, View v, String selMember) {
    this.dimName = dimName;
    destViews    = new View[1];
    destViews[0] = v;
    srcView      = 0;
    memberSelect = new String[1];

    memberSelect[0] = (selMember == null ? "" : selMember);
  }

  /**
   * A null member list becomes an empty array, so this form still counts as a member selection.
   */
  public Selection(String dimName, View destViews[], String member[]) {
    this.dimName = dimName;
    this.destViews   = destViews;
    srcView    = 0;
    memberSelect = (member != null ? member : new String[0]);
  }

  public String getDimensionName() {return dimName;}
  public int    getSourceView() {return srcView;}
  public String[] getMemberSelects() {return memberSelect;}
  public View[] getDestViews() {return destViews;}
  public boolean isMemberSelect() {return (memberSelect != null);}

  /**
   * Collects each destination view's handle in the same order as destViews.
   */
  public int[]   getViewHandles() {
    int[] handles = new int[destViews.length];

    for (int i = 0; i < destViews.length; i++) {
      handles[i] = destViews[i].getViewHandle();
    }

    return handles;
  }
}
