/*
 * Reads a line-oriented configuration text section by section and fills this parser's
 * package-visible fields; the parser is then handed to the returned UplinkCfgImpl. An optional
 * trust header comes first, then the host (remote uplinks only), port, key, filter tables,
 * operation and flow-field parameters, mappings, message field assignments, settings, node names,
 * provider filters and the IL function definitions. Most sections begin with a count line followed
 * by that many fixed-size records, so the reads must stay in exactly this order. Input that ends
 * too early raises EOFException through readMandatoryLine. Once the functions are parsed, an
 * optional init function runs against the shared global variable map.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.Charsets;
import com.ixderio.GeneralUtil;
import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.ProviderFilters;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.SdkUtil;
import com.ixderio.lg.interceptor.sdk.IXPathCompiler;
import com.ixderio.lg.interceptor.sdk.IXPathEngine;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.XPathCompilerFactory;
import com.ixderio.lg.interceptor.sdk.impl.Notifications;
import com.ixderio.sdk.Log;
import com.ixderio.sdk.Logger;
import com.ixderio.util.B64Code;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Parses the Uplink configuration file and returns an UplinkCfgImpl object.
 */
public class UplinkCfgParser implements IntSDK2Constants {

	/**
	 * Lines per record in the local checkpoint filter table; the other capture and checkpoint
	 * tables use the default of 3.
	 */
	private static final int CHECKPOINT_FILTER_SIZE = 4;

	/**
	 * Lines per record in the transport-header mapping table.
	 */
	public static final int MAPPING_FILTER_SIZE = 5;

	/**
	 * Key used to look up the interaction function in the parsed function map.
	 */
	public static final String PROCESS_SITE_FUNCTION = "process_site";

	/**
	 * Function that is evaluated once, right after parsing, when the config defines it.
	 */
	public static final String INIT_FUNCTION = "onNewConfig";
	
	/**
	 * Shared empty result for an assignment section that is absent or whose count is below 1.
	 */
	private static final MsgFieldAssignment[] NO_MSG_ASSIGNMENTS = new MsgFieldAssignment[0];

	/**
	 * Global variables shared by the IL functions of this configuration.
	 */
	final Map<Object, Object> itsGlobalVars = new HashMap<Object, Object>();
	
	/**
	 * Key used to look up the part-filter IL function in the parsed function map.
	 */
	public static final String MATCHING_MFA = "sdk_mustEvalMessageFieldAssigmentOnPart";

	/**
	 * Builds a config of the given uplink type without reading any input.
	 */
	public static UplinkCfg createEmptyConfig(final int type) {
		return new UplinkCfgImpl(type);
	}

	/**
	 * Decodes the stream as UTF-8 and delegates to the Reader overload.
	 */
	public UplinkCfg parse(final InputStream configIS, final int itsEffectiveUplinkType) throws Exception {
		return parse(new InputStreamReader(configIS, Charsets.UTF_8), itsEffectiveUplinkType);
	}

