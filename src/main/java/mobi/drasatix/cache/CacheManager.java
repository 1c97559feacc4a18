package mobi.drasatix.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the cached banners within a size limit; they are made for one screen size.
 */
public class CacheManager {

	protected File folder;

	public void enableCache(Context context, CacheType type, int max_size_mb) {
		folder = new File(type == CacheType.Internal ? context.getCacheDir() : context.getExternalCacheDir(), "ads");
		folder.mkdirs();
		File[] files = folder.listFiles();
		// Newest first: once they pass the limit, the older rest goes.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long size = 0;
		for (File file : files) {
			size += file.length();
			if (size > max_size_mb * 1024L * 1024L)
				file.delete();
		}
	}

	public void onScreenSizeChanged(Context context, int width, int height) {
		SharedPreferences preferences = context.getSharedPreferences("mobi.drasatix.cache", Context.MODE_PRIVATE);
		String size = width + "x" + height;
		if (folder != null && !size.equals(preferences.getString("size", size))) {
			for (File file : folder.listFiles())
				file.delete();
		}
		preferences.edit().putString("size", size).commit();
	}
}
