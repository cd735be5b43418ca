/*
 * Keeps two static security flags in Config, ENABLE_ACL_CHECK_AT_RESTORE and SET_JMSXUSERID, in
 * step with configuration changes. itemDeleted clears both flags. itemModified walks an
 * IDeltaAttributeSet's deleted, then modified, then new attribute names, clearing a flag on
 * deletion and otherwise setting it from the Boolean new value. SET_JMSXUSERID can only become
 * true while Config.ENABLE_SECURITY is true. Lookup failures are logged through the broker
 * component context and leave the flag as it was.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IDeltaAttributeSet;
import com.bradetec.mf.common.config.NotModifiedAttException;

import progress.message.broker.Config;

public class SecurityParametersChangeHandler
    implements IAttributeChangeHandler
{

    /**
     * handle attribute deletes for security thru the corresponding static
     * items in the Config class.
     * 
     * @see com.bradetec.mf.common.config.IAttributeChangeHandler#itemDeleted()
     */
    public void itemDeleted() {        
        Config.ENABLE_ACL_CHECK_AT_RESTORE = false;
        Config.SET_JMSXUSERID = false;
    }

    /**
     * handle any modifications to the security attributes by updating the
     * corresponding static items in the Config class.
     * 
     * @param newValue
     *            attributeSet containing new values
     * 
     * @see com.bradetec.mf.common.config.IAttributeChangeHandler#itemModified(java.lang.Object)
     */
    public void itemModified(Object newValue) {

        // Any other value type is ignored without changing either flag.
        if (newValue instanceof IDeltaAttributeSet)
        {
            IDeltaAttributeSet das = (IDeltaAttributeSet) newValue;

            //
            // deleted attributes
            //
            String[] deletedAttrNames = das.getDeletedAttributesNames();
            // Null or empty name arrays are skipped, and so are null entries. Names match
            // case-insensitively, and names other than the two flags are ignored.
            if (deletedAttrNames != null && deletedAttrNames.length > 0)
            {
                for( int i=0; i<deletedAttrNames.length; i++ )
                {
                    if( deletedAttrNames[i] != null )
                    {
                      if( deletedAttrNames[i].equalsIgnoreCase("ENABLE_ACL_CHECK_AT_RESTORE") )
                      {
                        Config.ENABLE_ACL_CHECK_AT_RESTORE = false;
                      }
                      else if( deletedAttrNames[i].equalsIgnoreCase("SET_JMSXUSERID") )
                      {
                        Config.SET_JMSXUSERID = false;
                      }
                    }
                }
            }
            //
            // modified attributes
            //
            String[] modifiedAttrNames = das.getModifiedAttributesNames();
            // Modified names are applied after deletions, so if one name appears in both lists,
            // the modified value is what remains.
            if (modifiedAttrNames != null && modifiedAttrNames.length > 0)
            {
                for( int i=0; i<modifiedAttrNames.length; i++ )
                {
                    if( modifiedAttrNames[i] != null )
                    {
                        if( modifiedAttrNames[i].equalsIgnoreCase("ENABLE_ACL_CHECK_AT_RESTORE") )
                        {
                          try {
                            // The value is fetched under the upper-case key, not under the array
                            // entry's own spelling.
                            Boolean B = (Boolean)das.getNewValue("ENABLE_ACL_CHECK_AT_RESTORE");
                            if( B != null )
                            {
                              Config.ENABLE_ACL_CHECK_AT_RESTORE = B.booleanValue();
                            }
                            else
                            {
                              // A null value clears the flag instead of keeping the previous
                              // setting.
                              Config.ENABLE_ACL_CHECK_AT_RESTORE = false;
                            }
                          } catch( NotModifiedAttException e ) {
                            // Level 2 is passed to logMessage, and the flag keeps its previous
                            // value.
                            BrokerComponent.getComponentContext().logMessage( e.getMessage(), e, 2 );
                          }
                        }
                        else if( modifiedAttrNames[i].equalsIgnoreCase("SET_JMSXUSERID") )
                        {
                          try {
                            Boolean B = (Boolean)das.getNewValue("SET_JMSXUSERID");
                            if( B != null )
                            {
                              // The flag is the AND of the requested value and ENABLE_SECURITY, so
                              // a true value while security is off still gives false.
                              Config.SET_JMSXUSERID = B.booleanValue() && Config.ENABLE_SECURITY;
                            }
                            else
                            {
                              Config.SET_JMSXUSERID = false;
                            }
                          } catch( NotModifiedAttException e ) {
                            BrokerComponent.getComponentContext().logMessage( e.getMessage(), e, 2 );
                          }
                        }
                    }
                }
            }
            //
            // new attributes
            //
            String[] newAttrNames = das.getNewAttributesNames();
            // New attributes get the same handling as modified ones and run last, so they override
            // either earlier list for the same name.
            if (newAttrNames != null && newAttrNames.length > 0)
            {
                for( int i=0; i<newAttrNames.length; i++ )
                {
                    if( newAttrNames[i] != null )
                    {
                        if( newAttrNames[i].equalsIgnoreCase("ENABLE_ACL_CHECK_AT_RESTORE") )
                        {
                          try {
                            Boolean B = (Boolean)das.getNewValue("ENABLE_ACL_CHECK_AT_RESTORE");
                            if( B != null )
                            {
                              Config.ENABLE_ACL_CHECK_AT_RESTORE = B.booleanValue();
                            }
                            else
                            {
                              Config.ENABLE_ACL_CHECK_AT_RESTORE = false;
                            }
                          } catch( NotModifiedAttException e ) {
                            BrokerComponent.getComponentContext().logMessage( e.getMessage(), e, 2 );
                          }
                        }
                        else if( newAttrNames[i].equalsIgnoreCase("SET_JMSXUSERID") )
                        {
                          try {
                            Boolean B = (Boolean)das.getNewValue("SET_JMSXUSERID");
                            if( B != null )
                            {
                              Config.SET_JMSXUSERID = B.booleanValue() && Config.ENABLE_SECURITY;
                            }
                            else
                            {
                              Config.SET_JMSXUSERID = false;
                            }
                          } catch( NotModifiedAttException e ) {
                            BrokerComponent.getComponentContext().logMessage( e.getMessage(), e, 2 );
                          }
                        }
                    }
                }
            }
        } // end if is delta att set
    }
}
