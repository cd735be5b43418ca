/*
 * Stand-in for the embedded object database's error (com.odi), which no registry serves: an
 * unchecked exception, as the database's errors are.
 */
package com.odi;

public class ObjectStoreException extends RuntimeException
{
    public ObjectStoreException(String message)
    {
        super(message);
    }

    public ObjectStoreException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
