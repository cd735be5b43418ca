package com.ixderio.net;

import com.ixderio.util.CoreUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum NodeDescMatchType
{
    /**
     * Weights rank match strength for isBetterMatchThan; NO_MATCH ranks below every other type.
     */
    EXACT(10), DOCKER(9), VM(8), OS(7), ALL_ENDPOINTS(6), AT_LEAST_ONE_ENDPOINT(5), NO_MATCH(-1);

    private final int itsWeight;

    private NodeDescMatchType( int weight )
    {
        itsWeight = weight;
    }

    public boolean isMatching()
    {
        return !NO_MATCH.equals(this);
    }

    public boolean isBetterMatchThan( NodeDescMatchType type )
    {
        return (itsWeight > type.itsWeight);
    }

    /**
     * Determines how strongly two node descriptions match, checking Docker container IDs first, then virtual
     * machine IDs, then operating system machine IDs, and finally the addresses.
     *
     * @param w1
     * @param w2
     * @return The kind of match found, or NO_MATCH.
     */
    public static NodeDescMatchType compare( INodeDesc w1, INodeDesc w2 )
    {
        // The same reference, including both null, counts as EXACT.
        if (w1 == w2) { return EXACT; }

        if ((w1 == null) || (w2 == null)) { return NO_MATCH; }

        // First use the Docker info:

        String dockerContainerID1 = w1.getDockerContainerID();
        String dockerContainerID2 = w2.getDockerContainerID();

        // Each ID level decides the result once either side has a value: equal IDs match at that
        // level, and anything else is NO_MATCH with no weaker checks. For example, a container ID
        // against a blank one gives NO_MATCH.
        if (CoreUtil.isBlank(dockerContainerID1) && CoreUtil.isBlank(dockerContainerID2)) {
            // Nothing here and we consider this "not enough for a match".
        } else {
            return (CoreUtil.equals(dockerContainerID1, dockerContainerID2) ? DOCKER : NO_MATCH);
        }

        // Then use the VM info:

        String virtualMachineID1 = w1.getVirtualMachineID();
        String virtualMachineID2 = w2.getVirtualMachineID();

        if (CoreUtil.isBlank(virtualMachineID1) && CoreUtil.isBlank(virtualMachineID2)) {
            // Nothing here and we consider this "not enough for a match".
        } else {
            return (CoreUtil.equals(virtualMachineID1, virtualMachineID2) ? VM : NO_MATCH);
        }

        // Then use the OS info:

        String osMachineID1 = w1.getOperatingSystemMachineID();
        String osMachineID2 = w2.getOperatingSystemMachineID();

        if (CoreUtil.isBlank(osMachineID1) && CoreUtil.isBlank(osMachineID2)) {
            // Nothing here and we consider this "not enough for a match".
        } else {
            if (!CoreUtil.equals(osMachineID1, osMachineID2)) { return NO_MATCH; }

            // An equal OS machine ID alone is not enough: the address sets must also be equal. The
            // result is then ALL_ENDPOINTS, never OS.
            boolean sameEndpoints = exactSameEndpoints(w1, w2);

            return (sameEndpoints ? ALL_ENDPOINTS : NO_MATCH);
        }

        // Finally, compare the addresses:

        if (exactSameEndpoints(w1, w2)) { return ALL_ENDPOINTS; }

        List<String> endpoints2 = w2.getAddresses();
        // With no addresses on the second side, no endpoint can be shared.
        if (CoreUtil.isBlank(endpoints2))  { return NO_MATCH; } // A match is of course impossible in that case.

        for (String endpoint : CoreUtil.iterable(w1.getAddresses())) // Check for a much weaker link based on ANY of the names:
        {
            // Exact, case-sensitive string match on any single address is enough.
            if (endpoints2.contains(endpoint)) { return AT_LEAST_ONE_ENDPOINT; }
        }

        return NO_MATCH;
    }

    private static boolean exactSameEndpoints( INodeDesc w1, INodeDesc w2 )
    {
        Set<String> endpoints1 = uniqueAddresses(w1);
        Set<String> endpoints2 = uniqueAddresses(w2);

        // Compares addresses as sets, so order and duplicates are ignored: [a, a, b] equals [b,
        // a].
        if (endpoints1.size() != endpoints2.size()) { return false; }

        return endpoints1.equals(endpoints2);
    }

    private static Set<String> uniqueAddresses( INodeDesc that )
    {
        return new HashSet<>(CoreUtil.list(that.getAddresses()));
    }
}
