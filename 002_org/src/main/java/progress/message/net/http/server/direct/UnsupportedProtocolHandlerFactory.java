/*
 * Supplies request handlers that reject unsupported protocols: each createHandler call builds a
 * new UnsupportedProtocolHandler from the inherited m_properties, so its error code follows any
 * configured HTTP_ERROR_CODE property.
 */
package progress.message.net.http.server.direct;

import java.net.Socket;
import java.util.Properties;

import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;

import progress.message.net.http.server.HttpXProtocolHandlerFactory;
import progress.message.net.http.server.IHttpRequestHandler;
import progress.message.net.http.server.SonicHttpServer;

/**
 * The UnsupportedProtocolHandlerFactory creates UnsupportedProtocolHandler 
 * objects that handle requests that have a non-supported protocol
 * specified in the HTTP header.
 */

public class UnsupportedProtocolHandlerFactory
   extends HttpXProtocolHandlerFactory
{
  public UnsupportedProtocolHandlerFactory(Properties properties,
                                           HttpXProtocolHandlerFactory fact)
  {
    super(properties, fact);
  }
 
  @Override
  public IHttpRequestHandler createHandler(HttpRequest request,
                                           HttpResponse response,
                                           SonicHttpServer context,
                                           Socket socket)
  {
    UnsupportedProtocolHandler rph;
    // A new handler is built on every call, and the request, response, server and socket arguments
    // are not consulted, so every request gets the same configured status.
    rph = new UnsupportedProtocolHandler(m_properties);
 
    return rph;
  }
}
