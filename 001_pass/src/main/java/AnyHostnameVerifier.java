import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// This class is used to install a HostnameVerifier class that defers to the platform's default check
public class AnyHostnameVerifier implements HostnameVerifier
{
    private final HostnameVerifier m_default;

    public AnyHostnameVerifier()
    {
     HostnameVerifier current = HttpsURLConnection.getDefaultHostnameVerifier();
     // Unwrap an earlier instance so constructing this twice never chains one verifier inside
     // another.
     if ( current instanceof AnyHostnameVerifier )
     {
       current = ((AnyHostnameVerifier) current).m_default;
     }
     m_default = current;
     // Installing itself here makes every HttpsURLConnection created afterwards use this verifier
     // by default.
     HttpsURLConnection.setDefaultHostnameVerifier( this );
    }

    // Verify the hostname using the platform's default hostname verifier
    public boolean verify( String hostname, SSLSession session ) 
    {
      return m_default.verify( hostname, session );
    }
}
