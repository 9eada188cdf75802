/*
 * One request parameter; writePostBody joins key and the value's string form as key=value.
 */
package kr.co.callalin.network;

public class NXHttpURLRequestKVPair {

	/* Data */
	public String key;
	public Object value;

	/**
	 * NXHttpURLRequestKVPair
	 */
	public NXHttpURLRequestKVPair(String key, Object value)
	{
		this.key = key;
		this.value = value;
	}

}
