/*
 * Moves correlation data from a ClientInteraction on the sending side to a ServerInteraction on
 * the receiving side, in three encodings: a namespaced XML fragment merged into SOAP headers, a
 * flat "name=value;" text form (also sent as UTF-8 bytes), and a Map for in-process or
 * object-stream transports. Every writer goes through writeHeaders. It pulls IDs, checkpoints,
 * trust-signature fields, addresses and flow fields from the interaction and passes them in a
 * fixed order to an IHeaderWriter that renders one encoding. Every reader feeds a HeaderReader,
 * which maps each known name onto a ServerInteraction setter and whose complete() reports whether
 * an interaction ID arrived. A global stop flag in SdkSettings suppresses all writing.
 */
package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.Charsets;
import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.config.BooleanSetting;
import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;
import com.ixderio.lg.interceptor.sdk.Checkpoints;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.UplinkConfig;
import com.ixderio.sdk.Log;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.StringTokenizer;

/**
 * Static helper methods for use by the intermediary SDK.
 * <p/>
 * User code should <em>never</em> call any of these methods.</p>
 */
public class InterHelpBase implements IntSDK2Constants
{
   /**
    * Setting read through getValue() on each trust assertion, default false. When it is true, the
    * signature is computed with SHA-1 and an "ha=1" hint header is written before it.
    */
   private static final BooleanSetting	TRUST_ASSERTION_USE_SHA1 = SettingsManagerImpl.singleton().getBooleanSetting("com.ixderio.lg.interceptor.trustUseSHA1", false);
   /**
    * Setting with default false. When it is true, writeHeaders omits the CallerAddress it would
    * otherwise add for non-asserting sends; a successful trust assertion still writes its own
    * CallerAddress.
    */
   private static final BooleanSetting CLIENT_ADDR_DISABLED = SettingsManagerImpl.singleton().getBooleanSetting("com.ixderio.lg.clientIP.doNotPublish", false);

   /**
    * The name of the header, not including namespace.
    */

   public static final String kLGTransport = "LG_Header";
   /**
    * Lower-cased copy of kLGTransport, computed once when the class loads.
    */
   public static final String LG_TRANSPORT_LC = kLGTransport.toLowerCase();

   public static final String kManifestName = "Manifest";
   public static final String kInteractionName = "Interaction";
   public static final String kLocusName = "Locus";
   public static final String kFlowName = "Flow";
   public static final String kChainName = "Chain";
   public static final String kPathName = "Path";
   public static final String kCheckpoint = "Checkpoint";
   public static final String kCheckpointName = "name";
   public static final String kTrustSignatureName = "TrustSignature";
   public static final String kTrustTimestampName = "TrustTimestamp";
   public static final String kCallerAddressName = "CallerAddress";
   public static final String kCalleeAddressName = "CalleeAddress";
   public static final String kSecurityIDName = "SecurityID";
   
   /**
    * Follows each "name" pair in the text form; readHeader joins a CPTime token with the most
    * recent "name" token to form one checkpoint.
    */
   public static final String kCPTimeName = "CPTime";
   /*The namespace associated with the header names*/
   public static final String kNamespace = "http://lg.ixderio.com/2003";
   @Deprecated
   public static final String kFlowCookie = "LG-Flow";
   public static final String kFlowFields = "FlowFields";
   public static final String kUpstreamOpID = "UpstreamOpID";
   
   /**
    * Written with value "1" before the trust signature when SHA-1 is used. HeaderReader turns it
    * back into setUsesSHA1(true) and ignores any other value.
    */
   public static final String kHashAlgorithmHint = "ha";

   public static final short PAGE_ICON = 0x001A;
   public static final short QUEUE_ICON = (short)0xFF00;
   public static final short TOPIC_ICON = (short)0xFF06;




  /**
   * Return true if the passed namespace is part of the correlation header.
   * <p/>
   * This implementation requires that the namespace equal {kNamespace}.
   *
   */
  public static boolean wantHeader(String namespace)
  {
    // The comparison is exact and case-sensitive, and a null namespace yields false.
    if (kNamespace.equals(namespace))
    {
      return true;
    }
    else
    {
      return false;
    }
  }


   /**
    * Build an XML fragment containing the correlation headers, and append it to whatever is in
    * the existing headers.
    * <p/>
    * This is a very special purpose method, not generally invoked by user code.
    *
    * @param interaction   The Interaction containing the information to be added as a header.
    * @param existingHeader  A String containing the existing XML representation of SOAP headers.
    * @param assertTrust   If 'true', assert a trust attestation.
    *
    * @return The new headers to use.
    */

