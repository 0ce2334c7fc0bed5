/*
 * Holds the German texts for the WapiStrings resource bundle as a ListResourceBundle table of
 * key/value rows. ResourceBundle.getBundle picks this class for a German locale, and any key
 * missing here is looked up in the parent WapiStrings. The keys match the base table, while GIF
 * names, image directories and HTML print fragments stay untranslated, so the same images and
 * markup are used. Umlauts and the sharp s are written as Unicode escapes, keeping the source
 * ASCII so it compiles the same under any source encoding.
 */
package appsource.wapi;

import java.util.ListResourceBundle;

public class WapiStrings_de extends ListResourceBundle
{
	/**
	 * Returns the shared static table. ListResourceBundle copies it into its lookup on first use
	 * and throws NullPointerException for a null key or value. Placeholders keep their numbers
	 * even where German word order moves them: res_LOADING_GIF_TEXT with "images", "3", "10" gives
	 * "images Laden: 3 von 10", where the English pattern gives "Loading images: 3 of 10".
	 */
	public Object[][] getContents() { return contents;}
	/**
	 * Translated selection-mode patterns, one per WM_SM_ entry, in the same 18-slot order as the
	 * base class's array, because a position here must describe the same mode as in WapiStrings.
	 * Removing or reordering an entry shifts every later mode. The array is declared ahead of
	 * contents so its reference is already set when contents is initialised. Slot 6, "Vorherige
	 * {1} von {0}", keeps the argument order, so "Q1" and "2" give "Vorherige 2 von Q1".
	 */
	static String[] mem_SEL_MODE_DES_LIST = {
		//WM_SM_DEFAULT
		"{0}",
		//WM_SM_LIST
		"Aufgerufene Liste {0}",
		//WM_SM_PARENT
		"Aufgerufene Liste {0}",
		//WM_SM_CHILDREN
		"Untergeordnete von {0}",
		//WM_SM_SIBLINGS
		"Gleichrangige von {0}",
		//WM_SM_SAMELEVEL
		"Gleiche Ebene wie {0}",
		//WM_SM_PREVIOUS
		"Vorherige {1} von {0}",
		//WM_SM_DESCENDANTS
		"Nachfahren von {0}",
		//WM_SM_SAMEGEN
		"Gleiche Generation wie {0}",
		//WM_SM_BOTTOMLEVEL
		"Unterste Ebene von {0}",
		//WM_SM_ANCESTORS
		"Vorfahre von {0}",
		//WM_SM_SUBSET
		"Subset von {0}",
		//WM_SM_SUBSET_PRIL
		" ",
		//WM_SM_EXCLUSIVE_EXP
		"Gleiche Ebene wie {0}",
		//WM_SM_EXCLUSIVE_EXP_PLUS
		"Gleiche Ebene wie {0}",
		// WM_SM_ASETBEELEVEL
		"Gleichrangig mit {0}",
		// WM_SM_MEMLIST
		"{0}",
		// WM_SM_ATTRIBS
		"Attribut von {0}"
	};	//END mem_SEL_MODE_DES_LIST

	// Contants
	final static Object[][] contents = {
	{"res_IMAGEDIR","/images"},
	{"res_ALTIMAGEDIR","../../images"},

	// Errors
	{"NO_CLIP_PERM", "Ihr Browser hat den Zugriff auf die System-Zwischenablage verweigert"},
	{"INET_ADDR_ERR", "Internetadresse f\u00fcr Server {0} kann nicht abgerufen werden"},

	{"res_RESERROR","Ressource kann nicht abgerufen werden f\u00fcr {0}"},

	{"res_LOAD_IMAGE_TEXT","Laden der Bildliste"},
	{"res_LOADING_GIF_TEXT","{0} Laden: {1} von {2}"},

	// JabberPanel
	{"jp_ABOUTSERVER","Info zu Server"},
	{"jp_WAPIVER","WAPI-Ver: "},
	{"jp_SUPPORTED","Unterst\u00fctzt: "},
	{"jp_SENDING","ANFORDERUNG WIRD GESENDET"},
	{"jp_PROCESSING","ANFORDERUNG WIRD VERARBEITET"},
	{"jp_TRANSFER","DATEN \u00dcBERTRAGEN"},
	{"jp_TRANSPORTERROR","Eine Transportschicht wurde nicht festgelegt"},
	{"jp_CONNECTCANCEL","Verbinden abgebrochen, da keine Best\u00e4tigung vom Server"},
	{"jp_VERMISMATCH","Unterschiedliche Serverversionen."},
	{"jp_SERVERSUPPORT","Serverunterst\u00fctzung:"},
	{"jp_CLIENTSUPPORT","Client-Unterst\u00fctzung:"},
	{"jp_UNABLETODELETE","L\u00f6schen der Ansicht nicht m\u00f6glich"},

	// InputPanel
	{"ip_DIMENHINT","Klicken mit der rechten Maustaste zum Durchsuchen, Drag&&Drop"},
	{"ip_PAGESHINT","Doppelklicken Sie f\u00fcr die Drill-Funktion, klicken Sie zum Durchsuchen mit der rechten Maustaste, "},
	{"ip_WH_DIMENHINT","Drag&&Drop zur Wiedergabe"},
	{"ip_FILTERSHINT","Klicken mit der rechten Maustaste zum Durchsuchen, Drag&&Drop"},
	{"ip_VIEWNOTEHINT","Klicken mit der rechten Maustaste zum Anzeigen von Notizen"},
	{"ip_DBNOTEHINT","Klicken mit der rechten Maustaste zum Anzeigen von Datenbanknotizen"},
	{"ip_VIEWLOCKED","Ansicht gesperrt"},
	{"ip_MOVE_TEXT", "{0} auf {1} verschieben"},
	{"ip_SWAP_TEXT", "{0} mit {1} austauschen"},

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
	{"ss_ABOUT","Socketverbindung\nSrv IP: {0} : {1}\nCodierung: {2}"},
	{"ss_NOCONN","Socket nicht verbunden"},
	{"ss_CONNECTING","Verbindung herstellen zu {0} ({1})..."},
	{"ss_CONNECTERR","Ausnahmefehler beim Verbinden mit Server ({0}):\n{1}\nStellen Sie sicher, da\u00df der Anwendungsserver ausgef\u00fchrt wird und die Verbindung hergestellt werden kann."},

	// CGI support
	{"cg_ABOUT","CGI-Verbindung\nSrv IP: {0} : {1}\nCodierung: {2}\nURL: {3}"},
	{"cg_NOCONN","CGI nicht verbunden"},
	{"cg_CONNECTING","Verbindung herstellen zu {0} ({1})..."},
	{"cg_CONNECTERR","Ausnahmefehler beim Herstellen einer CGI-Verbindung zum Server ({0}):\n{1}\nStellen Sie sicher, da\u00df der Anwendungsserver ausgef\u00fchrt wird und die Verbindung hergestellt werden kann."},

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
	{"vw_NODATA","Keine Daten verf\u00fcgbar"},
	{"vw_FILTERS","Filter: "},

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
