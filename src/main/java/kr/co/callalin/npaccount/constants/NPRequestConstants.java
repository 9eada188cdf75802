/*
 * Holds integer request codes for the e-mail backup and restore steps, plus one Play Services
 * resolution request code.
 */
package kr.co.callalin.npaccount.constants;

public class NPRequestConstants {

	public static final int REQ_BACKUP_EMAIL_CHECK = 100000;
	public static final int REQ_BACKUP_EMAIL_SUCCESS = 100001;
	public static final int REQ_BACKUP_EMAIL_FAIL = 100002;
	public static final int REQ_RESTORE_EMAIL_CHECK = 110000;
	public static final int REQ_RESTORE_CHECK = 110001;
	public static final int REQ_RESTORE_COMPLETE = 110002;
	public static final int REQUEST_PLAY_SERVICES_RESOLUTION = 9001;
}
