package kr.co.callalin.network;

import java.util.List;
import java.util.Map;

public class NXHttpURLRequestResult {
	public int tag;
	public boolean bErr = false;
	public String errmsg;
	public int httpStatus;
	public byte[] bytes;
	public Map<String, List<String>> responseHeaders;
}
