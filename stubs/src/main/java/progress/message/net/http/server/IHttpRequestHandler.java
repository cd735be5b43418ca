/*
 * Stand-in for the broker's embedded HTTP server's request handler (progress.message.net.http.server).
 */
package progress.message.net.http.server;

import java.io.IOException;
import java.net.Socket;

import org.mortbay.http.HttpRequest;
import org.mortbay.http.HttpResponse;

public interface IHttpRequestHandler
{
    void handle(HttpRequest request, HttpResponse response, SonicHttpServer context, Socket socket)
        throws IOException;
}
