package mobi.drasatix.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import mobi.drasatix.Ads;
import mobi.drasatix.api.Http;
import mobi.drasatix.log.AdsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Posts the installed applications when they differ from the list the server last accepted.
 */
public class AppListWatcher {

	protected final String server;
	protected volatile List<String> accepted;

	public AppListWatcher(String server) {
		this.server = server;
	}

	public void check(Context context) {
		final List<String> apps = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0))
			apps.add(info.packageName);
		if (apps.equals(accepted))
			return;
		try {
			final JSONStringer writer = new JSONStringer().object().key("siteId").value(Ads.getSiteId())
				.key("apps").value(new JSONArray(apps)).endObject();
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (Http.post(server + "/apps", writer))
						accepted = apps;
				}
			}).start();
		} catch (JSONException e) {
			AdsLog.printStackTrace(e);
		}
	}
}
