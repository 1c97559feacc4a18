package mobi.drasatix;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brivotra.office.smash.Manifest;

import java.util.ArrayList;
import java.util.List;

public class Features {

	public static List<String> getFeatures(Context context) {
		List<String> result = new ArrayList<String>();
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED)
			result.add("overapp");
		if (context.checkCallingOrSelfPermission(Manifest.permission.C2D_MESSAGE) == PackageManager.PERMISSION_GRANTED)
			result.add("push");
		return result;
	}
}
