package appsource.wapi;

/**
 * One linked object attached to a cell: a note, file, URL, linked report or historical
 * drill-through report.
 */
public class LROdata
{
    public final static int CELLNOTE=0;	//note attached to a cell
    public final static int FILE=1;		// a file (e.g., .doc, .mht, etc)
    public final static int URL=2;		// a URL
    public final static int LP=3;		// a linked report
    public final static int HISDT=4;		// a 'historical drill thru' report

	int type;
	String descript;	// type dependent - content or link description
	String data;		// type dependent - content or link data
    String handle;

	public LROdata(int type,
		       String descript, String data)
	{
	    this.type=type;
	    this.descript=descript;
	    this.data=data;
	}

    public boolean isCellNote(){ return(type==CELLNOTE); }
    public boolean isObj(){ return(type==FILE); }
    public boolean isURL(){ return(type==URL); }
    public boolean isLinkedPart(){ return(type==LP); }
    public boolean isHisDrillThroughReport(){ return(type==HISDT); };
    /**
     * Linked reports (LP) are left out, so they are the one known type reported as unsupported.
     */
    public boolean isSupported()
	{ return( isCellNote()||
		  isObj()||
		  isURL()||
          isHisDrillThroughReport()
	   );
	}
    public String getData(){ return(data); }
    public int getType(){ return(type); };
    public String getDescription(){ return(descript); }
    
    /**
     * Resource key of the icon for this type; null for LP and unknown types, matching isSupported.
     */
    public String getImageKey()
    {
    	switch(type)
    	{
	    	case CELLNOTE: return "LRO_NOTE";
	    	case FILE: return "LRO_OBJ";
        case URL: return "LRO_URL";
        case HISDT: return "LRO_DRILL";
	    	default: return null;
    	}
    }
    
    public String toString()
    {
    	return(type+": "+descript+" ["+data+"]");
    }

}
