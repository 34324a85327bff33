/*
 * Sends a POST whose body is the given map, form-encoded, then parses the reply as a JSON object
 * and passes it to the listener. If the body cannot be decoded or is not valid JSON, the request
 * instead fails with a ParseError that reaches the error listener.
 */
package com.garterix.zkqyapp.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以表单方式POST参数，返回JSON对象
 */
public class NormalPostRequest extends Request<JSONObject> {
	private Map<String, String> mMap;
	private Response.Listener<JSONObject> mListener;

	public NormalPostRequest(String url, Map<String, String> map,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, errorListener);
		mListener = listener;
		mMap = map;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes this map into the request body; a null or empty map sends no body.
		return mMap;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the reply's Content-Type header, and UTF-8 is used when the
			// header names none.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// Parsing the cache headers lets Volley's cache keep the reply according to the
			// server's caching headers.
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// Volley calls this only for a successful parse; mListener is used without a null check,
		// so the constructor must be given a listener.
		mListener.onResponse(response);
	}
}
