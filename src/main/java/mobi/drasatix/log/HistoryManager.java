package mobi.drasatix.log;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.drasatix.Ads;
import mobi.drasatix.api.Http;

import org.json.JSONException;
import org.json.JSONStringer;

public class HistoryManager {

	private final SharedPreferences preferences;

	public HistoryManager(Context context) {
		preferences = context.getSharedPreferences(AdsLog.PREFERENCES, Context.MODE_PRIVATE);
	}

	public void postToServer() {
		final String history = preferences.getString(AdsLog.HISTORY, "");
		if (history.isEmpty())
			return;
		try {
			final String url = Ads.getServer() + "/history";
			final JSONStringer writer = new JSONStringer().object().key("siteId").value(Ads.getSiteId())
				.key("history").value(history).endObject();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Traces logged while the post ran stay for the next start.
					if (Http.post(url, writer))
						synchronized (AdsLog.class) {
							preferences.edit().putString(AdsLog.HISTORY, preferences.getString(AdsLog.HISTORY, "").replace(history, "")).commit();
						}
				}
			}).start();
		} catch (JSONException e) {
			AdsLog.printStackTrace(e);
		}
	}
}
