package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;

/**
 * When the edited acceptors bean is a prototype, instances whose primary or interbroker default is
 * still linked to the prototype's old default are repointed at the new one.
 */
public class AcceptorsPropagator extends ConfigBeanPropagator {
    /**
     * Defaults as they were when the propagator was built. They are set only for prototype beans
     * and stay null otherwise. Changes are detected by reference, not equals.
     */
    private IConfigPrototype m_oldPrimary = null; 
    private IConfigPrototype m_oldInterbroker = null;

    /**
     * Constructor
     * @param plugin config plugin
     */
    public AcceptorsPropagator(IConfigPlugin plugin) {
        super(plugin);

        IConfigBean acceptors = (IConfigBean)((ConfigBeanModel)plugin.getModel()).getData();
        if (acceptors instanceof IConfigPrototype) {
            m_oldPrimary = (IConfigPrototype)acceptors.getAttribute(AcceptorsPlugin.DEFAULT_PRIMARY);
            m_oldInterbroker = (IConfigPrototype)acceptors.getAttribute(AcceptorsPlugin.DEFAULT_INTERBROKER);
        }
    }

    /**
     * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator#propagateModelEdit(ModelObjectAdapter)
     */
    public void propagateModelEdit(ModelObjectAdapter adapter) throws ModelPropagationException {
        IConfigBean acceptors = (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();

        // Special case for notifying acceptor master templates when primary or interbroker changes.
        IConfigServer server = acceptors.getConfigServer();

        if (acceptors instanceof IConfigPrototype) {

            ModelPropagationException error = null;

            List chgList = new ArrayList();

            try {
                // The beans created from this prototype, which are the candidates for relinking.
                Set instanceSet = ((IConfigPrototype)acceptors).getPrototypeInstances();

                IConfigPrototype newPrimary = (IConfigPrototype)acceptors.getAttribute(AcceptorsPlugin.DEFAULT_PRIMARY);
                IConfigPrototype newInterbroker = (IConfigPrototype)acceptors.getAttribute(AcceptorsPlugin.DEFAULT_INTERBROKER);
            
                // Lock (synch object) to prevent others from making edits while we're processing
                synchronized (server) {
                    // Update the containing acceptor lists if the primary or interbroker changes
                    if (newPrimary != m_oldPrimary)
                        handleAcceptorChange(instanceSet, m_oldPrimary, newPrimary, AcceptorsPlugin.DEFAULT_PRIMARY, chgList);
                    // Primary and interbroker are handled independently. Either, both or neither
                    // may queue instance beans in chgList.
                    if (newInterbroker != m_oldInterbroker)
                        handleAcceptorChange(instanceSet, m_oldInterbroker, newInterbroker, AcceptorsPlugin.DEFAULT_INTERBROKER, chgList);
                }
            }
            catch (Exception e) {
                // Instance changes are dropped on failure, so only the prototype itself is stored
                // below. The error is thrown after that store attempt.
                error = new ModelPropagationException("Failed to store primary/interbroker acceptor change: " + e.getMessage(), e);
                chgList.clear();
            }

            // Put current element in list
            try {
                // The edited bean is always stored, even after a relink failure. It goes in the
                // same single storeConfigElements call as any changed instances.
                chgList.add(acceptors);
                IConfigBean[] chgBeans = (IConfigBean[])chgList.toArray(new IConfigBean[chgList.size()]);
                server.storeConfigElements(chgBeans, null);
            }
            catch (Exception e) {
                error = new ModelPropagationException(e);
            }

            // If storing fails too, that error replaces the earlier relink error, and only one is
            // thrown.
            if (error != null)
                throw error;
        }
        else {
            // Non-prototype beans use the standard propagation.
            super.propagateModelEdit(adapter);
        }
    }

    /**
     * Returns whether the containing acceptor link a master template
     */
    protected boolean isAcceptorLinked(IConfigPrototype tAcceptor, IConfigBean iAcceptor) throws ConfigServiceException {
        // Only a prototype instance can be linked to a template acceptor.
        if (tAcceptor == null || iAcceptor == null || iAcceptor.isPrototypeInstance() == false)
            return false;
        return tAcceptor.getPrototypeInstances().contains(iAcceptor);
    }

    /**
     * Changes the given acceptors acceptor to be a link to the newAcceptorLink
     * @return <code>true</code> if we were successful in changing the link,
     * <code>false</code> otherwise
     */
    protected boolean changeAcceptorLink(IConfigPath path,
                                         IConfigBean acceptors,
                                         IConfigPrototype newAcceptorLink)
        throws ConfigServiceException
    {
        // Change the acceptor link
        Object obj = acceptors.getAttribute(AcceptorsPlugin.ACCEPTORS);

        // Searches the instance's own acceptor list for the first acceptor derived from
        // newAcceptorLink. If none is found, the attribute at path is left unchanged and false is
        // returned.
        for (Iterator i = ConfigHelper.getAttributeIterator(obj); i.hasNext();) {
            IConfigBean acceptor = (IConfigBean)ConfigHelper.getNextAttribute(obj, i);
            if (acceptor.getPrototype() == newAcceptorLink) {
                acceptors.setAttribute(path, acceptor);
                return true;
            }
        }

        return false;
    }

    /**
     * Adds each changed instance to chgList at most once, even when primary and interbroker both
     * point at the same acceptor.
     */
    protected void handleAcceptorChange(Set instanceSet, 
                                        IConfigPrototype oldDefault, 
                                        IConfigPrototype newDefault,
                                        IConfigPath path,
                                        List chgList) 
        throws ConfigServiceException
    {
        for (Iterator i = instanceSet.iterator(); i.hasNext();) {
            IConfigBean iAcceptors = (IConfigBean)i.next();
            IConfigBean iDefault = (IConfigBean)iAcceptors.getAttribute(path);

            // We want to convert the link into the new default link
            if (isAcceptorLinked(oldDefault, iDefault) &&
                // Only put this in the store list if we were able to change the link
                changeAcceptorLink(path, iAcceptors, newDefault) &&
                // Only add the acceptor to the list of things to store if it isn't already there.
                // This might add it because two attributes could point to the same acceptor.
                chgList.contains(iAcceptors) == false)
                chgList.add(iAcceptors);
        }
    }
}
