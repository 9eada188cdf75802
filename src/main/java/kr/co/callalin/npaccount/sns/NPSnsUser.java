/*
 * Plain mutable holder for one user's profile fields, all public.
 */
package kr.co.callalin.npaccount.sns;

public class NPSnsUser{
	public String memID, name, pictureURL, birthDay, firstName, lastName, email, accountName;
	public int gender; 
	public int agerangeMin, agerangeMax;
}
