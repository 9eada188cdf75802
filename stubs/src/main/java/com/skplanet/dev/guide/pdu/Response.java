// Stand-in for the answer object of SK Planet's T-store sample code: the result of a payment.
package com.skplanet.dev.guide.pdu;

import java.util.List;

public class Response {
	public Result result;

	public static class Result {
		public String code;
		public String message;
		public String txid;
		public String receipt;
		public List<Product> product;
	}

	public static class Product {
		public String id;
	}

	@Override
	public String toString() {
		return "Response code:" + (result == null ? null : result.code) + " txid:" + (result == null ? null : result.txid);
	}
}
