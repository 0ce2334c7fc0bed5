package appsource.wapi;

import appsource.util.Util;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/****************************************************************************
	<p>Class View, this class represents
the current view items for a view that is
in memory. It
also provides a list of ViewListeners that
are notified of view events.
</p>

*****************************************************************************/


public class View extends WapiAdapter{


   /**
	 * Display type constants.
	 */

	public static final int SpreadSheet			= 0x00;
	public static final int Chart				= 0x01;
	public static final int DefaultChart		= 0x15;
	public static final int LastChart	    	= 0x1B;
	public static final int Pinboard			= 0x1D;
	public static final int Form			    = 0x1E;
	public static final int External            = 0x28;
	/**
	 * Handles must be above this value for a view to be found as a parent.
	 */
	public final static int MIN_VIEW_HANDLE	    = 1000;

	public ViewGroup[] vGroup;
	public static final String SSHEET_VCLASS    = "TSpreadScreen";
	public static final String FORM_VCLASS      = "TCompScreen";
	public static final String CHART_VCLASS     = "TChartScreen";
	public static final String EMPTY_VCLASS     = "TEmptyScreen";
	public static final String CORP_VCLASS      = "TCorpScreen";
	public static final String DEBUG_VCLASS     = "TDebugScreen";
	public static final String PINBOARD_VCLASS  = "TPinScreen";
	public static final String EXT_VCLASS       = "TExtScreen";
	/**
	 * MEMBER_SEP is per instance and DATE_SEP is static, because the static getMemberDispName can
	 * only read the static field.
	 */
	private char MEMBER_SEP = 0x14;

	private static char DATE_SEP = 0x1e;
	private static DateFormat dateFormatter = null;

	private ViewData viewData;
	private String name;
	private String descrip;
	private String group;
	private String groupOwner;
	private String viewOwner;
	private String viewClass;
	private String origViewClass;
	private boolean isSelectable;
	private boolean isReadOnly;
	private boolean isActive;
    private boolean isRestoreDisplay;
    private boolean isCorpReport;
    private boolean isNolap;
    private int attributes1;
    private String attribute3;
    private String templateFile;
    private String publishDir;
    private String viewTemplate;
    private View lastChildFocused;
    private int lastChart;
    private String lastDim;
    private byte viewStream[];

    /**
     * The following bits are defined for attributes1.
       For views of class TExtScreen attributes1 is always 0.
       A set bit disables the feature.
       - Bit 0: .... AT_DRILLPIVOT
       - Bit 1: .... AT_RIGHTCLICK
       - Bit 2: .... AT_DISPCHANGE
     */

    protected Vector viewListeners = new Vector();

	public byte[] getViewStream()
	{
	    // Never returns null: when no stream is set, a new empty array is returned.
	    return viewStream == null ? new byte[0] : viewStream;
	}

	public void setViewStream(byte []vs)
	{
	    viewStream = vs;
	}

	/**
	* Creates a blank View.
	*
	* @param wapi
	*          The Wapi that owns this view
	*/

	public View(Wapi wapi) {
		this(wapi,"","","","",EMPTY_VCLASS,true,false,false,0,true,true,"","","","");
	}

	/**
	* Creates a blank View.
	*
	* @param wapi
	*          The Wapi that owns this view
	* @param name
	*          The name of the view
	* @param descrip
	*          The description of the view
	* @param group
	*          The view Group
	* @param groupowner
	*          The owner of the group
	*/
	public View(Wapi wapi, String name, String descrip, String group,
		String groupowner) {
              this(wapi,name,descrip,group,groupowner,EMPTY_VCLASS,
                  true,false,false,0,true,true,"","","","");
	}

	public View(Wapi wapi, String group, String groupowner, String name,
		String descrip, boolean isactive, boolean isselectable,
		String viewclass, boolean isreadonly, int attributes1,
                boolean isrestoredisplay, boolean iscorpreport, String viewowner,
                String attrib3, String templatefile, String publishdir) {
          this(wapi,name,descrip,group,groupowner,viewclass,
               isreadonly,isactive,isselectable,attributes1,
               isrestoredisplay,iscorpreport,viewowner,attrib3,templatefile,
               publishdir);
	}

	public View(Wapi wapi, String name, String descrip, String group,
		String groupowner, String viewclass, boolean isreadonly,
		boolean isactive, boolean isselectable, int attributes1,
       boolean isrestoredisplay, boolean iscorpreport,
	   String owner, String attrib3, String templatefile, String publishdir) {

		super(wapi);

		/* set the view data variable */
		viewData = null;
		// setViewClass runs before setRestoreDisplay and setAttrib1 below. The external-class
		// checks in those setters rely on viewClass already being set.
		viewStream = null;

		/* Name of this View */
		setName(name);

		/* Description of this View */
		setDescription(descrip);

		/* Name of the group this view belongs to */
		setGroup(group);

		/* Owner of this group */
		setGroupOwner(groupowner);

	   /* Owner of this view */
       setViewOwner(owner);

		/**
		* String of View class. "TSpreadScreen", "TCompScreen",
		* "TChartScreen", "TPinScreen", etc.
		*/
		setViewClass(viewclass);

		/*  True if read only view. */
		setReadOnly(isreadonly);

		/* True if active */
		setActive(isactive);

		/* True if selectable. */
	        setSelectable(isselectable);

                /* True if saves the state of the 'display by' while
                   unloading the view. */
                setRestoreDisplay(isrestoredisplay);

                /* True if supports corporate reports. */
                setCorpReport(iscorpreport);

				/* integer containing bit settings for various values
				   TExtScreen is excluded from this
				   bit 0: .... AT_DRILLPIVOT   0x0001
			           bit 1: .... AT_RIGHTCLICK   0x0002
				   bit 2: .... AT_DISPCHANGE   0x0004 */
				setAttrib1(attributes1);

                /* place holder for attrib3 */
                setAttrib3(attrib3);

                /* File name for template */
                setTemplateFile(templatefile);

                /* DIR to publish to */
                setPublishDir(publishdir);

                /* HTML template */
                setHTMLTemplate(null);

                /* last Chart selected */
                lastChart = DefaultChart;

                /* last Dim */
                lastDim = null;


	}



	/* Clear all of the Strings */
	public void clear() {
		// Resets the view to the same state as the blank constructor: empty strings, an empty
		// class, read-only, and no data.
		viewData = null;
		viewStream = null;
		setName(null);
		setDescription(null);
		setGroup(null);
		setGroupOwner(null);
		setViewOwner(null);
		setViewClass(EMPTY_VCLASS);
		setReadOnly(true);
		setActive(false);
		setSelectable(false);
                setRestoreDisplay(true);
                setCorpReport(true);
				setAttrib1(0);
                setAttrib3(null);
                setTemplateFile(null);
                setPublishDir(null);
                setHTMLTemplate(null);
		lastChart = DefaultChart;
		setNolap(false);
	}

