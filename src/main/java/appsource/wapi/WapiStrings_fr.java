/*
 * Supplies the French text, image file names and HTML fragments for wapi as a ListResourceBundle,
 * which ResourceBundle.getBundle selects for French locales by the _fr suffix. getContents hands
 * the static contents table to the bundle machinery, which turns its key/value rows into a lookup
 * table, and callers then ask for values by key. Most values are Strings, many with MessageFormat
 * placeholders such as {0}; one key maps to the String array mem_SEL_MODE_DES_LIST instead.
 */
package appsource.wapi;

import java.util.ListResourceBundle;

/**
 * French-language resources for wapi
 *
 */
public class WapiStrings_fr extends ListResourceBundle {

	/**
	 * Read by position, not by key, so its 18 entries must keep the same order as the other
	 * locale's array. Entry 6 takes two arguments, {1} then {0}, and entry 12 is a single space.
	 * It must stay declared above contents, since contents' initializer names it and a forward
	 * reference by simple name would not compile. The doubled apostrophe in the last entry yields
	 * one apostrophe when MessageFormat formats it.
	 */
	static String mem_SEL_MODE_DES_LIST[] =
	{ "{0}", "Liste appelée {0}", "Liste appelée {0}",
	"Enfants de {0}", "Frères de {0}", "Même niveau que {0}",
			"Précédent {1} de {0}", "Descendants de {0}",
			"Même génération que {0}", "Niveau inférieur de {0}",
			"Ancêtres de {0}", "Sous-ensemble de {0}", " ",
			"Même niveau que {0}", "Même niveau que {0}", "Cousin of {0}",
			"{0}", "l''attribut {0}" };

