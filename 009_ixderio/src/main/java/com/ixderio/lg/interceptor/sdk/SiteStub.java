package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.internal.FieldValueDeserializer;
import com.ixderio.lg.interceptor.internal.FieldValueSerializer;
import com.ixderio.lg.interceptor.internal.SerializationConstants;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * Flow-stub which stores the site configuration data.
 */
public class SiteStub extends FlowStub {

	private static final long serialVersionUID = 1L;

	protected String itsOpID;
	protected String itsOpName;
	protected String itsGroupID;
	protected String itsGroupName;
	protected String itsServiceName;
	protected String itsServiceID;
	protected short itsPeerType;
	protected short itsPlatformType;
	protected short itsAppType;
	protected short itsSvcType;
	protected short itsOpType;
	protected String itsUrl;
	protected String itsUrlQuery;
	protected String itsPeerAddr;
	protected String itsSelfAddr;
	protected boolean isClone;
	protected String itsUpstreamOpID;
	/**
	 * Null when absent. After deserialize a non-null map is a synchronized view, while
	 * setSiteStubFields keeps whatever reference the source stub holds.
	 */
	protected Map<Serializable, Serializable> itsServerContext;
	
	/**
	 * Package-private with no accessor here. It is copied, serialized and deserialized, but
	 * doDumpDebug leaves it out.
	 */
	Serializable itsUplinkData;
	
	/**
	 * Copies by reference, so the server context map and the uplink data object are shared with
	 * ss. A change to either through one stub shows in the other.
	 */
	protected void setSiteStubFields(final SiteStub ss) {
		itsOpID = ss.itsOpID;
		itsOpName = ss.itsOpName;
		itsGroupID = ss.itsGroupID;
		itsGroupName = ss.itsGroupName;
		itsServiceName = ss.itsServiceName;
		itsServiceID = ss.itsServiceID;
		itsPeerType = ss.itsPeerType;
		itsPlatformType = ss.itsPlatformType;
		itsAppType = ss.itsAppType;
		itsSvcType = ss.itsSvcType;
		itsOpType = ss.itsOpType;
		itsUrl = ss.itsUrl;
		itsUrlQuery = ss.itsUrlQuery;
		itsSelfAddr = ss.itsSelfAddr;
		itsPeerAddr = ss.itsPeerAddr;
		itsUpstreamOpID = ss.itsUpstreamOpID;
		isClone = ss.isClone;
		itsUplinkData = ss.itsUplinkData;
		itsServerContext = ss.itsServerContext;
	}

