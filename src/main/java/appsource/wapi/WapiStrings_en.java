/*
 * Provides the English texts for the WapiStrings resource bundle as a ListResourceBundle table of
 * key/value rows. ResourceBundle.getBundle selects it for an English locale and uses WapiStrings
 * as the parent for any key absent here. Its keys and values are the same as the base table's, so
 * an edited message must be changed in both files, or English-locale lookups will differ from the
 * root text. Values are MessageFormat patterns, GIF names, image directories, HTML fragments and
 * one string array.
 */
package appsource.wapi;

import java.util.ListResourceBundle;

public class WapiStrings_en extends ListResourceBundle
{
	public Object[][] getContents() { return contents;}

	/**
	 * Selection-mode patterns in the order of the WM_SM_ names above each entry, 18 slots matching
	 * the base and German arrays position for position. For example, slot 15 formats "Sales" as
	 * "Cousin of Sales", and slot 12 ignores its arguments and yields a single space. The array is
	 * declared before contents so the reference stored in that table is not null when the class
	 * initialises.
	 */
	static String[] mem_SEL_MODE_DES_LIST = {
		//WM_SM_DEFAULT
		"{0}",
		//WM_SM_LIST
		"List called {0}",
		//WM_SM_PARENT
		"List called {0}",
		//WM_SM_CHILDREN
		"Children of {0}",
		//WM_SM_SIBLINGS
		"Siblings of {0}",
		//WM_SM_SAMELEVEL
		"Same level as {0}",
		//WM_SM_PREVIOUS
		"Previous {1} of {0}",
		//WM_SM_DESCENDANTS
		"Descendants of {0}",
		//WM_SM_SAMEGEN
		"Same generation as {0}",
		//WM_SM_BOTTOMLEVEL
		"Bottom level of {0}",
		//WM_SM_ANCESTORS
		"Ancestors of {0}",
		//WM_SM_SUBSET
		"Subset of {0}",
		//WM_SM_SUBSET_PRIL
		" ",
		//WM_SM_EXCLUSIVE_EXP
		"Same level as {0}",
		//WM_SM_EXCLUSIVE_EXP_PLUS
		"Same level as {0}",
		// WM_SM_ASETBEELEVEL
		"Cousin of {0}",
		// WM_SM_MEMLIST
		"{0}",
		// WM_SM_ATTRIBS
		"Attribute of {0}"
	};	//END mem_SEL_MODE_DES_LIST

