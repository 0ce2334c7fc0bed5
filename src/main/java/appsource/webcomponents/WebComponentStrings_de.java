/*
 * German bundle for the webcomponents package: getContents hands out a fixed table of key/value
 * pairs. Its wcs_ERRORTEXT entry is the array that WebComponentResource.getStr(int) indexes when
 * WebComponentException builds an error message.
 */
package appsource.webcomponents;

import java.util.ListResourceBundle;

/**
 * German resource strings for the appsource.webcomponents package.
 *  
 */
public class WebComponentStrings_de extends ListResourceBundle {

	/**
	 * Returns the shared static table itself, so every lookup sees the same pairs. The keys match
	 * those in the English and French bundles, with the same image paths and a translated
	 * wcs_DEF_MENUTITLE.
	 */
	public Object[][] getContents() {
		return contents;
	
	}
	
	 /* All error strings go into an array, indexed by the absolute error code */
    static String [] errorText = {    "",                              //E_NONE
                                    "Unbekannter Fehler",               //E_UNKNOWN
                                    "Nicht genügend Parameter vorhanden", //E_PARAM
                                    "Unzulässiges Argument",            //E_ARG
                                    "Keine gültige Ansichtsidentifikation", //E_VIEW_ID
                                    "Serverfehler", //E_SERVER_ERR
                                    "Serverwarnung", //E_SERVER_WARN
                                    "Unbekannte Eigenschaft", //E_PROPERTY
                                    "Keine Verbindung zum Server", //E_CONNECT
                                    "Nicht beim Server angemeldet", //E_LOGIN
                                    "Keine Ansicht geladen", //E_NO_VIEW
                                    "Eigenschaft ist schreibgeschützt", //E_READ_ONLY
                                    "Eigenschaft ist lesegeschützt", //E_WRITE_ONLY
                                    "Ungültige Zelle", //E_INVALID_CELL
                                    "Keine Daten verfügbar", //E_NO_DATA
                                    "Keine Zeilen- bzw. Spalten-Kopfzeilenzelle", //E_NOT_HEADER
                                    "Kein gültiges Dimensionsziel", //E_BAD_DIM_LOC
                                    "Keine gültige Dimension", //E_BAD_DIM
                                    "Index außerhalb des Bereichs", //E_BAD_INDEX
                                    "Keine gültige Gruppe", //E_INVALID_GROUP
                                    "Keine Ansichtengruppen verfügbar", //E_NO_GROUPS
                                    "Keine Datenzelle",  		// E_NOT_DATA_CELL
                                    "Keine Ampelfunktion für Zelle definiert", //E_NOT_TRAFFIC_LIT
                                    "Unbekannter Service", // E_SERVICE
                                    "Verbindung mit Komponente fehlgeschlagen", // E_NO_API
                                    "Keine ganzzahlige Eigenschaft", // E_PROP_NOT_INT
                                    "Anstehende Transaktion", // E_TRANS_LOCK
                                    "Keine anstehende Transaktion", // E_NO_TRANS
                                    "Vom Benutzer abgebrochen", // E_USER_CANCEL
                                    "Keine grafische Komponente", // E_NON_GUI
                                    
                                    
    };
    
    
    /**
     * The order inside errorText must follow the order in which WebComponentException declares its
     * codes, since each code counts down by one from E_NONE at zero. For example, E_LOGIN is -9,
     * Math.abs gives 9, and the tenth entry "Nicht beim Server angemeldet" is returned. A new code
     * therefore needs its text added at the same position here and in the other languages. E_NONE
     * maps to "", so an error-free code adds no text of its own to getMessage.
     */
    static final Object[][] contents =
        {
            {"res_IMAGEDIR","/images"},
            {"res_ALTIMAGEDIR","../../images"},
            
        	{"wcs_ERRORTEXT", errorText },
            
        	
            {"wcs_DEF_MENUTITLE","Andere"}, 
        };
}
