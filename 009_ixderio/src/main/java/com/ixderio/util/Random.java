package com.ixderio.util;

import com.ixderio.Clock;

/**
 * Newly created random number generator.
 * 
 * This is a synchronized version of the JDK pseudo-random numbers generator.
 */
public class Random
{
    /** Generator singleton */
    private static final java.util.Random PSEUDO = new SynchronizedRandom();

    private Random()
    {
        // Prevent instantiation.
    }

    /**
     * Returns the shared synchronized pseudo-random number generator.
     * 
     * @return the random generator
     */
    public static java.util.Random instance()
    {
        return PSEUDO;
    }

    /**
     * Synchronized random generator.
     * 
     * 
     */
    private static class SynchronizedRandom extends java.util.Random
    {
        private SynchronizedRandom()
        {
            // Seeded once when the class loads; every caller shares this one generator.
            super(Clock.getCounter());
        }

        /**
         * The value-producing methods of java.util.Random draw through next, so locking here
         * serializes updates to the shared seed.
         */
        protected synchronized int next(int aBits)
        {
            return super.next(aBits);
        }

    }
}