	/**
	 * Throws on a malformed trust header, a numeric pre-6.0 version line, an empty remote host, a
	 * bad number or a premature end of input. The reader is not closed here.
	 */
	public UplinkCfg parse(final Reader configReader, final int itsEffectiveUplinkType) throws Exception {
		final LineNumberReader lreader = new LineNumberReader(configReader);

		String line = readMandatoryLine(lreader).trim();
		// A trust key line must be followed by exactly three key=value lines in this fixed order.
		// Each substring offset is the length of its prefix: "trustInterval=" is 14 characters, so
		// "trustInterval=30" yields 30.
		if (line.startsWith("trustKey=")) {
			itChecksTrust = true;
			itsTrustKeyHash = line.substring(9);
			line = readMandatoryLine(lreader).trim();
			if (!line.startsWith("assertsTrust=")) {
				throw new Exception("INVALID LINE IN CONFIG: " + line);
			}
			itAssertsTrust = Boolean.parseBoolean(line.substring(13));
			line = readMandatoryLine(lreader).trim();
			if (!line.startsWith("checksCallerAddress=")) {
				throw new Exception("INVALID LINE IN CONFIG: " + line);
			}
			itChecksCallerAddress = Boolean.parseBoolean(line.substring(20));
			line = readMandatoryLine(lreader).trim();
			if (!line.startsWith("trustInterval=")) {
				throw new Exception("INVALID LINE IN CONFIG: " + line);
			}
			itsTrustInterval = Integer.parseInt(line.substring(14));
			line = readMandatoryLine(lreader).trim();
		} else {
			// Resetting the trust fields keeps values from an earlier parse on this instance from
			// surviving.
			itAssertsTrust = false;
			itChecksTrust = false;
			itChecksCallerAddress = false;
			itsTrustKeyHash = null;
			itsTrustInterval = 0;
		}

		// A numeric line here means a pre-6.0 config
		int version = Integer.MIN_VALUE;
		// A line that parses as an int is taken as an old numeric version line and rejected.
		try {
			version = Integer.parseInt(line);
		} catch (final NumberFormatException ignore) {
		}
		if (version != Integer.MIN_VALUE) {
			throw new Exception("Cannot parse interceptor config: analyzer out of date (pre-6.0)");
		}
		// For remote uplinks the current line is the host. For other types this line has already
		// been consumed and is simply not stored.
		if (itsEffectiveUplinkType == UplinkType.REMOTE_UPLINK) {
			if (line != null && line.length() > 0) {
				itsRemoteHost = line;
			} else {
				throw new Exception("*** Invalid Uplink.cfg: invalid host name: " + line);
			}
		}

		// Port and key are read without trimming, so surrounding spaces cause a
		// NumberFormatException.
		itsPort = Integer.parseInt(readMandatoryLine(lreader));
		itsKey = Integer.parseInt(readMandatoryLine(lreader));

		// Filters
		readFilters(lreader); // itsLocalCapture
		readFilters(lreader); // itsGlobalCapture
		readFilters(lreader, CHECKPOINT_FILTER_SIZE); // itsLocalCheckpoints
		readFilters(lreader); // itsGlobalCheckpoints

		itsOperationParams = readParams(lreader);

		// Flow field names must be set before either assignment section is read, because
		// readMsgFieldAssignment checks each name against this list.
		final String[] params = readParams(lreader);
		itsFlowFieldNames = new ArrayList<String>(params.length);
		for (int i = 0; i < params.length; i++) {
			itsFlowFieldNames.add(params[i]);
		}

		// Mappings
		itsTransportHeaders = readFilters(lreader, MAPPING_FILTER_SIZE);
		itsAnalyzerURL = readMandatoryLine(lreader);

		// This first assignment section uses the format that includes a location block; its result
		// is discarded.
		readMsgFieldAssignments(lreader, true);


		final Map<String, String> itsSettings = new HashMap<String, String>();
		// A count line is followed by key=value lines, split at the first '='. A key ending in
		// "(b64str)" loses that suffix and its value is Base64-decoded as UTF-8, so
		// "x(b64str)=..." is stored under "x". A line without '=' makes indexOf return -1, and the
		// substring call then throws.
		final int itsSettingsLen = Integer.parseInt(readMandatoryLine(lreader));
		for (int i = 0; i < itsSettingsLen; i++) {
			final String param = readMandatoryLine(lreader);
			final int pos = param.indexOf('=');
			String key = param.substring(0, pos);
			String value = param.substring(pos + 1);
			if (key.endsWith("(b64str)")) {
				key = key.substring(0, key.length() - "(b64str)".length());
				value = B64Code.decode(value, Charsets.UTF_8);
			}

			// When a key repeats, the later value overwrites the earlier one.
			itsSettings.put(key, value);
		}
		final SettingsImpl settings = new SettingsImpl(itsSettings);
		// Settings are loaded and the log level applied before the remaining sections are parsed.
		SettingsManagerImpl.loadSettings(settings);
		// Hack to force logging level right now.
		Logger.setLogLevel(settings.getString("com.ixderio.sdk.logLevel", null));

		// The pre-mapping filters are read only to advance the reader.
		readFilters(lreader); // itsPreMappingFilters

		readNodeRealNames(lreader);
		// Provider filters consume their own lines from the same reader, so they must be read
		// after the node names and before the second assignment section.
		final ProviderFilters filt = ILInteractionPrimitiveFactory.parseProviderFilters(lreader);
		
		// This second assignment section has no location block, and its result is kept.
		itsMsgFieldAssignments = readMsgFieldAssignments(lreader, false); // extended format
		final int lenMFA = GeneralUtil.length(itsMsgFieldAssignments);
		// Compiles each request-side SOAP-header XPath into a single engine, once per unique ID.
		// The compiler is created lazily, so the engine stays null when no such assignment exists.
		// A compile failure is logged and that ID is skipped.
		if (lenMFA > 0) {
			final Map<String, String> xpathIds = new HashMap<String, String>();
			IXPathCompiler itsXPathCompiler = null;
			for (int j = 0; j < lenMFA; j++) {
				final MsgFieldAssignment mfa = itsMsgFieldAssignments[j];
				if (mfa.getMsgType() == MsgType.REQUEST && mfa instanceof XpathMsgFieldAssignment) {
					final XpathMsgFieldAssignment xmfa = (XpathMsgFieldAssignment) mfa;
					if (xmfa.isSoapHeaderXpath()) {
						final String uniqueID = xmfa.getUniqueID();
						// put returns the previous value, so null means the ID is new. Assignments
						// that share an expression and namespace bindings share an ID and are
						// compiled only once.
						if (xpathIds.put(uniqueID, uniqueID) == null) { // not already processed for this uniqueID
							if (itsXPathCompiler == null) {
								itsXPathCompiler = XPathCompilerFactory.create();
							}
							final String xpathExpr = xmfa.getXpathExpr();
							final Map<String, String> xmlns = xmfa.getXmlns();
							try {
								itsXPathCompiler.compile(uniqueID, xpathExpr, xmlns);
							} catch (final Exception e) {
								Log.WARNING.log(e);
							}
						}
					}
				}
			}
			itsRequestSoapHeaderXPathEngine = itsXPathCompiler == null ? null : itsXPathCompiler.createEngine();
		} else {
			itsRequestSoapHeaderXPathEngine = null;
		}

		// The function definitions take up the rest of the input.
		final Map<String, ILPrimitiveFactory> functions = ILPrimitiveFactory.parseFunctions(ILInteractionConfigCtx.PRIMITIVES,
				lreader);

		itsFunctions = functions;
		// Each lookup yields null when the config does not define that function.
		itsInteractionFunction = itsFunctions.get(PROCESS_SITE_FUNCTION);
		itsPartFilterIL = itsFunctions.get(MATCHING_MFA);
		
		if (filt == null) {
			itsProviderFilterInfo = null;
		} else {
			itsProviderFilterInfo = new ProviderFilterInfo(filt);
		}

		// The init function runs with itsGlobalVars, so any values it stores stay in that map
		// after parse returns.
		final ILPrimitiveFactory initFun = itsFunctions.get(INIT_FUNCTION);
		if (initFun != null) {
			final ILEvalCtx ec = new ILEvalCtx(itsFunctions, itsGlobalVars);
			ec.eval(initFun, null);
		}
		if (SdkSettings.isUplinkConfigDebugOn()) {
			Log.INFO.log("*** Successfully read the interceptor config file at " + SdkUtil.now());
		}
		if (itsEffectiveUplinkType != UplinkType.LOCAL_UPLINK) {
			Notifications.uplinkConfigRead("not supported yet");
		}

		return new UplinkCfgImpl(itsEffectiveUplinkType, this);
	}