   public static String buildMergedHeaders(ClientInteraction interaction, String existingHeader) {
	   // Defaults assertTrust to true, which writeHeaders turns into TrustAssertionType.DEFAULT.
	   return buildMergedHeaders(interaction, existingHeader, true);
   }

   

   @Deprecated
   public static String buildMergedHeaders(ClientInteraction interaction, String existingHeader, boolean assertTrust)
   {
      // buildHeaderString yields "" when sending is stopped or the interaction has no IDs, and
      // null on error. length() treats both as zero, so the existing header comes back untouched.
      String header = buildHeaderString(interaction, assertTrust);
      if (length(header) == 0) {
    	  return existingHeader;
      }
      return mergeHeaders(existingHeader, header);
   }



   /**
    * Build a correlation header (as a string).
    *
    * @param interaction   The Interaction, containing the information to be added to the header.
    *
    * @return The new headers.
    */

   public static String buildHeaderString(ClientInteraction interaction) {
      return buildHeaderString(interaction, true);
   }

   @Deprecated
   public static String buildHeaderString(ClientInteraction interaction, boolean assertTrust)
   {
      try {

    		// Checked here as well as inside writeHeaders, so a stopped SDK returns "" before any
    		// builder work.
    		if (SdkSettings.mustStopSendingCorrelation()) {
    			return "";
    		}
    	
    		final StringBuilder sb = new StringBuilder(128);
    		// XML renderer. For an interaction with only Interaction "A", the result is a Manifest
    		// element with kNamespace as its default namespace, containing a newline, a tab and
    		// "<Interaction>A</Interaction>". If writeHeaders returns before begin(), nothing is
    		// appended and "" results.
    		writeHeaders(interaction, new IHeaderWriter() {

				public void begin() throws Exception {
					sb.append("<").append(kManifestName).
					   append(" ").append("xmlns").
					   append("=\"").append(kNamespace).
					   append("\">");
					
				}

				// Values pass through escapeXml so markup characters in IDs cannot break the
				// fragment; element names are constants and are not escaped.
				public void writeHeader(String name, String value) throws Exception {
					
					sb.append("\n\t<").append(name).append(">").
					   append(escapeXml(value)).
					   append("</").append(name).append(">");
					
				}

				// The checkpoint name is quoted with apostrophes, which escapeXml turns into
				// &apos;, so the attribute stays closed. The time is written as a plain decimal
				// long.
				public void writeCheckpoint(String name, long time) throws Exception {
					sb.append("\n\t<").append(kCheckpoint).
					   append(" ").append(kCheckpointName).
					   append("='").append(escapeXml(name)).append("'").
					   append(">").
					   append(time).
					   append("</").append(kCheckpoint).append(">");
					
				}

				public void end() throws Exception {
					sb.append("</").append(kManifestName).append(">");
					
				}

			}, assertTrust);

          return sb.toString();
      } catch (Throwable e) {
    	  Log.WARNING.log(e);
      }

      // Any failure, including exceptions from the interaction's getters, is logged as a warning
      // and reported as null rather than thrown.
      return null;
   }


   /**
    * Inserts a correlation fragment into an existing SOAP header string, or wraps it in a new
    * SOAP-ENV:Header element when there is nowhere to insert. Failures are logged only in debug
    * mode, and the existing header is returned unchanged.
    */
   public static String mergeHeaders(String existingHeader, String header) {
	   String content = existingHeader;
	   StringBuilder sb = new StringBuilder();
	   try {
		   // see if it's an empty string,
		   // or a "<SOAP:Header/>", i.e. nothing in it
		   boolean noHeader = true;
		   int nLen = 0;
		   int nInsertionIndex = 0;

		   if (length(existingHeader) > 0)
		   {
			   nLen = existingHeader.length();
			   nInsertionIndex = content.lastIndexOf('>');

			   // A '>' preceded by '/' means the last element is self-closed, e.g.
			   // "<SOAP-ENV:Header/>". In that case noHeader stays true, and the element is
			   // replaced by a fresh wrapper rather than kept.
			   if ((nInsertionIndex > 0) && (content.charAt(nInsertionIndex - 1) != '/'))
			   {
				   // k, so it's not something like <SOAP-Header/>
				   // find insertion point.
				   nInsertionIndex = content.lastIndexOf("</");
				   if (nInsertionIndex > 0)
				   {
					   noHeader = false;
					   // Searches backward from the start of the closing tag, so it matches the
					   // opening tag's name. A match at index 0, or no match, counts as no header
					   // element.
					   int nTag = content.lastIndexOf("Header", nInsertionIndex);
					   // Example: "<a>b</a>" contains no "Header", so insertion moves to the very
					   // end and the result is "<a>b</a>" followed by the fragment.
					   if (nTag <= 0)
					   {
						   // offset insert point to after <Body>
						   nInsertionIndex = nLen;
					   }
				   }
			   }
		   }

		   // Also reached for null or empty input, and when the content has no '>' or no "</"
		   // beyond position 0.
		   if (noHeader)
		   {
			   sb.append("<SOAP-ENV:Header>\n");
			   sb.append(header);
			   sb.append("</SOAP-ENV:Header>\n");
		   }
		   else
		   {
			   // nInsertionIndex is either the start of the last "</" or nLen, so both substrings
			   // stay in range.
			   String beginStr = content.substring(0,nInsertionIndex);
			   String endStr = content.substring(nInsertionIndex,nLen);
			   sb.append(beginStr).append(header).append(endStr);
		   }

		   return sb.toString();

	   } catch (Throwable t) {
		   if (SdkSettings.isDebugOn()) {
			   Log.DEBUG.log(t);
		   }
	   }
	   return existingHeader;
   }