	// Contants
	final static Object[][] contents = {
	{"res_IMAGEDIR","/images"},
	{"res_ALTIMAGEDIR","../../images"},

	// Errors
	{"NO_CLIP_PERM", "Your browser refused access to the system clipboard"},
	{"INET_ADDR_ERR", "Unable to get Internet Address for Server {0}"},

	{"res_RESERROR","Can''t get resource for {0}"},
	{"res_LOAD_IMAGE_TEXT","Loading image list"},
	{"res_LOADING_GIF_TEXT","Loading {0}: {1} of {2}"},

	// JabberPanel
	{"jp_ABOUTSERVER","About Server"},
	{"jp_WAPIVER","WAPI Ver: "},
	{"jp_SUPPORTED","Supported: "},
	{"jp_SENDING","SENDING REQUEST"},
	{"jp_PROCESSING","SERVER PROCESSING REQUEST"},
	{"jp_TRANSFER","TRANSFER DATA"},
	{"jp_TRANSPORTERROR","A transport layer has not been set"},
	{"jp_CONNECTCANCEL","Connect cancelled waiting for server OK response"},
	{"jp_VERMISMATCH","Server version mismatch."},
	{"jp_SERVERSUPPORT","Server support:"},
	{"jp_CLIENTSUPPORT","Client support:"},
	{"jp_UNABLETODELETE","Unable to Delete View"},

	// InputPanel
	{"ip_DIMENHINT","Right-click to browse, Drag/Drop"},
	{"ip_PAGESHINT","Double-click to drill, right-click to browse, Drag/Drop"},
	{"ip_WH_DIMENHINT","Drag/Drop to put in play"},
	{"ip_FILTERSHINT","Right-click to browse, Drag/Drop"},
	{"ip_VIEWNOTEHINT","Right-click to view notes"},
	{"ip_DBNOTEHINT","Right-click to view database notes"},
	{"ip_VIEWLOCKED","View is Locked"},
	{"ip_MOVE_TEXT", "Move {0} to {1}"},
	{"ip_SWAP_TEXT", "Swap {0} with {1}"},


	// InputPanel icons
	{"IP_USR","ip_user.gif"},
	{"IP_DB","ip_database.gif"},
	{"IP_WH","ip_warehouse.gif"},
	{"IP_AC","ip_across.gif"},
	{"IP_DN","ip_down.gif"},
	{"IP_PG","ip_pages.gif"},
	{"IP_FI","ip_filter.gif"},
	{"IP_TL","ip_traffic.gif"},
	{"IP_SR","ip_sort.gif"},
	{"IP_LN","ip_link.gif"},
	{"IP_SH","ip_show.gif"},
	{"IP_INF_NO","ip_info.gif"},
	{"IP_INF_YES","ip_info1.gif"},
	{"IP_EBREST","ip_ebrestrict.gif"},


	// Socket support
	{"ss_ABOUT","Socket Connection\nSrv IP: {0} : {1}\nEncoding: {2}"},
	{"ss_NOCONN","Socket Not Connected"},
	{"ss_CONNECTING","Connecting to {0} ({1})..."},
	{"ss_CONNECTERR","Exception opening connection to server ({0}):\n{1}\nPlease ensure the application server is running and connection can be established."},

	// CGI support
	{"cg_ABOUT","CGI Connection\nSrv IP: {0} : {1}\nEncoding: {2}\nURL: {3}"},
	{"cg_NOCONN","CGI Not Connected"},
	{"cg_CONNECTING","Connecting to {0} ({1})..."},
	{"cg_CONNECTERR","Exception opening CGI connection to server ({0}):\n{1}\nPlease ensure the application server is running and connection can be established."},

	// Outline support
	{"OBlank","OLAPBlank.gif"},
	{"OKids","OLAPKids.gif"},
	{"OSib","OLAPSiblings.gif"},
	{"OLevel","OLAPLevel.gif"},
	{"OPrev","OLAPPrev.gif"},
	{"OGen","OLAPGen.gif"},
	{"ODimBot","OLAPDimBot.gif"},
	{"OAncest","OLAPAncest.gif"},
	{"ODescend","OLAPDescend.gif"},
	{"OSubset","subset.gif"},
	{"OVLevel","msOLAPAtLevel.gif"},
	{"OVCousin","msOLAPCousin.gif"},
	{"OVPeriod","msOLAPPeriod.gif"},
	{"OVAttrib","msOLAPAttrib.gif"},
	{"LBlank","LISTBlank.gif"},
	{"LBreak","LISTBreakDown.gif"},

	// mem_SEL_MODE_DES_LIST
	{"mem_SEL_MODE_DES_LIST", mem_SEL_MODE_DES_LIST},

	// View
	{"vw_NODATA","No Data Available"},
	{"vw_FILTERS","Filters: "},

	// Print html template
	{"vw_HTML_BR","<BR>"},
	{"vw_HTML_TH","<TH ALIGN=LEFT>"},
	{"vw_HTML_TH_END","</TH>"},
	{"vw_HTML_TD","<TD ALIGN=RIGHT>"},
	{"vw_HTML_TD_END","</TD>"},
	{"vw_HTML_TR","<TR>"},
	{"vw_HTML_TR_END","</TR>"},

	/*
		0 Server Name
		1 EvAl Header
		2 Filter Section
		3 Trans UID
		4 Data Section
	*/
   	{"vw_HTML_TEMPLATE",""+
	"<HTML><HEAD><TITLE>{0}</TITLE></HEAD>\n"+
	"<BODY TEXT=\"#000000\" BGCOLOR=\"#FFFFFF\" LINK=\"#0000FF\" VLINK=\"#000080\" ALINK=\"#FF0000\" NOSAVE>\n"+
	"  <TABLE border cellspacing=0 cellpadding=5>\n"+
	"  <CAPTION align=top><H3>{1}</H3>{2}{3}</CAPTION>\n"+
	"  {4}\n"+
	"</TABLE></BODY></HTML>\n"}
	};

} // End Class
