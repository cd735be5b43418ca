/*
 * Writes a user's group memberships back to configuration when the user property sheet is saved.
 * On edit, propagateModelEdit adds the user to each group the sheet reports as selected and,
 * unless setIsNew marked the user as new, removes it from each group the sheet reports as deleted.
 * It then stores the user bean and passes on to the base propagator. On creation it only names the
 * model after the user. updateGroups does the per-group work by scanning each group's member map
 * for an entry whose member name equals the user name.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.Iterator;
import java.util.List;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;

public class AuthenticationDomainUserPropagator 
    extends ConfigBeanPropagator
{
    /**
     * Property sheet that supplies the selected and deleted membership lists read during an edit.
     */
    protected AuthenticationDomainUserPropertySheet     m_ps;
    /**
     * When true, edit propagation never consults the deleted-memberships list; it starts false
     * until setIsNew changes it.
     */
    private boolean                                     m_isNew = false;
    
    public AuthenticationDomainUserPropagator( IConfigPlugin pluginIn,
                                               AuthenticationDomainUserPropertySheet pIn )
    {
        super( pluginIn );
        m_ps = pIn;
    }
    
    public void setIsNew( boolean isNewIn )
    {
        m_isNew = isNewIn;
    }

    public boolean isNew()
    {
        return m_isNew;
    }

    
    
    public void propagateModelEdit(ModelObjectAdapter adapterIn) throws ModelPropagationException
    {
        try
        {
            ConfigBeanModel bm = (ConfigBeanModel)adapterIn.getModelObject();
            IConfigBean userCB = (IConfigBean)bm.getData();

            // Additions run first; for a new user this is the only membership change made.
            updateGroups( userCB, m_ps.getSelectedMemberships(), true );
            if ( !m_isNew )
                updateGroups( userCB, m_ps.getDeletedMemberships(), false );
            // Only the user bean is stored here; updateGroups writes its changes into the group
            // models' attribute maps.
            userCB.getConfigServer().storeConfigElement( userCB );
        }
        catch( Exception e )
        {
            // Any failure, including a failed cast or store, is wrapped, and the base propagation
            // below is then not reached.
            throw new ModelPropagationException( e );
        }
        
        // The base edit propagation runs only after the memberships and the user bean were handled
        // without error.
        super.propagateModelEdit( adapterIn );
    }

    public void propagateModelCreation(ModelObjectAdapter adapterIn) throws ModelPropagationException
    {
        try
        {
            ConfigBeanModel bm = (ConfigBeanModel)adapterIn.getModelObject();
            IConfigBean userCB = (IConfigBean)bm.getData();
            // Gives the new model the user's USER_NAME attribute as its view name before the base
            // creation propagation runs.
            bm.setViewName( (String) userCB.getAttribute( 
                AuthenticationDomainUserPlugin.USER_NAME));

        }
        catch( Exception e )
        {
            throw new ModelPropagationException( e );
        }
        
        super.propagateModelCreation( adapterIn );
    }
    

    
    
    /**
     * updateIn true adds the user to each group in groupsIn and false removes it. Each element
     * must be a ConfigBeanModel. For each one, the group's GROUP_MEMBERS map is found or created
     * and then scanned for a matching member.
     */
    protected void updateGroups( IConfigBean userCBIn, List groupsIn, boolean updateIn )
    {
        boolean found = false;
        // userName.equals is called for each member, so a user without USER_NAME throws here.
        // propagateModelEdit wraps that in a ModelPropagationException.
        String userName = (String)userCBIn.getAttribute( 
            AuthenticationDomainUserPlugin.USER_NAME);
        Iterator groupsIter = groupsIn.iterator();
        while( groupsIter.hasNext() )
        {
            ConfigBeanModel cbm = (ConfigBeanModel)groupsIter.next();
            IAttributeMap tempAM = cbm.getData();

            IAttributeMap parentMap = (IAttributeMap) tempAM.getAttribute( 
                AuthenticationDomainGroupPlugin.GROUP_MEMBERS );
            // A group with no member map yet gets an empty GROUP_MEMBERS child, so the scan and
            // the insert below always have a map.
            if ( null == parentMap )
            {
                parentMap = (IAttributeMap) ConfigHelper.createChild( 
                    tempAM, AuthenticationDomainGroupPlugin.GROUP_MEMBERS );
            }
            
            // Stops at the first member entry whose MEMBER_NAME equals the user name.
            Iterator i = parentMap.keySet().iterator();
            Object key=null;
            for( ; i.hasNext(); )
            {
                key = i.next();
                IAttributeMap map = (IAttributeMap) 
                    parentMap.get( key );
                String memberName = (String)map.getAttribute( 
                    AuthenticationDomainGroupPlugin.MEMBER_NAME );
                if ( userName.equals( memberName ) ) // user is already a member
                {
                    found = true;
                    break;
                }
            }

            // If found and removing, remove from map, or
            // if not found and adding, add to map.	Otherwise, skip it.
            if ( ( !found && updateIn ) ||
                 ( found && !updateIn ) )
            {
                try
                {
                    // The new entry is stored under the user name as key, with MEMBER_NAME set to
                    // that name and MEMBER_TYPE set to "user". For example, user alice becomes the
                    // entry alice = {MEMBER_NAME: alice, MEMBER_TYPE: user}.
                    if ( updateIn == true )
                    {
                        IAttributeMap newAttributeMap = parentMap.createAttributeMap( "member" );
                        
                        IAttributeDescription descr = cbm.getType();
                        IConfigPath path =
                            ConfigFactory.createConfigPath(
                                AuthenticationDomainGroupPlugin.GROUP_MEMBERS ).append( "member" );
                        descr.getAttributeDescription( path );
                        newAttributeMap.setAttribute( 
                            AuthenticationDomainGroupPlugin.MEMBER_NAME, userName );
                        newAttributeMap.setAttribute( 
                            AuthenticationDomainGroupPlugin.MEMBER_TYPE, "user" );
                        parentMap.setAttribute( userName, newAttributeMap );
                    }
                    else
                    {
                        // Removal goes by key, so it finds entries keyed by the user name, which
                        // is how the add branch above creates them.
                        parentMap.removeAttribute( userName );
                    }
                    // Puts the changed member map back on the group's attribute map under
                    // GROUP_MEMBERS.
                    tempAM.setAttribute( 
                        AuthenticationDomainGroupPlugin.GROUP_MEMBERS, parentMap );
                }
                catch( ConfigServiceException e )
                {
                    // A config error is reported on the console for this group, and the loop goes
                    // on to the next group instead of failing the whole propagation.
                    MgmtConsole.getMgmtConsole().notifyMessage( 
                        4, "Unable to update group membership.", e, true );
                }
            }
            else
                found = false;
        }
        
    }
}
