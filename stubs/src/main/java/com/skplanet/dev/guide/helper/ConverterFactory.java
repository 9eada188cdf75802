// Stand-in for the JSON converter of SK Planet's T-store sample code, over Gson.
package com.skplanet.dev.guide.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.skplanet.dev.guide.pdu.Response;

public class ConverterFactory {
	public static class Converter {
		/** @return null when the text is not a response */
		public Response fromJson(String json) {
			try {
				return new Gson().fromJson(json, Response.class);
			} catch (JsonParseException e) {
				return null;
			}
		}
	}

	public static Converter getConverter() {
		return new Converter();
	}
}