   /**
    * Read the Ixderio correlation header and save the information to the passed ServerInteraction.
    *
    * @param headerText      An ASCII string containing an Ixderio correlation header, or {@code null}.
    * @param interaction  The Interaction whose correlation information is being populated.
    *
    * @return {@code true} if an interaction ID header was read, {@code false} otherwise.
    */
   public static boolean readHeader(String headerText, ServerInteraction interaction)
   {
      // null and "" both return false without touching the interaction.
      if (length(headerText) == 0)
      {
         // nothing to do
         return false;
      }

      try
      {
         HeaderReader headerReader = new HeaderReader(interaction);

         // The text form is "name=value;" pairs. For example, "name=cp1;CPTime=42;Interaction=A;"
         // sets checkpoint cp1 to 42 and the upstream interaction ID to A, and returns true.
         // Tokens without '=' are skipped, and the split is at the first '=', so a value may
         // itself contain '='.
         StringTokenizer tokenizer = new StringTokenizer(headerText, ";");
         String checkpointName = null;
         while (tokenizer.hasMoreTokens())
         {
            String header = tokenizer.nextToken();
            int pos = header.indexOf('=');
            if (pos == -1)  {
            	continue;
            }

            String name = header.substring(0, pos);
            String value = header.substring(pos+1, header.length());
            if (kCheckpointName.equals(name)) {
            	// A checkpoint name is held until the next CPTime token and cleared after use. A
            	// CPTime with no preceding name passes null as the name.
            	checkpointName = value;
            	continue;
            }

            if (kCPTimeName.equals(name)) {
            	// A non-numeric CPTime throws NumberFormatException. The catch below logs it and
            	// returns false, leaving any fields already set in place.
            	headerReader.processCheckpoint(checkpointName, value);
            	checkpointName = null;
            	continue;
            }
            headerReader.processHeader(name, value);
         }
         // Whatever else was read, the result is true only if a non-empty Interaction value was
         // seen.
         return headerReader.complete();
      } catch (Throwable e) {
    	  Log.WARNING.log(e);
      }
      return false;
   }

	/**
	 * Parses the comma list produced by buildListOfFlowFields, splitting at the first colon and
	 * mapping a bare entry to itself. For example, "a:1,b,c:2:3" gives {a=1, b=b, c=2:3}. A later
	 * duplicate key overwrites an earlier one.
	 */
	protected static Map<String,String> 
	readMultiValHeader(String src) {
		Map<String,String> map = new HashMap<String,String>();
		StringTokenizer st = new StringTokenizer(src);
		String entry;
		int pos;
		while (st.hasMoreTokens()) {
			// Passing "," switches the tokenizer's delimiters for this and every later call, so
			// whitespace stays inside entries.
			entry = st.nextToken(",");
			pos = entry.indexOf(':');
			if (pos < 0) {
				map.put(entry, entry);
			} else {
				map.put(entry.substring(0, pos), entry.substring(pos + 1));
			}
		}

		return map;
	}

   /**
    * Update the correlation header.
    *
    * @param interaction The ClientInteraction whose correlation information will be added to the correlation header.
    *
    * @return The correlation header value.
    * @throws Exception 
    */
   public static String writeHeader(ClientInteraction interaction) throws Exception {
	   // DEFAULT asserts trust only when UplinkConfig says so and a key hash is configured.
	   return writeHeader(interaction, TrustAssertionType.DEFAULT);
   }


