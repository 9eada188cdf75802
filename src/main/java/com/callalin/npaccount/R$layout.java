/*
 * Maps each layout name to a fixed int identifier through public static final fields, and does
 * nothing else. Each field is a compile-time constant, so javac copies its value into every class
 * that reads it. A value edited here takes effect only after those callers are recompiled as well.
 */
package com.callalin.npaccount;

public final class R$layout
{
  /**
   * Values rise in declaration order but skip numbers, so no identifier can be computed by adding
   * an offset to another. For example, 2130903040 is followed directly by 2130903060.
   */
  public static final int banner = 2130903040;
  public static final int common_title = 2130903060;
  public static final int commonweb = 2130903061;
  public static final int coupon = 2130903062;
  /**
   * Orientation variants sit in adjacent pairs, such as 2130903064 and 2130903065, yet each is a
   * separate constant that must be referenced by its own name.
   */
  public static final int customerservice_item_landscape = 2130903064;
  public static final int customerservice_item_portrait = 2130903065;
  public static final int customerservice_landscape = 2130903066;
  public static final int customerservice_portrait = 2130903067;
  public static final int data_backup = 2130903068;
  public static final int data_backup_restore_message = 2130903069;
  public static final int data_restore = 2130903070;
  public static final int endingbanner = 2130903071;
  public static final int game_info = 2130903072;
  public static final int helpcenter = 2130903074;
  public static final int login_select_type_a = 2130903081;
  public static final int notice = 2130903083;
  public static final int np_progressbar_big_style = 2130903084;
  public static final int npclear_edittext = 2130903085;
  public static final int npemail_login = 2130903086;
  public static final int npemail_signup = 2130903087;
  public static final int npgetnexonsn = 2130903088;
  public static final int nplogin = 2130903089;
  public static final int nplogin_edittext = 2130903090;
  public static final int nplogin_email_check = 2130903091;
  public static final int nplogin_select = 2130903092;
  public static final int npshare = 2130903093;
  public static final int npterms = 2130903094;
  public static final int npterms_item = 2130903095;
  public static final int npterms_view = 2130903096;
  public static final int nxjoin = 2130903097;
  public static final int nxjoin_select = 2130903098;
  public static final int plate_landscape = 2130903099;
  public static final int plate_portrait = 2130903100;
  public static final int reset_passwd = 2130903103;
  public static final int reset_passwd_success = 2130903104;
  public static final int toast_type_userinfo_a = 2130903105;
  public static final int user_info = 2130903106;
  public static final int web = 2130903109;
}
