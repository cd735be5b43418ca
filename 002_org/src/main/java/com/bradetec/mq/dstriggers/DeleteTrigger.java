package com.bradetec.mq.dstriggers;

import com.bradetec.mf.common.config.ConfigException;
import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaElement;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.ITriggerDSContext;
import com.bradetec.mf.common.config.IValidationDSContext;
import com.bradetec.mf.common.config.IValidationElementChange;
import com.bradetec.mf.common.config.IValidator;
import com.bradetec.mf.common.config.ReadOnlyException;
import com.bradetec.mf.common.config.Reference;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mf.common.util.ReferentialIntegrity;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A DS trigger for post-delete and validation
 */
public class DeleteTrigger implements IValidator
{
    /**
     * Element types this validator is registered for; getElementTypesValidated hands out this
     * array itself rather than a copy.
     */
    private static final String [] TYPES_VALIDATED = { 
        "MQ_BROKER",
        "MQ_BACKUPBROKER",
        "MQ_AUTHORIZATION_ACL"
        };

    /**
     * Version reported by getReleaseVersion; it is unrelated to the cluster layout versions below.
     */
    private static final String RELEASE_VERSION = "107";
    /**
     * Cluster elements with release version "5.0" or "99" keep CLUSTER_MEMBERS as an attribute
     * list and go through cleanCluster5; all others are treated as the set layout.
     */
    private static final String RELEASE_VERSION_5 = "5.0";
    private static final String RELEASE_VERSION_99 = "99";

    private static final String CLUSTERS_DIR = "/mq/clusters";


    //------------------------------------------------------------------------
    /**
     * Reveals the version of this validator.
     */
    public String getReleaseVersion()
    {
        return RELEASE_VERSION;
    }


    //------------------------------------------------------------------------
    /**
     * The types of elements validated by this validator.
     */
    public String[] getElementTypesValidated()
    {
        return TYPES_VALIDATED;
    }


    //------------------------------------------------------------------------
    /**
     * Called whenever a series of elements
     * ( represented, in the beforeImages parameter ) are deleted.
     */
    public void onDelete( ITriggerDSContext dsContext, IDirElement[] beforeImages )
      throws DirectoryServiceException
    {
        // Elements are handled in array order. The first ReadOnlyException or ConfigException ends
        // the loop, so later elements in the same call are not processed.
        for ( int i = 0; i < beforeImages.length; i++ )
        {
            try
            {
                // Both broker types get referential-integrity removal by name, but only MQ_BROKER
                // also triggers cluster cleanup. A backup broker is never removed from cluster
                // member lists here.
                String type = beforeImages[i].getIdentity().getType();

                // referential integrity
                if ( "MQ_BROKER".equals( type )
                  || "MQ_BACKUPBROKER".equals( type ) )
                {
                    ReferentialIntegrity.removeComponent(
                      dsContext,
                      beforeImages[i].getIdentity().getName() );
                }

                if ( "MQ_BROKER".equals( type ) )
                {
                    String brokerName = beforeImages[i].getIdentity().getName();
                    String relVersion = beforeImages[i].getIdentity().getReleaseVersion();
                    onDeleteOfBroker( dsContext, brokerName, relVersion );
                }
            }
            catch ( ReadOnlyException e )
            {
                e.printStackTrace();
                // onDelete may only declare DirectoryServiceException, so the config exceptions
                // are rethrown unchecked; only their toString text is carried over.
                throw new RuntimeException( e.toString() );
            }
            catch ( ConfigException e )
            {
                e.printStackTrace();
                throw new RuntimeException( e.toString() );
            }
        }
    }





    //------------------------------------------------------------------------
    /**
     * Called when a series of modified elements is about to be committed to the DS
     * with an after image of those elements.
     * 
     * The changes have not yet occurred,
     * and the validator can choose to allow or disallow them
     * by returning nothing or by throwing an exception.
     */
    public void validate( IValidationDSContext dsContext, IValidationElementChange[] changes )
      throws Exception
    {
        // Any single rejected change aborts the whole batch, because the exception propagates out
        // of validate.
        for ( int i = 0; i < changes.length; i++ )
        {
            // Only deletions are checked. Creates, updates, and deletes of MQ_BROKER or
            // MQ_BACKUPBROKER pass through unchecked even though those types are registered.
            if ( !changes[i].skipValidation() )
            {
                // change type 2: element deletion
                if ( changes[i].getChangeType() == 2) 
                {
                    IDirElement beforeImage = (IDirElement) changes[i].getBeforeImage();

                    // A deletion without a before image cannot be inspected and is allowed.
                    if ( beforeImage != null )
                    {
                        String type = beforeImage.getIdentity().getType();
                        if ( "MQ_AUTHORIZATION_ACL".equals( type ) )
                        {
                            onValidateDeleteOfACL( beforeImage );
                        }
                    }
                }
            }
        }
    }



    //------------------------------------------------------------------------

    private void onDeleteOfBroker( ITriggerDSContext dsContext, String brokerName, String relVersion )
      throws DirectoryServiceException, ReadOnlyException, ConfigException
    {
        // Clusters are optional. Without this check, listElements would be called on a directory
        // that does not exist.
        if ( dsContext.directoryExists( CLUSTERS_DIR ) )
            cleanAllClusters( dsContext, brokerName );
    }


