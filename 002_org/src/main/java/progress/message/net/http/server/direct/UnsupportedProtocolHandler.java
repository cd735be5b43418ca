/*
 * Answers a request for an unsupported protocol by sending an HTTP error with a looked-up message,
 * then marks the request handled; the status is 501 unless an HTTP_ERROR_CODE property overrides
 * it.
 */
package progress.message.net.http.server.direct;

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;

import progress.message.net.http.server.IHttpRequestHandler;
import progress.message.net.http.server.SonicHttpServer;

/**
 * The UnsupportedProtocolHandler handles requests for
 * unsupported protocols.
 */

public class UnsupportedProtocolHandler implements IHttpRequestHandler
{
  public static int DEFAULT_HTTP_ERROR_CODE = 501;
  
  public int m_errorCode = DEFAULT_HTTP_ERROR_CODE;
  
  /**
   * Create a new UnsupportedProtocolHandler instance.
   */

  public UnsupportedProtocolHandler()
  {
    m_errorCode = DEFAULT_HTTP_ERROR_CODE;
  }

  public UnsupportedProtocolHandler(Properties props)
  {
    m_errorCode = DEFAULT_HTTP_ERROR_CODE;
    if (props != null) {
      // A value such as "400" replaces the default; a non-numeric value makes Integer.parseInt
      // throw NumberFormatException out of the constructor.
      String errorCode = props.getProperty("HTTP_ERROR_CODE");
      if (errorCode != null)
        m_errorCode = Integer.parseInt(errorCode);
    }
  }

  @Override
  public void handle(HttpRequest request,
                     HttpResponse response,
                     SonicHttpServer context,
                     Socket socket)
    throws IOException
  {
    String errstr = prAccessor.getString("HTTP_X_PROTOCOL_NOT_SUPPORTED");
    // The status comes from m_errorCode, which is fixed when the handler is constructed.
    response.sendError(m_errorCode, errstr);
    request.setHandled(true);
  }
}
