package mobi.drasatix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.brivotra.office.smash.Manifest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.drasatix.api.ClientInfo;
import mobi.drasatix.cache.CacheType;
import mobi.drasatix.log.AdsLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	// One server for all tests: Ads keeps its AppListWatcher, with the server it was made with.
	private static final List<String> posts = new CopyOnWriteArrayList<String>();
	private static String server;
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				posts.add(exchange.getRequestURI().getPath() + new String(exchange.getRequestBody().readAllBytes()));
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		http.start();
		server = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** How many posts, path then body, match pattern, once those under way have come. */
	private static int posted(String pattern) throws InterruptedException {
		Thread.sleep(500);
		int count = 0;
		for (String post : posts)
			if (post.matches(pattern + ".*"))
				count++;
		return count;
	}

	@Test
	public void startPostsHistoryOnceAndAlive() throws Exception {
		AdsLog.init(app);
		ClientInfo.parse("{");
		Ads.init(app, server, "start-site");
		assertTrue(Ads.isInitialized());
		assertEquals(server, Ads.getServer());
		assertEquals("start-site", Ads.getSiteId());
		assertEquals(1, posted("/history.*start-site.*JSONException"));
		assertEquals(1, posted("/alive.*start-site.*clientInfo.*" + AdsVersion.name));
		Ads.init(app, server, "start-site");
		assertEquals(2, posted("/alive.*start-site"));
		assertEquals(1, posted("/history.*start-site"));
	}

	@Test
	public void purgeRestoresDefaultSettings() {
		Ads.init(app, server, "purge-site");
		Ads.setCloseButtonStyle(Ads.CloseButtonStyle.Red);
		Ads.setFullscreenBannerBackgroundColor(Color.BLACK);
		Ads.setRefreshSeconds(5);
		Ads.purge();
		assertEquals(Ads.CloseButtonStyle.Black, Ads.getCloseButtonStyle());
		assertEquals(Color.WHITE, Ads.getFullscreenBannerBackgroundColor());
		assertEquals(30, Ads.getRefreshSeconds());
		assertFalse(Ads.isInitialized());
	}

	@Test
	public void checkInstalledApplicationsPostsChangedListsOnly() throws Exception {
		Ads.init(app, server, "apps-site");
		install("org.example.one");
		Ads.checkInstalledApplications(app);
		assertEquals(1, posted("/apps.*apps-site.*org.example.one"));
		Ads.checkInstalledApplications(app);
		assertEquals(1, posted("/apps.*apps-site"));
		install("org.example.two");
		Ads.checkInstalledApplications(app);
		assertEquals(1, posted("/apps.*apps-site.*org.example.two"));
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void enableCacheTrimsAndDropsFilesOnNewScreenSize() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Ads.init(activity, server, "cache-site");
		File folder = new File(activity.getCacheDir(), "ads");
		folder.mkdirs();
		File older = new File(folder, "older"), newer = new File(folder, "newer");
		Files.write(older.toPath(), new byte[600 * 1024]);
		Files.write(newer.toPath(), new byte[600 * 1024]);
		older.setLastModified(1000000);
		Ads.enableCache(activity, CacheType.Internal, 1);
		assertFalse(older.exists());
		assertTrue(newer.exists());
		shadowOf(activity.getMainLooper()).runToEndOfTasks();
		View content = activity.findViewById(android.R.id.content);
		assertEquals(content.getWidth() + "x" + content.getHeight(),
			activity.getSharedPreferences("mobi.drasatix.cache", Activity.MODE_PRIVATE).getString("size", null));
		Ads.getCache().onScreenSizeChanged(activity, content.getWidth() + 1, content.getHeight());
		assertFalse(newer.exists());
	}

	@Test
	public void clientInfoRoundTripsAndParseRejectsBadJson() {
		assertTrue(ClientInfo.serialize(ClientInfo.build(app)).endsWith("\"configVersion\":0,\"features\":[]}"));
		shadowOf(app).grantPermissions(Manifest.permission.C2D_MESSAGE);
		Bundle metaData = new Bundle();
		metaData.putInt("mobi.drasatix.bootstrapConfigVersion", 7);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		String json = ClientInfo.serialize(ClientInfo.build(app));
		assertTrue(json.endsWith("\"configVersion\":7,\"features\":[\"push\"]}"));
		assertEquals(json, ClientInfo.serialize(ClientInfo.parse(json)));
		assertNull(ClientInfo.parse("{"));
		assertNull(ClientInfo.parse(json.replace("\"debug\":true,", "")));
		assertEquals(0, ClientInfo.parse(json.replace("\"configVersion\":7,", "")).configVersion);
	}
}
