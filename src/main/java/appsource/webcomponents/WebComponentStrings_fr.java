/*
 * French bundle for the webcomponents package: it holds the translated error texts under
 * wcs_ERRORTEXT, the French default menu title, and the same two image directory paths as the
 * other languages.
 */
package appsource.webcomponents;

import java.util.ListResourceBundle;

/**
 * French resource strings for the appsource.webcomponents package.
 *  
 */
public class WebComponentStrings_fr extends ListResourceBundle {

	/**
	 * Hands back the static table itself, so all callers share these same pairs.
	 */
	public Object[][] getContents() {
		return contents;
	
	}
	
	 /* All error strings go into an array, indexed by the absolute error code */
    static String [] errorText = {    "",                              //E_NONE
    	                            "Erreur non répertoriée",               //E_UNKNOWN
                                    "Paramètres insuffisants", //E_PARAM
                                    "Argument illégal",            //E_ARG
                                    "Code de vue non valide", //E_VIEW_ID
                                    "Erreur de serveur", //E_SERVER_ERR
                                    "Avertissement concernant le serveur", //E_SERVER_WARN
                                    "Propriété non répertoriée", //E_PROPERTY
                                    "Non relié au serveur", //E_CONNECT
                                    "Non connecté au serveur", //E_LOGIN
                                    "Aucune vue chargée", //E_NO_VIEW
                                    "La propriété est en lecture seule", //E_READ_ONLY
                                    "La propriété est en écriture seule", //E_WRITE_ONLY
                                    "Cellule non valide", //E_INVALID_CELL
                                    "Aucune donnée disponible", //E_NO_DATA
                                    "Ne correspond pas à une cellule d'en-tête de ligne ni de colonne", //E_NOT_HEADER
                                    "Emplacement de dimension non valide", //E_BAD_DIM_LOC
                                    "Dimension non valide", //E_BAD_DIM
                                    "Index hors limites", //E_BAD_INDEX
                                    "Groupe non valide", //E_INVALID_GROUP
                                    "Aucun groupe de vues disponible", //E_NO_GROUPS
                                    "Ne correspond pas à une cellule de données",  		// E_NOT_DATA_CELL
                                    "Cellule non signalée", //E_NOT_TRAFFIC_LIT
                                    "Service non répertorié", // E_SERVICE
                                    "Impossible d'établir la connexion avec le composant", // E_NO_API
                                    "Propriété d'élément non entier", // E_PROP_NOT_INT
                                    "Transaction en instance", // E_TRANS_LOCK
                                    "Aucune transaction en instance", // E_NO_TRANS
                                    "Annulée par l'utilisateur", // E_USER_CANCEL
                                    "Composant autre que GUI ", // E_NON_GUI
    };
     
    /**
     * The error array needs one entry per code, in code order, because
     * WebComponentResource.getStr(int) selects by position. E_CONNECT is -8 and yields "Non relié
     * au serveur" at index 8, while E_LOGIN at -9 yields "Non connecté au serveur". The two texts
     * sit next to each other, so shifting or dropping one line would give every later code the
     * wrong message without raising any error. An index past the end only produces "".
     */
    static final Object[][] contents =
    {
        {"res_IMAGEDIR","/images"},
        {"res_ALTIMAGEDIR","../../images"},
        
        {"wcs_ERRORTEXT", errorText},
        
        {"wcs_DEF_MENUTITLE","Autre"},
    };
}