	/**
	* Returns a duplicate of this View
	*
	* @return View
	*/
	public View copy() {
		// The constructor receives origViewClass so the copy keeps the same original class. The
		// setViewClass call that follows then restores the current class on top of it. Reversing
		// these steps would lose the original class.
		View v = new View(wapi,group,groupOwner,name,descrip,
			isActive,isSelectable,origViewClass,isReadOnly,
                        attributes1, isRestoreDisplay,isCorpReport,
                        viewOwner, attribute3,templateFile,publishDir);
		v.setViewClass(viewClass);
	    	// The copy points to the same child view that this view last focused.
	    	v.lastChildFocused = lastChildFocused;
		v.lastChart = lastChart;
		v.lastDim = Util.clone(lastDim);
        // The copied view data is bound to the new View rather than to this one; a view without
        // data gives a copy without data.
        v.viewData = (viewData == null) ? null : viewData.copy(v);
            // The byte array itself is shared with the copy, not duplicated.
            v.viewStream = viewStream;
            v.setAttrib3(attribute3);
            v.setTemplateFile(templateFile);
            v.setPublishDir(publishDir);
            v.setHTMLTemplate(viewTemplate);
        v.setNolap(isNolap);
		return v;
	}

	/**
	* Makes a clone of this view instance on the server.
	* Different then copy, as the new view is created
	* on the server side.
	*
	* @param aCount
	*          The number of Views to create.
	* @return view
	*/
	public View cloneView(int aCount) {
		this.setFocusView();
		return wapi.cloneView(this,aCount);
	}

	public void addViewListener(ViewListener aListener) {
		// A listener that is already registered is not added again, so each listener is notified
		// once per event.
		if (viewListeners.indexOf(aListener)<0) viewListeners.addElement(aListener);
	}

	public void removeViewListener(ViewListener aListener) {
		 viewListeners.removeElement(aListener);
	}
	public void removeAllViewListeners() {
		 viewListeners.removeAllElements();
	}


	/**
	* Returns the name of the view
	*
	* @return String
	*/
	public String getName() {
		return name;
	}

	/**
	* Sets the name of the view.
	*
	* @param aName
	*          the name of the view
	*/
	public void setName(String aName) {
		// Null becomes an empty string, so getName() never returns null. The same rule applies to
		// the description, group and owner setters.
		this.name = (aName==null)?(""):(new String(aName));
	}

	/**
	* Returns the description of the view.
	*
	* @return
	*/
	public String getDescription() {
		return descrip;
	}

	/**
	* Sets the description of the view
	*
	* @param aDescrip
	*          the description of the view
	*/
	public void setDescription(String aDescrip) {
		descrip = (aDescrip==null)?(""):(new String(aDescrip));
	}

	/**
	* Returns the group of the view
	*
	* @return
	*/
	public String getGroup() {
		return group;
	}

	/**
	* Sets the group of the view
	*
	* @param aGroup
	*          the group of the view
	*/
	public void setGroup(String aGroup) {
		group = (aGroup==null)?("") :(new String(aGroup));
	}

	/**
	* Returns the groupowner
	*
	* @return
	*/
	public String getGroupOwner() {
		return groupOwner;
	}

	/**
	* Sets the owner of the group of this view
	*
	* @param aOwner
	*          the owner of the group
	*/
	public void setGroupOwner(String aOwner) {
		groupOwner = (aOwner==null)?(""):(new String(aOwner));
	}

	/**
	 * Get an array of all Groups.
	 */

	public ViewGroup[] getAllGroups()
	{
	   vGroup  = wapi.getGroups(true);
	   return vGroup;
	}
	/**
	* Returns the owner of the view
	*
	* @return
	*/
	public String getViewOwner() {
		return viewOwner;
	}

	/**
	* Sets the owner of this view
	*
	* @param aOwner
	*          the owner of the view
	*/
	public void setViewOwner(String aOwner) {
		viewOwner = (aOwner==null)?(""):(new String(aOwner));
	}


	/**
	* Tells if this View is Read only.
	*
	* @return boolean
	*  	True if this View is read only
	*/
	public boolean isReadOnly() {
		return isReadOnly;
	}

	/**
	* Sets the read only property for this view
	*
	* aReadOnly
	* 		True for read only
	*/
	public void setReadOnly(boolean aReadOnly) {
		isReadOnly = aReadOnly;
	}

	/**
	* Tells if this view is marked as active.
	*
	* @return boolean
	* 		True if this set has been active
	*/
	public boolean isActive() {
		return isActive;
	}

	/**
	* Sets the value of the active status
	*
	* @param aActive
	* 		True for marking as active
	*/
	public void setActive(boolean aActive) {
		isActive = aActive;
	}

	/**
	* Checks if this set is selectable.
	*
	* @return boolean
	* 		True if selectable
	*/
	public boolean isSelectable() {
		return isSelectable;
	}

	/**
	* Sets the this set to be selectable of not
	*
	* @param aSelectable
	* 		True  if selectable
	*/
	public void setSelectable(boolean aSelectable) {
		isSelectable = aSelectable;
	}

	/** Methods and data for restoreDisplay property. */
	public boolean isRestoreDisplay() {
          return isRestoreDisplay;
        }

	public void setRestoreDisplay(boolean value) {
          // Set display attribute
          isRestoreDisplay = ((viewClass != null) && (viewClass.equals(EXT_VCLASS))) ? false : value;
        }

	/**
       * Method and data for supported corporate reports
       */
	public boolean isCorpReport() {
          return isCorpReport;
        }

	public void setCorpReport(boolean value) {
          isCorpReport = value;
        }

    /** Nolap */
	public boolean isNolap() {
          return isNolap;
        }

	public void setNolap(boolean value) {
          isNolap = value;
        }

	public boolean isChanged(){
		if(viewData != null){
			return viewData.isChanged();
		}else{
			return false;
		}
	}

	/** Method and data for the last chart type selected. */
	public int getLastChart() { return lastChart; }

	public void setLastChart(int lastChart) { this.lastChart = lastChart; }

	/** Method and data for the view class. */
	public String getViewClass() {
        	return viewClass;
    }

   /**  Get the original view class - used in connection to corporate reports */
   public String getOriginalViewClass() { return origViewClass; }

 	public void setViewClass(String aViewClass) {

    	// A null class becomes EMPTY_VCLASS, so viewClass is never null after this call.
    	viewClass = (aViewClass==null) ? (EMPTY_VCLASS) : new String(aViewClass);
    	// origViewClass keeps the first non-empty class ever set, and resets whenever the new
    	// class is empty. Setting TSpreadScreen and then TCorpScreen leaves the original as
    	// TSpreadScreen.
    	if( origViewClass == null || origViewClass.equals(EMPTY_VCLASS) ||
    	    viewClass.equals(EMPTY_VCLASS) )
    		origViewClass = new String(viewClass);

	//Protect AllowTemplate, AllowRightClick, and other View Flags.
    // for external views
	if( viewClass.equals(EXT_VCLASS)){
	    setRestoreDisplay(false);
            setAttrib1(0);
        }


    }