	int itsPort;
	int itsKey;
	String[] itsOperationParams;
	/**
	 * Transport-header mapping records, each holding MAPPING_FILTER_SIZE lines.
	 */
	String[][] itsTransportHeaders;
	List<String> itsFlowFieldNames;
	MsgFieldAssignment[] itsMsgFieldAssignments;

	/**
	 * Null when no request SOAP-header XPath assignment is present.
	 */
	IXPathEngine itsRequestSoapHeaderXPathEngine;

	String itsAnalyzerURL;

	String itsRemoteHost; // Host name or IP address if REMOTE:
	String itsTrustKeyHash;
	boolean itAssertsTrust;
	boolean itChecksTrust;
	boolean itChecksCallerAddress;
	int itsTrustInterval;
	/**
	 * Maps backend names to real node names; the null key holds the prefix line.
	 */
	Map<String, String> itsNodeRealNames;
	ProviderFilterInfo itsProviderFilterInfo;
	Map<String, ILPrimitiveFactory> itsFunctions;
	ILPrimitiveFactory itsInteractionFunction;
	ILPrimitiveFactory itsPartFilterIL;

	/**
	 * End of input at the count line gives a warning and an empty array, unlike other sections,
	 * which throw. The result can be longer than the count because a record yields one entry per
	 * message type: "request reply" gives two entries.
	 */
	private MsgFieldAssignment[] readMsgFieldAssignments(final BufferedReader reader, final boolean withLocationSpecified)
			throws IOException {
		final String s = reader.readLine();
		if (s == null) {
			Log.WARNING
					.log("The interceptor SDK seems to be newer than the agent. This configuration is not officially supported.");
			return NO_MSG_ASSIGNMENTS;
		}

		final int mfaSize = Integer.parseInt(s);
		if (mfaSize < 1) {
			return NO_MSG_ASSIGNMENTS;
		}
		final List<MsgFieldAssignment> list = new ArrayList<MsgFieldAssignment>(mfaSize);
		for (int j = 0; j < mfaSize; j++) {
			readMsgFieldAssignment(reader, j, list, withLocationSpecified);
		}
		final MsgFieldAssignment[] results = new MsgFieldAssignment[list.size()];
		list.toArray(results);
		return results;
	}

