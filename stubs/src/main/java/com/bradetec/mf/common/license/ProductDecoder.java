/*
 * Stand-in for the maker's licence decoder, which turns a product control number into the product's
 * licensed features. The stand-in accepts no control number: every one is refused, so what the
 * code allows only under a licence stays refused.
 */
package com.bradetec.mf.common.license;

public class ProductDecoder
{
    /** Decodes the control number for the product version; the stand-in refuses every number. */
    public ProductDecoder(String productVersion, String controlNumber) throws Exception
    {
        throw new Exception("The control number " + controlNumber + " is not valid for version " + productVersion + ".");
    }
}