	/** Methods and data for integer containing bit settings for various values.
        TExtScreen is excluded from this
        - Bit 0: .... AT_DRILLPIVOT  0x0001
        - Bit 1: .... AT_RIGHTCLICK  0x0002
        - Bit 2: .... AT_DISPCHANGE  0x0004
    */
		public int getAttrib1(){
				return attributes1;
		}

		public void setAttrib1(int value){
			// External views always store 0, so every feature stays enabled for them.
			attributes1 = (viewClass != null) && (viewClass.equals(EXT_VCLASS)) ? 0 : value;
		}

        /** Convenience methods to deal with attrib1 bits */
        /** Is not drill pivot? */
        public boolean isDrillPivot() {
          // Bits in attributes1 disable features: a clear bit means the feature is allowed.
          // Passing true to setDrillPivot sets the bit, after which isDrillPivot() returns false.
          return ((attributes1 & 0x0001) == 0);  // If set, set to FALSE
        }

        public void setDrillPivot(boolean value) {
          if (value)
            attributes1 = attributes1 | 0x0001;  // Set bit
          else
            attributes1 = attributes1 & 0xfffffffe; // Clear bit
        }

        /**
         * Is right click allowed?
         * isRightClick() is ALWAYS false if the view is view only.
         */
        public boolean isRightClick() {
          // The view-only check comes first, so view-only views never allow right click, whatever
          // bit 1 holds.
          return !isViewOnly() && ((attributes1 & 0x0002) == 0);  // If set, set to FALSE
        }

        public void setRightClick(boolean value) {
          if (value)
            attributes1 = attributes1 | 0x0002;  // Set bit
          else
            attributes1 = attributes1 & 0xfffffffd; // Clear bit
        }

        public boolean isDispChangeAllowed() {
          return ((attributes1 & 0x0004) == 0);  // If set, set to FALSE
        }

        public void setDispChangeAllowed(boolean value) {
          if (value)
            attributes1 = attributes1 | 0x0004;  // Set bit
          else
            attributes1 = attributes1 & 0xfffffffb; // Clear bit
        }


	/** Methods and data for attrib3 */
	public String getAttrib3(){
		return attribute3;
	}

	public void setAttrib3(String value){
		// Null becomes "". The template file and publish dir setters, by contrast, keep null.
		attribute3 = (value  == null) ?  ("") : value;
	}


	public boolean isLoadAllowed(){
		return (isActive() && isSelectable());
	}


	public boolean isTemplateFile(){
		return (templateFile != null && templateFile.length() > 0) ? true : false;
	}

	/** Method and data for template file. */
	public String getTemplateFile() {
          return templateFile;
        }

	public void setTemplateFile(String templateFile) {
          this.templateFile = templateFile;
        }

	/** Method and data for current HTML template.  The view will retrieve the template from
        the server if it is not set yet. */
	public String getHTMLTemplate() {
          return getHTMLTemplate("");
        }

	public String getHTMLTemplate(String app_code) {
          setFocusView();
          // The template is fetched once and then cached. app_code only matters on that first
          // fetch, and setHTMLTemplate(null) forces a new fetch.
          if (viewTemplate == null)
            viewTemplate = wapi.getHTMLTemplate(app_code);
          return viewTemplate;
        }

	public void setHTMLTemplate(String template) {
            viewTemplate = template;
        }

	/** Method and data for publish directory. */
	public String getPublishDir() {
          return publishDir;
        }

	public void setPublishDir(String publishDir) {
          this.publishDir = publishDir;
        }

	/**
	 * The key is group owner, group and name joined with char 0x1e. For example, owner "u", group
	 * "g" and name "v" give "u" + 0x1e + "g" + 0x1e + "v".
	 */
	public String getOwnerGroupName(){
		StringBuffer ogName = new StringBuffer(getGroupOwner());
		ogName.append((char)0x1e).append(getGroup());
		ogName.append((char)0x1e).append(getName());
		return ogName.toString();
	}

	public boolean isDisplayChangable(){
		return (isDataLoaded() && viewClass != null &&
			   (viewClass.equals(SSHEET_VCLASS) ||
			    viewClass.equals(CHART_VCLASS) ||
			    viewClass.equals(PINBOARD_VCLASS)));
	}

	public boolean exists(){
	    return viewExists(getViewOwner(),getGroup(),getName());
	}

	public boolean isUntitled(){
	    // The view counts as untitled when any one of owner, group or name is empty.
	    return (getViewOwner().length() < 1 ||getGroup().length() < 1 ||getName().length() < 1);
	}

	/* view save types */
	public boolean canSave(){
	    return (!(isForm() || isExternal()) && !isReadOnly() && !isNolap());
	}
	public boolean canSaveAs(){
	    // Save As, unlike Save, is still allowed for read-only views.
	    return (!(isForm() || isExternal()) && !isNolap());
	}

	public int saveViewProps(String aViewProps) {
	    return wapi.saveViewProps(this, aViewProps);
	}

	public int saveView(boolean isNewView){
		setFocusView();
		return saveView(isNewView,false,this);
	}

   public String getLastDim() { return lastDim; }

   protected void clearLastDim() { lastDim = null; }

	/**
	* Loads this view.
	*/
	public void load() {
		// Without a Wapi this does nothing.
		if (wapi!= null) wapi.loadView(this);
	}

      /**
	* Removes this View.
	*/
	public void remove() {
		remove(null);
	}

	public void remove(View p) {
		// Only views that have a handle, meaning view data exists, are removed through the
		// runtime. Otherwise nothing happens.
		if (wapi != null && getViewHandle() != 0) wapi.removeView(this,p);
	}
	/**
	 * Get the name of the connection
	 */

	public String getConnectionName()
	{
		String appName ="";

		// The connection name is element 1 of this info item. Anything shorter than two elements,
		// including no view data, gives "".
		String[] str = this.getInfoItem(InfoPaneObject.DATABASE);
		if(str != null && str.length >= 2)
			appName = str[1];
		return appName;
	}

	/**
	* Allows out facing code to dispatch a view event
	* to the listeners of this view and to the Wapi.
	*
	* @param viewEventType
	* 		The type of view event generated
	 */
	public void viewEventOut(int viewEventType)
	{
		/* first call the view to disp the event */
		sendViewEvent(viewEventType);
		viewEventOut(this,viewEventType);
	}

