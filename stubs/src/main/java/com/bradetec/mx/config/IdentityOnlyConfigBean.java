/*
 * Stand-in for the config API's identity-only bean check (the maker's client library, which can't
 * be had): a reference whose element could not be loaded is known by its identity alone. The
 * directory-service stand-in gives no bean for such a reference, so every bean it gives is
 * identifiable.
 */
package com.bradetec.mx.config;

public final class IdentityOnlyConfigBean
{
    private IdentityOnlyConfigBean()
    {
    }

    public static boolean isIdentifiable(IConfigBean bean)
    {
        return bean != null;
    }

    public static boolean isUnidentifiable(IConfigBean bean)
    {
        return !isIdentifiable(bean);
    }
}
