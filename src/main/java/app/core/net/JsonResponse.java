/*
 * Parses a JSON reply of the form success, code, msg, data once, in the constructor, into public
 * fields. A null reply leaves the defaults: failure and code 9999.
 */
package app.core.net;

import org.json.JSONObject;

public class JsonResponse {

	public String message = null;
	public boolean success = false;
	public int code = 9999;

	public JSONObject data = null;

	public JsonResponse(String _resp){
		parseResponse(_resp);
	}
	
	private void parseResponse(String _resp){
		if(null == _resp){
			return;
		}
		try {
			JSONObject root = new JSONObject(_resp);
			success = root.optBoolean("success");
			// Missing fields give optInt's 0, optBoolean's false and optString's empty text, not
			// the 9999 default.
			code = root.optInt("code");
			message = root.optString("msg");
			data = root.optJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
			code = 9999;
			data = null;
		}
	}
	
	public JSONObject getData(){
		return data;
	}

	public boolean isSuccess(){
		return success;
	}
	
	public int getCode(){
		return code;
	}
	
}