	public void sendViewEvent(int viewEventType)
	{
		int i;
		ViewListener tmpVL;
		// proc listeners
		ViewEvent e = new ViewEvent(this,viewEventType);
		// Each listener runs in its own try block. One that throws is logged, and the remaining
		// listeners are still called.
		for (i=0;i<viewListeners.size(); i++) {
			try {
			    	tmpVL =(ViewListener)viewListeners.elementAt(i);
				tmpVL.viewStatus(e);
			} catch(Exception ex) {
      		  		System.err.println("View Listener Event Dispatch error");
            			System.err.println(ex);
				ex.printStackTrace(System.err);
       		  	}

		}
	}

	protected void userSettingChange(String [] userSettings)
	{
		int i;
		ViewListener tmpVL;
		// proc listeners
		for (i=0;i<viewListeners.size(); i++) {
			try {
			    	tmpVL =(ViewListener)viewListeners.elementAt(i);
				tmpVL.viewUserSettingChange(userSettings);
			} catch(Exception ex) {
      		  		System.err.println("View Listener UserSet Event Dispatch error");
            			System.err.println(ex);
				ex.printStackTrace(System.err);
       		  	}

		}
	}

        /* let's the viewer class send any type you want to the listeners */
        public void sendAppViewMessage(Object code,int handle, Object body2)
	{
		int i;
		ViewListener tmpVL;
		for (i=0;i<viewListeners.size(); i++) {
			try {
			    	tmpVL = (ViewListener)viewListeners.elementAt(i);
				tmpVL.viewAppMessage(code,handle,body2);
			} catch(Exception ex) {
      		  		// Failures here print only the message, with no exception or stack trace.
      		  		System.err.println("View Listener App Dispatch error");
	       		  	}

		}
	}
        /**
	 *  Get the current ViewData assigned to this View.
	 */

     public ViewData getViewData()
     {
   	return  viewData;
     }

/* fill in any values stored in the viewData object */

    protected void setViewHandle(int handle,int parent_handle)
    {

      // View data is created on the first call to set a handle. isValid() and all the data getters
      // depend on it existing.
      if(viewData == null)
      	  viewData  = new ViewData(this);

    	  viewData.setViewHandle(handle);
    	  viewData.setParentHandle(parent_handle);
    }

/**
* Test if this is a valid View in memory
* @return boolean
*/

    public boolean isValid()
    {

        return (viewData != null) ? true : false;
    }



    /**
* Test if data is loaded already for this view.
* @return boolean.
*/

    public boolean isDataLoaded()
    {

      return (viewData != null) ? viewData.isDataLoaded() : false;
    }

    public boolean isDataLoading()
    {
       return (viewData != null) ? viewData.isDataLoading() : false;
    }

    public boolean getCanBackOne()
    {
       return (viewData != null) ? viewData.getCanBackOne() : false;
    }

    public boolean getCanMemberSearch()
    {
       return (viewData != null) ? viewData.getCanMemberSearch() : false;
    }

	/**
	* Returns the parent handle of this view.
	* Returns 0 if this View is not locally
	* available.
	*/
	public int getParentHandle()
	{
    	   return viewData != null ?viewData.getParentHandle() : 0;
	}



    /**
     * Gets the handle for this View instance
     *
     * @return int View handle.
     */
	public int getViewHandle()
	{
		return viewData != null ? viewData.getViewHandle() : 0;
	}


	/* return the parent view */

	public View getParentView()
	{
	   int parent_handle = this.getParentHandle();

	   // Parent handles at or below MIN_VIEW_HANDLE, including the 0 returned when there is no
	   // view data, mean there is no parent view.
	   return (parent_handle > MIN_VIEW_HANDLE) ? this.getLoadedView(parent_handle) : null;

	}

	/* Sets the child focus. This is used to restore
	   focus after a composite had loaded.
	*/

	public void setChildFocused(View view)
	{
	    lastChildFocused = view;
	}

	/* gets the child this view last focused */

	public View getChildFocused()
	{
	    return lastChildFocused;
	}

 	/**
	* Gets the top most View/Sheet relative
	* to this view. Returns itself
	* if it has no parent view.
	*
	* @return  View
	* */
	public View getTopLevelView()
	{

	   View p,top;
	   top = this;
	   while((p =top.getParentView()) != null) top = p;
	   return top;

	}

	/**
	* Returns the view type this view is using.
	* @return int
	* 		The view type
	*/
	public int getDisplayType() {
       	  if(viewData != null)
		return viewData.getDisplayType();
  		else {
			// Without view data the type is derived from the class: a chart class maps to
			// DefaultChart, and any unlisted class gives -1.
			int display = -1; // default to unknown display
			if(viewClass.equals(SSHEET_VCLASS))
				display = SpreadSheet;
			else if(viewClass.equals(CHART_VCLASS))
				display = DefaultChart;
			else if(viewClass.equals(PINBOARD_VCLASS))
				display = Pinboard;
			else if(viewClass.equals(FORM_VCLASS))
				display = Form;
			else if(viewClass.equals(EXT_VCLASS))
				display = External;
			return display;
		}
  	}


	/**
	* Sets the View Type (SpreadSheet or Chart/Pinboard) for this view.
	*
	* @param viewType
	* 			The view type
	* @return int
	*/
	public int setDisplayType(int viewType) {
	   	if(viewData == null)
			return 0;
        	// LastChart is a request for the chart type last used. It is swapped for the stored
        	// value before the comparison below.
        	if(viewType == LastChart)
            	viewType = getLastChart();
		// Returns 0 without calling the runtime when there is no view data, when the type is
		// already current, or when the type is negative.
		if(getDisplayType() == viewType || viewType < 0)
			return 0;
		setFocusView();
	   	return wapi.setDisplayType(viewType);
	}

	public boolean isSpreadSheet()
	{
	    return(viewClass.equals(SSHEET_VCLASS));
	}

	public boolean isChart()
	{
	   return(viewClass.equals(CHART_VCLASS));
	}

	public boolean isPinboard()
	{
	   return(viewClass.equals(PINBOARD_VCLASS));
	}

	public boolean isForm()
	{
	    return(viewClass.equals(FORM_VCLASS));
	}

	public boolean isExternal(){
	    return(viewClass.equals(EXT_VCLASS));
	}

	public boolean isEmpty(){
	    return(viewClass.equals(EMPTY_VCLASS));
	}

    /**
     * Gets the form description of this view.
     *
     * @return byte[] the form description, empty if none.
     */
	public byte[] getFormDescription() {
    	   return viewData != null ? viewData.getFormDescription() : new byte[0];
  	}


	/**
     * Load the Form description record from the server.
     */
	public int loadForm() {
		if(viewData != null){
           		// The old form description is cleared before the request, so a failed load does
           		// not leave stale bytes.
           		viewData.setFormDescription(new byte[0]);
        	}
           return wapi.loadForm(this);
	}

