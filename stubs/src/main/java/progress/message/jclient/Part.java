/*
 * Stand-in for the maker's part of a multipart message, which can't be had.
 */
package progress.message.jclient;

public interface Part
{
    Header getHeader();

    Object getContent();
}
