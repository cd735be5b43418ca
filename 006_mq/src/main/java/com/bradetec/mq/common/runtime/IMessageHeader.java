/*
 * Read access to a message's header fields and typed properties, following the getters of
 * javax.jms.Message but returning IDestination for destinations and throwing MFException. It adds
 * a serializable token, the broker name and an enqueued size.
 */
package com.bradetec.mq.common.runtime;

import com.bradetec.mf.common.MFException;

import java.util.Enumeration;

public interface IMessageHeader {
    public IMessageHeaderToken getToken() throws MFException;
    /**
     * The typed property getters take a property name; propertyExists and getPropertyNames let
     * callers check or list names before reading them.
     */
    public boolean getBooleanProperty(String propName) throws MFException;
    public byte getByteProperty(String propName) throws MFException;
    public double getDoubleProperty(String propName) throws MFException;
    public float getFloatProperty(String propName) throws MFException;
    public int getIntProperty(String propName) throws MFException;
    public String getJMSCorrelationID() throws MFException;
    /**
     * Follows the byte-array form of the correlation ID getter in javax.jms.Message.
     */
    public byte[] getJMSCorrelationIDAsBytes() throws MFException;
    public int getJMSDeliveryMode() throws MFException;
    public IDestination getJMSDestination() throws MFException;
    public long getJMSExpiration() throws MFException;
    public String getJMSMessageID() throws MFException;
    public int getJMSPriority() throws MFException;
    public boolean getJMSRedelivered() throws MFException;
    public IDestination getJMSReplyTo() throws MFException;
    public long getJMSTimestamp() throws MFException;
    public String getJMSType() throws MFException;
    public long getLongProperty(String propName) throws MFException;
    public Object getObjectProperty(String propName) throws MFException;
    public Enumeration getPropertyNames() throws MFException;
    public short getShortProperty(String propName) throws MFException;
    public String getStringProperty(String propName) throws MFException;
    public boolean propertyExists(String propName) throws MFException;
    public String getBrokerName() throws MFException;
    public int getEnqueuedSize() throws MFException;
}
