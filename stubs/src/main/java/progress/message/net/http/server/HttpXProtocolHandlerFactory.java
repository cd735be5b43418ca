/*
 * Stand-in for the broker's embedded HTTP server's protocol-handler factory chain
 * (progress.message.net.http.server). A factory serves the protocol named by its "X_PROTOCOL"
 * property, or every protocol when it has none; otherwise it hands on to the next factory.
 */
package progress.message.net.http.server;

import java.net.Socket;
import java.util.Properties;

import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;

public abstract class HttpXProtocolHandlerFactory
{
    protected Properties m_properties;
    protected HttpXProtocolHandlerFactory m_next;

    public HttpXProtocolHandlerFactory(Properties properties, HttpXProtocolHandlerFactory next)
    {
        m_properties = properties;
        m_next = next;
    }

    public abstract IHttpRequestHandler createHandler(HttpRequest request, HttpResponse response,
                                                      SonicHttpServer context, Socket socket);

    /** The handler of the first factory in the chain that serves the protocol, or null. */
    public IHttpRequestHandler findHandler(String protocol, HttpRequest request, HttpResponse response,
                                           SonicHttpServer context, Socket socket)
    {
        String mine = m_properties == null ? null : m_properties.getProperty("X_PROTOCOL");
        if (mine == null || mine.equalsIgnoreCase(protocol))
            return createHandler(request, response, context, socket);
        return m_next == null ? null : m_next.findHandler(protocol, request, response, context, socket);
    }
}