	/**
	 * Reads one record: name, message types, an optional location block, fallback, method and
	 * argument count, then lines specific to the method. Type names other than request, reply and
	 * fault add no entry, but the record's lines are still consumed.
	 */
	private void readMsgFieldAssignment(final BufferedReader reader, final int index, final Collection<MsgFieldAssignment> collection, 
			final boolean withLocationSpecified) throws IOException {

		final String name = firstToken(readMandatoryLine(reader));
		final List<String> msgTypeNames = splitLine(readMandatoryLine(reader));

		String[] location = null;
		if (withLocationSpecified) {
			// The "location" label line itself is skipped.
			readMandatoryLine(reader); // "location"
			location = new String[3];
			location[0] = readMandatoryLine(reader);
			location[1] = readMandatoryLine(reader);
			location[2] = readMandatoryLine(reader);
		}
		final String fallbackStr = firstToken(readMandatoryLine(reader));

		final String method = firstToken(readMandatoryLine(reader));

		final int methodArgSize = Integer.parseInt(firstToken(readMandatoryLine(reader)));
		final boolean isRequestMsgType = msgTypeNames.contains("request");
		final boolean isReplyMsgType = msgTypeNames.contains("reply");
		final boolean isFaultMsgType = msgTypeNames.contains("fault");
		// Any fallback value other than "none" becomes CAPTURE_PAYLOAD.
		final Fallback fallbackType = "none".equals(fallbackStr) ? Fallback.NONE : Fallback.CAPTURE_PAYLOAD;
		final boolean isSoapHeaderXpath = "soap-header-xpath".equals(method);
		final boolean isXPath = isSoapHeaderXpath || "xpath".equals(method);
		final boolean flowField = itsFlowFieldNames == null ? false : itsFlowFieldNames.contains(name);
		// An XPath record has an expression line, a namespace count, then a key line and a value
		// line per binding; methodArgSize is not used on this branch.
		if (isXPath) {
			final String xpathExpr = readMandatoryLine(reader);
			int nselm = Integer.parseInt(firstToken(readMandatoryLine(reader)));
			Map<String, String> xmlns = null;
			if (nselm > 0) {
				xmlns = new HashMap<String, String>();
				while (nselm-- > 0) {
					final String key = firstToken(readMandatoryLine(reader));
					final String value = readMandatoryLine(reader);
					xmlns.put(key, value);
				}
			} else {
				// A count of zero or less gives an empty map, so prefix lookups return null.
				xmlns = Collections.emptyMap();
			}
			if (isRequestMsgType) {
				collection.add(new XpathMsgFieldAssignment(name, index, location, MsgType.REQUEST, fallbackType, xpathExpr, xmlns,
						isSoapHeaderXpath, flowField));
			}
			if (isReplyMsgType) {
				collection.add(new XpathMsgFieldAssignment(name, index, location, MsgType.REPLY, fallbackType, xpathExpr, xmlns,
						isSoapHeaderXpath, flowField));
			}
			if (isFaultMsgType) {
				collection.add(new XpathMsgFieldAssignment(name, index, location, MsgType.FAULT, fallbackType, xpathExpr, xmlns,
						isSoapHeaderXpath, flowField));
			}
		} else if ("transport-header".equals(method)) {
			final String argStr = readMandatoryLine(reader);
			if (isRequestMsgType) {
				collection.add(new TransportMsgFieldAssignment(name, index, location, MsgType.REQUEST, fallbackType, argStr,
						flowField));
			}
			if (isReplyMsgType) {
				collection.add(new TransportMsgFieldAssignment(name, index, location, MsgType.REPLY, fallbackType, argStr, flowField));
			}
			if (isFaultMsgType) {
				collection.add(new TransportMsgFieldAssignment(name, index, location, MsgType.FAULT, fallbackType, argStr, flowField));
			}
		} else { // unsupported MFA
			// Skips methodArgSize lines so the reader stays aligned with the next record.
			int n = methodArgSize;
			while (n-- > 0) {
				readMandatoryLine(reader);
			}
			if (isRequestMsgType) {
				collection.add(new UnknownMsgFieldAssignment(name, index, location, MsgType.REQUEST, fallbackType, flowField));
			}
			if (isReplyMsgType) {
				collection.add(new UnknownMsgFieldAssignment(name, index, location, MsgType.REPLY, fallbackType, flowField));
			}
			if (isFaultMsgType) {
				collection.add(new UnknownMsgFieldAssignment(name, index, location, MsgType.FAULT, fallbackType, flowField));
			}
		}
	}