    //------------------------------------------------------------------------
    /**
     * Do not allow the deletion of the ACL with topic="SonicMQ.mf", principal="Administrators"
     */
    private void onValidateDeleteOfACL( IDirElement beforeImage )
      throws DirectoryServiceException
    {
        IAttributeSet aclAttrs = beforeImage.getAttributes();

        String resourceName = (String) aclAttrs.getAttribute(
            "RESOURCE_NAME" );

        if ( "SonicMQ.mf".equals( resourceName ) )
        {
            String resourceType = (String) aclAttrs.getAttribute(
                "RESOURCE_TYPE" );

            if ( "topic".equals( resourceType ) )
            {
                String principalName = (String) aclAttrs.getAttribute(
                    "PRINCIPAL_NAME" );

                if ("Administrators".equals( principalName ) )
                {
                    throw new DirectoryServiceException(
                        "Failed to delete ACL (topic=\"SonicMQ.mf\", principal=\"Administrators\"; deleting of this ACL is not allowed"
                        );
                }
            }
        }
    }





    //------------------------------------------------------------------------
    /**
     * Remove any cluster member that matches the broker name specified
     */
    private void cleanAllClusters( ITriggerDSContext dsContext,  String brokerName )
      throws DirectoryServiceException, ReadOnlyException, ConfigException

    {
        IElementIdentity [] allClusters = dsContext.listElements( CLUSTERS_DIR );
        for ( int i = 0; i < allClusters.length; i++ )
        {
            // The full element is loaded by name because the listed identities carry no attributes
            // to edit.
            IDirElement clusterElement = dsContext.getElement( allClusters[i].getName() );
            String version = clusterElement.getIdentity().getReleaseVersion();

            // Choose the member-storage layout by the cluster element's release version.
            if ( version.equals( RELEASE_VERSION_5 ) || version.equals( RELEASE_VERSION_99 ) )
                cleanCluster5( dsContext, clusterElement, brokerName );
            else
                cleanCluster6( dsContext, clusterElement, brokerName );
        }
    }


    //------------------------------------------------------------------------
    /**
     * Remove any cluster member that matches the broker name specified
     */
    private void cleanCluster5( ITriggerDSContext dsContext, IDirElement cluster, String brokerName )
      throws DirectoryServiceException, ReadOnlyException

    {
        IAttributeSet clusterAttributes = cluster.getAttributes();
        IAttributeList clusterMembers =
            (IAttributeList) clusterAttributes.getAttribute( "CLUSTER_MEMBERS" );

        // A cluster with no members attribute is left untouched and not written back.
        if ( clusterMembers == null ) return;

        boolean itemDeleted = false;
        for ( int j = 0; j < clusterMembers.getCount(); j++ )
        {
            Reference r = (Reference)clusterMembers.getItem( j );
            // Members are matched by the name of the referenced element, so every reference to the
            // deleted broker is removed.
            if ( r.getElementName().equals( brokerName ) )
            {
                clusterMembers.deleteAttributeItem( j );
                j--;
                itemDeleted = true;
            }
        }

        // Write back only when something changed, so clusters that never referenced the broker are
        // not rewritten.
        if ( itemDeleted )
        {
            dsContext.setElement( (IDeltaElement) cluster . doneUpdate() );
        }
    }


    //------------------------------------------------------------------------
    /**
     * Remove any cluster member that matches the broker name specified
     */
    private void cleanCluster6( ITriggerDSContext dsContext, IDirElement clusterElement, String brokerName )
      throws DirectoryServiceException, ReadOnlyException, ConfigException
    {
        IAttributeSet clusterAttributes = clusterElement.getAttributes();
        IAttributeSet clusterMembers =
            (IAttributeSet) clusterAttributes.getAttribute( "CLUSTER_MEMBERS" );

        // Same no-op rule as the list layout: no members attribute, no write.
        if ( clusterMembers == null ) return;


        HashMap membersTable = clusterMembers.getAttributes();
        Iterator membersIterator = membersTable . keySet() . iterator();
        boolean itemDeleted = false;
        while ( membersIterator . hasNext() )
        {
            String key = (String) membersIterator . next();
            // Keys are member entry names; matching uses the reference's element name, not the
            // key.
            Reference brokerReference = (Reference) membersTable . get( key );

            if ( brokerReference . getElementName() . equals( brokerName ) )
            {
                clusterMembers . deleteAttribute( key );
                itemDeleted = true;
            }
        }

        // doneUpdate turns the edits into the delta that setElement commits; unchanged clusters
        // are skipped.
        if ( itemDeleted )
        {
            dsContext.setElement( (IDeltaElement) clusterElement . doneUpdate() );
        }
    }



    /**
     * This trigger acts on deletions only; create and update need no cleanup.
     */
    public void onUpdate( ITriggerDSContext dsContext, IDirElement[] beforeImages, IDeltaElement[] afterImages )
      throws DirectoryServiceException
    {
    }
    public void onCreate( ITriggerDSContext dsContext, IDirElement[] afterImages )
      throws DirectoryServiceException
    {
    }

}