   @Deprecated
   public static String writeHeader(ClientInteraction interaction, boolean assertTrust) throws Exception {
	   // Maps true to DEFAULT and false to NEVER, the same mapping the boolean writeHeaders
	   // overload uses.
	   return writeHeader(interaction, assertTrust ?  TrustAssertionType.DEFAULT : TrustAssertionType.NEVER);
   }

   /**
    * Update the correlation header.
    *
    * @param interaction The ClientInteraction whose correlation information will be added to the correlation header.
    *
    * @return The correlation header value.
    * @throws Exception 
    */

   public static String writeHeader(ClientInteraction interaction, TrustAssertionType trustAssertType) throws Exception {
	
     if (SdkSettings.mustStopSendingCorrelation()) {
    	 return "";
     }
     final StringBuilder sb = new StringBuilder(300);

	  // Text renderer: every header and checkpoint becomes "name=value;" with no escaping, and
	  // begin/end add nothing. For example: "Interaction=A;Flow=F;name=cp1;CPTime=42;". The result
	  // is "" when writeHeaders writes nothing.
	  writeHeaders(interaction, new IHeaderWriter() {

					public void begin() throws Exception {
					}

					public void writeHeader(String name, String value) throws Exception {
						sb.append(name).append("=").append(value).append(";");
					}

					public void writeCheckpoint(String name, long time) throws Exception {
						// Each checkpoint is written as two pairs, "name" then CPTime, in the
						// order readHeader expects to join them.
						sb.append(kCheckpointName).append("=").append(name).append(";");
						sb.append(kCPTimeName).append("=").append(time).append(";");
					}

					public void end() throws Exception {

					}
	  		}, trustAssertType);

     return sb.toString();
   }

   /**
    * Joins flow fields as "key:value" separated by commas, skipping null values, so {a=1, b=null,
    * c=2} gives "a:1,c:2" in the map's iteration order. Returns null when GeneralUtil.isBlank
    * rejects the map, and "" when every value is null. Keys and values are cast to String.
    */
   protected static String buildListOfFlowFields(ClientInteraction interaction) {

      Map flowFields = interaction.getFlowFieldsToPropagate();
      if (GeneralUtil.isBlank(flowFields)) {
         return null;
      }

      StringBuilder sb = new StringBuilder(128);
      Map.Entry entry;
      String key, value;
      for (Iterator itr = flowFields.entrySet().iterator(); itr.hasNext(); ) {
         entry = (Map.Entry) itr.next();
         key = (String) entry.getKey();
         value = (String) entry.getValue();
         if (value != null) {
            if (sb.length() > 0) {
               sb.append(',');
            }
            sb.append(key).append(':').append(value);
         }
      }
      return sb.toString();
   }

   /**
    * Mirror of writeHeadersToMap: keys and ordinary values must be Strings, and the kCheckpoint
    * entry must be a Map of String to Long. Unlike readHeader there is no catch, so a wrong type
    * or a bad number propagates to the caller. complete() is called to set the has-headers flag,
    * and its result is dropped.
    */
   public static void readHeadersFromMap(Map<?, ?> source, ServerInteraction serverInter) {
      if (source == null) {
         return;
      }
      HeaderReader headerReader = new HeaderReader(serverInter);
      String name;
      Object value;
      Map checkpoints;
      Map.Entry entry;
      for (Iterator itr = source.entrySet().iterator(); itr.hasNext();) {
         entry = (Map.Entry) itr.next();
         name = (String) entry.getKey();
         
         if (kCheckpoint.equals(name)) {
        	checkpoints = (Map) entry.getValue();
        	if (checkpoints != null && !checkpoints.isEmpty()) {  
        		for (Iterator entryCheckpointsItr = checkpoints.entrySet().iterator(); entryCheckpointsItr.hasNext();) {
        			// Reusing entry here is harmless because the outer loop reassigns it from itr
        			// on each pass.
        			entry = (Map.Entry) entryCheckpointsItr.next();
        			headerReader.processCheckpoint((String) entry.getKey(), (Long) entry.getValue());
        		}
        	}
        } else {
        value = entry.getValue();
         
        headerReader.processHeader(name, (String) value);
        }
      }
      headerReader.complete();
   }