    /**
     *  Does this view content traffic lighting. May be row or cell
     * based.
     *
     * @return boolean True if present.
     */

    public boolean isTrafficLighting(){
    	   return viewData != null ? viewData.isTrafficLighting() : false;
    }

   /**
    *  Are the traffic lights row compressed.
    *
    * @return boolean True if present
 */

  public boolean isRowTL(){
       return viewData != null ? viewData.isRowTL():false;
  }

    /**
     * Get the current traffic lights for this view.
     */

    public int [][] getTrafficLights(){

    	   return viewData != null ? viewData.getTrafficLights():new int [0][0];
    }

    /**
     * Get the cell format bits.
     * @param row  <br>
     * @param col  <br>
     *
     * @return int
     */
    public int getCellFormats(int row, int col) {
    	   return viewData != null ? viewData.getCellFormats(row,col):0;
    }

    /**
     * get a key string to indicate the image name for this cell.
     * Since we have multiple bits mapping to several images, we have to
     * put these in a switch statement
     * @param row <br>
     * @param col <br>
     * @return String <br>
     */
    public String getCellImageKey(int row, int col) {
        // Only the low 8 bits are examined. Each single flag maps to its own image key, and any
        // other combination of bits yields "SS_MULTI".
        switch(getCellFormats(row,col) & 0xff) {
            case 0x00         : return null;
            case 0x40         : return "SS_DRILL";
            case 0x08         : return "SS_OBJ";
            case 0x400        : return null;
            case 0x04         : return "SS_NOTE";
            case 0x10         : return "SS_URL";
            default           : return "SS_MULTI";
        }
    }


    /**
     * Do we have pages ?
     *
     * @return boolean True if present
     */

    public boolean isPages(){
    	   return viewData != null ? viewData.getPages().length > 0:false;
    }

     /**
      *  Get the page headers.
      *
      * @return String [] page headers
      */
     public String [] getPages(){
    	   return viewData != null ? viewData.getPages() :new String[0];
    }


    /**
     *  Get the current page Tokens
     *
     * @return String []
     */


    public String[] getPageMembers(){
    	   return viewData != null ? viewData.getPageMembers() :new String[0];
    }
    /**
      *  Get the current page header selection.
      *
      * @return int the page selected
      */

    public int getCurrentPage()
	{
    	   return viewData !=  null ? viewData.getCurrentPage() : -1;
	}

 	/**
      * Get an array of page dimension names
      */
     public String [] getPageDims()
	 {
    		return viewData != null ? viewData.getPageDims():new String [0];
	 }

    /**
      *  Get an array of all filter dimension names
      *
      * @return String [] The filter (core) dims
      */
     public String [] getFilters(){
    	   return viewData != null ? viewData.getFilters() : new String[0];
    }


/**
      *  Get an array of all across names
      *
      * @return String [] The across names
      */
     public String [] getAcross(){
    	   return viewData != null ? viewData.getAcross() :new String [0];
    }

    /**
      *  Get an array of all down names
      *
      * @return String [] The down names
      */
     public String [] getDown(){
    	   return viewData != null ? viewData.getDown(): new String [0] ;
    }


    /**
      *  Get an array of all warehouse names
      *
      * @return String [] The warehouse names
      */
     public String [] getWarehouse(){
    	   return viewData != null ? viewData.getWarehouse() : new String [0];
     }


     /**
      *  Get the all dims names
      *
      * @return String [] Of dim names
  */

     public String [] getAllDims(){
    	   return viewData != null ? viewData.getAllDims() : new String [0];
     }

    /**
      *  Get the current data for this view.
      *
      * @return String [][] The data
      */

     public String [][] getData(){
    	     return  viewData != null ? viewData.getData() : new String[0][0];
     }


    /* Get all down members, by the Down dim number */

	 public String [][] getDownMembers()
	 {
	   return viewData != null ? viewData.getDownMembers() : new String [0][0];
	 }


	/* Get all across members, by the across dim number */

    public  String [][] getAcrossMembers()
    {
    	return viewData != null ? viewData.getAcrossMembers() : new String [0][0];
    }

    /**
     * Is the cell at the given location an innermost member.
     */

     public boolean isInnerMostMember(int row, int col)
     {
     	return viewData != null ? viewData.isInnerMostMember(row,col) : false;
     }
     /**
      * Is the cell at the given location an across member.
      */

      public boolean isAcrossMember(int row, int col)
      {
        return viewData != null ? viewData.isAcrossMember(row,col) : false;
      }
      /**
       * Is the cell at the given location a down member.
       */

      public boolean isDownMember(int row, int col)
      {
        return viewData != null ? viewData.isDownMember(row,col) : false;
      }

/* Returns the member at the given row-col,
 * null if not a member
 */

      public String getMemberAt(int row, int col)
      {
        return viewData != null ? viewData.getMemberAt(row,col) : null;
      }

    /* return the dimension name at the given row-col */

       public String getDimensionAt(int row,int col)
       {
       	return viewData != null ? viewData.getDimensionAt(row,col) : null;
       }

      /* return the dimension tag at the given row-col */

   	public String getDimRefAt(int row, int col)
    {
        return viewData != null ? viewData.getDimRefAt(row,col) : null;
    }

	/* return a path from cell location to the node
		in the tree that the  title comes from.

	*/

    public String [] getMemberPath(int row, int col)
    {
    	  return viewData != null ? viewData.getMemberPath(row,col) : null;
    }

   /**
	*  Get the missing data symbol for the current view.
	*
	* @return String
    */
    public String getMissingText()
    {
    	   return viewData != null ? viewData.getMissingText() : new String();
    }

    /**
     *  Is this cell one that contains data as opposed to page members and so on.
     *
     * @param row <br>
     * @param col <br>
     *
     * @return boolean True if it is a data cell
  */

    public boolean isDataCell(int row, int col){
    	   return viewData != null ? viewData.isDataCell(row,col):false;
       }

       /**
     Is this cell a numeric Data cell.
       <br>
       <br>
         @param row  <br>
         @param col  <br>
       */

       public boolean isNumericDataCell(int row, int col){
       	 return viewData != null ? viewData.isNumericDataCell(row,col) : false;
       }


	   /**
	* Get the row and col size of the  data
	* portion of the cell array. This is only the size of the data as opposed to across/down
	*/

	   public int getDataRowCount(){
	   	   return viewData != null ? viewData.getDataRowCount() : 0;
	   }

	   public int getDataColCount(){
	   	   return viewData != null ? viewData.getDataColCount() : 0;
  }

       public int  getTotalRowCount(){
       	return viewData != null ? viewData.getTotalRowCount() : 0;
       }

       public int getTotalColCount(){
       	return viewData != null ?viewData.getTotalColCount() : 0;
       }

