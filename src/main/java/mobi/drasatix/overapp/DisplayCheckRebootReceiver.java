package mobi.drasatix.overapp;

import android.content.Context;

import mobi.drasatix.Ads;
import mobi.drasatix.api.ClientInfo;
import mobi.drasatix.api.Http;
import mobi.drasatix.log.AdsLog;

import org.json.JSONException;
import org.json.JSONStringer;

public class DisplayCheckRebootReceiver {

	public static void sendAlive(Context context) {
		try {
			final String url = Ads.getServer() + "/alive";
			final JSONStringer writer = new JSONStringer().object().key("siteId").value(Ads.getSiteId())
				.key("clientInfo");
			ClientInfo.serialize(ClientInfo.build(context), writer);
			writer.endObject();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Http.post(url, writer);
				}
			}).start();
		} catch (JSONException e) {
			AdsLog.printStackTrace(e);
		}
	}
}