   /**
    * Write the Ixderio correlation header elements to a Map for in-process transports.
    *
    * @param interaction The ClientInteraction whose correlation information will be added to the correlation header.
    * @param assertTrust Whether to effect a trust attestation.
    *
    * @return The correlation data written as a {<String> headerName -> String|Map<String,Long> headerValue}.
    */
   public static Map<String, Object> writeHeadersToMap(ClientInteraction interaction, boolean assertTrust) {
      try {
    	  
    	    // Returns null when sending is stopped. Returns an empty map when the interaction is
    	    // null or has no IDs, because writeHeaders then returns without calling any writer
    	    // method.
    	    if (SdkSettings.mustStopSendingCorrelation()) {
    	    	return null;
    	    }
    	  
    	    final Map<String, Object> headers = new HashMap<String, Object>();
    		writeHeaders(interaction, new IHeaderWriter() {

    			// Created lazily, so no kCheckpoint entry appears unless at least one checkpoint
    			// was written; a repeated name keeps the last time.
    			Map<String, Long> itsCheckpoints;
			
				public void begin() throws Exception {
					
				}

				public void writeHeader(String name, String value) throws Exception {
					
					headers.put(name, value);
				}

				public void writeCheckpoint(String name, long time) throws Exception {
					if (itsCheckpoints == null) {
						itsCheckpoints = new HashMap<String, Long>();
					}
					
					itsCheckpoints.put(name, time);
				}

				public void end() throws Exception {
					if (itsCheckpoints != null) {
						// Checkpoints are stored as one nested Map under kCheckpoint, the shape
						// readHeadersFromMap expects.
						headers.put(kCheckpoint, itsCheckpoints);	
					}				
				}

			}, assertTrust);

          return headers;
      } catch (Throwable e) {
    	  Log.WARNING.log(e);
      }

      return null;
   }


   public static void readHeaders(ObjectInput in, ServerInteraction serverInter)
      throws ClassNotFoundException, IOException {
      // Reads one object and casts it to Map; a null object leaves the interaction untouched.
      readHeadersFromMap((Map) in.readObject(), serverInter);
   }

   public static void writeHeaders(ObjectOutput out, ClientInteraction interaction)
      throws IOException {
      // Always asserts trust as DEFAULT. It may write null when sending is stopped or building
      // fails.
      out.writeObject(writeHeadersToMap(interaction, true));
   }


   public static boolean readHeadersFromBytes(byte[] source, ServerInteraction serverInter) {
      if (source == null) {
         return false;
      }
      // Decodes as UTF-8, the charset writeHeadersAsBytes encodes with.
      return readHeader(new String(source, Charsets.UTF_8), serverInter);
   }

   /**
    * Convert the Ixderio correlation header elements to an array of bytes in UTF-8 format.
    *
    * @param interaction  The source ClientInteraction.
    *
    * @return The correlation header as byte[], or {@code null}.
    * @throws Exception 
    */

   public static byte[] writeHeadersAsBytes(ClientInteraction interaction) throws Exception {
      // Uses DEFAULT trust assertion. A blank result, e.g. when sending is stopped or there is
      // nothing to write, becomes null instead of an empty array.
      String header = writeHeader(interaction);
      if (GeneralUtil.isBlank(header)) {
         return null;
      }
      return header.getBytes(Charsets.UTF_8);
   }

   // common utilities

   public static int length(String s) {
      // Null-tolerant length used throughout, so null and "" are handled alike.
      return (s == null) ? 0 : s.length();
   }

   /**
    * Replaces the five XML special characters, so "a<b & 'c'" becomes "a&lt;b &amp;
    * &apos;c&apos;". null stays null.
    */
   private static String escapeXml(String s) {
      if (s == null) {
         return null;
      }
      StringBuilder out = new StringBuilder(s.length() + 16);
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         switch (c) {
            case '&': out.append("&amp;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '"': out.append("&quot;"); break;
            case '\'': out.append("&apos;"); break;
            default: out.append(c);
         }
      }
      return out.toString();
   }
   
   public static int size(Collection<?> c) {
      return (c == null) ? 0 : c.size();
   }

   /**
    * Receives one encoding pass from writeHeaders: begin(), then any mix of writeHeader and
    * writeCheckpoint calls, then end(). Nothing, including begin(), is called when the interaction
    * carries none of the four IDs. This class holds three anonymous implementations, one each for
    * XML, text and Map.
    */
   public static interface IHeaderWriter {
		void begin() throws Exception;
		void writeHeader(String name, String value) throws Exception;
		void writeCheckpoint(String name, long time) throws Exception ;
		void end() throws Exception;
	}



