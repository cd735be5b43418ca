package com.ixderio.lg.interceptor.sdk.helpers.jms;

/**
 * Constants shared by the JMS producer and consumer helpers.
 */
interface JmsConstants
{
	// Header fields and values
	public static final String SI_REPLY_TO_DEST_NAME = "ReplyTo_DestName";
	public static final String SI_REPLY_TO_PEER_ADDRESS = "LG_Header_ReplyTo_PeerAddress";

	public static final String PRODUCER_PEER_ADDRESS = "LG_Header_Producer_PeerAddress";
	/**
	 * The lower-case forms match keys stored by JmsPropertyMap, which lower-cases every key on
	 * put.
	 */
	public static final String PRODUCER_PEER_ADDRESS_LC = PRODUCER_PEER_ADDRESS.toLowerCase();
	public static final String PRODUCER_PEER_TYPE = "LG_Header_Producer_PeerType";
	public static final String PRODUCER_PEER_TYPE_LC = PRODUCER_PEER_TYPE.toLowerCase();

	public static final String REPLY_TO_PEER_ADDRESS = "LG_Header_ReplyTo_PeerAddress";
	public static final String REPLY_TO_PEER_ADDRESS_LC = REPLY_TO_PEER_ADDRESS.toLowerCase();

	public static final String REPLY_TO_ADDR_DEFAULT_ENDING = " (Reply-To)";

	// When the replyTo is not temporary, the ReplyToAddr header is set to DO_NOT_REPLACE.
	public static final String DO_NOT_REPLACE = "LG_Header_ReplyTo_Not_Temporary";


	/** Name of the transport header carrying the correlation headers. */
	public static final String LG_HEADER = "LG_Header";
	/** LG_HEADER.toLowerCase(). */
	public static final String LG_HEADER_LC = LG_HEADER.toLowerCase();

	/**
	 * Interceptor types are ordered. before() processes a message only when its own type is
	 * greater than the recorded one, so a broker-aware pass (2) overrides a generic one (1), but
	 * not the reverse.
	 */
	public static final int GENERIC_INTERCEPTOR = 1;
	public static final int BROKER_AWARE_INTERCEPTOR = 2;

	public static final String JMS_INTERCEPTOR_TYPE_KEY = "com.ixderio.jms.interceptorType";
}
