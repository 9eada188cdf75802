// Stand-in for the Facebook SDK 3.x: the answer of a Graph request.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(final JSONObject json, FacebookRequestError error) {
		this.graphObject = json == null ? null : new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		};
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	@Override
	public String toString() {
		return "Response " + (error != null ? error.getErrorMessage() : graphObject == null ? "" : graphObject.getInnerJSONObject().toString());
	}
}
