package mobi.drasatix;

/**
 * Copied into ClientInfo.build and sent as versionName, versionCode and debug.
 */
public class AdsVersion {

	public static final String name = "2014-05-28";
	public static final int code = 26;
	public static final boolean debug = true;
}
