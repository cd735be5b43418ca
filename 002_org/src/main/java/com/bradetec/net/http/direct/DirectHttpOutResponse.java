package com.bradetec.net.http.direct;

import com.bradetec.net.http.HttpHelper;
import com.bradetec.net.http.HttpOutResponse;
import com.bradetec.net.http.HttpOutboundHandler;
import com.bradetec.net.http.HttpServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * @exclude
 * The answer to an outbound HTTP Direct request: code, reason, headers and body (the error body
 * for an HTTP error). With no connection the values already set stand.
 */
public class DirectHttpOutResponse extends HttpOutResponse
{
    public DirectHttpOutResponse()
    {
    }

    public void buildResponse(HttpOutResponse response, URLConnection connection, HttpOutboundHandler handler)
        throws HttpServiceException
    {
        if (connection == null)
            return;
        try
        {
            HttpURLConnection http = (HttpURLConnection)connection;
            int code = http.getResponseCode();
            response.setResponseCode(code);
            response.setResponseMessage(http.getResponseMessage());
            for (Map.Entry<String, List<String>> e : http.getHeaderFields().entrySet())
            {
                if (e.getKey() != null && !e.getValue().isEmpty())
                    response.setProperty(e.getKey(), e.getValue().get(0));
            }
            InputStream in = (code >= 400) ? http.getErrorStream() : http.getInputStream();
            response.setBody(in == null ? new byte[0] : HttpHelper.readBody(in));
        }
        catch (IOException e)
        {
            throw new HttpServiceException(e.getMessage());
        }
    }
}
