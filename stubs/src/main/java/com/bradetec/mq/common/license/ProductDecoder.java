/*
 * Stand-in for the broker's licence decoder (the maker's licence library, which can't be had): it
 * would decode a product control number into what the licence allows. The stand-in accepts no
 * control number: every one is refused, so nothing the code allows only under a licence (such as
 * fault tolerance, that is backup brokers) is allowed.
 */
package com.bradetec.mq.common.license;

public class ProductDecoder
{
    /** Refuses the control number (there is no licence to decode it against). */
    public ProductDecoder(String productVersion, String controlNumber) throws Exception
    {
        throw new Exception("The control number can't be decoded: no licence is available.");
    }

    /** Whether the product code of the control number is known; never reached, as no number is accepted. */
    public boolean checkProductCode()
    {
        return false;
    }

    /** Whether the licence allows fault tolerance (backup brokers); never reached, as no number is accepted. */
    public boolean isFaultToleranceAllowed()
    {
        return false;
    }
}
