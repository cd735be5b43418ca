/*
 * Makes itself the JVM-wide default hostname verifier for HttpsURLConnection, while handing every
 * check to the verifier that was the default before construction.
 */
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {
	private final HostnameVerifier platformVerifier;

	public MyHostnameVerifier() {
		// Read before the setter below; reading afterwards would capture this instance, and verify
		// would recurse forever.
		platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(this);
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return platformVerifier.verify(hostname, session);
	}
}
