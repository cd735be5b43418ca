/*
 * Stand-in for the broker component's reader of configuration into broker properties
 * (com.bradetec.mq.components), the host side the maker's broker brings, which can't be had: the
 * acceptor URLs of the fault-tolerant peer (from its acceptors configuration), kept in the
 * properties as FTPEER_ACCEPTOR_HOLDER, whether this broker is the backup or the primary, in a
 * cluster or not.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.IComponentContext;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.config.Reference;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public final class ConfigPropertiesPopulator
{
    private ConfigPropertiesPopulator()
    {
    }

    /** This broker is the backup: the peer is its primary. */
    public static void getBackupPeerAcceptorConfig(IComponentContext context, IAttributeSet peerAttributes, Properties props, boolean clustered)
    {
        props.put("FTPEER_ACCEPTOR_HOLDER", acceptorURLs(context, peerAttributes));
    }

    /** This broker is the primary: the peer is its backup. */
    public static void getPrimaryPeerAcceptorConfig(IComponentContext context, IAttributeSet peerAttributes, Properties props, boolean clustered)
    {
        props.put("FTPEER_ACCEPTOR_HOLDER", acceptorURLs(context, peerAttributes));
    }

    private static List<String> acceptorURLs(IComponentContext context, IAttributeSet peer)
    {
        List<String> urls = new ArrayList<>();
        IAttributeSet references = (IAttributeSet)peer.getAttribute("CONFIG_ELEMENT_REFERENCES");
        Object ref = references == null ? null : references.getAttribute("ACCEPTOR_CONFIG_ELEMENT_REF");
        IElement acceptors = ref instanceof Reference ? context.getConfiguration(((Reference)ref).getElementName(), true) : null;
        Object list = acceptors == null ? null : acceptors.getAttributes().getAttribute("ACCEPTORS");
        for (Object acceptor : list instanceof IAttributeSet ? ((IAttributeSet)list).getAttributes().values() : new ArrayList())
        {
            Object url = acceptor instanceof IAttributeSet ? ((IAttributeSet)acceptor).getAttribute("ACCEPTOR_URL") : null;
            if (url != null)
            {
                urls.add(url.toString());
            }
        }
        return urls;
    }
}
