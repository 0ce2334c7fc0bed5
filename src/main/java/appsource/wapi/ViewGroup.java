/*
 * Holds one group's properties and lazily loaded lists, reaching the server through the Wapi it
 * was built with. The sharing, group and owner lists start null; the getters then call reload,
 * which fetches a fresh group by owner and name and copies every field from it. The view list is
 * fetched separately through getViews and cached until a refresh is requested. Setters change only
 * local fields until saveGroupProps passes the whole object to the Wapi.
 */
package appsource.wapi;

import java.net.URL;

/**
 * A view group contains one or more 'sub-view' which can be
 * loaded using this group.  A view group also has a name,
 * owner, sharing information, and other useful properties.
 */
public class ViewGroup 
{
  private Wapi wapi;

  private String name;
  private String owner;
  private boolean isReadOnly;
  private boolean isCorpReport;
  private View[] viewList;
  private String groupIconName;
  private String[] sharedGroups;
  private String[] allGroups;
  private String[] possibleOwners;

  // constructors and clone

  /**
   * Create an empty view group.
   */
  public ViewGroup(Wapi w) 
  {
    this(w, false, false, null, null, null);
  }
  public ViewGroup(Wapi w, boolean isReadOnly, boolean isCorpReport, String name, String owner, String groupIconName) 
  {
    wapi = w;
    this.isReadOnly = isReadOnly;
    this.isCorpReport = isCorpReport;
    this.name = name;
    this.owner = owner;
    this.groupIconName = groupIconName;
    
    viewList = null;
    sharedGroups = null;
    allGroups = null;
    possibleOwners = null;
  }


  /**
   * The copy shares the source's arrays by reference, so changing an element of a list in one
   * group shows in the other.
   */
  public ViewGroup cloneGroup()
  {
    ViewGroup g = new ViewGroup(wapi);

    g.copy(this);
    return g;
  }

  public void copy(ViewGroup g) 
  {
    // A null source leaves this group unchanged, so reload keeps the current values when the Wapi
    // returns null.
    if (g == null) return;

    this.wapi = g.wapi;
    
    this.name = g.name; 
    this.owner = g.owner; 
    this.isReadOnly = g.isReadOnly; 
    this.isCorpReport = g.isCorpReport;
    this.viewList = g.viewList; 
    this.groupIconName = g.groupIconName; 
    this.sharedGroups = g.sharedGroups; 
    this.allGroups = g.allGroups; 
    this.possibleOwners = g.possibleOwners; 
  }

  // accessors

  public String getName() 
  {
    return name;
  }
  public void setName(String name) 
  {
    this.name = name;
  }

  public String getOwner() 
  {
    return owner;
  }
  public void setOwner(String owner) 
  {
    this.owner = owner;
  }

  public boolean isReadOnly() 
  {
    return isReadOnly;
  }
  public void setReadOnly(boolean isReadOnly) 
  {
    this.isReadOnly = isReadOnly;
  }

  public boolean isCorpReport() 
  {
    return isCorpReport;
  }
  public void setCorpReport(boolean isCorpReport) 
  {
    this.isCorpReport = isCorpReport;
  }

  public String getGroupIconName() 
  {
    return groupIconName;
  }
  public void setGroupIconName(String groupIconName) 
  {
    this.groupIconName = groupIconName;
  }

  // actions

  public URL getGroupIconURL() 
  {
    URL retVal = null;

    // A null or empty icon name gives null without calling the Wapi.
    if (groupIconName != null && groupIconName.length() >= 1)
      retVal = wapi.getTempImageURL(groupIconName);

    return retVal;
  }

  public String getOwnerName() 
  {
    StringBuffer s = new StringBuffer(getOwner());

    // For owner "u1" and name "G" the result is "u1", then the VIEW_SEP character, then "G".
    s.append(Wapi.VIEW_SEP).append(getName());
    return s.toString();
  }

  public void saveGroupProps(String newGroupName) 
  {
    wapi.saveGroupProps(this, newGroupName);
  }

  public String[] getPossibleOwners() 
  {
    // If the reloaded group also has no owners, the field stays null and every later call reloads
    // again.
    if (possibleOwners == null)
      reload();

    return possibleOwners;
  }

  public void setPossibleOwners(String[] o)
  {
    possibleOwners = o;
  }

  public void setShare(boolean allGroupsShare) 
  {
    if (allGroupsShare)
      sharedGroups = null;
    else
      sharedGroups = new String[0];
  }
  public void setShare(String[] shareGroups) 
  {
    this.sharedGroups = shareGroups;
  }
  public void setAllGroups(String[] allGroups) 
  {
    this.allGroups = allGroups;
  }
  public String[] getShareGroups() 
  {
    // Reload is keyed on allGroups, not sharedGroups, so a null share list set by setShare(true)
    // is returned as is once allGroups is loaded.
    if (allGroups == null)
      reload();

    return sharedGroups;
  }
  public String[] getAllGroups() 
  {
    if (allGroups == null)
      reload();

    return allGroups;
  }

  public View[] getViewList(boolean refresh) 
  {
    // Only this object's cache is cleared; the Wapi is still called with its own refresh flag
    // false.
    if (refresh) // clear view cache
      viewList = null;

    if (viewList == null)  // use cached?
      viewList = wapi.getViews(name, owner, false);

    return viewList;
  }

  public boolean delete()
  {
    return wapi.deleteGroup(this);
  }

  public void reload() 
  {
    // Overwrites every field, including the cached view list and any unsaved local edits, with the
    // server copy found by the current owner and name.
    copy(wapi.getGroupProps(this.owner, this.name));
  }

}
