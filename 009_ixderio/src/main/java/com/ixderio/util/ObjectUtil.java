package com.ixderio.util;

import java.util.Arrays;
import java.util.Collection;

/**
 * A collection of utilities in relation with hash codes and equality.
 */
public final class ObjectUtil
{
    /**
     * Prime number used to compute the hash code.
     */
    private static final int PRIME = 31;

    /**
     * Costructor.

     */
    private ObjectUtil()
    {
        // Private to prevent instantiation
    }

    /**
     * Safe comparison between values of type byte. This implementation is
     * equivalent to <code>thiz == that</code>.
     * 
     * @param thiz
     *            first compared object
     * @param that
     *            second compared object
     * 
     * @return <code>true</code> if <code>first = second</code>,
     *         <code>false</code> otherwise.
     * 
     */
    public static boolean safeEquals(final byte thiz, final byte that)
    {
        return thiz == that;
    }

    /**
     * 
     * Safe comparison between values of type char. This implementation is
     * equivalent to <code>first == second</code>.
     * 
     * @param first
     *            first compared object
     * @param that
     *            second compared object
     * 
     * @return <code>true</code> if <code>first = second</code>,
     *         <code>false</code> otherwise.
     */
    public static boolean safeEquals(final char first, final char that)
    {
        return first == that;
    }

    /**
     * 
     * Safe comparison between values of type short. This implementation is
     * equivalent to <code>first == second</code>.
     * 
     * @param one
     *            first compared object
     * @param that
     *            second compared object
     * 
     * @return <code>true</code> if <code>first = second</code>,
     *         <code>false</code> otherwise.
     */
    public static boolean safeEquals(final short one, final short that)
    {
        return one == that;
    }

    /**
     * Safe comparison between values of type integer. This implementation is
     * equivalent to <code>first == second</code>.
     * 
     * @param first
     *            first compared object
     * @param second
     *            second compared object
     * 
     * @return <code>true</code> if <code>first = second</code>,
     *         <code>false</code> otherwise.
     */
    public static boolean safeEquals(final int first, final int second)
    {
        return first == second;
    }

    /**
     * Safe comparison between values of type long. This implementation is
     * equivalent to <code>thiz == that</code>.
     * 
     * @param thiz
     *            first compared object
     * @param that
     *            second compared object
     * 
     * @return <code>true</code> if <code>first = second</code>,
     *         <code>false</code> otherwise.
     */
    public static boolean safeEquals(final long thiz, final long that)
    {
        return thiz == that;
    }

    /**
     * Safe comparison between values of type float. This implementation is
     * equivalent to <code>Float.compare(first, second) == 0</code>.
     * 
     * @param first
     *            first compared object
     * @param second
     *            second compared object
     * 
     * @return <code>true</code> if <code>first = second</code>,
     *         <code>false</code> otherwise.
     */
    public static boolean safeEquals(final float first, final float second)
    {
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(first, second) == 0;
    }

    /**
     * Safe comparison between values of type double. This implementation is
     * equivalent to <code>Double.compare(thiz, that) == 0</code>.
     * 
     * @param thiz
     *            first compared object
     * @param that
     *            second compared object
     * 
     * @return <code>true</code> if <code>first = second</code>,
     *         <code>false</code> otherwise.
     */
    public static boolean safeEquals(final double thiz, final double that)
    {
        // Same rule as the float overload: NaN equals NaN, and 0.0 and -0.0 differ.
        return Double.compare(thiz, that) == 0;
    }

