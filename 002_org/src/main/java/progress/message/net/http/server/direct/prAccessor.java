package progress.message.net.http.server.direct;

import progress.message.resources.PRAccessorUtil;
import progress.message.resources.ProgressResources;

public class prAccessor
{
	// Like a Singleton, but thread safe on creation
	private static class ProgressResourcesHolder
	{
		private static final ProgressResources PRO_RES_BUNDLE =
			PRAccessorUtil.getResource("progress.message.net.http.server.direct.prBundle");
	}

	public final static String getString(String aString)
	{
		return PRAccessorUtil.getString(aString, ProgressResourcesHolder.PRO_RES_BUNDLE);
	}
}
