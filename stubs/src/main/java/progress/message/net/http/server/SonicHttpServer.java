/*
 * Stand-in for the broker's embedded HTTP server (progress.message.net.http.server), over the
 * served Jetty 5 HTTP server: one listener (HTTP, or HTTPS with a key store) whose requests go to
 * the handler the factory chain gives for the request's "X-Protocol" header, or for the
 * acceptor's own protocol when the request names none.
 */
package progress.message.net.http.server;

import java.io.IOException;
import java.net.Socket;

import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpException;
import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;
import org.mortbay.http.HttpServer;
import org.mortbay.http.SocketListener;
import org.mortbay.http.SslListener;
import org.mortbay.http.handler.AbstractHttpHandler;
import org.mortbay.util.InetAddrPort;

public class SonicHttpServer
{
    public static final String PROTOCOL_HEADER = "X-Protocol";

    private final HttpServer m_server = new HttpServer();
    private final HttpXProtocolHandlerFactory m_factories;
    private final String m_defaultProtocol;

    public SonicHttpServer(HttpXProtocolHandlerFactory factories, String defaultProtocol)
    {
        m_factories = factories;
        m_defaultProtocol = defaultProtocol;
    }

    /** Listens on host:port; with a key store (JKS, one password) the listener speaks HTTPS. */
    public void addListener(String host, int port, String keyStore, String password) throws IOException
    {
        SocketListener listener;
        if (keyStore == null)
            listener = new SocketListener(new InetAddrPort(host, port));
        else
        {
            SslListener ssl = new SslListener(new InetAddrPort(host, port));
            ssl.setKeystore(keyStore);
            ssl.setPassword(password);
            ssl.setKeyPassword(password);
            ssl.setWantClientAuth(true);
            listener = ssl;
        }
        m_server.addListener(listener);
    }

    public void start() throws Exception
    {
        HttpContext context = m_server.addContext("/");
        context.addHandler(new AbstractHttpHandler()
        {
            @Override
            public void handle(String pathInContext, String pathParams, HttpRequest request, HttpResponse response)
                throws HttpException, IOException
            {
                dispatch(request, response);
            }
        });
        m_server.start();
    }

    public void stop() throws InterruptedException
    {
        m_server.stop();
    }

    void dispatch(HttpRequest request, HttpResponse response) throws IOException
    {
        String protocol = request.getField(PROTOCOL_HEADER);
        if (protocol == null)
            protocol = m_defaultProtocol;
        Object connection = request.getHttpConnection().getConnection();
        Socket socket = connection instanceof Socket ? (Socket) connection : null;
        IHttpRequestHandler handler = m_factories.findHandler(protocol, request, response, this, socket);
        if (handler == null)
            response.sendError(HttpResponse.__501_Not_Implemented);
        else
            handler.handle(request, response, this, socket);
        request.setHandled(true);
    }
}
