/*
 * Supplies the Japanese text, image file names and HTML fragments for wapi as a
 * ListResourceBundle, picked by ResourceBundle.getBundle for Japanese locales through the _ja
 * suffix. getContents gives the static contents table to the bundle machinery, which builds a key
 * lookup from its rows, and callers fetch each value by key, formatting the ones that carry {n}
 * placeholders. The keys, image names, directories and HTML fragments match the French bundle row
 * for row; only the displayed text differs.
 */
package appsource.wapi;

import java.util.ListResourceBundle;

/**
 * Japanese-language resources for wapi.
 *
 */
public class WapiStrings_ja extends ListResourceBundle {

	/**
	 * Position-indexed like its French counterpart: 18 entries in the same order, with entry 6
	 * using {1} before {0} and entry 12 a single space. Its Japanese literals are written directly
	 * rather than as Unicode escapes, so the compiler must read this file in the encoding it was
	 * saved in. It is declared above contents because that table's initializer refers to it by
	 * name.
	 */
	static String mem_SEL_MODE_DES_LIST[] =
	{ "{0}", "一覧名 {0}", "一覧名 {0}", "{0}の子", "{0}の兄弟", "{0}と同じレベル",
			"前の{1} / {0}", "{0}の子孫", "{0}と同じ世代", "{0}の最下位レベル", "{0}の祖先",
			"{0}のサブセット", " ", "{0}と同じレベル", "{0}と同じレベル", "{0}の親と同じレベルのメンバの子",
			"{0}", "{0}の属性" };

	/**
	 * Return all the resources in this class.
	 * 
	 */
	public Object[][] getContents() {
		// Hands back the one static table rather than a copy. ListResourceBundle reads it on first
		// lookup, and a row with a null key or value makes that load throw NullPointerException.
		return contents;
	}

