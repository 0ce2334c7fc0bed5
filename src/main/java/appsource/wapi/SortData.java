/*
 * Holds sort settings as plain fields with no checks; a new instance starts with direction 1,
 * option 0, count 0 and no members.
 */
package appsource.wapi;

/**
 * 
 * SortData.java - Object of sort order information 
 * 
 */
public class SortData {
  protected int        direction = 1;
  protected int        option    = 0;
  protected int        count     = 0;
  protected String[] members   = null;

  public SortData() {}

  /**
   * Stores the members array as given, and count is kept separately, so nothing ties count to the
   * array's length.
   */
  public SortData(int direction, int option, int count, String[] members) {
    this.direction = direction;
    this.option    = option;
    this.count     = count;
    this.members   = members;
  }

  public void setDirection(int direction) {
      this.direction = direction;
  }

  public int getDirection() {
      return direction;
   }

  public void setOption(int option) {
    this.option = option;
  }

  public int getOption() {
    return option;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public void setMembers(String[] members) {
    this.members = members;
  }

  public String[] getMembers() {
    return members;
  }
}
