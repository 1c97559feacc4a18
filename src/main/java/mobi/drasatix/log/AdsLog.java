package mobi.drasatix.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Once init has run, errors are kept too, for HistoryManager to post at the next start.
 */
public class AdsLog {

	static final String PREFERENCES = "mobi.drasatix.log";
	static final String HISTORY = "history";
	private static SharedPreferences preferences = null;

	public static void init(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static synchronized void printStackTrace(Throwable e) {
		String trace = Log.getStackTraceString(e);
		Log.e("Ads", trace);
		if (preferences != null)
			preferences.edit().putString(HISTORY, preferences.getString(HISTORY, "") + trace).commit();
	}
}
