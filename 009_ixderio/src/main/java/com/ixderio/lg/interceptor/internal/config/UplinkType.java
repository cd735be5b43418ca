/*
 * Integer codes for four uplink kinds, each with a static predicate that tests for one code.
 * SOCKET_UPLINK picks the remote or loopback code from a boolean setting.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.GeneralUtil;

public class UplinkType {

	public static final int LOCAL_UPLINK = 1;
	public static final int LOOPBACK_UPLINK = 2;
	public static final int REMOTE_UPLINK = 3;
	public static final int XML_UPLINK = 4;

	/**
	 * if false, then the uplink is Local (loopback) else remote (e.g. 2 boxes)
	 */
	public static final int SOCKET_UPLINK = GeneralUtil._getBoolean("com.ixderio.lg.interceptor.remoteUplink", false, "",
			"uplink is remote", true) ? REMOTE_UPLINK : LOOPBACK_UPLINK;

	/**
	 * Private, so the class serves only as a holder for constants and static methods.
	 */
	private UplinkType() {
		super();
	}

	public static boolean isLocalObjectUplink(final int uplinkType) {
		return (uplinkType == UplinkType.LOCAL_UPLINK);
	}

	public static boolean isLocalSocketUplink(final int uplinkType) {
		return (uplinkType == UplinkType.LOOPBACK_UPLINK);
	}

	public static boolean isRemoteSocketUplink(final int uplinkType) {
		return (uplinkType == UplinkType.REMOTE_UPLINK);
	}

	public static boolean isXmlUplink(final int uplinkType) {
		return (uplinkType == UplinkType.XML_UPLINK);
	}
}
