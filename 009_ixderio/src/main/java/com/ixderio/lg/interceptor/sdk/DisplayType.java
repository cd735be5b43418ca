/*
 * Defines short codes for service display types as interface constants, which are implicitly
 * public, static and final. A class that implements the interface can use the names without
 * qualifying them.
 */
package com.ixderio.lg.interceptor.sdk;

/**
 * Service display types. These are not used for event types and, thus, are not comprehensive.
 */
public interface DisplayType
{
	/**
	 * Positive codes run from 1 to 670 with gaps; for example, 4, 7 and 9 are not assigned. A new
	 * code must not reuse an existing value.
	 */
	static final short APPSVR = 1;
	static final short BPM_ENGINE = 2;
	static final short SYSTEM_OF_RECORD = 3;
	static final short PORTAL = 5;
	static final short AUTO_DISCOVERY = 6;
	static final short APP = 8;
	static final short DB = 10;
	static final short MAIL = 11;
	static final short FTP = 12;
	static final short LDAP_SERVER = 13;

	static final short SERVICE = 16;

	static final short PROCESS = 18;
	static final short TABLE = 19;
	static final short STANDALONE = 20;
	static final short ESB_SERVICE = 21;
	static final short LDAP_DN = 22;
	static final short OP = 24;
	static final short CALLBACK = 25;
	static final short PAGE_OP = 26;
	static final short STEP = 27;

	static final short SAVVION_PERFORMER = 30;
	static final short SAVVION_PROCESS = 31;
	static final short SAVVION_STEP = 32;
	static final short REST_SERVICE = 33;
	/** One LDAP operation such as search or get */
	static final short LDAP_OP = 34;

	/**
	 * The codes jump here from 34 to 120, leaving the range in between unassigned.
	 */
	static final short APPLIANCE = 120;
	static final short ESB = 122;

	static final short BROKER = 123;
	static final short SONIC = 125;
	static final short LOMBARDI = 126;
	static final short TIBCO = 127;

	static final short SAP_NETWEAVER = 128;
	static final short IONA_ARTIX = 129;
	static final short HP_SYSTINET = 130;
	static final short CISCO_REACTIVITY = 131;

	static final short IBM_DATAPOWER = 132;
	static final short MESSAGING = 133;
	static final short GENERIC_NODE = 134;
	static final short MICROSOFT = 136;

	static final short BEA_WEBLOGIC = 137;
	static final short BEA_AQUALOGIC = 138;
	static final short SAVVION_BPM = 139;
	static final short PEGA = 140;

	/**
	 * Beyond this point the codes are spaced widely rather than assigned in sequence.
	 */
	static final short IBM_WEBSPHERE = 301;

	static final short JBOSS = 501;

	static final short OAS = 550;

	static final short TOMCAT = 600;

	static final short FUJITSU = 610;

	static final short LAYER7 = 630;

	static final short WEBMETHODS = 640;
	static final short WEBMETHODS_PKG = 641;

	static final short XBROKER = 650;
	static final short IXDERIO_DIAGNOSTICS = 660;
	static final short IXDERIO_TEAM_SERVER = 661;
	static final short IXDERIO_WORKSPACE = 662;
	static final short IXDERIO_LOADCHECK = 663;
	static final short GLASSFISH_APP_SERVER = 670;

	/**
	 * Negative codes mark a separate group, from -256 through -250, plus -128. Every value,
	 * positive or negative, must fit in a short, which ranges from -32768 to 32767.
	 */
	static final short QUEUE = -256;
	static final short FOLDER = -254;
	static final short DOCUMENT = -253;
	static final short NO_PEER = -252;

	static final short SAG_MESSAGE = -251;
	static final short TOPIC = -250;

	static final short ACTIVE_DOCUMENT = -128;
}
