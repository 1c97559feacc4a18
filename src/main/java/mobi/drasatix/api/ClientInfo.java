package mobi.drasatix.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.drasatix.AdsVersion;
import mobi.drasatix.Features;
import mobi.drasatix.extras.AdsExtras;
import mobi.drasatix.log.AdsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ClientInfo {

	public String versionName = "";
	public int versionCode = 0;
	public boolean debug = false;
	public long configVersion = 0;
	public List<String> features = new ArrayList<String>();
	
	public static ClientInfo build(Context context) {
		ClientInfo result = new ClientInfo();
		result.versionCode = AdsVersion.code;
		result.versionName = AdsVersion.name;
		result.debug = AdsVersion.debug;
		result.configVersion = AdsExtras.getBootstrapConfigVersion(context);
		result.features = Features.getFeatures(context);
		return result;
	}
	
	/**
	 * Returns null if writing fails; the exception is only logged.
	 */
	public static String serialize(ClientInfo clientInfo) {
		String result = null;
		try {
			JSONStringer writer = new JSONStringer();
			serialize(clientInfo, writer);
			result = writer.toString();
		} catch (JSONException e) {
			AdsLog.printStackTrace(e);
		}
		return result;
	}

	/**
	 * Key names must match those parse reads, or round trips fail.
	 */
	public static void serialize(ClientInfo clientInfo, JSONStringer writer) throws JSONException {
		writer.object();
		writer.key("versionName").value(clientInfo.versionName);
		writer.key("versionCode").value(clientInfo.versionCode);
		writer.key("debug").value(clientInfo.debug);
		writer.key("configVersion").value(clientInfo.configVersion);
		writer.key("features");
		writer.array();
		for (String feature : clientInfo.features) {
			writer.value(feature);
		}
		writer.endArray();
		writer.endObject();
	}
	
	/**
	 * Returns null on malformed JSON or a missing required key; the error is only logged.
	 */
	public static ClientInfo parse(String string) {
		ClientInfo result = null;
		try {
			JSONObject object = new JSONObject(string);
			result = parse(object);
		} catch (JSONException e) {
			AdsLog.printStackTrace(e);
		}
		return result;		
	}
	
	/**
	 * versionName, versionCode, debug and features are required and throw when absent;
	 * configVersion is optional and defaults to 0.
	 */
	public static ClientInfo parse(JSONObject object) throws JSONException {
		ClientInfo result = new ClientInfo();
		result.versionName = object.getString("versionName");
		result.versionCode = object.getInt("versionCode");
		result.debug = object.getBoolean("debug");
		// Lets input without configVersion still parse.
		result.configVersion = object.optLong("configVersion", 0);
		JSONArray array = object.getJSONArray("features");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				String feature = array.getString(i);
				result.features.add(feature);
			}
		}
		return result;
	}
}