	/**
	 * Base fields are copied before the site fields.
	 */
	public void init(final SiteStub src) {
		super.init(src);
		setSiteStubFields(src);
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return itsUrl;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(final String url) {
		itsUrl = url;
	}

	/**
	 * @return Returns the url query string.
	 */
	public String getUrlQuery() {
		return itsUrlQuery;
	}

	/**
	 * @param urlQuery
	 *            The url query string to set.
	 */
	public void setUrlQuery(final String urlQuery) {
		itsUrlQuery = urlQuery;
	}

	/**
	 * @return Returns the op Name.
	 */
	public String getOpName() {
		return itsOpName;
	}

	/**
	 * @param opName
	 *            The opName to set.
	 */
	public void setOpName(final String opName) {
		itsOpName = opName;
	}

	/**
	 * @return Returns the selfAddr.
	 */
	public String getSelfAddr() {
		return itsSelfAddr;
	}

	/**
	 * @param addr
	 *            Set the own address.
	 */
	public void setSelfAddr(final String addr) {
		itsSelfAddr = addr;
	}

	/**
	 * @return Returns the peerAddr.
	 */
	public String getPeerAddr() {
		return itsPeerAddr;
	}

	/**
	 * @param addr
	 *            Set the peer address.
	 */
	public void setPeerAddr(final String addr) {
		itsPeerAddr = addr;
	}

	/**
	 * @return Returns the group name.
	 */
	public String getGroupName() {
		return itsGroupName;
	}

	/**
	 * @param name
	 *            Set the name of the group.
	 */
	public void setGroupName(final String name) {
		itsGroupName = name;
	}

	/**
	 * @return Returns the group id.
	 */
	public String getGroupID() {
		return itsGroupID;
	}

	/**
	 * @param groupID
	 *            Set the id of the group.
	 */
	public void setGroupID(final String groupID) {
		itsGroupID = groupID;
	}

	/**
	 * @return Returns the svc name.
	 */
	public String getServiceName() {
		return itsServiceName;
	}

	/**
	 * @param name
	 *            Set the name of the service.
	 */
	public void setServiceName(final String name) {
		itsServiceName = name;
	}

	/**
	 * @return Returns the peer type.
	 */
	public short getPeerType() {
		return itsPeerType;
	}

	/**
	 * @param type
	 *            Stores the peer type.
	 */
	public void setPeerType(final short type) {
		itsPeerType = type;
	}

	/**
	 * @return Returns the platform type.
	 */
	public short getPlatformType() {
		return itsPlatformType;
	}

	/**
	 * @param type
	 *            Stores the platform type.
	 */
	public void setPlatformType(final short type) {
		itsPlatformType = type;
	}

	/**
	 * @return Returns the app type.
	 */
	public short getAppType() {
		return itsAppType;
	}

	/**
	 * @param type
	 *            Stores the app type.
	 */
	public void setAppType(final short type) {
		itsAppType = type;
	}

	/**
	 * @return Returns the service type.
	 */
	public short getSvcType() {
		return itsSvcType;
	}

	/**
	 * @param type
	 *            Stores the service type.
	 */
	public void setSvcType(final short type) {
		itsSvcType = type;
	}

	/**
	 * @return Returns the op type.
	 */
	public short getOpType() {
		return itsOpType;
	}

	/**
	 * @param type
	 *            Stores the op type.
	 */
	public void setOpType(final short type) {
		itsOpType = type;
	}

	/**
	 * @return Returns the operation ID.
	 */
	public String getOpID() {
		return itsOpID;
	}

	/**
	 * @param id
	 *            Stores the unique ID associated with each operation.
	 */
	public void setOpID(final String id) {
		itsOpID = id;
	}

	/**
	 * @return Returns the service ID.
	 */
	public String getServiceID() {
		return itsServiceID;
	}

	/**
	 * @return Returns the upstream operation's ID.
	 */
	public String getUpstreamOpID() {
		return itsUpstreamOpID;
	}

	/**
	 * @param upstreamOpID
	 *            Stores the upstream operation's ID.
	 */
	public void setUpstreamOpID(final String upstreamOpID) {
		itsUpstreamOpID = upstreamOpID;
	}

	/**
	 * @return Returns if operation is a clone of another operation.
	 */
	public boolean getIsClone() {
		return isClone;
	}

	/**
	 * @param isClone
	 *            Stores the isClone parameter.
	 */
	public void setIsClone(final boolean isClone) {
		this.isClone = isClone;
	}

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.sdk.FlowStub#doToString(java.lang.StringBuilder)
	 */
	@Override
	protected void doToString(final StringBuilder sb) {
		// Appends a space, the op name, "@" and the url after the base text, e.g. " op@url".
		super.doToString(sb);
		sb.append(' ');
		dump(sb, itsOpName);
		sb.append("@");
		dump(sb, itsUrl);
	}

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.sdk.FlowStub#doDumpDebug(java.lang.StringBuilder)
	 */
	@Override
	protected void doDumpDebug(final StringBuilder sb) {
		super.doDumpDebug(sb);
		dump(sb, itsOpID, "itsOpID");
		dump(sb, itsOpName, "itsOpName");
		dump(sb, itsGroupID, "itsGroupID");
		dump(sb, itsGroupName, "itsGroupName");
		dump(sb, itsServiceName, "itsServiceName");
		dump(sb, itsServiceID, "itsServiceID");
		dump(sb, itsPeerType, "itsPeerType");
		dump(sb, itsPlatformType, "itsPlatformType");
		dump(sb, itsAppType, "itsAppType");
		dump(sb, itsSvcType, "itsSvcType");
		dump(sb, itsOpType, "itsOpType");
		dump(sb, itsUrl, "itsUrl");
		dump(sb, itsUrlQuery, "itsUrlQuery");
		dump(sb, itsPeerAddr, "itsPeerAddr");
		dump(sb, itsSelfAddr, "itsSelfAddr");
		dump(sb, isClone, "isClone");
		dump(sb, itsUpstreamOpID, "itsUpstreamOpID");
		dump(sb, itsServerContext, "itsServerContext");
	}

	/**
	 * Serialize stub to a stream.
	 *
	 * @param os
	 *            Stream to serialize to.
	 * @throws IOException
	 */
	public final void serializeSiteStub(final OutputStream os) throws IOException {
		serializeSiteStub().writeTo(os);
	}
	
	public final byte[] serializeSiteStubAsBytes() throws IOException {
		return serializeSiteStub().toByteArray();
	}

	/**
	 * Both public forms build their output here with type id 2, so the stream form and the
	 * byte-array form carry identical bytes.
	 */
	private final SerializationByteArrayOutputStream serializeSiteStub() throws IOException {
		return serializeStub((byte) 2);
	}
	
	/**
	 * Writes the site-stub type byte only when dos is non-null and the requested type is 2 or 0.
	 * Any other requested type goes to the base class unchanged, and no site fields are written.
	 */
	@Override
	protected void serialize(final FieldValueSerializer serializer, final DataOutputStream dos, final byte scpid) throws IOException {
		if (dos != null) {
			// 2 identifies a site stub, 0 accepts any stub type
			if((scpid == 2) || (scpid == 0)) {
				dos.writeByte(2);
			} else {
				super.serialize(serializer, dos, scpid);
				return;
			}
		}
		// The base fields are written with a null stream and type 0, so no second type byte is
		// emitted and the site fields follow the base fields directly.
		super.serialize(serializer, null, (byte) 0);
		// This field order matches the read order in deserialize. A field added, removed or moved
		// here must be changed the same way there.
		serializer.writeString(itsOpID, SerializationConstants.OP_ID);
		serializer.writeString(itsOpName, SerializationConstants.OP_NAME);
		serializer.writeString(itsGroupID, SerializationConstants.GROUP_ID);
		serializer.writeString(itsGroupName, SerializationConstants.GROUP_NAME);
		serializer.writeString(itsServiceID, SerializationConstants.SERVICE_ID);
		serializer.writeString(itsServiceName, SerializationConstants.SERVICE_NAME);
		serializer.writeShort(itsPeerType, SerializationConstants.PEER_TYPE);
		serializer.writeShort(itsPlatformType, SerializationConstants.PLATFORM_TYPE);
		serializer.writeShort(itsAppType, SerializationConstants.APP_TYPE);
		serializer.writeShort(itsSvcType, SerializationConstants.SVC_TYPE);
		serializer.writeShort(itsOpType, SerializationConstants.OP_TYPE);
		serializer.writeString(itsUrl, SerializationConstants.URL);
		serializer.writeString(itsUrlQuery, SerializationConstants.URL_QUERY);
		serializer.writeString(itsPeerAddr, SerializationConstants.PEER_ADDR);
		serializer.writeString(itsSelfAddr, SerializationConstants.SELF_ADDR);
		serializer.writeBoolean(isClone, SerializationConstants.IS_CLONE);
		serializer.writeString(itsUpstreamOpID, SerializationConstants.UPSTREAM_OP_ID);	
		serializer.writeMap(itsServerContext, SerializationConstants.SERVER_CONTEXT);	
		serializer.writeSerializable(itsUplinkData, SerializationConstants.UPLINK_DATA);
	}

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.sdk.FlowStub#deserialize(com.ixderio.lg.interceptor.internal.FieldValueDeserializer)
	 */
	@Override
	protected void deserialize(final FieldValueDeserializer deserializer) throws IOException {
		// Base fields are read first, because serialize writes them before the site fields.
		super.deserialize(deserializer);
		itsOpID = deserializer.readString(SerializationConstants.OP_ID);
		itsOpName = deserializer.readString(SerializationConstants.OP_NAME);
		itsGroupID = deserializer.readString(SerializationConstants.GROUP_ID);
		itsGroupName = deserializer.readString(SerializationConstants.GROUP_NAME);
		itsServiceID = deserializer.readString(SerializationConstants.SERVICE_ID);		
		itsServiceName = deserializer.readString(SerializationConstants.SERVICE_NAME);
		itsPeerType = deserializer.readShort(SerializationConstants.PEER_TYPE);
		itsPlatformType = deserializer.readShort(SerializationConstants.PLATFORM_TYPE);
		itsAppType = deserializer.readShort(SerializationConstants.APP_TYPE);
		itsSvcType = deserializer.readShort(SerializationConstants.SVC_TYPE);
		itsOpType = deserializer.readShort(SerializationConstants.OP_TYPE);
		itsUrl = deserializer.readString(SerializationConstants.URL);
		itsUrlQuery = deserializer.readString(SerializationConstants.URL_QUERY);
		itsPeerAddr = deserializer.readString(SerializationConstants.PEER_ADDR);
		itsSelfAddr = deserializer.readString(SerializationConstants.SELF_ADDR);
		isClone = deserializer.readBoolean(SerializationConstants.IS_CLONE);
		itsUpstreamOpID = deserializer.readString(SerializationConstants.UPSTREAM_OP_ID);
		itsServerContext = deserializer.readMap(SerializationConstants.SERVER_CONTEXT);
		// A null map stays null. A non-null map is replaced by a synchronized view, and this stub
		// uses only that view from here on.
		if(itsServerContext != null) {
			itsServerContext = Collections.synchronizedMap(itsServerContext);
		}
		itsUplinkData = deserializer.readSerializable(SerializationConstants.UPLINK_DATA);
	}
}