	/**
	 * Returns the contents of the resource
	 * 
	 * @return Object[][]
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself on each call. ListResourceBundle loads its rows
		// into a map, where a null key or value throws NullPointerException and a repeated key
		// keeps the later row.
		return contents;
	}

	/**
	 * Each row is {key, value}. Doubled apostrophes, as in INET_ADDR_ERR, become single ones once
	 * MessageFormat formats the text, and image rows hold bare file names with no directory.
	 * vw_HTML_TEMPLATE takes five arguments: {0} in the TITLE, {1} as the H3 heading, {2} and {3}
	 * after it inside the CAPTION, and {4} inside the TABLE element, below the caption.
	 */
	static final Object[][] contents =
		{
			{ "res_IMAGEDIR", "/images" },
			{ "res_ALTIMAGEDIR", "../../images" },
			{ "NO_CLIP_PERM",
					"Votre navigateur a refusé l'accès au presse-papiers du système" },
			{ "INET_ADDR_ERR",
					"Impossible d''obtenir l''adresse Internet du serveur {0}" },
			{ "res_RESERROR",
					"Impossible d''obtenir de ressource pour {0}" },
			{ "res_LOAD_IMAGE_TEXT", "Chargement d'une liste d'images" },
			{ "res_LOADING_GIF_TEXT", "Chargement {0}: {1} sur{2}" },
			{ "jp_ABOUTSERVER", "A propos de Server" },
			{ "jp_WAPIVER", "Ver. WAPI\u00a0: " },
			{ "jp_SUPPORTED", "Prise en charge\u00a0: " },
			{ "jp_SENDING", "ENVOI D'UNE REQUÊTE" },
			{ "jp_PROCESSING", "REQUÊTE TRAITÉE PAR LE SERVEUR" },
			{ "jp_TRANSFER", "TRANSFERT DE DONNÉES" },
			{ "jp_TRANSPORTERROR",
					"Aucune couche de transfert n'est définie" },
			{
					"jp_CONNECTCANCEL",
					"Connexion annulée en attente d'une réponse positive du serveur" },
			{ "jp_VERMISMATCH", "Version serveur non concordante" },
			{ "jp_SERVERSUPPORT", "Serveur pris en charge\u00a0:" },
			{ "jp_CLIENTSUPPORT", "Client pris en charge\u00a0:" },
			{ "jp_UNABLETODELETE", "Impossible de supprimer la vue" },
			{ "ip_DIMENHINT",
					"Cliquez avec le bouton droit pour parcourir, Glissez/Déposez" },
			{
					"ip_PAGESHINT",
					"Cliquez deux fois pour détailler, cliquez le bouton droit pour parcourir, Glisser/Déposer" },
			{ "ip_WH_DIMENHINT", "Glissez/Déposez pour mettre en marche" },
			{
					"ip_FILTERSHINT",
					"Cliquez avec le bouton droit pour parcourir, Glissez/Déposez" },
			{
					"ip_VIEWNOTEHINT",
					"Cliquez avec le bouton droit pour afficher les notes" },
			{
					"ip_DBNOTEHINT",
					"Cliquez avec le bouton droit pour afficher les notes de base de données" },
			{ "ip_VIEWLOCKED", "La vue est verrouillée" },
			{ "ip_MOVE_TEXT", "Déplacer {0} vers {1}" },
			{ "ip_SWAP_TEXT", "Permuter {0} avec {1}" },
			{ "IP_USR", "ip_user.gif" }, { "IP_DB", "ip_database.gif" },
			{ "IP_WH", "ip_warehouse.gif" }, { "IP_AC", "ip_across.gif" },
			{ "IP_DN", "ip_down.gif" }, { "IP_PG", "ip_pages.gif" },
			{ "IP_FI", "ip_filter.gif" }, { "IP_TL", "ip_traffic.gif" },
			{ "IP_SR", "ip_sort.gif" }, { "IP_LN", "ip_link.gif" },
			{ "IP_SH", "ip_show.gif" }, { "IP_INF_NO", "ip_info.gif" },
			{ "IP_INF_YES", "ip_info1.gif" },
			{ "IP_EBREST", "ip_ebrestrict.gif" },
			{
					"ss_ABOUT",
					"Connexion de socket\nIP serv. : {0} : {1}\nChiffrement : {2}" },
			{ "ss_NOCONN", "Socket déconnecté" },
			{ "ss_CONNECTING", "Connexion à {0} ({1})..." },
			{
					"ss_CONNECTERR",
					"Exception à l''ouverture de la connexion serveur ({0}):\n{1}\nAssurez-vous que le serveur d''application fonctionne et que la connexion peut être établie. " },
			{
					"cg_ABOUT",
					"Connexion CGI\nIP serv. : {0} : {1}\nChiffrement : {2}\nURL: {3}" },
			{ "cg_NOCONN", "CGI non connecté " },
			{ "cg_CONNECTING", "Connexion à {0} ({1})..." },
			{
					"cg_CONNECTERR",
					"Exception à l''ouverture de la connexion CGI au serveur ({0}):\n{1}\nAssurez-vous que le serveur d''application fonctionne et que la connexion peut être établie. " },
			{ "OBlank", "OLAPBlank.gif" }, { "OKids", "OLAPKids.gif" },
			{ "OSib", "OLAPSiblings.gif" }, { "OLevel", "OLAPLevel.gif" },
			{ "OPrev", "OLAPPrev.gif" }, { "OGen", "OLAPGen.gif" },
			{ "ODimBot", "OLAPDimBot.gif" }, { "OAncest", "OLAPAncest.gif" },
			{ "ODescend", "OLAPDescend.gif" }, { "OSubset", "subset.gif" },
			{ "OVLevel", "msOLAPAtLevel.gif" }, { "OVCousin", "msOLAPCousin.gif" },
			{ "OVPeriod", "msOLAPPeriod.gif" },
			{ "OVAttrib", "msOLAPAttrib.gif" }, { "LBlank", "LISTBlank.gif" },
			{ "LBreak", "LISTBreakDown.gif" },
			{ "mem_SEL_MODE_DES_LIST", mem_SEL_MODE_DES_LIST },
			{ "vw_NODATA", "Aucune donnée disponible" },
			{ "vw_FILTERS", "Filtres\u00a0:" }, { "vw_HTML_BR", "<BR>" },
			{ "vw_HTML_TH", "<TH ALIGN=LEFT>" }, { "vw_HTML_TH_END", "</TH>" },
			{ "vw_HTML_TD", "<TD ALIGN=RIGHT>" }, { "vw_HTML_TD_END", "</TD>" },
			{ "vw_HTML_TR", "<TR>" }, { "vw_HTML_TR_END", "</TR>" },
			{
					"vw_HTML_TEMPLATE",
					"<HTML><HEAD><TITLE>{0}</TITLE></HEAD>\n"
							+ "<BODY TEXT=\"#000000\" BGCOLOR=\"#FFFFFF\" LINK=\"#0000FF\" VLINK=\"#000080\" ALINK=\"#FF0000\" NOSAVE>\n"
							+ "  <TABLE border cellspacing=0 cellpadding=5>\n"
							+ "  <CAPTION align=top><H3>{1}</H3>{2}{3}</CAPTION>\n"
							+ "  {4}\n" + "</TABLE></BODY></HTML>\n" } };

}
