/*
 * Stand-in for the maker's header of a multipart message part, which can't be had.
 */
package progress.message.jclient;

import java.util.Enumeration;

public interface Header
{
    Enumeration getHeaderFieldNames();

    String getHeaderField(String name);

    String getContentType();
}
