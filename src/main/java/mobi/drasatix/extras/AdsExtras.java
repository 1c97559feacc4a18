package mobi.drasatix.extras;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AdsExtras {

	/**
	 * The integer meta-data "mobi.drasatix.bootstrapConfigVersion" of the app's application;
	 * 0 when it gives none.
	 */
	public static long getBootstrapConfigVersion(Context context) {
		try {
			Bundle metaData = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? 0 : metaData.getInt("mobi.drasatix.bootstrapConfigVersion", 0);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