   /**
    * Guarantee correlation headers.
    *
    * @param interaction  The ClientInteraction containing the information to be correlated.
    * @param assertTrust   {@code true} to effect a trust assertion, {@code false} otherwise.
    * @throws Exception 
    */
   public static void writeHeaders(ClientInteraction interaction, IHeaderWriter writer, boolean assertTrust) throws Exception {
      // Bridge from the boolean flag: true maps to DEFAULT and false to NEVER.
      writeHeaders(interaction, writer, assertTrust ? TrustAssertionType.DEFAULT : TrustAssertionType.NEVER);
   }
   
   protected static void writeHeaders(ClientInteraction interaction, 
                                    IHeaderWriter writer, TrustAssertionType trustAssertType) throws Exception {
		if (SdkSettings.mustStopSendingCorrelation()) {
			return;
		}

	   // Checked before the null-interaction test, so a null type throws even when there is
	   // nothing to write.
	   if (trustAssertType == null) {
		   throw new IllegalArgumentException("'assertType' cannot be null.");
	   }
      if (interaction == null)
      {
        return;
      }

      String interactionID = interaction.getInteractionID();
      String locus = interaction.getParentID();
      String flowID = interaction.getFlowID();
      String opID = interaction.getOpID();
      
      // Chain and Path alone are not enough. With none of these four IDs, nothing reaches the
      // writer, not even begin() or end().
      if (interactionID == null && locus == null && flowID == null && opID == null) {
    	  return;
      }
      
      writer.begin();
      
      // Emission order is the six ID headers, checkpoints, trust fields, caller and callee
      // addresses, then flow fields. Null values are dropped by the private writeHeader.
      writeHeader(writer, kInteractionName, interactionID);
      writeHeader(writer, kLocusName, locus);
      writeHeader(writer, kFlowName, flowID);
      writeHeader(writer, kChainName, interaction.getChainID());
      writeHeader(writer, kUpstreamOpID, opID);
      writeHeader(writer, kPathName, interaction._getPathID(false));
      Checkpoints checkpoints = interaction.getCheckpoints(false); 
      if (checkpoints != null) {
    	  Map<String, Long> incomingCheckpoints = checkpoints.getIncomingCheckpoints();
    	  // Incoming checkpoints are forwarded with their received times.
    	  for (Iterator<Entry<String, Long>> checkpointItr = incomingCheckpoints.entrySet().iterator(); checkpointItr.hasNext();) {
    	    Entry<String, Long> checkpoint = checkpointItr.next();
    	    // incoming checkpoints
    		writer.writeCheckpoint(checkpoint.getKey(), checkpoint.getValue()); 
    	  }
    	  
    	  // write local checkpoints
    	  String[] localCheckpoints = checkpoints.getNewCheckpoints();
    	  
    	  // Every new local checkpoint gets the same time, the server interaction timestamp, and
    	  // any name already among the incoming ones is skipped. For example, incoming {a=5}, new
    	  // ["a","b"] and timestamp 9 give a=5 then b=9.
    	  long cpAccountTime = checkpoints.getServerInteractionTimestamp();
    	  int nLen = GeneralUtil.length(localCheckpoints);
    	  for (int i = 0; i < nLen; i++) {
    		  String name = localCheckpoints[i];
    		  if (incomingCheckpoints.containsKey(name)) {
    			  continue;
    		  }
    		  
    		  writer.writeCheckpoint(name, cpAccountTime);
    	  }
      }
      
		// => CallerAddress
		boolean addCallerAddress;
		
		// assertTrust is the first operand of the &&, so its headers are written even when client
		// addresses are disabled. When it succeeds it has already written CallerAddress, so the
		// fallback address is not added a second time.
		if (trustAssertType == TrustAssertionType.NEVER) {
			addCallerAddress = !CLIENT_ADDR_DISABLED.getValue();
		} else  {
			addCallerAddress = !assertTrust(writer, (ClientInteraction) interaction, trustAssertType) && !CLIENT_ADDR_DISABLED.getValue();
		} 
      
	 if (addCallerAddress) {
		  String selfAddr = interaction.getSelfAddr();
		  if (selfAddr == null) {
		      // Falls back to the address InterHelpTrust reports when the interaction has none; a
		      // null result is then dropped by writeHeader.
		      selfAddr = InterHelpTrust._getCallerAddress();
		  }
		  
		  writeHeader(writer, kCallerAddressName, selfAddr);
	  }
	  
      String peerAddr = interaction.getPeerAddr();
      if (peerAddr == null) {
    	  // The callee address falls back to the host of the interaction's URL, and is omitted
    	  // when both are null.
    	  peerAddr = GeneralUtil.getHostFromURL(interaction.getUrl());
      }
      
      if (peerAddr != null) {
    	  writeHeader(writer, kCalleeAddressName, peerAddr);
      }

      String listOfFlowFields = buildListOfFlowFields(interaction);
      if (!GeneralUtil.isBlank(listOfFlowFields)) {
    	    // Null and blank lists are skipped here, so flow fields are omitted rather than sent
    	    // empty.
    	    writer.writeHeader(kFlowFields, listOfFlowFields);
      }
      
      writer.end();
   }

