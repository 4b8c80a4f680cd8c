/*
 * Shared constants for the app: keys for preferences and intent extras, flag and separator
 * strings, store links, short package-name fragments, limits and tab colors. A few fields are
 * static but not final, so they act as global state that any code can change while the process
 * runs.
 */
package com.veltefen.utilility;

import android.graphics.Color;

public class MyConstants {
	
	public static final String PUB_ID_1					= "com.veltefen";
	public static final String PUB_ID_2					= "com.asqteam";
	public static final int MAX_SHOW_POLICY_AIRPUSH     = 2;
	
	/**
	 * TAB_CHILD_INDEX holds "TAB_INDEX", not its own name, so lookups must go through the constant
	 * rather than a string typed out by hand.
	 */
	public static final String TAB_NAME   = "TAB_NAME";
	public static final String TAB_CHILD_INDEX   = "TAB_INDEX";
	
	public static final String APP_NAME = "RomanceQuotes";
	
	public static final String CUR_LANGUAGE                 = "CUR_LANGUAGE";
	public static final String FAVORITE                     = "FAVORITE";
	public static final String UN_FAVORITE                  = "UN_FAVORITE";
	public static final String SELECTED_PIC_INDEX           = "SELECTED_PIC_INDEX";
	public static final String CATEGORY_ID        			= "CATEGORY_ID";
	public static final String SELECTED_CATEGORY     		= "SELECTED_CATEGORY";
	public static final String CREATE_MSG_RETURN            = "CREATE_MSG_RETURN";
	public static final String CREATE_MSG_RETURN_SENDMSG    = "CREATE_MSG_RETURN_SENDMSG";
	public static final String CREATE_MSG_RETURN_LISTMSG    = "CREATE_MSG_RETURN_LISTMSG";
	public static final String CREATE_MSG_RETURN_COMMUNITY  = "CREATE_MSG_RETURN_COMMUNITY";
	public static final String SEARCH_KEY                   = "SEARCH_KEY";

	/**
	 * Favorite flags are the strings "1" and "0"; VAL_FAVORITE and FAVORITE_MARK are equal, so a
	 * stored value matches either one.
	 */
	public static final String ERROR 						= "Error";
	public static final String EMPTY_STRING                 = "";
	public static final String SPACE_STRING                 = " ";
	public static final String VAL_FAVORITE                 = "1";
	public static final String VAL_UNFAVORITE               = "0";
	/**
	 * NEW_LINE is CR LF, so splitting text on "\n" alone would leave a trailing "\r" on each
	 * piece.
	 */
	public static final String NEW_LINE                     = "\r\n";
	public static final String DATA_SEPARATOR               = "##__@@__##";
	public static final String TITLE_SEPARATOR              = "#####";
	public static final String FAVORITE_MARK                = "1";
	public static final int FAVORITE_MARK_INT               = 1;
	public static final String UN_FAVORITE_MARK             = "0";
	public static final String IN_USE_VAL                   = "";
	
	/**
	 * FAVORITE_INDEX matches the position of the "Favorite Pics" entry that PicCollectionHelper
	 * adds at index 8.
	 */
	public static final int FAVORITE_INDEX                  = 8;
	
	/**
	 * RateDialog opens DEFAULT_DEVELOPER first and falls back to the web URL FULL_URL_DEVELOPER
	 * when nothing handles the market: scheme. If both fail, it shows MORE_APP_NOTIFY as a toast.
	 */
	public static final String DEFAULT_LINK                 = "market://developer?id=SampleAppStudio";
	public static final String DEFAULT_DEVELOPER            = "market://developer?id=SampleAppStudio";
	public static final String MORE_APP_NOTIFY              = "Could not open Android market, please install the market app.";
	public static final String INSTALL_GOOGLE_PLAY          = "Could not open Android market, please install the market app.";
	public static final String APP_PKG_NAME                 = "lovequotespics";
	
	/**
	 * These are the last segment of a package name only, not full package names.
	 */
	public static final String GOODNIGHT_PKG_NAME               = "goodnightpics";
	public static final String JELLYPOP2_PKG_NAME               = "jellypop2";
	public static final String CHRISTMASCARD_PKG_NAME           = "christmascard";
	public static final String GREETINGCARDS_PKG_NAME           = "greetingcard";
	public static final String NEWYEARCARD_PKG_NAME             = "newyearcard";
	public static final String GOODMORNING2_PKG_NAME            = "goodmorningpics2";
	public static final String GOODMORNING_PKG_NAME             = "goodmorningpics";
	public static final String GOODMORNINGSPAN_PKG_NAME         = "imagenesdebuenosdias";
	public static final String LOVEQUOTEPIC_PKG_NAME            = "lovequotespics";
	public static final String LOVEPICSPAN_PKG_NAME             = "imagenesdeamor";
	public static final String LOVEPICPOR_PKG_NAME              = "imagensdeamor";
	public static final String LOVEPIC_PKG_NAME                 = "lovepicture";
	
	public static final String URL_LINK                     = "https://play.google.com/store/apps/developer?id=SampleAppStudio";
	
	public static final String FULL_URL_DEVELOPER           = "https://play.google.com/store/apps/developer?id=SampleAppStudio";
	/**
	 * Both separators are not final, so a reassignment anywhere changes how later strings are
	 * joined or split.
	 */
	public static       String SEVER_PARAM_SEPARATOR        = ";_;";
	public static       String ENTITY_SEPARATOR             = "_;_";
	public static final String IS_POSTED                    = "1";
	public static final String DELETE_VAL                   = "1";
	
	/**
	 * A plain static counter that starts at 0 in each new process and is not persisted.
	 */
	public static int count_useraction = 0;
	public static final int MAX_USER_ACTION = 12;
	public static final int MAX_COUNT_SEARCH_TAB = 4;
	public static final int MAX_COUNT_BROWSING = 10;
	/**
	 * CATEGORY_ALL matches index 0, the combined "All" entry in PicCollectionHelper's list.
	 */
	public static final int CATEGORY_ALL = 0;
	
	/**
	 * Color.parseColor runs when the class loads and returns opaque ARGB ints.
	 */
	public static final int INACTIVE_TAB_COLOR                     = Color.parseColor("#fedc6b");
	public static final int ACTIVE_TAB_COLOR                       = Color.parseColor("#ffffff");
	/**
	 * These are not final, so the rating defaults can be changed at runtime.
	 */
	public static int DEFAULT_INIT_RATE = 3;
	public static int DEFAULT_INIT_COUNT_RATE = 1;
}
