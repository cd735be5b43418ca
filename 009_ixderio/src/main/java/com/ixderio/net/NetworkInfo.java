/*
 * Gathers the local host's name, canonical name and every interface endpoint, lowercases them into
 * one set, and in a container adds reverse-DNS names for each entry. It then sorts the set with
 * AddressComparator and fills in fallback names. The result is an immutable holder. create() is
 * the only way to build one, and its address list is unmodifiable and never empty.
 */
package com.ixderio.net;

import com.ixderio.GeneralUtil;
import com.ixderio.sdk.Log;
import com.ixderio.util.DockerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;

/**
 * Holder for network information
 *
 */
public class NetworkInfo
{
    /**
     * Boolean.getBoolean is true only when the system property
     * com.ixderio.net.NetworkInfo.useGetAllHostnames equals "true", ignoring case.
     */
    private static final boolean DO_GET_ALL_HOSTNAMES = Boolean.getBoolean(NetworkInfo.class.getName() + ".useGetAllHostnames");

    private final String itsCanonicalHostname;
    private final String itsHostname;
    private final List<String> itsHostnamesAndIPs;

    private NetworkInfo(String canonicalHostname, String hostname, List<String> hostnamesAndIPs)
    {
        itsCanonicalHostname = canonicalHostname;
        itsHostname          = hostname;
        itsHostnamesAndIPs   = hostnamesAndIPs;
    }

    public String getCanonicalHostname()
    {
        return itsCanonicalHostname;
    }

    public String getHostname()
    {
        return itsHostname;
    }

    public List<String> getHostnamesAndIPs()
    {
        return itsHostnamesAndIPs;
    }

    public static NetworkInfo create()
    {
        String hostname = GeneralUtil.getHostName();
        String canonicalHostname = GeneralUtil.getCanonicalHostName();
        Set<String> addresses = computeAllEndpoints();

        // Each name falls back to the other, so both stay null only when neither lookup gave a
        // value.
        if (hostname == null) { hostname = canonicalHostname; }
        if (canonicalHostname == null) { canonicalHostname = hostname; }

        Set<String> unorderedResult = new HashSet<>();
        // Lowercasing makes names that differ only in case, such as "Host" and "host", collapse
        // into one set entry.
        if (hostname != null) { unorderedResult.add(hostname.toLowerCase()); }
        if (canonicalHostname != null) { unorderedResult.add(canonicalHostname.toLowerCase()); }
        for (String address : addresses) {
            unorderedResult.add(address.toLowerCase());
        }

        if (DockerUtil.isRunningInContainer()) {
            computeDockerEndpoints(unorderedResult);
        }

        List<String> orderedResult = new ArrayList<>(unorderedResult);
        Collections.sort(orderedResult, AddressComparator.SINGLETON);

        if (orderedResult.isEmpty()) { orderedResult.add("127.0.0.1"); }
        // The first sorted entry is a hostname if there is one, because hostnames sort first.
        if (hostname == null) { hostname = orderedResult.get(0); }

        if (canonicalHostname == null) { canonicalHostname = orderedResult.get(0); }

        return new NetworkInfo(canonicalHostname, hostname, Collections.unmodifiableList(orderedResult));
    }

    private static Set<String> computeAllEndpoints() {
        Set<String> allEndpoints = new HashSet<>();
        GeneralUtil.getAllHostNamesFromNetworkInterfaces(false, allEndpoints, true);

        String canonicalHostName = GeneralUtil.getCanonicalHostName();
        // The canonical name is looked up again here and joins the interface endpoints.
        if (canonicalHostName != null) { allEndpoints.add(canonicalHostName); }

        if (DO_GET_ALL_HOSTNAMES) { allEndpoints.addAll(GeneralUtil.getAllHostNames(canonicalHostName)); }
        return allEndpoints;
    }

    private static void computeDockerEndpoints(Set<String> unorderedResult) {
        try {
            ReverseDNS reverseDNS = new ReverseDNS();
            try {
                // The loop walks a snapshot because addAll grows the set during iteration. Names
                // added by a lookup are not looked up in turn.
                for (String hostname : new ArrayList<>(unorderedResult)) {
                    unorderedResult.addAll(reverseDNS.lookup(hostname));
                }
            } finally {
                // The close runs even if a lookup fails. A NamingException from construction,
                // lookup or close is only logged, and any names already added stay in the set.
                reverseDNS.close();
            }
        } catch (NamingException e) {
            // Just log and move on.
            Log.DEBUG.log(e);
        }
    }
}