	/**
	 * Text values here are Unicode escapes, which javac turns into characters before parsing, so
	 * these rows do not depend on the source encoding. Placeholders follow MessageFormat
	 * numbering: ss_ABOUT and cg_ABOUT place {0} and {1} joined by a colon on the second line and
	 * {2} on the third, and cg_ABOUT adds {3} after URL. ss_CONNECTERR and cg_CONNECTERR put {0}
	 * in parentheses and {1} on its own line. vw_HTML_TEMPLATE takes the same five arguments as
	 * the French one, in the same slots.
	 */
	static final Object[][] contents =
		{
			{ "res_IMAGEDIR", "/images" },
			{ "res_ALTIMAGEDIR", "../../images" },
			{
					"NO_CLIP_PERM",
					"\u3054\u4f7f\u7528\u306e\u30d6\u30e9\u30a6\u30b6\u306b\u3088\u308a\u3001\u30b7\u30b9\u30c6\u30e0\u306e\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u3078\u306e\u30a2\u30af\u30bb\u30b9\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f" },
			{
					"INET_ADDR_ERR",
					"\u30b5\u30fc\u30d0{0}\u306e\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u30a2\u30c9\u30ec\u30b9\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093" },
			{
					"res_RESERROR",
					"{0}\u306e\u30ea\u30bd\u30fc\u30b9\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093" },
			{
					"res_LOAD_IMAGE_TEXT",
					"\u753b\u50cf\u30ea\u30b9\u30c8\u3092\u8aad\u307f\u8fbc\u307f\u4e2d" },
			{ "res_LOADING_GIF_TEXT",
					"{0}\u3092\u8aad\u307f\u8fbc\u307f\u4e2d: {1} / {2}" },
			{ "jp_ABOUTSERVER", "\u30b5\u30fc\u30d0\u306b\u3064\u3044\u3066" },
			{ "jp_WAPIVER", "WAPI Ver: " },
			{ "jp_SUPPORTED", "\u30b5\u30dd\u30fc\u30c8: " },
			{ "jp_SENDING", "\u8981\u6c42\u3092\u9001\u4fe1\u4e2d" },
			{
					"jp_PROCESSING",
					"\u30b5\u30fc\u30d0\u304c\u8981\u6c42\u3092\u51e6\u7406\u4e2d" },
			{ "jp_TRANSFER", "\u30c7\u30fc\u30bf\u306e\u8ee2\u9001" },
			{
					"jp_TRANSPORTERROR",
					"\u30c8\u30e9\u30f3\u30b9\u30dd\u30fc\u30c8\u30ec\u30a4\u30e4\u30fc\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093" },
			{
					"jp_CONNECTCANCEL",
					"\u30b5\u30fc\u30d0\u304b\u3089OK\u306e\u5fdc\u7b54\u3092\u5f85\u6a5f\u4e2d\u306b\u63a5\u7d9a\u304c\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f" },
			{
					"jp_VERMISMATCH",
					"\u30b5\u30fc\u30d0\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u304c\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002" },
			{ "jp_SERVERSUPPORT",
					"\u30b5\u30fc\u30d0\u30b5\u30dd\u30fc\u30c8:" },
			{
					"jp_CLIENTSUPPORT",
					"\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u30b5\u30dd\u30fc\u30c8:" },
			{ "jp_UNABLETODELETE",
					"\u30d3\u30e5\u30fc\u3092\u524a\u9664\u3067\u304d\u307e\u305b\u3093" },
			{
					"ip_DIMENHINT",
					"\u53c2\u7167\u3059\u308b\u306b\u306f\u53f3\u30af\u30ea\u30c3\u30af\u3001" },
			{ "ip_PAGESHINT",
					"\u30c9\u30ea\u30eb\u3059\u308b\u306b\u306f\u30c0\u30d6\u30eb\u30af\u30ea\u30c3\u30af\u3001\u53c2\u7167\u3059\u308b\u306b\u306f\u53f3\u30af\u30ea\u30c3\u30af\u3001" },
			{
					"ip_WH_DIMENHINT",
					"\u5b9f\u884c\u3059\u308b\u306b\u306f\u30c9\u30e9\u30c3\u30b0/\u30c9\u30ed\u30c3\u30d7\u3057\u307e\u3059\u3002" },
			{
					"ip_FILTERSHINT",
					"\u53c2\u7167\u3059\u308b\u306b\u306f\u53f3\u30af\u30ea\u30c3\u30af\u3001" },
			{
					"ip_VIEWNOTEHINT",
					"\u53f3\u30af\u30ea\u30c3\u30af\u3057\u3066\u30e1\u30e2\u3092\u8868\u793a" },
			{
					"ip_DBNOTEHINT",
					"\u53f3\u30af\u30ea\u30c3\u30af\u3057\u3066\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30e1\u30e2\u3092\u8868\u793a" },
			{ "ip_VIEWLOCKED",
					"\u30d3\u30e5\u30fc\u306f\u30ed\u30c3\u30af\u3055\u308c\u3066\u3044\u307e\u3059" },
			{ "ip_MOVE_TEXT",
					"{0}\u3092{1}\u306b\u79fb\u52d5" },
			{ "ip_SWAP_TEXT",
					"{0}\u3092{1}\u3068\u30b9\u30ef\u30c3\u30d7" },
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
					"\u30bd\u30b1\u30c3\u30c8\u306e\u63a5\u7d9a\nSrv IP: {0} : {1}\n\u30a8\u30f3\u30b3\u30fc\u30c9: {2}" },
			{ "ss_NOCONN",
					"\u30bd\u30b1\u30c3\u30c8\u306f\u63a5\u7d9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093" },
			{ "ss_CONNECTING",
					"{0}\u306b\u63a5\u7d9a\u4e2d ({1})..." },
			{
					"ss_CONNECTERR",
					"\u30b5\u30fc\u30d0({0})\u306b\u63a5\u7d9a\u4e2d\u306b\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f:\n{1}\n\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30b5\u30fc\u30d0\u304c\u5b9f\u884c\u4e2d\u3067\u63a5\u7d9a\u53ef\u80fd\u3067\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
			{
					"cg_ABOUT",
					"CGI\u63a5\u7d9a\nSrv IP: {0} : {1}\n\u30a8\u30f3\u30b3\u30fc\u30c9: {2}\nURL: {3}" },
			{ "cg_NOCONN", "CGI\u306f\u63a5\u7d9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093" },
			{ "cg_CONNECTING",
					"{0}\u306b\u63a5\u7d9a\u4e2d ({1})..." },
			{
					"cg_CONNECTERR",
					"\u30b5\u30fc\u30d0({0})\u306eCGI\u63a5\u7d9a\u4e2d\u306b\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f:\n{1}\n\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30b5\u30fc\u30d0\u304c\u5b9f\u884c\u4e2d\u3067\u63a5\u7d9a\u53ef\u80fd\u3067\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
			{ "OBlank", "OLAPBlank.gif" }, { "OKids", "OLAPKids.gif" },
			{ "OSib", "OLAPSiblings.gif" }, { "OLevel", "OLAPLevel.gif" },
			{ "OPrev", "OLAPPrev.gif" }, { "OGen", "OLAPGen.gif" },
			{ "ODimBot", "OLAPDimBot.gif" }, { "OAncest", "OLAPAncest.gif" },
			{ "ODescend", "OLAPDescend.gif" }, { "OSubset", "subset.gif" },
			{ "OVLevel", "msOLAPAtLevel.gif" }, { "OVCousin", "msOLAPCousin.gif" },
			{ "OVPeriod", "msOLAPPeriod.gif" }, { "OVAttrib", "msOLAPAttrib.gif" }, { "LBlank", "LISTBlank.gif" },
			{ "LBreak", "LISTBreakDown.gif" },
			{ "mem_SEL_MODE_DES_LIST", mem_SEL_MODE_DES_LIST },
			{
					"vw_NODATA",
					"\u4f7f\u7528\u53ef\u80fd\u306a\u30c7\u30fc\u30bf\u306a\u3057" },
			{ "vw_FILTERS", "\u30d5\u30a3\u30eb\u30bf: " }, {
					"vw_HTML_BR", "<BR>" },
			{ "vw_HTML_TH", "<TH ALIGN=LEFT>" }, { "vw_HTML_TH_END", "</TH>" }, { "vw_HTML_TD", "<TD ALIGN=RIGHT>" },
			{ "vw_HTML_TD_END", "</TD>" }, { "vw_HTML_TR", "<TR>" },
			{ "vw_HTML_TR_END", "</TR>" },
			{
					"vw_HTML_TEMPLATE",
					"<HTML><HEAD><TITLE>{0}</TITLE></HEAD>\n"
							+ "<BODY TEXT=\"#000000\" BGCOLOR=\"#FFFFFF\" LINK=\"#0000FF\" VLINK=\"#000080\" ALINK=\"#FF0000\" NOSAVE>\n"
							+ "  <TABLE border cellspacing=0 cellpadding=5>\n"
							+ "  <CAPTION align=top><H3>{1}</H3>{2}{3}</CAPTION>\n"
							+ "  {4}\n</TABLE></BODY></HTML>\n" } };
}