	/**
	 * Splits on spaces only; runs of spaces produce no empty tokens.
	 */
	private List<String> splitLine(final String line) {
		final StringTokenizer tokenizer = new StringTokenizer(line, " ");
		final List<String> v = new ArrayList<String>(tokenizer.countTokens());
		while (tokenizer.hasMoreTokens()) {
			v.add(tokenizer.nextToken());
		}
		return v;
	}

	/**
	 * Returns the first space-delimited token; a blank line makes nextToken throw
	 * NoSuchElementException.
	 */
	private String firstToken(final String line) {
		final StringTokenizer tokenizer = new StringTokenizer(line, " ");
		return tokenizer.nextToken();
	}

	private String[][] readFilters(final BufferedReader reader) throws IOException {
		return readFilters(reader, 3);
	}

	/**
	 * Reads a count line, then that many records of len lines each; a count of 0 gives an empty
	 * array.
	 */
	private String[][] readFilters(final BufferedReader reader, final int len) throws IOException {
		final int n = Integer.parseInt(readMandatoryLine(reader));
		final String[][] filters = new String[n][];
		for (int i = 0; i < n; i++) {
			filters[i] = new String[len];
			for (int j = 0; j < len; j++) {
				filters[i][j] = readMandatoryLine(reader);
			}
		}
		return filters;
	}

	private String[] readParams(final BufferedReader reader) throws IOException {
		final int numParams = Integer.parseInt(readMandatoryLine(reader));
		final String[] params = new String[numParams];
		for (int i = 0; i < numParams; i++) {
			params[i] = readMandatoryLine(reader);
		}
		return params;
	}

	/**
	 * Reads a prefix line, then per node a real name, an ignored role line, a backend count and
	 * the backend names. A repeated backend name maps to the last node that lists it.
	 */
	private void readNodeRealNames(final LineNumberReader reader) throws IOException {
		final Map<String, String> map = new HashMap<String, String>();
		final String prefix = readMandatoryLine(reader);
		map.put(null, prefix);
		final int n = Integer.parseInt(readMandatoryLine(reader));
		for (int i = 0; i < n; i++) {
			final String realNodeName = readMandatoryLine(reader);
			readMandatoryLine(reader); // role
			final int nbm = Integer.parseInt(readMandatoryLine(reader));
			for (int j = 0; j < nbm; j++) {
				String backendName = readMandatoryLine(reader);
				map.put(backendName, realNodeName);
			}
		}
		itsNodeRealNames = map;
	}

	/**
	 * Turns end of input into EOFException, so a truncated config fails instead of yielding null
	 * lines.
	 */
	protected static String readMandatoryLine(final BufferedReader reader) throws IOException {
		final String result = reader.readLine();
		if (result == null) {
			throw new EOFException();
		}
		return result;
	}
}
