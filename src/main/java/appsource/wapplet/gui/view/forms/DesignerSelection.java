/*
 * Holds the selection settings of one designer form element: a form loader feeds named properties
 * through the two setProperty overloads, and the view later reads back selection strings built by
 * Member. Scalar properties (select, member, dimension, database) overwrite fields, while each
 * "*.strings" property appends one entry to its matching Vector. getAllSelections prefers the
 * indexed lists (memberStr paired with selectStr) and falls back to the single select/member pair;
 * selectPrevCount is shared by every selection built.
 */
package appsource.wapplet.gui.view.forms;

import appsource.wapi.Member;

import java.util.Vector;

public class DesignerSelection
{
	/**
	 * Lists filled one entry per setProperty call; they stay null until their first matching
	 * property arrives, which the getters treat as "no entries".
	 */
	private Vector itemStr, memberStr, selectStr, typeStr, subsStr;

	private boolean labelModeId = false;
	private int selectStyle;
	private String dimension = "", database = "";

	private String select, member;

	private int selectPrevCount;

	DesignerSelection()
	{
		selectStyle = 0;
		select = "";
		member = "";
		selectPrevCount = 0;
	}


	/**
	 * For memberStr ["A","B"] and selectStr ["s1","s2"] this returns two strings, from
	 * makeSelection("s1", selectPrevCount, "A") and makeSelection("s2", selectPrevCount, "B");
	 * selectStr must hold at least as many entries as memberStr.
	 */
	public String[] getAllSelections()
	{
		if(memberStr != null)
		{
			String []selects = new String[memberStr.size()];
			for(int i = 0; i < selects.length; i++)
			{
				selects[i] = Member.makeSelection((String)selectStr.elementAt(i),
																				  selectPrevCount,
																				  (String)memberStr.elementAt(i) );
			}
			return selects;
		}
		else if(select.length() > 0)
		{
			String []selects = new String[1];
			selects[0] = Member.makeSelectionTheHardWay(select, selectPrevCount, member);
			return selects;
		}
		else
			return new String[0];
	}

	/**
	 * Any exception while building the single scalar selection yields an empty array instead of
	 * propagating.
	 */
	public String[] getSelection()
	{
	 try
	 {
	   String []selects = new String[1];
	   selects[0] = Member.makeSelectionTheHardWay(select, selectPrevCount, member);
	   return selects;
	 }
	 catch(Exception e) {return new String[0]; }
	}

	/**
	 * A null list or an index outside either list throws inside the try and so returns an empty
	 * array.
	 */
	public String[] getSelection(int index)
	{
	 try
	 {
	   String []selects = new String[1];
	   selects[0] = Member.makeSelection((String)selectStr.elementAt(index), selectPrevCount,
																				 (String)memberStr.elementAt(index) );
	   return selects;
	 }
	 catch(Exception e) {return new String[0]; }
	}

	public boolean isExtendedSel() {
		return (selectStyle == 1);
	}


	public String[] getSubscribers() { return getArray(subsStr); }
	public String[] getItems() { return getArray(itemStr); }
	public String getDimension() { return dimension; }

	/**
	 * A null or empty Vector, or an element that is not a String (the cast throws), gives an empty
	 * array.
	 */
	public String[] getArray(Vector avec)
	{
    if(avec != null && avec.size() > 0)
    {
    	try
			{
  	   String []subs = new String[avec.size()];
  	   for(int i = 0; i < subs.length; i++)
    	 subs[i] = (String)avec.elementAt(i);

  	   return subs;
		  }
			catch(Exception e ) {}
	 }
	 return new String[0];
	}


  /**
   * Returns true when the property was handled or ignored (null or empty name or value) and false
   * only for an unknown name; items.strings and tabs.strings both append to itemStr, and labelmode
   * sets labelModeId unless the value is "dlmDesc".
   */
  boolean setProperty( String prop, String val)
  {
  	if(prop == null || val == null || prop.length() < 1 || val.length() < 1)
  		return true;

  	if(prop.equals("dimension")) dimension = val;
  	else if(prop.equals("database")) database = val;
  	else if(prop.equals("select")) select = val;
	else if(prop.equals("member")) member = val;
    else if(prop.equals("labelmode")) labelModeId = !(val.equals("dlmDesc"));

  	else if(prop.equals("items.strings"))
  	  itemStr=  FormComponent.addToVector(itemStr, val);
  	else if(prop.equals("tabs.strings"))
  	  itemStr=  FormComponent.addToVector(itemStr, val);
  	else if(prop.equals("members.strings"))
  	  memberStr=  FormComponent.addToVector(memberStr, val);
  	else if(prop.equals("selects.strings"))
      selectStr=  FormComponent.addToVector(selectStr, val);
  	else if(prop.equals("types.strings"))
      typeStr=  FormComponent.addToVector(typeStr, val);
    else if(prop.equals("subscribers.strings"))
  		subsStr=  FormComponent.addToVector(subsStr, val);
  	else if(prop.equals("subscribers.strings"))
      subsStr=  FormComponent.addToVector(subsStr, val);
    else return false;
		return true;
  }

  /**
   * Same contract as the String overload: an empty name counts as handled, an unknown one returns
   * false.
   */
  boolean setProperty( String prop, int val)
  {
  	if(prop == null || prop.length() < 1)
  		return true;

    if(prop.equals("selectstyle")){ selectStyle = val;}
  	else if(prop.equals("selectprevcount")) selectPrevCount = val;
    else return false;
    return true;
  }

	/**
	 * Debug dump of every field, one header line followed by each list's text from
	 * FormComponent.vString.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("---- DesignerSelections ----\n");
		sb.append("DB: ").append(database ) ;
		sb.append("   Dim: ").append(dimension ) ;
		sb.append("   Member: ").append(member );
		sb.append("   Select: ").append(select );
		sb.append("   SelectStyle: ").append(selectStyle ) ;
		sb.append("   ShowIds: ").append(labelModeId ).append('\n') ;


		sb.append(FormComponent.vString("Items", itemStr ));
		sb.append(FormComponent.vString("Members", memberStr ));
		sb.append(FormComponent.vString("Selects", selectStr ));
		sb.append(FormComponent.vString("Types", typeStr ));


		sb.append(FormComponent.vString("Subscribers", subsStr ));

		sb.append('\n');
		return sb.toString();
	}
}