    /**
     * Safely checks that both objects are equal. Arrays of the same type are
     * compared element by element, other objects with
     * {@link Object#equals(Object) the equals method}. When assertions are
     * enabled, the coherence of the <code>equals</code> and
     * {@link Object#hashCode() hashCode} implementations is also checked.
     * 
     * @param thiz
     *          the first object that needs to be compared for equality
     * @param that
     *          the second object that needs to be compared for equality
     *          
     * @return <code>true</code> if both objects are logically equivalent,
     *         <code>false</code> otherwise
     */
    public static boolean safeEquals(final Object thiz, final Object that)
    {
        // Two nulls are equal; a null and a non-null never are. The asserts run only with
        // assertions enabled and check that the non-null side's equals rejects null.
        if (thiz == null)
        {
            if (that == null)
            {
                // both are null
                return true;
            }
            assert !that.equals(null) : equalsShouldNeverEqualNull(that);
            return false; // A non-null object is never equal to null
        }
        else if (that == null)
        {
            assert !thiz.equals(null) : equalsShouldNeverEqualNull(thiz);
            return false; // A non-null object is never equal to null
        }

        // At this point, we can assume that both arguments aren't null

        final Class<?> thisClass = thiz.getClass();
        final Class<?> thatClass = that.getClass();

        // Arrays are compared by content only when both have exactly the same runtime class; a
        // String[] and an Object[] fall through to equals, which for arrays is identity.
        if (thisClass.equals(thatClass) && thisClass.isArray())
        {
            Class<?> thisComponent = thisClass.getComponentType();
            if (thisComponent.equals(thatClass.getComponentType()))
            {
                // Nested arrays have an array component type, skip this block and are compared
                // element by element below.
                if (!thisComponent.isArray())
                {
                    // primitive array
                    if (thisClass == byte[].class)
                    {
                        return Arrays.equals((byte[])thiz, (byte[])that);
                    }
                    else if (thisClass == char[].class)
                    {
                        return Arrays.equals((char[])thiz, (char[])that);
                    }
                    else if (thisClass == short[].class)
                    {
                        return Arrays.equals((short[])thiz, (short[])that);
                    }
                    else if (thisClass == int[].class)
                    {
                        return Arrays.equals((int[])thiz, (int[])that);
                    }
                    else if (thisClass == long[].class)
                    {
                        return Arrays.equals((long[])thiz, (long[])that);
                    }
                    else if (thisClass == float[].class)
                    {
                        return Arrays.equals((float[])thiz, (float[])that);
                    }
                    else if (thisClass == double[].class)
                    {
                        return Arrays.equals((double[])thiz, (double[])that);
                    }
                    else if (thisClass == boolean[].class)
                    {
                        return Arrays.equals((boolean[])thiz, (boolean[])that);
                    }
                }
                // Not a primitive array
                final Object[] thisAsArray = (Object[])thiz;
                final Object[] thatAsArray = (Object[])that;

                if (thisAsArray.length != thatAsArray.length)
                {
                    // Arrays must be of the same length
                    return false;
                }

                final int size = thisAsArray.length;
                for (int i = 0; i < size; ++i)
                {
                    if (!safeEquals(thisAsArray[i], thatAsArray[i]))
                    {
                        return false;
                    }
                }

                return true;
            }
        }

        // For non-arrays the result is plain equals; the asserts below never change it, they only
        // report contract breaches when assertions are enabled.
        final boolean areEqual = thiz.equals(that);

        // We check that both hash codes are coherent unless proven wrong.
        assert (!areEqual || thiz.hashCode() == that.hashCode())
            : incoherentHashCodeImplementations(thiz, that);

        // We check that both objects implement 'equals' symmetrically.
        assert (areEqual == that.equals(thiz))
            : asymmetricEqualsImplementations(thiz, that);

        // we check equals's (weak) reflexibility
        // (only if we know that both objects actually aren't the same one)
        assert (areEqual || thiz != that)
            :  "Improper implementation of 'equals' in " +
               thiz.getClass().getName() + " as it has to be reflexive.";

        // Since there's nothing left to test, return the result now...
        return areEqual;
    }

    /**
     * Add the <code>ptrObject</code> parameter deeply to the
     * <code>initialHash</code> parameter using the standard algorithm for
     * computing hash codes like employed by the
     * {@link java.util.List#hashCode() List interface}.
     * <p>
     * This method is to be used like in particular when defining a hash code
     * for an object that might contains NULL pointers among its non-null
     * parameters constituents deeply.
     * </p>
     *
     * @param initialHash
     *          the initial hash code value
     * @param ptrObject
     *          the object to deeply add to the initial hash code value,
     *          NULL pointer are accepted
     *
     * @return the initial hash code value plus the hash code value of the
     *         <code>ptrObject</code> parameter based on the
     *         <code>initialHash</code> parameter value
     */
    public static int addHashCode(final int initialHash, final Object ptrObject)
    {
        // A null contributes 0, as in List.hashCode. Example: starting from 1, a null gives 31 and
        // "a" gives 31 + 97 = 128.
        if (ptrObject == null)
        {
            return initialHash * PRIME;
        }

        return initialHash * PRIME + ptrObject.hashCode();
    }