    public int [] getInfoItemKeys(){
    	return viewData  != null ? viewData.getInfoItemKeys() : new int[0];
    }

    public String [] getInfoItem(int key)
    {
    	return viewData  != null ? viewData.getInfoItem(key) :new String[0];
    }

    /**
     * Get a PropertyDataElement for this view based upon property name
     * @param propName the name of the property or 'section' of the view to retrieve.
     * @return PropertyDataElement
     */
	public PropertyDataElement getPropertyDataElement(String propName) {
    	   return viewData  != null ? viewData.getPropertyDataElement(propName): null;
    }
	/**
	* Get some of the options associated with this view.
	* Returns an array of option strings.
	*/
	public String[] getOptionStrings(String key){
    	   return viewData != null ? viewData.getOptionStrings(key) : new String [0] ;
	}
	/**
	* Set some of the options associated with this view.
	*/
	public void setOptionStrings(String key, String[] value){
		if(viewData == null) return;
    	   viewData.setOptionStrings(key,value);
	}
	/**
	* Save this views options to the server.
	*/
	public boolean saveOptionStrings() {
		if(viewData == null) return false;
    	   String [] dirtyKeys = viewData.getKeysForChangedOptions();
		// Keys whose options are null or empty are skipped. They are not marked clean, so they
		// stay dirty. The method returns true whenever view data exists, whatever each write
		// returned.
		for(int i=0;i<dirtyKeys.length;i++) {
			String [] params = getOptionStrings(dirtyKeys[i]);
			if (params == null || params.length == 0) continue;
		   	writeOptionStrings(dirtyKeys[i],params);
			// A key is marked clean only after its write has been issued.
			viewData.setCleanOptionString(dirtyKeys[i]);
		}
		return true;
	}
	/**
	 * Is this view the view that has focus.
	 */
	public boolean isFocusView() { return getFocusView() == this; }
	/**
	 * Sets this View (or its last focused child)
	 * to be the view the runtime should act upon,
	 * waiting while the runtime is busy.
	 * @return int
	 * 		0 if OK, otherwise an error code
	 */
 	public int setFocusView() {
		// Acts on the last focused child when there is one, so a composite hands work to the sheet
		// the user last used. If that view already has focus, it returns at once without waiting.
		View v = lastChildFocused == null ? this :  lastChildFocused;
    		if (v.isFocusView()) return 0;
		// Polls every 500 ms until the runtime is no longer busy. There is no timeout, so a
		// runtime that stays busy blocks the caller here. The return value is always 0.
		while(isBusy()) {
			try{
				Thread.currentThread().sleep(500);
			}catch(Exception ee){}
		}
		setFocusView(v);
		return 0;
	}

	public int setPage(int page)
	{
		// Returns 900 when the view has no pages, when the page is negative, or when it is already
		// the current page. Only a real page change reaches the runtime.
		if( (isPages()) && (page >= 0) ) {
			 if (page == getCurrentPage())
			   	return 900;
			else {
				setFocusView();
				return wapi.setPage(page);
			}
  		}else
			return 900;
  	}

  	public int backOne() {
		setFocusView();
		return wapi.backOne();
	}

	public int drillMember(String tag,String refDim,int drillOp) {
		setFocusView();
		// The dim name is recorded before the drill, so getLastDim() reflects it even if the drill
		// fails.
		lastDim = dimRefToDim(refDim);
		return wapi.drillMember(tag,refDim,drillOp);
	}

	public TrafficLightData getTrafficLightDef()
	{
		setFocusView();
		return wapi.getTrafficLightDef();
	}

	public int setTrafficLightDef(TrafficLightData tld)
	{
		setFocusView();
		return wapi.setTrafficLightDef(tld);
	}

	public SortData getSorting()
	{
		setFocusView();
		return wapi.getSorting();
	}

	public int setSorting(SortData sd)
	{
		setFocusView();
		return wapi.setSorting(sd);
	}

	public int drillCell(int r, int c) 	{
		setFocusView();
		return wapi.drillCell(r,c);
	}


	public int swapDimensions(String dim1,String dim2) 	{
		setFocusView();
		return wapi.swapDimensions(dim1,dim2);
	}

	public int moveDimensions(String dim1,String dim2) 	{
		setFocusView();
		return wapi.moveDimensions(dim1,dim2);
	}

	public Dim getDimension(String name) 	{
		setFocusView();
		return wapi.getDimension(name);
	}

	public int setDimension(Dim d) 	{
		int i;
		Member[] selections = d.getSelections();
		String[] selections2 = new String[selections.length];
		for (i=0;i<selections2.length;i++) {
			// Each selection is sent as its combined name-and-mode string.
			selections2[i] = selections[i].getMemberNameAndMode();
		}
		// The name is recorded here and again in the overloads that this call goes through.
		lastDim = d.getName();
		return setDimension(d.getName(),d.getLocation(),selections2);
	}
	public int setDimension(String dim, String[] selections) {
		setFocusView();
		lastDim = dim;
		return setDimension(dim,"",selections);
	}
	public int setDimension(String dim,String newLocation ,String[] selections) {
		setFocusView();
		lastDim = dim;
		return wapi.setDimension(dim,newLocation,selections);
	}

	public Member[] getMemberKids(Member m,int labelMode) {
		lastDim = m.getDimName();
		return getMemberKids(m.getDimName(),m.getMemberName(),labelMode);
	}
	public Member[] getMemberKids(String dim, String tag,int labelMode) {
		setFocusView();
		lastDim = dim;
		return wapi.getMemberKids(dim,tag,labelMode);
	}

	public String[] getCalcScripts() {
		setFocusView();
		return wapi.getCalcScripts();
	}

	public int runCalc(String script) {
		setFocusView();
		return wapi.runCalc(script);
	}

	public int setDatabaseOption(int opt,String val) 	{
		setFocusView();
		return wapi.setDatabaseOption(opt,val);
	}
	// Allow Browser to get options by pane
	public DatabaseOption[] getBrowserOptions(String paneTag,String dim,boolean mRowsOption) 	{
		setFocusView();
		return wapi.getBrowserOptions(paneTag, dim, mRowsOption);
	}

    public int deleteView()
	{
		// This passes the group owner, not the view owner, as the owner argument.
		return deleteView(groupOwner,group,name);
	}

