/*
 * Checks an authorization policy's configuration when it is created or edited in the management
 * console. Creation copies the view name into the policy name, requires a default authentication
 * domain and remembers that domain's name in m_initialDomainName. An edit compares the current
 * domain with that remembered name. If it differs, the edit loads user and group names from the
 * domain's internal and external folders. It then scans the policy's ACL folder for principals
 * missing from those names and asks the user to confirm before the base validation runs.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mf.common.config.query.From;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mq.gui.config.InterPluginValidation;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class AuthorizationPolicyValidator extends ConfigBeanValidator
{
    /**
     * Baseline domain name for detecting a domain change on edit. Set by setInitialDomainName or
     * by a creation that gets past the domain check. Cleared only when creation fails with a
     * non-validation exception.
     */
    private String m_initialDomainName  = "";
    
    public AuthorizationPolicyValidator()
    {
    }
    
    /**
     * Sets the baseline without validation, so a later edit whose domain name differs from this
     * value triggers the ACL principal check.
     */
    public void setInitialDomainName(String domainName)
    {
        m_initialDomainName = domainName;
    }
    
    public void validateModelCreation(ModelObjectAdapter adap) throws ModelValidationException
    {
        try
        {
            ConfigBeanModel model = (ConfigBeanModel)adap.getModelObject();
            IConfigBean policyBean = model.getData();
            String policyName = model.getViewName();
            // The name attribute is written before any check, so it stays on the bean even if
            // validation then fails.
            policyBean.setAttribute(AuthorizationPolicyPlugin.POLICY_NAME, policyName);   

            // make sure that the domain has been set:
            IConfigBean domain = (IConfigBean)policyBean.getAttribute(AuthorizationPolicyPlugin.DEFAULT_DOMAIN);
            // A plain Exception is used here so the generic catch below wraps it into a
            // ModelValidationException carrying this message.
            if (domain == null)
            {
                throw new Exception("Required attribute is missing. The default Authentication Domain must be specified");
            }
            
            if (domain != null)
            {
                // Recorded before the base validation. If that validation throws a
                // ModelValidationException, the rethrow below keeps this name rather than clearing
                // it.
                m_initialDomainName = domain.getName();
                super.validateModelCreation(adap);               
            }
        }
        catch(ModelValidationException valEx)
        {
            throw valEx;
        }
        catch(Exception e)
        {
            // Only failures that are not already validation exceptions reset the baseline.
            m_initialDomainName = "";
            throw new ModelValidationException(e.getMessage(), e);
        }
    }

    public void validateModelEdit(ModelObjectAdapter adap) throws ModelValidationException
    {
        try
        {
            ConfigBeanModel model = (ConfigBeanModel)adap.getModelObject();
            IConfigBean policyBean = model.getData();

            // make sure that the domain has been set:
            IConfigBean domain = (IConfigBean)policyBean.getAttribute(AuthorizationPolicyPlugin.DEFAULT_DOMAIN);
            if (domain == null)
            {
                throw new Exception("Required attribute is missing. The default Authentication Domain must be specified");
            }

            // The domain bean's name is a path, and its parent folder locates the domain's
            // principals.
            String domainID = domain.getName();

            // When the domain is unchanged, the ACL scan is skipped and only the base validation
            // runs.
            if (!domainID.equals(m_initialDomainName))
            {
                // if the domain is new then check whether all principals in the ACLs
                // still exist in the new domain.
                // The following folders hold the users and groups of the domain:
                String domainDir = domainID.substring(0,domainID.lastIndexOf("/"));
                // The domain path is cut at its last "/": a domain named "/a/b/dom" gives the
                // folders "/a/b/_MFUsers/" and "/a/b/external/_MFUsers/". A name without "/" makes
                // substring throw, which the generic catch turns into a validation error.
                String internalUsersDir = domainDir+"/_MFUsers/";
                String externalUsersDir = domainDir+"/external/_MFUsers/";
                String internalGroupsDir = domainDir+"/_MFGroups/";
                String externalGroupsDir = domainDir+"/external/_MFGroups/";
                
                String policyID = policyBean.getName();
                String policyDir = policyID.substring(0,policyID.lastIndexOf("/"));
                
                // ACLs live in the "_MQACLs" folder beside the policy, found the same way from the
                // policy's own path.
                String aclsDir = policyDir+"/_MQACLs/";
                
                // get list of domain users:
                List domainUsers = getPrincipalsFromDir(internalUsersDir, policyBean.getConfigServer(), InterPluginValidation.USER_NAME);
                // External names are merged only when both loads succeeded, because
                // getPrincipalsFromDir returns null after reporting a failure.
                Collection externalUsers = getPrincipalsFromDir(externalUsersDir, policyBean.getConfigServer(), InterPluginValidation.USER_NAME);

                if (externalUsers != null && domainUsers != null)
                {                
                    domainUsers.addAll(externalUsers);
                }

                // let's check if any of the principals in the ACLs
                // don't exist in the new domain
                checkPrincipalsInACLs(aclsDir, domainUsers, policyBean.getConfigServer(), "user");
                       
                // get list of domain groups:
                List domainGroups = getPrincipalsFromDir(internalGroupsDir, policyBean.getConfigServer(), InterPluginValidation.GROUP_NAME);
                // Groups are loaded and merged the same way as users and then checked separately,
                // since each ACL states whether its principal is a user or a group.
                Collection externalGroups = getPrincipalsFromDir(externalGroupsDir, policyBean.getConfigServer(), InterPluginValidation.GROUP_NAME);

                if (externalGroups != null && domainGroups != null)
                {                
                    domainGroups.addAll(externalGroups);
                }

                // let's check if any of the principals in the ACLs
                // don't exist in the new domain
                checkPrincipalsInACLs(aclsDir, domainGroups, policyBean.getConfigServer(), "group");
            }
            
            // Base validation runs last, so a declined confirmation in checkPrincipalsInACLs stops
            // the edit before it.
            super.validateModelEdit(adap);
        }
        catch (ModelValidationException e) 
        {
            throw e;
        } 
        catch (Exception e) 
        {
            // toString is used here, so the message includes the exception class as well as its
            // text.
            throw new ModelValidationException(e.toString(), e);
        } 
    }
    
    /**
     * Loads every element in aclsDir and keeps those whose principal type equals type. It collects
     * each principal name absent from domainPrincipals. Example: ACLs for alice, bob and alice
     * against a domain holding only bob yield "alice" once. A non-empty result asks the user to
     * confirm the domain change.
     */
    private void checkPrincipalsInACLs(String aclsDir, List domainPrincipals, IConfigServer server, String type) throws ModelValidationException
    {
        String troublePrincipals = "";
        // troubleNames removes duplicates, while troublePrincipals builds the comma-separated text
        // shown in the dialog.
        List troubleNames = new ArrayList();
        
        try
        {   
              From fromAclDir = new FromFolder(aclsDir);
              Query getAclsQuery = new Query();
              getAclsQuery.setFrom(fromAclDir);

              Set acls = server.loadConfigElements(getAclsQuery);

              for(Iterator aclsIT = acls.iterator(); aclsIT.hasNext();)
              {
                  IConfigBean acl = (IConfigBean)aclsIT.next();
                  String principalName = (String)acl.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL);
                  String principalType = (String)acl.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE);

                  if (principalType.equals(type))
                  {
                        if (!domainPrincipals.contains(principalName))
                        {
                            // A name is appended only if it has not already been collected.
                            if (!troubleNames.contains(principalName))
                            {
                                troubleNames.add(principalName);
                                if (troublePrincipals.length() == 0)
                                {
                                    troublePrincipals = principalName; 
                                }
                                else
                                {
                                    troublePrincipals = troublePrincipals + ", " + principalName;
                                }
                            }                    
                        }
                  }
              }
        }
        catch(Exception e)
        {
            // Any failure while loading or reading ACLs aborts validation before the dialog is
            // shown.
            throw new ModelValidationException(e);
        }
    
        // check if user wants to change domain:
        if (!troublePrincipals.equals(""))
        {
            // The names follow the question after a line break. Any answer other than Yes,
            // including closing the dialog, throws and leaves the policy unmodified.
            int response=MgmtConsole.getMgmtConsole().showConfirmDialog("The following principals are referenced in the ACLs but are not present in the new domain. Do you still want to change the domain? \n" + troublePrincipals, "Edit Policy Properties", 3, 1);
                                                           
            // Only Yes lets the domain change proceed.
            if (response != JOptionPane.YES_OPTION)
            {
                throw new ModelValidationException("Policy has not been modified");
            }
        }       
    }


    /*
     * Returns a list of principal names, null if an exception is thrown
     */
    private List getPrincipalsFromDir(String dir, IConfigServer server, IConfigPath attr)
    {
        try
        {     
            // Reads attr from every bean in the folder, so a bean without that attribute adds a
            // null entry.
            From fromDomainPrincipalsDir = new FromFolder(dir);
            Query getDomainPrincipals = new Query();
            getDomainPrincipals.setFrom(fromDomainPrincipalsDir);
            Set principals = server.loadConfigElements(getDomainPrincipals);
            // Sized to the loaded set, one name per bean.
            List domainPrincipals = new ArrayList(principals.size());
            
            for(Iterator principalsIT = principals.iterator(); principalsIT.hasNext();)
            {
                IConfigBean configBean = (IConfigBean)(principalsIT.next());
                
                String principalName = (String)(configBean.getAttribute(attr));
                domainPrincipals.add(principalName);
            }
            return domainPrincipals;
        }
        catch(Exception e)
        {
            // The failure is reported to the console instead of thrown, so the caller decides how
            // to treat the null.
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            return null;
        }  
    }   
    
}