    /**
     * Add the hash code to the <code>booleanToAdd</code> value to the
     * <code>currentHash</code> according to the hash function defined by
     * Sun in the documentation of
     * {@linkplain java.lang.Boolean#hashCode() Boolean.hashCode}.
     *
     * @param currentHash
     *          the initial hash code value
     * @param booleanToAdd
     *          the boolean whose hash code has to be added
     *
     * @return the initial hash code value plus the hash code value of the
     *         <code>booleanToAdd</code> parameter according to the hash
     *         function specified by Sun in the documentation of
     *         {@linkplain java.lang.Boolean#hashCode() Boolean.hashCode}.
     *
     * @see java.lang.Boolean#hashCode()
     */
    public static int addHashCode(final int currentHash, final boolean booleanToAdd)
    {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        return currentHash * PRIME + (booleanToAdd ? 1231 : 1237);
    }

    /**
     * Add the hash code to the <code>intToAdd</code> value to the
     * <code>currentHash</code> according to the hash function defined by
     * Sun in the documentation of
     * {@linkplain java.lang.Integer#hashCode() Integer.hashCode}.
     *
     * @param currentHash
     *          the initial hash code value
     * @param intToAdd
     *          the integer whose hash code has to be added
     *
     * @return the initial hash code value plus the hash code value of the
     *         <code>intToAdd</code> value according to the hash function
     *         specified by Sun in the documentation of
     *         {@linkplain java.lang.Integer#hashCode() Integer.hashCode}
     * 
     * @see java.lang.Integer#hashCode()
     */
    public static int addHashCode(final int currentHash, final int intToAdd)
    {
        // int arithmetic wraps on overflow, as the JDK hash codes do; no check is made.
        return currentHash * PRIME + intToAdd;
    }

    /**
     * Add the hash code to the <code>longToAdd</code> value to the
     * <code>currentHash</code> according to the hash function defined by
     * Sun in the documentation of
     * {@linkplain java.lang.Long#hashCode() Long.hashCode}.
     *
     * @param currentHash
     *          the initial hash code value
     * @param longToAdd
     *          the long whose hash code has to be added
     *
     * @return the initial hash code value plus the hash code value of the
     *         <code>longToAdd</code> value according to the hash function
     *         specified by Sun in the documentation of
     *         {@linkplain java.lang.Long#hashCode() Long.hashCode}
     *
     * @see java.lang.Long#hashCode()
     */
    public static int addHashCode(final int currentHash, final long longToAdd)
    {
       // Folds the high 32 bits into the low ones as Long.hashCode does. Example: 1L << 32 gives 1
       // xor 0, so 1.
       int theHash = (int)(longToAdd ^ (longToAdd >>> 32));

       return currentHash * PRIME + theHash;
    }

    /**
     * Add the hash code to the <code>floatToAdd</code> value to the
     * <code>currentHash</code> according to the same hash function defined by
     * Sun for computing the hash code of <code>Float</code> objects
     * in the documentation of
     * {@linkplain java.lang.Float#hashCode() Float.hashCode}.
     *
     * @param currentHash
     *          the initial hash code value
     * @param floatToAdd
     *          the float whose hash code has to be added
     *
     * @return the initial hash code value plus the hash code value of the
     *         <code>floatToAdd</code> value according to the same hash
     *         function described by Sun in the documentation of
     *         {@linkplain java.lang.Float#hashCode() Float.hashCode}
     *
     * @see java.lang.Float#hashCode()
     */
    public static int addHashCode(final int currentHash, final float floatToAdd)
    {
       // Uses the raw bits, so all NaN forms give one value and 0.0f and -0.0f differ, in line
       // with safeEquals(float, float).
       int theHash = Float.floatToIntBits(floatToAdd);

       return currentHash * PRIME + theHash;
    }