	/**
	 * Utility method to map dimension tags to dimension names.
	 * A tag is a location letter (A, D, F, W, P) followed by the
	 * dim index.
	 * @param dim <br>
     *
     * @return String The dim at the given index, null if none
	 */
	public String dimRefToDim(String dim)
	{
		String dims [] = null;
		String retDim = null;
		if(viewData != null && dim !=null && dim.length() > 0)
		{
			switch(dim.charAt(0))
			{
			case 'A':
			   dims = viewData.getAcross();
			   break;
			case 'D':
			   dims = viewData.getDown();
			   break;
			case 'F':
			   dims = viewData.getFilters();
			   break;
			case 'W':
			   dims = viewData.getWarehouse();
			   break;
			case 'P':
			   dims = viewData.getPageDims();
			   break;
			default:
			   break;


		  }
		  try{
		  		// A tag is a location letter followed by an index, so "D1" selects element 1 of
		  		// the down dims. An unknown letter leaves dims null. That case, a non-numeric
		  		// suffix and an out-of-range index all end in the catch, and the method returns
		  		// null.
		  		retDim = dims[Integer.valueOf(dim.substring(1)).intValue()];
		  }catch(Exception _e){

		  }
		}
	  return retDim;

  }

    /**
	  * Convert a dim string to a retTag
	  */

	  public String dimToDimRef(String dim)
	  {
		  String dimRef = null;

        if(viewData != null && dim != null && dim.length() > 0)
        {
           int i;
           dimRef = null;
		   // Dims are searched in the order across, down, warehouse, page, filter, and the first
		   // match wins. A dim found in none of them gives null.
		   i = Util.indexOf(dim,viewData.getAcross());
           if(i >= 0)
             dimRef = "A" + String.valueOf(i);
           else {
        	         i = Util.indexOf(dim,viewData.getDown());
                    if(i >= 0)
                      dimRef = "D" + String.valueOf(i);
                     else {
                     		i = Util.indexOf(dim,viewData.getWarehouse());
                             if(i >= 0)
                               dimRef = "W" + String.valueOf(i);
                             else {
                     		        i = Util.indexOf(dim,viewData.getPageDims());
                                    if(i >= 0)
                                       dimRef = "P" + String.valueOf(i);
                                    else {
										i = Util.indexOf(dim,viewData.getFilters());
                                       if(i >= 0)
                                         dimRef = "F" + String.valueOf(i);
                                    }
							}
                       }
                 }
      }
      return dimRef;
  }


	/**
	* Reloads the raw data of this View.
		*/
	public int loadRawData(){
		return loadData(1);
	}
	/**
	* Reloads the data of this View.
		*/
	public int loadData(){
		return loadData(0);
	}

	public int loadData(int mode){
		     setFocusView();
					return wapi.loadData(mode);
	}

	public int reLoad() {
		 // Clears the display-changed flag and the cached HTML template, so the reload starts from
		 // server state.
		 if (viewData != null) viewData.isDispChanged = false;
		 setHTMLTemplate(null);

		         View topView = getTopLevelView();
		         // A view inside a form composite cannot be reloaded on its own. The whole
		         // top-level composite is removed and then loaded again by its owner/group/name
		         // key.
		         if ((topView != null) && (topView.viewClass != null) && (topView.viewClass.equals(FORM_VCLASS))) {

		           // The key is read before remove(), so the reload still knows which composite to
		           // fetch.
		           String ogName =topView.getOwnerGroupName();
		           // remove the composite and load it again by name
		                topView.remove();
		               return wapi.loadView(ogName);
		         }
		         else
		           return wapi.loadView(this);
	}

	public String[] readOptionStrings(String key){
		 setFocusView();
		 return wapi.readOptionStrings(key);
	}

	public int writeOptionStrings(String key, String[] params){
		 setFocusView();
		 return wapi.writeOptionStrings(key,params);
    }


	public boolean isWriteBackSupported(){
  		  return  viewData != null ? viewData.isWriteBackSupported() : false;
	}

	public boolean isWriteBackAllowed(){
		  return  viewData != null ? viewData.isWriteBackAllowed() : false;
  }



	public int writeData(){
		setFocusView();
		return wapi.writeData();
	}


	/**
	 * Returns the loaded data as tab separated text.
	 */
	public String getCommaDelimData() {
		if (!isDataLoaded()) {
	            return WapiResource.getStr("vw_NODATA");
          }
		try{
			String dataStr = new String(" ");
			StringBuffer data = new StringBuffer();
			int dRowOff = getAcross().length -1;
			int dColOff = getDown().length -1;
			String [][] ds = getData();
			int cCount = ds[0].length;
			int rCount = ds.length;
			StringBuffer sb = new StringBuffer();
			String [] filter = getInfoItem(InfoPaneObject.FILTER);
			String [] nodes = getInfoItem(InfoPaneObject.PAGES);

			// The header line lists the info-item values from element 1 on, because element 0 is
			// skipped. Node values come first, then filter values, all tab-separated. The newline
			// is added only when either list has values.
			if (nodes.length > 1) {
			    for(int x = 1; x < nodes.length; x++){
				sb.append(nodes[x]);
				if ( x < nodes.length-1)
				    sb.append('\t');
			    }
			}
			if (filter.length > 1) {
			    if (nodes.length > 1)
				sb.append('\t');
			    for(int y = 1; y < filter.length; y++){
				sb.append(filter[y]);
				if ( y < filter.length-1)
				    sb.append('\t');
			    }
			}
			if (filter.length > 1 || nodes.length > 1)
			    sb.append('\n');

			for(int r=0; r < rCount; r++){
				for(int c=0; c < cCount; c++){
					String cellvalue = "";
					// Empty cells become a single space so that column positions stay visible in
					// the tab-separated output.
					if((ds[r][c]).length() == 0){
						cellvalue = dataStr;
					}
					else{
					    cellvalue = ds[r][c].trim();
					}
					if (c > 0)
					    sb.append('\t');
					sb.append(cellvalue);
				}
				sb.append('\n');
			}
			return sb.toString();

       }

	catch(Exception ex){
		System.err.println(ex.toString());
	}
		return "";

	}
	public char getMemberSepChar() {
	    return MEMBER_SEP;
	}


	public String getMemberDispName(String membername) {
	    return getMemberDispName(membername, MEMBER_SEP);
	}

	public String getMemberFullyQualifiedName(String membername) {
		if (membername == null || membername.length() < 1){
			return membername;
		}
		// This keeps the text up to and including the first MEMBER_SEP. String.trim strips every
		// char up to U+0020, which includes this separator, so "Q1" + sep + "Jan" yields "Q1". A
		// name with no separator is just trimmed.
		int idx = membername.indexOf(MEMBER_SEP)+1;
		if (idx < 1) return membername.trim();
		return membername.substring(0, idx).trim();
	}

