/*
 * Profile data for one account: member type, npsn, IDs, name parts, picture URL, email, gender,
 * birthday and age range.
 */
package kr.co.callalin.npaccount.resultset;

public class NPUserInfo extends NPClassInfo {
	public int memType;
	public long npsn;
	public String subID;
	public String pictureUrl;
	public String name;
	public String memID;
	public int age_range_max;
	public int age_range_min;
	public String email;
	public int gender;
	public String birthDay;
	public String firstName;
	public String middleName;
	public String lastName;

	/**
	 * Copies every int and long field unconditionally, but a string field only when the source's
	 * value is non-null, so a null in other keeps this object's current value; for example, if
	 * this.email is "a" and other.email is null, email stays "a". Each copied string is a new
	 * String object with the same characters. A null other throws NullPointerException at the
	 * first field read.
	 */
	public void copyFrom(NPUserInfo other) {
		memType = other.memType;
		npsn = other.npsn;
		if(other.subID!=null)
			subID = new String(other.subID);
		if(other.pictureUrl!=null)
			pictureUrl = new String(other.pictureUrl);
		if(other.name!=null)
			name = new String(other.name);
		if(other.memID!=null)
			memID = new String(other.memID);
		age_range_max = other.age_range_max;
		age_range_min = other.age_range_min;
		if(other.email!=null)
			email = new String(other.email);
		gender = other.gender;
		if(other.birthDay!=null)
			birthDay = new String(other.birthDay);
		if(other.firstName!=null)
			firstName = new String(other.firstName);
		if(other.middleName!=null)
			middleName = new String(other.middleName);
		if(other.lastName!=null)
			lastName = new String(other.lastName);
	}
}
