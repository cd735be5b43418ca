/*
 * Shared base for message browsers that reach a runtime bean's management server. Subclasses
 * supply token creation, paging, search, fetch and delete, while this class holds the current
 * browse token and page size. Every remote call goes through internalInvoke, which needs the bean,
 * so cleanup must come last.
 */
package com.bradetec.mq.gui.runtime.browser;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.common.runtime.IBrowseToken;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.common.runtime.MFDurableOperationException;

import javax.jms.Message;
import javax.management.MBeanException;

public abstract class AbstractBrowser implements IBrowser {
  
    protected IBrowseToken m_browseToken;
    /**
     * Page size for subclass fetches; no check is made, so zero or negative values pass through.
     */
    protected int          m_fetchSize = 10;  // default size
  	protected static final Integer LAST_FETCH_SIZE_MAX = new Integer(500);    

	/**
	 * Parameter type names for an operation taking a browse token, then an Integer.
	 */
	protected final String[] SIG_GET_NEXT = {
                                                IBrowseToken.class.getName(), 
                                                Integer.class.getName()
                                            };
    private RuntimeBean   m_bean;
    private static ClassLoader m_loader = AbstractBrowser.class.getClassLoader();

    public AbstractBrowser(RuntimeBean bean) {
        m_bean = bean;
    }

    /**
     * Failures closing the token are reported to the console rather than thrown, so the bean
     * reference is still released.
     */
    public void cleanup() {
        try {
            destroyBrowseToken();
        }
        catch(Exception e) {
            MgmtConsole.getMgmtConsole().notifyMessage (4, e.getMessage(), e, true);
        }
        m_bean = null;
    }
    
    /**
     * The old token is closed before a new one is requested; if closing throws, no new token is
     * obtained.
     */
    public void reset() throws BrowserException {    
        destroyBrowseToken();
        getBrowseToken();
    }

    public void setFetchSize (int size) {
        m_fetchSize = size;
    }
        
    public int getFetchSize () {
        return m_fetchSize;
    }
    
    public abstract IMessageHeader searchMessage(String messageID) throws BrowserException;

    public abstract Message getMessage(IMessageHeader header) throws BrowserException;

    protected abstract String errorDecode(Exception e);
    protected abstract IBrowseToken getBrowseToken() throws BrowserException;
    public abstract void deleteMessages(IMessageHeader[] headers) throws BrowserException;
    public abstract IMessageHeader[] getNext() throws BrowserException;
    public abstract IMessageHeader[] getLast() throws BrowserException;
    
    /*-----------------------------------------------
    | Protected Methods 
    ------------------------------------------------*/
    protected void destroyBrowseToken() throws BrowserException
    {
        if (m_browseToken == null) {
            return;
        }
        Object[] params = { m_browseToken };
        String[] sig    = { IBrowseToken.class.getName() };
        // Cleared before the remote close, so a failed close leaves no stale token and a repeat
        // call returns early.
        m_browseToken = null; 
        internalInvoke("closeBrowser", params, sig, false);
    }    
    
	public Object internalInvoke(String operationName, Object[] params, String[] sig, boolean isInformational) throws BrowserException
    {        
		  Object object = null;
		  try 
		  {
                    JMSConnectorClient clientConnector = (JMSConnectorClient)(m_bean.getServer());            
            object = (Object) clientConnector.invoke(m_bean.getName(),operationName, params, sig, m_loader);            
		  }
		  catch(MBeanException e) 
		  {
    			// With no target exception there is nothing to decode, so the MBean exception is
    			// wrapped as is.
    			if(e.getTargetException() == null)
                {
                    throw new BrowserException(e);
    			}
                else 
                {
        				if(e.getTargetException() instanceof MFDurableOperationException) 
                {            
                    throw new BrowserException(errorDecode(e.getTargetException()),e,isInformational);    
        				}
                else
                {
        					// Any other target exception is only reported; the method then returns
        					// null, so callers must expect null.
        					MgmtConsole.getMgmtConsole().notifyMessage (4,e.getTargetException().toString(), true);
        				}
    			}
		  }
		  catch(Exception e) 
          {
			  // Also catches a failed cast of the server or a null bean after cleanup.
			  throw new BrowserException(e);
		  }

		  return object;
    }
}
