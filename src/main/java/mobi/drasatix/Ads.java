package mobi.drasatix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;

import mobi.drasatix.api.reserve.ReserveServerManager;
import mobi.drasatix.cache.CacheManager;
import mobi.drasatix.cache.CacheType;
import mobi.drasatix.device.AppListWatcher;
import mobi.drasatix.log.AdsLog;
import mobi.drasatix.log.HistoryManager;
import mobi.drasatix.overapp.DisplayCheckRebootReceiver;

public class Ads {

	protected static boolean appStarted = false;
	protected static String server = null;
	protected static String siteId = null;
	protected static CloseButtonStyle closeButtonStyle = CloseButtonStyle.Black;
	protected static int fullscreenBannerBackgroundColor = Color.WHITE;
	protected static int refreshSeconds = 30;
	protected static AdsDebugData debugData = null;
	protected static AppListWatcher appListWatcher = null;
	protected static ReserveServerManager reserveServerManager = null;
	protected static HistoryManager history = null;
	private static CacheManager cache = new CacheManager();
	
	public static void checkInstalledApplications(Context context) {
		// Checked only when assertions are enabled; otherwise the watcher is built with whatever
		// server holds.
		assert isInitialized();
		// Created once; a later init with another server does not replace it.
		if (appListWatcher == null)
			appListWatcher = new AppListWatcher(server);
		appListWatcher.check(context);
	}

	/**
	 * Server and siteId are stored before the managers are built, and isInitialized turns true
	 * here.
	 */
	public static void init(Context context, String server, String siteId) {
		assert server != null;
		assert siteId != null;
		AdsLog.init(context);
		Ads.server = server;
		Ads.siteId = siteId;

		reserveServerManager = new ReserveServerManager(context);
		history = new HistoryManager(context);
		history.postToServer();
		DisplayCheckRebootReceiver.sendAlive(context);
	}
	
	/**
	 * Initialized means only that server is set; purge clears it again.
	 */
	public static boolean isInitialized() {
		return server != null;
	}

	public static ReserveServerManager getReserveServerManager() {
		return reserveServerManager;
	}
	
	public static HistoryManager getHistory() {
		return history;
	}
	
	public static String getServer() {
		return server;
	}

	public static String getSiteId() {
		return siteId;
	}

	public static CloseButtonStyle getCloseButtonStyle() {
		return closeButtonStyle;
	}

	public static void setCloseButtonStyle(CloseButtonStyle closeButtonStyle) {
		Ads.closeButtonStyle = closeButtonStyle;
	}

	public static int getFullscreenBannerBackgroundColor() {
		return fullscreenBannerBackgroundColor;
	}

	public static void setFullscreenBannerBackgroundColor(int value) {
		Ads.fullscreenBannerBackgroundColor = value;
	}

	public static int getRefreshSeconds() {
		return refreshSeconds;
	}

	public static void setRefreshSeconds(int value) {
		Ads.refreshSeconds = value;
	}
	
	public static CacheManager getCache() {
		return cache;
	}

	protected static void enableCacheInternal(Context context, CacheType type, int max_size_mb) {
		// Enabling the cache also runs the installed-app check, so init must come first.
		checkInstalledApplications(context);
		cache.enableCache(context, type, max_size_mb);
	}

	public static void enableCache(final Activity activity, CacheType type, int max_size_mb) {
		enableCacheInternal(activity, type, max_size_mb);
		final ViewGroup contentView =
			activity.findViewById(android.R.id.content);
		// Retries are posted to the main looper, whatever thread called enableCache.
		final Handler handler = new Handler(activity.getMainLooper());
		// Poll until the content view has been laid out, then report its size
		Runnable callback = new Runnable() {
			@Override
			public void run() {
				int width = contentView.getWidth();
				int height = contentView.getHeight();
				// Size is zero until layout; retries once per second with no limit until both
				// sides are positive.
				if (width > 0 && height > 0) {
					cache.onScreenSizeChanged(activity, width, height);
				} else {
					handler.postDelayed(this, 1000);
				}
			}
		};
		// The first check runs at once, on the calling thread.
		callback.run();		
	}
	
	public static boolean isDebug() {
		// Always true here, so checkDebug never throws.
		return true;
	}

	protected static void checkDebug() {
		if (!isDebug()) throw new RuntimeException("using debug methods in not debug SDK version");
	}

	public static AdsDebugData getDebugData() {
		return debugData;
	}

	public static void setDebugData(AdsDebugData data) {
		checkDebug();
		debugData = data;
	}

	/**
	 * Resets configuration only; debugData, appListWatcher, reserveServerManager and history are
	 * left as they are.
	 */
	public static void purge() {
		checkDebug();
		// References obtained earlier from getCache keep pointing at the old manager.
		cache = new CacheManager();
		
		appStarted = false;
		server = null;
		siteId = null;
		closeButtonStyle = CloseButtonStyle.Black;
		fullscreenBannerBackgroundColor = Color.WHITE;
		refreshSeconds = 30;
	}
	
	public enum CloseButtonStyle {
		None,
		Black,
		Red,
		White
	}
}
