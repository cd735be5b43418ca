/*
 * Stand-in for the management framework's referential-integrity helper (the maker's library,
 * which can't be had): when a component's configuration is deleted, its deployments go from the
 * containers (the COMPONENTS entries whose CONFIG_REF names it), through the trigger's context.
 */
package com.bradetec.mf.common.util;

import com.bradetec.mf.common.config.ConfigException;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.ITriggerDSContext;
import com.bradetec.mf.common.config.Reference;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;

import java.util.Map;

public final class ReferentialIntegrity
{
    private static final String CONTAINERS_DIR = "/mf/containers";

    private ReferentialIntegrity()
    {
    }

    public static void removeComponent(ITriggerDSContext dsContext, String componentName) throws DirectoryServiceException, ConfigException
    {
        if (!dsContext.directoryExists(CONTAINERS_DIR))
        {
            return;
        }
        for (IElementIdentity identity : dsContext.listElements(CONTAINERS_DIR))
        {
            IDirElement container = dsContext.getElement(identity.getName());
            IAttributeSet components = (IAttributeSet)container.getAttributes().getAttribute("COMPONENTS");
            boolean removed = false;
            for (Object e : (components == null) ? new Object[0] : components.getAttributes().entrySet().toArray())
            {
                Map.Entry entry = (Map.Entry)e;
                Object ref = ((IAttributeSet)entry.getValue()).getAttribute("CONFIG_REF");
                if (ref instanceof Reference && ((Reference)ref).getElementName().equals(componentName))
                {
                    components.deleteAttribute((String)entry.getKey());
                    removed = true;
                }
            }
            if (removed)
            {
                dsContext.setElement(container.doneUpdate());
            }
        }
    }
}