	/********************************************************
	* Remove the Escape Sequences, and return the display name
	* of a member name.
	*
	* @param membername Fully qualified member name
	* @return String The display name
	**********************************************************
	*/
	public static String getMemberDispName(String membername, char prefSep) {
		if (membername == null || membername.length() < 1)
			return membername;

		//((char)0x1e) separates date elements
		int ix = membername.indexOf(DATE_SEP);
		// A date separator at index 0 is not treated as a date. The name then falls through to the
		// member-separator handling below.
		if (ix > 0) {
		    String str = membername.substring(0, ix);
		    try {
			StringBuffer nameBuffer = new StringBuffer();
			int i = 0;
			// Leading spaces are kept so that indentation of the member survives in the display
			// name.
			while((i < membername.length()) && membername.charAt(i)==' '){
			    nameBuffer.append(' ');
			    i++;
			}
			// The formatter is created lazily and shared by all views. It uses the default
			// locale's SHORT date style.
			if (dateFormatter == null)
			    dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
			Calendar cal = new GregorianCalendar();
			// After any leading spaces, the date text is read as MMDDYYYY. For "03152024" that
			// gives month 03, day 15 and year 2024. One is subtracted from the month because
			// Calendar months start at 0.
			cal.set(Integer.parseInt(str.substring(i+4,i+8)),
				Integer.parseInt(str.substring(i,i+2))-1,
				Integer.parseInt(str.substring(i+2,i+4)));
			nameBuffer.append(dateFormatter.format(cal.getTime()).toString());
			return nameBuffer.toString();
		    } catch (Exception ex) {
			// If the date text is too short or not numeric, the raw text before the date separator
			// is returned instead.
			return str;
		    }
		}

		// The display name is the text after the first prefSep, with every '[' and ']' removed.
		// For example, "  Dim" + sep + "[Sales]" becomes "  Sales". The leading spaces come from
		// the start of the full name.
		int idx = membername.indexOf(prefSep)+1;
		// A name with no separator is returned unchanged, without trimming.
		if (idx < 1) return membername;

		  try {

		        StringBuffer nameBuffer = new StringBuffer();
		        int i = 0;
		        while((i < membername.length()) && membername.charAt(i)==' '){
		        	nameBuffer.append(' ');
		        	i++;
		        }
			for (i = idx; i < membername.length(); ++i) {
				if (membername.charAt(i) != '[' &&
				    membername.charAt(i) != ']')
					nameBuffer.append(membername.charAt(i));
			}
			return nameBuffer.toString();

		} catch (Exception ex) {
			return "";
		}

	}

	public String getHTMLData() {
		if (!isDataLoaded()) {
		    return WapiResource.getStr("vw_NODATA");
		}
		try{

		        String dataStr = new String(WapiResource.getStr("vw_HTML_BR"));
		        StringBuffer data = new StringBuffer();
			int dRowOff = getAcross().length -1;
			int dColOff = getDown().length -1;
			String [][] ds = getData();
			int cCount = ds[0].length;
			int rCount = ds.length;
			StringBuffer sb = new StringBuffer();
			String cellvalue = "";
			for(int r=0; r < rCount; r++){
			    sb.append("    " +  WapiResource.getStr("vw_HTML_TR"));
				for(int c=0; c < cCount; c++){
					cellvalue = "";
					if((ds[r][c]).length() == 0)
						cellvalue = dataStr;
					else
						cellvalue = Util.encodeHTMLString(ds[r][c]);
					// Cells past the across rows and down columns are data cells; all others are
					// headings. With 2 across dims and 1 down dim, dRowOff is 1 and dColOff is 0,
					// so cells with r >= 2 and c >= 1 become TD.
					if (r > dRowOff && c > dColOff)
					    sb.append("\n      " + WapiResource.getStr("vw_HTML_TD") + cellvalue + WapiResource.getStr("vw_HTML_TD_END"));
					else
					    sb.append("\n      " + WapiResource.getStr("vw_HTML_TH") + cellvalue + WapiResource.getStr("vw_HTML_TH_END"));
				}
				sb.append("\n    " + WapiResource.getStr("vw_HTML_TR_END") + "\n");
			}
			String viewName = Util.encodeHTMLString(getName());
			String viewDescrip = Util.encodeHTMLString(getDescription());
			String innards = sb.toString();
			String [] info = getInfoItem(InfoPaneObject.FILTER);
			StringBuffer filters =  new StringBuffer();
			if (info.length > 1) {
			    filters.append(WapiResource.getStr("vw_FILTERS"));
			    for(int y = 1; y < info.length; y++){
				filters.append(info[y]);
				if ( y < info.length-1)
				    filters.append(", ");
			    }
			}
			String [] rangeInfo = getInfoItem(InfoPaneObject.PAGES);
			StringBuffer range =  new StringBuffer();
			// Range values are joined with ':'. They are placed on a new line only when filters
			// were also written.
			if ( rangeInfo.length > 1) {
			    if (info.length > 1)
				range.append("\n");
			    for(int x = 1; x < rangeInfo.length; x++){
				range.append(rangeInfo[x]);
				if ( x < rangeInfo.length-1)
					range.append(":");
			    }
			}
			// The template receives its arguments by index: {0} is the name, {1} the description,
			// {2} the filters, {3} the range and {4} the table rows.
			Object[] msgArgs = {viewName, viewDescrip, filters.toString(), range.toString(), innards};
			MessageFormat msgForm = new MessageFormat(WapiResource.getStr("vw_HTML_TEMPLATE"));
			return msgForm.format(msgArgs);
		}

		catch(Exception ex)		{
		    System.err.println(ex.toString());
		}
		return "";
	}

	/**
	 * Dumps this View in string format
	 * @return String
	 */
	public String toString() {
		final String sep = " : ", nl = "\n", indent = "   ";
		StringBuffer sb = new StringBuffer("\n----- View -----\n\n");
		// The output includes the identity hash, so two views with equal fields can still be told
		// apart in the dump.
		sb.append(getClass().getName() + "@" + Integer.toHexString(hashCode())).append(nl);

	    sb.append(groupOwner).append(sep);
	    sb.append(viewOwner).append(sep);
        sb.append(group).append(sep);
	    sb.append(name).append(sep);
	    sb.append(descrip).append(indent);
	    sb.append(viewClass).append(nl);

	    sb.append("RO: ").append(isReadOnly).append(indent);
	    sb.append("ACT: ").append(isActive).append(indent);
	    sb.append("SEL: ").append(isSelectable).append(indent);
        sb.append("R_DISP: ").append(isRestoreDisplay).append(indent);
        sb.append("CORP: ").append(isCorpReport).append(indent);
	    sb.append("NOLAP: ").append(isNolap).append(indent);
	    sb.append("DIRTY: ").append(isChanged()).append(nl);

            sb.append("Attrib1: ").append(attributes1).append(indent);
            sb.append("Attrib3: ").append(attribute3).append(nl);

            sb.append("Template: ").append(templateFile).append(indent);
            sb.append("Pub Dir: ").append(publishDir).append(nl);

		if (viewData == null) {
	                sb.append("ViewData == Null\n");
                } else
    		sb.append(viewData.toString());
		return sb.toString();
	}

}
