package mobi.drasatix.api.reserve;

import android.content.Context;

public class ReserveServerManager {

	protected Context context;

	public ReserveServerManager(Context context) {
		this.context = context;
	}
}
