package com.ixderio.util;

import java.security.NoSuchAlgorithmException;

/**
 * Newly created random number generator with a strong cryptographic value.
 * 
 * This version is constant and can't be reintialized. This generator provides a
 * SHA1PRNG implementation. If SHA1PRNG is not available, it will return the
 * default Secure RNG implementation of the JVM. The provided generator is
 * synchronized, shared by all callers and not to be (re)seeded.
 */
public class SecureRandom
{
    /** Generator singleton */
    private static final java.security.SecureRandom SECURE = createSecureRandom();

    private SecureRandom()
    {
        // Prevent instantiation.
    }

    /**
     * Returns a random number generator. Note theat the actual class will be
     * that of the JDK but that clients can't know it.
     * 
     * @return the random generator
     */
    public static java.security.SecureRandom instance()
    {
        // The same instance is returned every time, so all callers share its state and none should
        // reseed it.
        return SECURE;
    }

    private static java.security.SecureRandom createSecureRandom()
    {
        try
        {
            // Falling back keeps class initialization from failing, which would leave this class
            // unusable.
            return java.security.SecureRandom.getInstance("SHA1PRNG");
        }
        catch (NoSuchAlgorithmException aNoSuchAlgorithm)
        {
            // SHA1PRNG is not available.
            // Use the default implementation rather than throwing an Error.
            return new java.security.SecureRandom();
        }
    }
}
