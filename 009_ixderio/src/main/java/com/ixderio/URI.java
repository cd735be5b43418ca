package com.ixderio;

/**
 * Lenient URI reader for text java.net.URI refuses (spaces, bad escapes...). It never throws:
 * "scheme://[user@]host[:port]/path?query#fragment" gives host and path, a path alone gives the
 * path and no host, and "scheme:rest" (no "//") gives rest as the path.
 */
public class URI
{
    private String itsHost;
    private String itsPath;

    public URI(String uri)
    {
        if (uri == null) {
            return;
        }
        String rest = uri.trim();
        int end = indexOfAny(rest, "?#", 0);
        if (end >= 0) {
            rest = rest.substring(0, end);
        }
        int colon = rest.indexOf(':');
        int slash = rest.indexOf('/');
        if (colon > 0 && (slash < 0 || colon < slash) && isScheme(rest.substring(0, colon))) {
            rest = rest.substring(colon + 1);
            if (!rest.startsWith("//")) {
                itsPath = rest;
                return;
            }
        }
        if (rest.startsWith("//")) {
            int pathStart = rest.indexOf('/', 2);
            String authority = pathStart < 0 ? rest.substring(2) : rest.substring(2, pathStart);
            rest = pathStart < 0 ? "" : rest.substring(pathStart);
            authority = authority.substring(authority.lastIndexOf('@') + 1);
            int port = authority.startsWith("[") ? authority.indexOf(':', authority.indexOf(']'))
                                                 : authority.indexOf(':');
            if (port >= 0) {
                authority = authority.substring(0, port);
            }
            itsHost = authority.length() == 0 ? null : authority;
        }
        itsPath = rest;
    }

    private static boolean isScheme(String s)
    {
        if (!Character.isLetter(s.charAt(0))) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '+' && c != '-' && c != '.') {
                return false;
            }
        }
        return true;
    }

    private static int indexOfAny(String s, String chars, int from)
    {
        for (int i = from; i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** The host, or null when the text names none. */
    public String getHost()
    {
        return itsHost;
    }

    /** The path without query and fragment; "" when an authority has no path. */
    public String getPath()
    {
        return itsPath;
    }
}