   private static void writeHeader(IHeaderWriter writer, String name, String value) throws Exception {
   	// Only null is filtered. An empty string is still written, e.g. "CallerAddress=;" in text
   	// form, which HeaderReader then ignores.
   	if (value == null) {
   		return;
   	}
   	
		writer.writeHeader(name, value);
	}
   
   /**
    * Writes the trust-signature headers and returns true, or writes nothing and returns false.
    * NEVER never asserts. DEFAULT needs UplinkConfig.assertsTrust() and a key hash, and adds an
    * error note via addDebugInfo when the hash is missing. ALWAYS needs only the key hash and
    * returns false without a note when it is missing. Any other type throws.
    */
   private static boolean assertTrust(IHeaderWriter writer, ClientInteraction interaction, TrustAssertionType trustAssertType) throws Exception
    {
    	String keyHash;
    
    	if (trustAssertType == TrustAssertionType.NEVER) {
    		return false;
    	} else  if (trustAssertType == TrustAssertionType.DEFAULT) {
    		if (!UplinkConfig.assertsTrust()) {
    			return false;
    		}
    		
    		keyHash = UplinkConfig.trustKeyHash();
    		if (keyHash == null)
    	      {
    			interaction.addDebugInfo("*** ERROR *** CANNOT ASSERT TRUST. NO TRUST KEY ID", true, true);
    	         return false;
    	      }
    	} else if (trustAssertType == TrustAssertionType.ALWAYS) {
    		keyHash = UplinkConfig.trustKeyHash();
    		if (keyHash == null) {
    			return false;
    		}
    		
    	} else {
    		throw new Exception("Unexpected TrustAssertionType.");
    	}
    	

    	
      String interactionID = interaction.getInteractionID();
      // The interaction ID is one of the signature inputs, so nothing is written without it.
      if (interactionID == null)
      {
         interaction.addDebugInfo("*** ERROR *** CANNOT ASSERT TRUST. NO INTERACTION ID", true, true);
         return false;
      }

      // if a key hash is available,
      // compute the trust signature, add it to the header (along with a timestamp).
      long trustTimestamp = System.currentTimeMillis();
      String timestamp = Long.toString(trustTimestamp);
      // Stays "" unless UplinkConfig requires caller-address checking. The empty value is still a
      // signature input and is still written below.
      String callerAddress = "";

      if (UplinkConfig.checksCallerAddress())
      {
         callerAddress = InterHelpTrust._getCallerAddress();
      }

      boolean sha1 = TRUST_ASSERTION_USE_SHA1.getValue();
      String securityID = interaction.getSecurityID();

      if (sha1) {
         interaction.addDebugInfo("SHA1 will be used to hash trust assertion");
         writeHeader(writer, kHashAlgorithmHint, "1");
      }
      
      // Takes the key hash, caller address, timestamp, interaction ID and security ID as inputs,
      // with sha1 selecting the hash.
      String signature = InterHelpTrust
            .computeTrustSignature(interaction, keyHash,
                  callerAddress, trustTimestamp, interactionID, 
                  securityID, sha1);

      writeHeader(writer, kCallerAddressName, callerAddress);
      writeHeader(writer, kTrustTimestampName, timestamp);
      writeHeader(writer, kTrustSignatureName, signature);
      
      // The SecurityID header is written only when non-empty, although the value is passed to the
      // signature either way.
      if (length(securityID) > 0) {
          writeHeader(writer, kSecurityIDName, securityID);
      }
      return true;
   }
   
  /**
   * Applies incoming header pairs to one ServerInteraction, one reader per message. Each process
   * call sets values immediately. complete() reports whether an upstream interaction ID was seen
   * and, if so, flags the interaction as having headers.
   */
  public static class HeaderReader {

	  private final ServerInteraction itsServerInteraction;
	  /**
	   * Flags raised as matching headers are applied; complete() bases its result on
	   * itHasInteractionID.
	   */
	  private boolean itHasInteractionID, itHasFlowID, itHasLocus, itHasAtLeastOneHeader;
	  
	  public HeaderReader(ServerInteraction serverInter) {
		  itsServerInteraction = serverInter;
	  }
	  