    /**
     * Add the hash code to the <code>doubleToAdd</code> value to the
     * <code>currentHash</code> according to the same hash function defined by
     * Sun for computing the hash code of <code>Double</code>
     * objects in the documentation of
     * {@linkplain java.lang.Double#hashCode() Double.hashCode}.
     *
     * @param currentHash
     *          the initial hash code value
     * @param doubleToAdd
     *          the double whose hash code has to be added
     *
     * @return the initial hash code value plus the hash code value of the
     *         <code>doubleToAdd</code> value according to the same hash
     *         function described by Sun in the documentation of
     *         {@linkplain java.lang.Double#hashCode() Double.hashCode}
     *
     * @see java.lang.Double#hashCode()
     */
    public static int addHashCode(final int currentHash, final double doubleToAdd)
    {
       // doubleToLongBits followed by the long fold gives the same value as Double.hashCode.
       long bits = Double.doubleToLongBits(doubleToAdd);

       return addHashCode(currentHash, bits);
    }

    /**
     * Add the hash code corresponding to the content of the
     * <code>theList</code> parameter where the hash code of each object
     * is deeply computed in the method
     * {@linkplain com.ixderio.util.ObjectUtil#addHashCode(int, Object)
     * addHashCode(Object)}.
     *
     * @param currentHash
     *          the initial hash code value
     * @param theList
     *          the collection whose content hash code has to be aggregated
     *
     * @return the initial hash code value plus the aggregation of the hash
     *         codes of the objects included in the <code>theList</code>
     *         parameter where the hash code of each object is deeply
     *         computed in the method {@link
     *         com.ixderio.util.ObjectUtil#addHashCode(int, Object)
     *         addHashCode(Object)}
     *
     */
    public static int addHashCode(final int currentHash, final Collection theList)
    {
        // A null collection leaves the hash unchanged, as an empty one does; a null passed through
        // the Object overload would instead multiply it by 31.
        if (theList == null)
        {
            return currentHash;
        }

        int theHash = currentHash;

        // Iteration order shapes the result, so the same elements in another order usually hash
        // differently.
        for (Object current : theList)
        {
           theHash = addHashCode(theHash, current);
        }

        return theHash;
    }

    /**
     * Returns a new error message for a call to
     * <code>thiz.equals(null)</code> that returned <code>true</code>.
     * @param thiz the object whose {@code equals(Object)} was incorrectly
     *             called with {@code null} as a parameter
     * @return a new error message as a {@link String}
     */
    private static String equalsShouldNeverEqualNull(Object thiz)
    {
        // Built only when the assertion fails, so the string cost is paid only then.
        return "Improper implementation of 'equals' in " +
               thiz.getClass().getName() + " as a non-null object should " +
               "never be considered " + "logically equivalent to null.";
    }

    /**
     * Returns a new error message for two objects that are equal though
     * their hash codes are not. We are most likely being run with the -ea
     * option on.
     * 
     * @param thiz
     *          the first compared object
     * @param that
     *          the second compared object
     *          
     * @return a new error message as a {@link String}
     */
    private static String incoherentHashCodeImplementations(Object thiz,
                                                            Object that)
    {
       // The message differs by whether one class or two classes disagree.
       if (thiz.getClass().equals(that.getClass()))
       {
           return "'hashCode' implementation in " +
                   thiz.getClass().getName() + " gives incoherent values (" +
                   thiz.hashCode() + " vs " + that.hashCode() + ").";
       }
       else
       {
           return "'hashCode' implementations in " +
                   thiz.getClass().getName() + " and " +
                   that.getClass().getName() +
                   " give incoherent values (" +
                   thiz.hashCode() + " vs " + that.hashCode() + ").";
       }
    }

    /**
     * Returns a new error message for two objects whose {@code equals}
     * methods have asymmetric implementation. We are most likely being run
     * with the -ea option on.
     *
     * @param thiz
     *          the first compared object
     * @param that
     *          the second compared object
     *
     * @return a new error message as a {@link String}
     */
    private static String asymmetricEqualsImplementations(Object thiz,
                                                          Object that)
    {
        if (thiz.getClass().equals(that.getClass()))
        {
            return "'equals' implementation in " +
                    thiz.getClass().getName() + " is asymmetric.";
        }
        else
        {
           return "'equals' implementations in " +
                   thiz.getClass().getName() + " and " +
                   that.getClass().getName() + " are asymmetric.";
        }
    }
    
}
