/*
 * Stand-in for the management console's password hash (the maker's console, which can't be had):
 * the SHA-1 digest of the password's UTF-8 bytes, as the directory service keeps passwords.
 */
package com.bradetec.ma.gui.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PasswordHash
{
    private PasswordHash()
    {
    }

    public static byte[] doSHA(String password)
    {
        try
        {
            return MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
