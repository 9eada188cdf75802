/*
 * Holds the string codes that name screen or content kinds, such as forum, notice, FAQ, terms, URL
 * and data backup or restore. It also holds the key names read from a metadata object.
 */
package kr.co.callalin.npaccount.constants;

public class NPPlateConstants {

	public static final String CODE_GAMEINFO = "gameinfo";
	public static final String CODE_ACCOUNT = "account";
	public static final String CODE_FORUM = "forum";
	public static final String CODE_NOTICE = "notice";
	public static final String CODE_FAQ = "faq";
	public static final String CODE_TERMS = "terms";
	public static final String CODE_CUSTOMER_CENTER = "cc";
	public static final String CODE_URL = "url";
	public static final String CODE_URL_EXTERN = "url_extern";
	public static final String CODE_META = "meta_js";
	public static final String CODE_DATA_RESTORE = "game_data_migration_restore";
	public static final String CODE_DATA_BACKUP = "game_data_migration_backup";

	/**
	 * These are the key names for values that come with a code, such as a forum id, a URL, a query
	 * or an auth type.
	 */
	public static final String META_FORUM_ID="forumId";
	public static final String META_URL="url";
	public static final String META_QUERY="query";
	public static final String META_AUTH_TYPE="auth_type";
}
