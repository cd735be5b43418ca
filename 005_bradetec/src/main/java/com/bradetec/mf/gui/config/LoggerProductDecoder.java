package com.bradetec.mf.gui.config;

import com.bradetec.mf.common.license.ProductDecoder;

/**
 * Decodes the control number of the Logger for a product version. The decoding is the
 * ProductDecoder's; a control number that is not valid fails the constructor.
 */
public class LoggerProductDecoder extends ProductDecoder
{
    public LoggerProductDecoder(String productVersion, String controlNumber) throws Exception
    {
        super(productVersion, controlNumber);
    }
}
