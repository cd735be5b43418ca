package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILPrimitiveFactory;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public abstract class ILInteractionPrimitiveFactory extends ILPrimitiveFactory {
    /**
     * Map of IL types to IL primitives.
     */
    public static final Map<String, ILPrimitiveFactory> PRIMITIVES = ILInteractionPrimitive.createPrimitives();

    protected ILInteractionPrimitiveFactory() {
        /* Not needed */
    }


    /**
     * Parses provider filters from the given input stream using the default primitives.
     * 
     * @param reader The file to parse
     * @return The provider filters
     * @throws IOException if an parsing, I/O or syntax error occurs
     * @throws InvocationTargetException if an invocation error occurs
     * @throws IllegalAccessException if an access error occurs
     * @throws InstantiationException if an instantiation error occurs
     */
    public static ProviderFilters parseProviderFilters(LineNumberReader reader) throws IOException,
            InvocationTargetException, IllegalAccessException, InstantiationException {
        return parseProviderFilters(PRIMITIVES, reader);
    }


    /**
     * Parses provider filters from the given input stream.
     * 
     * @param primitives the primitives for the factory
     * 
     * @param reader The file to parse
     * @return The provider filters
     * @throws IOException if an parsing, I/O or syntax error occurs
     * @throws InvocationTargetException if an invocation error occurs
     * @throws IllegalAccessException if an access error occurs
     * @throws InstantiationException if an instantiation error occurs
     */
    public static ProviderFilters parseProviderFilters(Map<String, ILPrimitiveFactory> primitives, LineNumberReader reader)
            throws IOException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Read in all the filters

        // Get and validate the magic number
        if (Integer.parseInt(readMandatoryLine(reader)) == 0) {
            return null;
        }

        // Get the number of filters
        int numProviders = Integer.parseInt(readMandatoryLine(reader));
        // A count of 0 also returns null before the functions are read, so the rest of the input
        // is left unread.
        if (numProviders == 0) {
            return null;
        }

        // Read in all the invoked primitives
        Map<String, ILPrimitiveFactory> predicates = parseFunctions(primitives, reader);

        // Read in the filters. 
        ProviderFilter[] filters = new ProviderFilter[numProviders];
        for (int i = 0; i < numProviders; i++) {
            // Each provider filter is laid out as: the literal line provider_filter, ID, flags,
            // URL count, that many URLs, priority, then the predicate.
            String tmp = readMandatoryLine(reader);
            if (!tmp.equals("provider_filter")) {
                throw new IOException("Unknown definition: " + tmp);
            }
            String filterID = readMandatoryLine(reader);
            
            // Read in the filter flags
            int filterFlags = Integer.parseInt(readMandatoryLine(reader));

            // Extract the type of this filter from the flags
            boolean isProviderType = ((filterFlags & ProviderFilter.PROVIDER_MASK) != 0);
            boolean isConsumerType = ((filterFlags & ProviderFilter.CONSUMER_MASK) != 0);

            // Read in the filter provider URLs.
            int numURLs = Integer.parseInt(readMandatoryLine(reader));
            String[] urls;
            if (numURLs == 0) {
                // Zero URLs are stored as null, not as an empty array.
                urls = null;
            } else {
                urls = new String[numURLs];
                for (int j = 0; j < numURLs; j++) {
                    String providerURL = readMandatoryLine(reader);
                    // The line must be wrapped in one character on each side, for example "abc"
                    // becomes abc.
                    providerURL = parseString(providerURL);
                    urls[j] = providerURL;
                }
            }
            int priority = Integer.parseInt(readMandatoryLine(reader));

            // Read in the provider filter predicate.
            ILPrimitive predicate = parsePrimitive(reader, predicates);
            filters[i] = new ProviderFilter(filterID, isProviderType, isConsumerType, urls, priority, predicate);
        }

        // Construct the filters object, which is also the return value of this method.
        ProviderFilters ret = new ProviderFilters();
        ret.itsProviderFilters = filters;
        ret.itsPrimitives = predicates;

        return ret;
    }


    /**
     * Parses consumer filters from the given input stream using the default primitives.
     * 
     * @param reader The file to parse
     *
     * @return The consumer filters
     * @throws IOException if an parsing, I/O or syntax error occurs
     * @throws InvocationTargetException if an invocation error occurs
     * @throws IllegalAccessException if an access error occurs
     * @throws InstantiationException if an instantiation error occurs
     */
    public static ConsumerFilters parseConsumerFilters(LineNumberReader reader) throws IOException,
            InvocationTargetException, IllegalAccessException, InstantiationException {
        return parseConsumerFilters(PRIMITIVES, reader);
    }


    /**
     * Parses consumer filters from the given input stream.
     * 
     * @param primitives the primitives for the factory
     * @param reader The file to parse
     *
     * @return The consumer filters
     * @throws IOException if an parsing, I/O or syntax error occurs
     * @throws InvocationTargetException if an invocation error occurs
     * @throws IllegalAccessException if an access error occurs
     * @throws InstantiationException if an instantiation error occurs
     */
    public static ConsumerFilters parseConsumerFilters(Map<String, ILPrimitiveFactory> primitives, LineNumberReader reader)
            throws IOException, InvocationTargetException, IllegalAccessException, InstantiationException {
        // Get and validate the magic number
        if (Integer.parseInt(readMandatoryLine(reader)) == 0) {
            return null;
        }
        
        // Get the number of filters
        int numConsumers = Integer.parseInt(readMandatoryLine(reader));
        if (numConsumers == 0) {
            return null;
        }

        // Read in all the invoked primitives
        Map<String, ILPrimitiveFactory> predicates = parseFunctions(primitives, reader);

        // Read in the filters. 
        ConsumerFilterPrimitive[] filters = new ConsumerFilterPrimitive[numConsumers];
        for (int i = 0; i < numConsumers; i++) {
            // Same layout as a provider filter but with the literal line consumer_filter and no
            // flags line.
            String tmp = readMandatoryLine(reader);
            if (!tmp.equals("consumer_filter")) {
                throw new IOException("Unknown definition: " + tmp);
            }
            String filterID = readMandatoryLine(reader);

            // Read in the filter provider URLs.
            int numURLs = Integer.parseInt(readMandatoryLine(reader));
            String[] urls;
            if (numURLs == 0) {
                urls = null;
            } else {
                urls = new String[numURLs];
                for (int j = 0; j < numURLs; j++) {
                    String providerURL = readMandatoryLine(reader);
                    providerURL = parseString(providerURL);
                    urls[j] = providerURL;
                }
            }
            int priority = Integer.parseInt(readMandatoryLine(reader));

            // Read in the consumer filter predicate.
            ILPrimitive predicate = parsePrimitive(reader, predicates);
            filters[i] = new ConsumerFilterPrimitive(filterID, urls, priority, predicate);
        }

        // Construct the filters object, which is also the return value of this method.
        ConsumerFilters ret = new ConsumerFilters();
        ret.itsConsumerFilters = filters;
        ret.itsPrimitives = predicates;

        return ret;
    }


    // ----------------------------------------
    // INTERNAL PARSING METHODS
    // ----------------------------------------


    private static String readMandatoryLine(BufferedReader reader) throws IOException {
        // End of input becomes EOFException, so a truncated file fails at the missing line instead
        // of passing null onward.
        String ret = reader.readLine();
        if (ret == null) {
            throw new EOFException();
        }
        return ret;
    }


    /**
     * Drops the first and last characters without checking what they are, and does not process
     * escapes. A line shorter than two characters throws StringIndexOutOfBoundsException.
     */
    private static String parseString(String string) throws IOException {
        string = string.substring(1, string.length() - 1);
        return string;
    }
}
