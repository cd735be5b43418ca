package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeSet;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds configuration pieces for later lookup. The per-queue table is created lazily, so it stays
 * null until the first addQueueAttributeSet call.
 */
public class AttributesHolder
{
	// hash table to hold attribute sets for user queues (queue name -> attribute set)
	private Hashtable m_queueAttributeSets;

	
	// holds the attribute set for top-level clustered queue
	private IAttributeSet m_clusteredTopLevelQueueAttributeSet;
	
	// holds the attribute set for top-level unclustered queue
	private IAttributeSet m_unclusteredTopLevelQueueAttributeSet;
	
	
	// domain that should be used for authenticating users
	private String m_userDomainName;
	

	// domain that should be used for group membership
	private String m_groupDomainName;
	

	// domain that should be used to access control lists on destinations
	private String m_aclDomainName;
	

	// domain that should be used to Qualities of Protection for super users
	private String m_qopDomainName;
	
	
	// hold the top-level attribute set for routes
	private IAttributeSet m_topLevelRouteAttributeSet;
	
	// hold the top-level attribute set for peer brokers/clusters
	private IAttributeSet m_topLevelClusterPeerAttributeSet;
		
	
	/**
	 * Replaces any earlier value rather than accumulating; passing null clears it.
	 */
	public void addClusteredTopLevelQueueAttributeSet(IAttributeSet clusteredTopLevelQueueAttributeSet)
	{
		m_clusteredTopLevelQueueAttributeSet = clusteredTopLevelQueueAttributeSet;
	}
	
	public IAttributeSet getClusteredTopLevelQueueAttributeSet()
	{
		return m_clusteredTopLevelQueueAttributeSet;
	}
	
	
	public void addUnclusteredTopLevelQueueAttributeSet(IAttributeSet unclusteredTopLevelQueueAttributeSet)
	{
		m_unclusteredTopLevelQueueAttributeSet = unclusteredTopLevelQueueAttributeSet;
	}
	
	public IAttributeSet getUnclusteredTopLevelQueueAttributeSet()
	{
		return m_unclusteredTopLevelQueueAttributeSet;
	}

		
	/**
	 * The table is created even when nothing ends up stored. A null name or set is skipped
	 * silently, since a Hashtable accepts neither as key or value.
	 */
	public void addQueueAttributeSet(String qname, IAttributeSet queueAttributeSet)
	{
		if ( m_queueAttributeSets == null)
		{
			m_queueAttributeSets = new Hashtable();
		}
		
		if ( qname != null && queueAttributeSet != null)
		{
			m_queueAttributeSets.put(qname, queueAttributeSet);
		}
	}
	
	/**
	 * Does nothing if no queue was ever added or the name is null. An unknown name is also a
	 * no-op.
	 */
	public void removeQueueAttributeSet(String qname)
	{
		if ( m_queueAttributeSets == null)
		{
			return;
		}
		
		if ( qname != null )
		{
			m_queueAttributeSets.remove(qname);
		}
	}
	
	/**
	 * Returns null in three cases: no queue was ever added, the name is null, or the name is
	 * unknown.
	 */
	public IAttributeSet getQueueAttributeSet(String qname)
	{
		if ( m_queueAttributeSets == null)
		{
			return null;
		}

		if ( qname != null)
		{
			return (IAttributeSet) m_queueAttributeSets.get(qname);						
		}

		return null;
	}
	
	
	/**
	 * Returns null rather than an empty enumeration when no entries exist, so callers must check
	 * for null before iterating.
	 */
	public Enumeration getQueueAttributeSets()
	{
		if ( m_queueAttributeSets == null || m_queueAttributeSets.isEmpty() )
		{
			return null;
		}
		
		return m_queueAttributeSets.elements();
	}

	/**
	 * Same null-on-empty rule as getQueueAttributeSets.
	 */
	public Enumeration getQueueNames()
	{
		if ( m_queueAttributeSets == null || m_queueAttributeSets.isEmpty() )
		{
			return null;
		}
		
		return m_queueAttributeSets.keys();
	}
	

	
	public void setUserDomainName(String userDomainName)
	{
		m_userDomainName = userDomainName;
	}
	
	public String getUserDomainName() 
	{
		return m_userDomainName;
	}

	
	public void setGroupDomainName(String groupDomainName)
	{
		m_groupDomainName = groupDomainName;
	}
	
	
	public String getGroupDomainName()
	{
		return m_groupDomainName;
	}


	public void setACLDomainName(String aclDomainName)
	{
		m_aclDomainName = aclDomainName;
	}
	
	
	public String getACLDomainName()
	{
		return m_aclDomainName;
	}
	

	public void setQoPDomainName(String qopDomainName)
	{
		m_qopDomainName = qopDomainName;
	}
	
	
	public String getQoPDomainName()
	{
		return m_qopDomainName;
	}

	
	public void setTopLevelRouteAttributeSet(IAttributeSet topLevelRouteAttributeSet)
	{
		m_topLevelRouteAttributeSet = topLevelRouteAttributeSet;
	}
	
	public IAttributeSet getTopLevelRouteAttributeSet()
	{
		return m_topLevelRouteAttributeSet;
	}

	
	
	public void setTopLevelClusterPeerAttributeSet(IAttributeSet topLevelClusterPeerAttributeSet)
	{
		m_topLevelClusterPeerAttributeSet = topLevelClusterPeerAttributeSet;
	}
	
	public IAttributeSet getTopLevelClusterPeerAttributeSet()
	{
		return m_topLevelClusterPeerAttributeSet;
	}
}
