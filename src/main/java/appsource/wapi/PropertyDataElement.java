/*
 * Keeps an array of property strings with a flag recording whether setItem has changed any entry;
 * the array is stored as given, not copied.
 */
package appsource.wapi;

/**
 * PropertyDataElement.java - a special holder of the property strings
 * 
 */
public class PropertyDataElement {
  private boolean     dirtyFlag;
  private String[]  dataElements;
 
  public PropertyDataElement() {
    dirtyFlag = false;
    dataElements = new String[0];
  }

  public PropertyDataElement(boolean dirtyFlag, String[] dataElements) {
    this.dirtyFlag = dirtyFlag;
    this.dataElements = dataElements;
  }

  public boolean getDirtyFlag() {return dirtyFlag;}
  public void    setDirtyFlag(boolean dirtyFlag) {this.dirtyFlag = dirtyFlag;}

  public String[] getDataElements() {return dataElements;}
  public void setDataElements(String[] elements) {dataElements = elements;}

  public boolean isDirty() {return dirtyFlag;}

  /**
   * An out-of-range index yields an empty string rather than throwing.
   */
  public String getItem(int item) {
    if (item < 0 || item >= dataElements.length)
        return "";

    return dataElements[item];
  }

  /**
   * Returns true and sets the dirty flag only when the new value differs from the stored one; an
   * out-of-range index returns false.
   */
  public boolean setItem(int item, String value) {
    if (item < 0 || item >= dataElements.length) return false;
    if (dataElements[item].equals(value)) return false;

    dirtyFlag = true;
    dataElements[item] = value;

    return true;
  }
}
