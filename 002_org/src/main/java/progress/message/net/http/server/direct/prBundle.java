package progress.message.net.http.server.direct;

import progress.message.resources.ProgressResources;
import progress.message.resources.TranslatableString;

/**
 * Message texts for this package, found by key through prAccessor.
 */
public class prBundle extends ProgressResources
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
	{
		{ "HTTP_X_PROTOCOL_NOT_SUPPORTED",
		  new TranslatableString("The protocol named in the request is not supported by this acceptor.", "", 1.0, "", true) },
	};
}