  public void processHeader(String name, String value) {

	  // Null or empty names and values are ignored, so a received "CallerAddress=" never
	  // overwrites anything.
	  if (length(name) == 0) {
		  return;
	  }
	  
	  if (length(value) == 0) {
		  return;
	  }

	  if (kInteractionName.equals(name)) {
		  itsServerInteraction.setUpstreamInteractionID(value);
		  itHasInteractionID = true;
	  } else if (kLocusName.equals(name)) {
		  itsServerInteraction.setParentID(value);
		  itHasLocus = true;
	  } else if (kFlowName.equals(name)) {
		  itsServerInteraction.setFlowID(value);
		  itHasFlowID = true;
	  } else if (kChainName.equals(name)) {
		  itsServerInteraction.setChainID(value);
	  } else if (kPathName.equals(name)) {
		  itsServerInteraction.setPathID(value);
	  } else if (kUpstreamOpID.equals(name)) {
		  itsServerInteraction.setUpstreamOpID(value);
	  } else if (kFlowFields.equals(name)) {
		  // Flow fields merge into any existing map with putAll, so incoming keys overwrite
		  // earlier values. With no existing map, the parsed map is installed as is.
		  Map flowFields = readMultiValHeader(value);
		  Map origFlowFields = itsServerInteraction.getFlowFieldsToPropagate();
		  if (origFlowFields == null) {
			  itsServerInteraction.setFlowFieldsToPropagate(flowFields);
		  } else {
			  origFlowFields.putAll(flowFields);
		  }
	  } else if (kCallerAddressName.equals(name))	{
		  itsServerInteraction.setCallerAddress(value);
	  } else if (kCalleeAddressName.equals(name))	{
		  itsServerInteraction.setCalleeAddress(value);
	  } else if (kTrustTimestampName.equals(name))	{
		  // A non-numeric value throws NumberFormatException out of this method.
		  itsServerInteraction.setTrustTimestamp(Long.parseLong(value));
	  } else if (kTrustSignatureName.equals(name))	{
		  itsServerInteraction.setTrustSignature(value);
	  } else if (kSecurityIDName.equals(name)) {
		  itsServerInteraction.setSecurityID(value);
	} else if (kHashAlgorithmHint.equals(name)) {		
			// Only "1" means SHA-1. Other values are accepted but change nothing, and still count
			// as a header.
			if ("1".equals(value)) {
				itsServerInteraction.setUsesSHA1(true);
				if (SdkSettings.isDebugOn()) {
					itsServerInteraction.addDebugInfo("Upstream interceptor used SHA1 for trust assertion");
				}	
			}
	  } else {
		// Unknown names only leave a debug note, and return before a header is marked as seen.
		if (SdkSettings.isDebugOn()) {
			itsServerInteraction.addDebugInfo("INFO: unknown correlation header: " + name);
		}
		
		return;
	}
	  
	  // a header has been added.
	  itHasAtLeastOneHeader = true;
  }

    public void processCheckpoint(String name, String cpStamp) {	
    	// Checkpoints are dropped when the interaction is a callback. Otherwise the text is
    	// parsed, and non-numeric text throws NumberFormatException.
    	if (!itsServerInteraction.getIsCallback()) {
    		processCheckpoint(name, new Long(cpStamp));
    	}
    }

    public void processCheckpoint(String name, Long cpStamp) {
    	// Same callback rule for values already typed as Long; a null Long throws
    	// NullPointerException when unboxed.
    	if (!itsServerInteraction.getIsCallback()) {
    		processCheckpoint(name, cpStamp.longValue());
    	}
    }

    private void processCheckpoint(String name, long cpStamp) {

	  // A zero time is recorded as a debug note and discarded rather than added as a checkpoint.
	  if (cpStamp == 0) {
		   String msg = "The checkpoint " + name + " received a zero elapsed time.";
		   itsServerInteraction.addDebugInfo(msg, SdkSettings.isDebugOn(), true);
		   return;
	  }
	  
	  Checkpoints checkpoints = itsServerInteraction.getCheckpoints(true);
	  checkpoints.addIncomingCheckpoint(name, cpStamp);

	  // a header has been added.
	  itHasAtLeastOneHeader = true;
    }

 /**
  * Only an interaction ID counts. A message with Flow and Locus but no Interaction returns false
  * and does not call setHasHeaders.
  */
 public boolean complete() {
		
		if (itHasInteractionID) {
			itsServerInteraction.setHasHeaders(true);
		}


		return itHasInteractionID;
    }
  }

}
