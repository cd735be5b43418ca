/*
 * Adds WS-Security headers to outgoing Axis SOAP messages, both client requests and server
 * responses, following a security policy alternative stored in the MessageContext. handleMessage
 * first runs preprocessMessageContext, which turns each policy action into a RequestData (username
 * token, signature, encryption or timestamp) and stores the array under REQUEST_DATA; a transport
 * binding action is validated on the spot instead. Each RequestData is then applied in policy
 * order. Its action string is decoded into WSS4J flags, its parameters are decoded, and WSS4J
 * builders modify the message DOM, which is written back into the SOAP part. Credentials are taken
 * from broker-wide settings, overridden by routing-connection settings, overridden in turn by
 * per-message policy values. Both context properties are removed once processing ends, so each
 * message needs its policy alternative set on the context again.
 */
package com.bradetec.ws.security.wss4j;

import com.bradetec.net.http.HttpHelper;
import com.bradetec.net.http.HttpOutboundHandler;
import com.bradetec.net.http.ws.WSHttpInRequest;
import com.bradetec.net.http.ws.WSHttpOutRequest;
import com.bradetec.security.cert.BrokerCertificateStore;
import com.bradetec.security.cert.BrokerKeyStore;
import com.bradetec.ws.axis.DebugObjects;
import com.bradetec.ws.security.action.Action;
import com.bradetec.ws.security.action.Encryption;
import com.bradetec.ws.security.action.Signature;
import com.bradetec.ws.security.action.SupportingToken;
import com.bradetec.ws.security.action.Timestamp;
import com.bradetec.ws.security.action.TransportBindingAction;
import com.bradetec.ws.security.policy.MessagePartWSS4J;
import com.bradetec.ws.security.policy.MessageParts;
import com.bradetec.ws.security.policy.SSPConstants;
import com.bradetec.ws.security.policy.SecurityPolicyAlternative;
import com.bradetec.ws.security.policy.WSSPUtils;
import com.bradetec.ws.security.policy.model.SonicAlgorithmSuiteUtils;
import com.bradetec.ws.security.processingresult.TransportBindingResult;
import com.bradetec.wsp.OperationContext;
import com.bradetec.wsp.PolicyException;
import com.bradetec.wsp.SecurityPolicyException;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.security.auth.callback.CallbackHandler;
import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.SOAPPart;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.ws.security.SOAPConstants;
import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSEncryptionPart;
import org.apache.ws.security.WSPasswordCallback;
import org.apache.ws.security.WSSecurityEngineResult;
import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.components.crypto.Merlin;
import org.apache.ws.security.handler.WSHandlerConstants;
import org.apache.ws.security.handler.WSHandlerResult;
import org.apache.ws.security.message.WSAddTimestamp;
import org.apache.ws.security.message.WSBaseMessage;
import org.apache.ws.security.message.WSEncryptBody;
import org.apache.ws.security.message.WSSAddUsernameToken;
import org.apache.ws.security.message.WSSignEnvelope;
import org.apache.ws.security.policy.model.AlgorithmSuite;
import org.apache.ws.security.util.StringUtil;
import org.apache.ws.security.util.WSSecurityUtil;
import org.apache.xml.security.utils.Base64;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import progress.message.broker.Config;
import progress.message.broker.RoutingConnectionInfo;

/**
 * Instances keep no per-message state in fields apart from the DEBUG flag. Everything one message
 * needs travels in RequestData objects stored on the MessageContext. The static state (the
 * security engine, the empty keystore and s_crypto) is shared by all instances.
 */
public class WSSOutboundHandler 
{
    /**
     * Obtained once when the class is initialised, through the engine's getInstance factory, and
     * cast to the local engine type.
     */
    static final SonicWSSecurityEngine secEngine = (SonicWSSecurityEngine)SonicWSSecurityEngine.getInstance(); 
    
    /** local keystore password value */
    private static final String  ENC_CRYPTO_KEYSTORE_PSW_VALUE = "interop";
    
    /**
     * Alias under which getEncKeyStore stores an encryption certificate. The static initialiser
     * passes null, so the shared keystore is created with no entry under this alias.
     */
    private static final String  ENC_CRYPTO_CERT_ALIAS = "com_bradetec_ws_security_wss4j_outbound_enc_cert_alias";
    
    /**
     * MessageContext property key under which preprocessMessageContext stores the RequestData[]
     * that handleMessage reads. cleanup removes it when processing ends.
     */
    private static final String REQUEST_DATA = "com.bradetec.ws.security.wss4j.WSSOutboundHandler.RequestData";
    
    /**
     * Settings for one policy action. The process* methods fill the raw fields (strings such as
     * sigKeyIdInString, encPartsInString and pwType). The decode* methods turn them into WSS4J
     * values: key identifier ints, WSEncryptionPart vectors and full URIs. The perform* methods
     * then hand those values to the WSS4J builders. Being a non-static inner class, each instance
     * belongs to the handler that created it.
     */
    private class RequestData 
    {
        /**
         * Set by the NO_SERIALIZE action. When true, handleMessage keeps the DOM in sndSecurity
         * instead of writing it back into the SOAP part.
         */
        boolean noSerialization = false;
        SOAPConstants soapConstants;
        String actor;
        String username;
        /**
         * Starts as the short name. decodeUTParameter rewrites "PasswordText" or "PasswordDigest"
         * to the OASIS URI. processSupportingToken may store the URI directly, and
         * decodeUTParameter then leaves it as it is.
         */
        String pwType = "PasswordText";
        String[] utElements;
        Crypto sigCrypto;
        /**
         * Zero means unset: performSIGNAction passes the value to the signer only when it is
         * non-zero. decodeSignatureParameter fills it from sigKeyIdInString.
         */
        int sigKeyId;
        String sigAlgorithm;
        Vector signatureParts = new Vector();
        Crypto encCrypto;
        /**
         * Uses the same zero-means-unset convention as sigKeyId. decodeEncryptionParameter chooses
         * it from encKeyIdInString or, when none is given, from whether the certificate carries a
         * subject key identifier.
         */
        int    encKeyId;
        String encSymmAlgo;
        String encKeyTransport;
        String encUser;
        Vector encryptParts = new Vector(); 
        /**
         * Recipient certificate, set by processEncryption. decodeEncryptionParameter faults when
         * it is missing.
         */
        X509Certificate encCert;
        /**
         * Passed unchanged to WSAddTimestamp.build by performTSAction. No method in this class
         * assigns another value, and clear() leaves it alone.
         */
        int timeToLive = 300;
        String action;
        boolean mustUnderstand = true;
        /**
         * DOM carried over when serialization is postponed. When it is non-null, handleMessage
         * works on it instead of converting the SOAP envelope again.
         */
        Document sndSecurity;
        /**
         * Class name of the password callback, which readPwViaCallbackClass loads by name. It
         * takes precedence over any handler stored in the context under the reference property.
         */
        String pwCallbackClass;
        String pwCallbackRef;
        String userPassword;
        byte[] key;
        KeyStore encKeyStore;
        String encKeyIdInString;
        String encKeyName;

        /**
         * Raw part list in the ';'-separated format that splitEncParts parses.
         */
        String encPartsInString;
        /**
         * Base64 subject key identifier taken from the policy. When it is present together with a
         * KeyIdentifier reference, decodeEncryptionParameter builds a CryptoSKI that returns these
         * bytes.
         */
        String encKeySKI = null;

        KeyStore sigKeyStore;
        String sigKeyIdInString;
        String sigPartsInString;
        String sigCanonAlgo;

        /**
         * Drops the references held once one action has been applied. The part Vectors are emptied
         * and then set to null, pwType is set to null and mustUnderstand goes back to true. A
         * cleared instance therefore cannot be decoded or built again: decodeUTParameter and the
         * part handling would throw NullPointerException. sigKeyId, encKeyId, timeToLive and
         * noSerialization are not reset.
         */
        void clear() 
        {
            this.soapConstants = null;
            this.encUser = null;
            this.encKeyTransport = null;
            this.encSymmAlgo = null;
            this.sigAlgorithm = null;
            this.pwType = null;
            this.username = null;
            this.actor = null;
            this.encCrypto = null;
            this.sigCrypto = null;
            this.signatureParts.clear(); 
            this.encryptParts.clear(); 
            this.encryptParts = null;
            this.signatureParts = null;
            this.encCert = null;
            this.utElements = null;
            this.userPassword = null;
            this.pwCallbackRef = null;
            this.pwCallbackClass = null;
            this.action = null;
            this.encPartsInString = null;
            this.encKeyName = null;
            this.encKeyIdInString = null;
            this.sigCanonAlgo = null;
            this.sigPartsInString = null;
            this.sigKeyIdInString = null;
            this.mustUnderstand = true;
            this.sndSecurity = null;
            this.key = null;
            this.encKeyStore = null;
            this.sigKeyStore = null;
        }
    }

    /**
     * Empty JKS keystore created when the class loads. It is the base for every CryptoSKI, and
     * s_crypto wraps it only to read subject key identifiers from certificates. Both stay null if
     * the static initialiser fails; decodeEncryptionParameter checks s_crypto for null before
     * using it.
     */
    private static KeyStore s_emptyKeyStore = null;
    private static Crypto s_crypto = null; 
    
    /**
     * Failures here are printed and swallowed, so class loading still succeeds and the shared
     * fields are left null.
     */
    static 
    {
        try 
        { 
            s_emptyKeyStore = getEncKeyStore(null); 
            s_crypto = new Crypto(s_emptyKeyStore); 
        }
        catch(Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    /**
     * Read once when the handler is constructed, so the debug setting in force at that moment
     * applies to every message this instance handles.
     */
    private boolean DEBUG = DebugObjects.getHandlerDebug().getDebug();
    private void debug(String s)
    {
        DebugObjects.getHandlerDebug().debug(s);
    }
    private void debug(String msg, Throwable th)
    {
        DebugObjects.getHandlerDebug().debug(msg, th);
    }

    /**
     * Every action gets its own fresh instance carrying the field defaults: pwType "PasswordText",
     * timeToLive 300, mustUnderstand true and empty part Vectors.
     */
    private RequestData initializeReqData()
    {
        RequestData reqData =  new RequestData();
        return reqData;
    }

    /**
     * Handle client request
     * @param mc
     * @throws AxisFault
     */
    public void handleClientRequest(MessageContext mc)
        throws AxisFault
    {
        // Client requests and server responses share one path. Inside the helpers, mc.isClient()
        // decides where the signing alias and the encryption certificate come from.
        handleMessage(mc);
    }

    /**
     * Handle service response
     * @param mc
     * @throws AxisFault
     */
    public void handleServerResponse(MessageContext mc)
        throws AxisFault
    {
        if (DEBUG)
        {
            debug("Server response being created...");
        }
        handleMessage(mc);
    }

    /**
     * Builds the per-action data from the policy, then applies each entry in turn. Throwables that
     * are not AxisFaults, including runtime exceptions and errors, are wrapped in an AxisFault
     * that carries the cause. The early return for missing request data comes before the try
     * block, so cleanup runs only once request data has been stored.
     */
    private void handleMessage(MessageContext mc) 
        throws AxisFault 
    {
        // Must run first, because it is what places the RequestData array under REQUEST_DATA. With
        // no policy or no actions nothing is stored and the null branch below is taken. A policy
        // whose only action is a transport binding stores an empty array instead: the loop then
        // runs zero times, but cleanup still happens.
        preprocessMessageContext(mc);

        // to get RequestData[]
        RequestData[] requestDataList = (RequestData[])mc.getProperty(REQUEST_DATA);
        if (requestDataList == null)
        {
            if (DEBUG)
            {
                debug("WSSOutboundHandler: Nothing to do, returning.");
            }
            // Debug-only path. The unchanged envelope is serialized to bytes and set back into the
            // SOAP part, so the logged text is exactly what is sent. A dirty envelope has its
            // recorder detached before it is converted to a DOM.
            if (DEBUG)
            {
                try
                {
                    Message message = mc.getCurrentMessage();
                    if (message != null)
                    {
                        SOAPPart sPart = (SOAPPart)message.getSOAPPart();

                        SOAPEnvelope se = (SOAPEnvelope)sPart.getEnvelope();
                        boolean dirty = se.isDirty();
                        if (dirty)
                            se.setRecorder(null);
                        Document doc = se.getAsDocument();
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        XMLUtils.outputDOM(doc, os, true);
                        sPart.setCurrentMessage(os.toByteArray(), SOAPPart.FORM_BYTES);
                        String osStr = null;
                        try
                        {
                            // The log text is decoded as UTF-8. If the JVM rejects the charset
                            // name, the platform default is used instead.
                            osStr = os.toString("UTF-8");
                        }
                        catch (UnsupportedEncodingException ex)
                        {
                            osStr = os.toString();
                        }
                        if (DEBUG)
                        {
                            debug("Send request:");
                            debug("\r ---------------- \r" + osStr + "\r ---------------- \r");
                        }
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            return;
        }

        if (DEBUG)
        {
            debug("WSSOutboundHandler: Processing SOAP message");
        }
        try
        {
            // Entries are applied in policy order to the same message. Each step writes its DOM
            // back into the SOAP part as bytes, and the next step converts that part into a DOM
            // again, so later steps see the headers added by earlier ones. A failure stops the
            // loop, and the remaining entries are not applied.
            for (int i = 0; i < requestDataList.length; i++)
            {                
                handleMessage(mc, requestDataList[i]);
            }
        }
        catch (Throwable ex)
        {
            if (DEBUG)
            {
                ex.printStackTrace();
            }
            // AxisFaults raised by the helpers already carry a message and are rethrown unchanged;
            // anything else is wrapped below.
            if (ex instanceof AxisFault) 
            {
                AxisFault fault = (AxisFault) ex;
                throw fault;                 
            }
            // If any other exception occurs throw an axis fault:
            AxisFault fault =
                new AxisFault("WSSOutboundHandler: Error in processing SOAP message.", ex);
            if (DEBUG)
            {
                ex.printStackTrace();
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;            
        }
        finally
        {
            cleanup(mc);
        }
    }

    /**
     * Turns the policy alternative on the context into RequestData entries. Broker-wide X509
     * settings come from the default JKS broker keystore, and routing-level settings come from the
     * HTTP outbound handler. Both are passed to the process* methods, which apply the override
     * order. Null actions are skipped, and an action of unknown type aborts with an AxisFault
     * before anything is stored.
     */
    private void preprocessMessageContext(MessageContext mc) 
        throws AxisFault 
    {
        // If SecurityPolicyAlternative is an empty alternative, or no proper assertions, then return...
        SecurityPolicyAlternative policy = (SecurityPolicyAlternative)mc.getProperty("com.bradetec.ws.security.policy.SecurityPolicyAlternative");
        if (policy == null)
            return;
                    
        Action[] actionList = policy.getActions();

        if (actionList == null)
        {
            if (DEBUG)
            {
                debug("assertionList is null");
            }
            return;
        }
        else if (actionList.length == 0)
        {
            if (DEBUG)
            {
                debug("assertionList is empty");
            }
            return;
        }
        // retrieve broker WS props
        BrokerKeyStore keyStore = BrokerKeyStore.getInstance("JKS");
        String brokerX509TokenAlias = null;
        String brokerX509TokenPassword = null;      
        // A missing broker keystore leaves the broker alias and password null. Signing must then
        // get its credentials from the routing connection, the policy or, on the server, the
        // service alias.
        if (keyStore != null)
        {
            brokerX509TokenAlias = keyStore.getDefaultAlias();
            char[] psw = keyStore.getDefaultKeyPassword();
            // The key password arrives as a char array and becomes a String only when present, so
            // a keystore without a default password leaves brokerX509TokenPassword null.
            if (psw != null)
            {
                brokerX509TokenPassword = new String(psw);
            }
        }

        // retrieve routing conn info
        HttpOutboundHandler outboundHandler = (HttpOutboundHandler)mc.getProperty("com.bradetec.net.http.HttpOutboundHandler"); 
        RoutingConnectionInfo routingConnInfo = null;
        // Present only when the message goes out through the HTTP outbound handler; without it
        // there are no routing-level overrides.
        if (outboundHandler != null)
        {
            routingConnInfo = outboundHandler.getRoutingConnectionInfo();
        }

        if (DEBUG)
        {
            debug("Brokerwide WS properties");
            debug("\tUSERNAMETOKEN_USERNAME: "  + Config.WS_SECURITY_UT_USER);
            // Passwords are logged only as "****" or null, which shows whether they are set.
            debug("\tUSERNAMETOKEN_PASSWORD: " + (Config.WS_SECURITY_UT_PASSWORD != null ? "****" : null));
            debug("\tX509TOKEN_ALIAS: " + brokerX509TokenAlias);
            debug("\tX509TOKEN_PASSWORD: " + (brokerX509TokenPassword != null ? "****" : null));
            if (routingConnInfo != null)
            {
                debug("Routing Defination WS properties");
                debug("\tUSERNAMETOKEN_USERNAME: " + routingConnInfo.getUsernameTokenName());
                if (routingConnInfo.getUsernameTokenPassword() != null)
                {
                    debug("\tUSERNAMETOKEN_PASSWORD: ****");
                }
                else
                {
                    debug("\tUSERNAMETOKEN_PASSWORD: null");
                }
                debug("\tX509TOKEN_ALIAS: " + routingConnInfo.getX509Alias());
                if (routingConnInfo.getX509Password() != null)
                {
                    debug("\tX509TOKEN_PASSWORD: ****");
                }
            }
        }
        
    
        // Keeps the order of the policy's actions, which becomes the order in which handleMessage
        // applies them.
        ArrayList requestDataList = new ArrayList();

        // process the action to creat the necessary request data
        for (int i = 0; i < actionList.length; i++)
        {
            RequestData reqData = null;
            Action act = actionList[i];
            if (act == null)
            {
                continue;
            }
            // Each type code selects a branch that casts the action to the matching class. The
            // code returned by getType must therefore agree with the object's class, or the cast
            // throws ClassCastException.
            int type = act.getType();
            if (type == 4)
            {
                // Username-token credentials fall back on the broker-wide settings from Config;
                // processSupportingToken lets routing and per-message values override them.
                reqData = processSupportingToken((SupportingToken)act, routingConnInfo,
                    Config.WS_SECURITY_UT_USER, Config.WS_SECURITY_UT_PASSWORD);
                if (reqData != null)
                    requestDataList.add(reqData);
            }
            else if (type == 1)
            {
                reqData = processSignature((Signature)act, routingConnInfo, brokerX509TokenAlias, brokerX509TokenPassword, mc);
                if (reqData != null)
                    requestDataList.add(reqData);
            }
            else if (type == 2 || type == 99)
            {
                // Type codes 2 and 99 both produce encryption data from the same Encryption class.
                reqData = processEncryption((Encryption)act, routingConnInfo, mc);
                if (reqData != null)
                    requestDataList.add(reqData);
            }
            else if (type == 3)
            {
                // Timestamp data holds only the action string; the time-to-live keeps its default.
                reqData = processTimestamp((Timestamp)act);
                if (reqData != null)
                    requestDataList.add(reqData);
            }
            else if (type == 5)
            {
                // process the transport binding assertion that could be supported
                processTransportBinding((TransportBindingAction)act, mc);
            }
            else
            {
                // An unknown type stops preprocessing before REQUEST_DATA is set, so no security
                // header is added for any action of this policy.
                AxisFault fault = new AxisFault("WSSOutboundHandler: Invalid Assertion: " + type + ".");
                if (DEBUG) 
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;
            }
        }
        // convert the request data list to array and set it into message context
        RequestData[] reqData = new RequestData[requestDataList.size()];
        reqData = (RequestData[])requestDataList.toArray(reqData);
        // Stored as an array even when empty, because handleMessage treats only a missing property
        // as "nothing to do".
        mc.setProperty(REQUEST_DATA, reqData);
  
    }

    /**
     * Applies one RequestData. It decodes the action string into WSS4J flags and an ordered action
     * list, checks the username and obtains the message DOM. It then decodes the parameters each
     * flag needs, runs the builders and serializes the result. The finally block clears reqData
     * whether or not processing succeeded.
     */
    private void handleMessage(MessageContext mc, RequestData reqData) 
        throws AxisFault 
    {
        if (DEBUG)
        {
            debug("WSSOutboundHandler: enter invoke() with msg type: " + mc.getCurrentMessage().getMessageType());
        }
        if (DEBUG && (mc != null) && (mc.getCurrentMessage() != null))
        {
            debug("\r ---------------- \r" + new String(mc.getCurrentMessage().getSOAPPartAsBytes())+ "\r ---------------- \r");
        }
        try
        {
            // decodeAction fills this Vector with one Integer per action token, in the order the
            // tokens appear in the action string. The perform loop below follows this order.
            final Vector actions = new Vector();
            String action = reqData.action;
            if (action == null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: No action defined");
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;
            }

            // Get the action first.
            int doAction = WSConstants.NO_SECURITY;
            try
            {
                // decodeAction returns the flags of all named actions OR-ed together. Each action
                // string set by the process* methods names one action. For example,
                // WSHandlerConstants.SIGNATURE yields just the SIGN flag and a one-element list.
                doAction = WSSecurityUtil.decodeAction(action, actions);
            }
            catch (WSSecurityException ex)
            {
                throw new AxisFault(ex.getMessage(), ex);
            }

            if (DEBUG)
            {
                debug("action: " + action + ", int value is: " + doAction + ( (doAction == WSConstants.NO_SECURITY) ? ". WSConstants.NO_SECURITY" : ". SECURITY enabled"));
            }

            if (doAction == WSConstants.NO_SECURITY)
            {
                return;
            }

            // Get the must understand setting
            boolean mu = reqData.mustUnderstand;

            if (DEBUG)
            {
                debug("reqData.actor: " + reqData.actor);
                debug("reqData.username: " + reqData.username);
                debug("reqData.userPassword: " + (reqData.userPassword != null ? "****" : null));
                debug("reqData.key: " + reqData.key);
            }

            // Now perform check whether a username is known (if not and we need
            // it then we have an error).
            if ( (doAction & (WSConstants.UT + WSConstants.SIGN + WSConstants.UT_SIGN)) != 0)
            {
                // Username token, signature and username-token signature all need a user name; for
                // a signature it is the key alias. Encryption is not in this mask, so it passes
                // without one.
                if ((reqData.username == null) || "".equals(reqData.username))
                {
                    AxisFault fault = new AxisFault("WSSOutboundHandler: Empty username for specified action");
                    if (DEBUG)
                    {
                        debug("Throwing AxisFault: " + fault.getMessage());
                    }
                    throw fault;
                }
            }

            // Get the SOAP envelope
            Document doc = null;
            // The current message is read again for each RequestData, so it holds whatever the
            // previous entry wrote.
            Message message = mc.getCurrentMessage();
            SOAPPart sPart = (SOAPPart) message.getSOAPPart();

            // Non-null only when an earlier NO_SERIALIZE step on this same instance kept the DOM;
            // otherwise the envelope is converted into a fresh DOM.
            doc = reqData.sndSecurity;
            if (doc == null)
            {
                try
                {
                    SOAPEnvelope se = (SOAPEnvelope)sPart.getEnvelope();
                    doc = se.getAsDocument();
                }
                catch (Exception ex)
                {
                    AxisFault fault = new AxisFault("WSSOutboundHandler: cannot get SOAP envlope from message" + ex, ex);
                    if (DEBUG)
                    {
                        debug("Throwing AxisFault: " + fault.getMessage(), fault);
                    }
                    throw fault;
                }
            }

            // Get the SOAP factory version from the SOAP document
            reqData.soapConstants = WSSecurityUtil.getSOAPConstants(doc.getDocumentElement());

            // Get and check the Signature specific parameters first because
            // they may be used for encryption too.
            if ( (doAction & WSConstants.UT) == WSConstants.UT)
            {
                if (DEBUG)
                {
                    debug("UsernameToken...decoding param...WSConstants.UT");
                }
                // Expands the short password type to its URI before performUTAction passes pwType
                // to the token builder.
                decodeUTParameter(reqData);
            }
            if ( (doAction & WSConstants.UT_SIGN) == WSConstants.UT_SIGN)
            {
                if (DEBUG)
                {
                    debug("UsernameToken...decoding param...WSConstants.UT_SIGN");
                }
                // A username-token signature needs both the token settings and the signature
                // settings (parts, algorithm, canonicalization).
                decodeUTParameter(reqData);

                if (DEBUG)
                {
                    debug("Signature (with UT secrect key)...decoding param");
                }
                decodeSignatureParameter(reqData);
            }
            if ( (doAction & WSConstants.SIGN) == WSConstants.SIGN)
            {
                if (DEBUG)
                {
                    debug("loading Signature Crypto");
                }
                // Only SIGN needs a Crypto here. It wraps the broker keystore stored by
                // processSignature and faults when none was found. UT_SIGN signs with a null
                // Crypto, because its key comes from the username token.
                reqData.sigCrypto = loadSignatureCrypto(reqData);
                if (DEBUG)
                {
                    debug("Signature...decoding param...WSConstants.SIGN");
                }
                decodeSignatureParameter(reqData);
            }
            if ( (doAction & WSConstants.ST_SIGNED) == WSConstants.ST_SIGNED)
            {
                if (DEBUG)
                {
                    debug("SAMLToken signed...decoding param...WSConstants.ST_SIGNED");
                }
                // Parameters are decoded for signed SAML tokens, but performing that action below
                // faults, because SAML is not supported.
                decodeSignatureParameter(reqData);

            }
            // Get and check the Encryption specific parameters
            if ( (doAction & WSConstants.ENCR) == WSConstants.ENCR)
            {
                if (DEBUG)
                {
                    debug("Encryption...decoding param...WSConstants.ENCR");
                }
                // Needs the MessageContext only for the special-user case, which takes the
                // certificate from the results of the received request.
                decodeEncryptionParameter(mc, reqData);
            }

            // Build a envelope as(if) we receive it
            for (int i = 0; i < actions.size(); i++)
            {
                // Decoded action codes are dispatched one at a time; codes with no case here are
                // skipped silently.
                int actionToDo = ( (Integer) actions.get(i)).intValue();
                if (DEBUG)
                {
                    debug("Performing Action: " + actionToDo);
                }

                switch (actionToDo)
                {
                    case WSConstants.UT:
                        if (DEBUG)
                        {
                            debug("Perform UsernameToken...WSConstants.UT");
                        }
                        performUTAction(actionToDo, mu, doc, reqData, mc);
                        break;

                    case WSConstants.SIGN:
                        if (DEBUG)
                        {
                            debug("Perform Signature...WSConstants.SIGN");
                        }
                        performSIGNAction(actionToDo, mu, doc, reqData, mc);
                        break;

                    case WSConstants.ENCR:
                        if (DEBUG)
                        {
                            debug("Perform Encryption...WSConstants.ENCR");
                        }
                        performENCRAction(mu, actionToDo, doc, reqData, mc);
                        break;

                    case WSConstants.ST_UNSIGNED:
                        if (DEBUG)
                        {
                            debug("Perform SAMLToken unsigned...WSConstants.ST_UNSIGNED");
                        }
                        performSTAction(actionToDo, mu, doc, reqData);
                        break;

                    case WSConstants.ST_SIGNED:
                        if (DEBUG)
                        {
                            debug("Perform SAMLToken signed...WSConstants.ST_SIGNED");
                        }
                        performST_SIGNAction(actionToDo, mu, doc, reqData);
                        break;

                    case WSConstants.TS:
                        if (DEBUG)
                        {
                            debug("Insert Timestamp...WSConstants.TS");
                        }
                        performTSAction(actionToDo, mu, doc, reqData);
                        break;
                    case WSConstants.UT_SIGN:
                        if (DEBUG)
                        {
                            debug("Perform sinagture with UT secrect key...WSConstants.UT_SIGN");
                        }
                        performUT_SIGNAction(actionToDo, mu, doc, reqData, mc);
                        break;

                    case WSConstants.NO_SERIALIZE:
                        if (DEBUG)
                        {
                            debug("WSConstants.NO_SERIALIZE: true");
                        }
                        // Only sets the flag; the actual postponement happens after the loop.
                        reqData.noSerialization = true;
                        break;
                }
            }
            // Send the message if serialization not postponed.

            if (reqData.noSerialization)
            {
                // Serialization of this request is being postponed, keep doc as sndSecurity.
                reqData.sndSecurity = doc;
            }
            else
            {
                // The whole DOM is serialized and installed as bytes. The next step that reads the
                // SOAP part converts these bytes again, so the message reflects exactly this DOM.
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                XMLUtils.outputDOM(doc, os, true);
                // set the handled message to the message context.
                sPart.setCurrentMessage(os.toByteArray(), SOAPPart.FORM_BYTES);
                if (DEBUG)
                {
                    String osStr = null;
                    try
                    {
                        osStr = os.toString("UTF-8");
                    }
                    catch (UnsupportedEncodingException ex)
                    {
                        osStr = os.toString();
                    }
                    if (DEBUG)
                    {
                        debug("Send request:");
                        debug("\r ---------------- \r" + osStr + "\r ---------------- \r");
                    }
                }
                // Cleared because the DOM now lives in the SOAP part; a kept reference would make
                // a later step on this instance work on the stale document.
                reqData.sndSecurity = null;
            }
            if (DEBUG)
            {
                debug("WSSOutboundHandler: exit invoke()");
            }
        }
        finally
        {
            // Clearing in finally leaves the instance unusable. The array under REQUEST_DATA still
            // refers to it until cleanup removes the property.
            reqData.clear();
            reqData = null;
        }
        if (DEBUG)
        {
            debug("\r ---------------- \r DONE handling " + 
                (mc.isClient() ? "client request" : "service response") + 
                " \r ---------------- \r");
        }
    }

    /**
     * Signs with the key found in sigCrypto under username (the key alias) and userPassword. The
     * key identifier type, signature algorithm and canonicalization are set only when decoded;
     * otherwise WSSignEnvelope keeps its defaults. On the client, the alias and password are also
     * recorded on the outgoing HTTP request and, if one is present, on the operation context.
     */
    private void performSIGNAction(int actionToDo, boolean mu, Document doc, final RequestData reqData, MessageContext mc) 
        throws AxisFault 
    {
        // Initialize the builder
        WSSignEnvelope wsSign = new WSSignEnvelope(reqData.actor, mu);

        if (DEBUG)
        {
            debug("reqData.sigKeyId: " + reqData.sigKeyId);
            debug("reqData.sigAlgorithm: " + reqData.sigAlgorithm);
        }

        if (reqData.sigKeyId != 0)
        {
            wsSign.setKeyIdentifierType(reqData.sigKeyId);
        }

        if (reqData.sigAlgorithm != null)
        {
            wsSign.setSignatureAlgorithm(reqData.sigAlgorithm);
        }

        if (reqData.sigCanonAlgo != null)
        {
            wsSign.setSigCanonicalization(reqData.sigCanonAlgo);
        }

        if (DEBUG)
        {
            debug("set setUserInfo, uid: " + reqData.username + ", psw: " + (reqData.userPassword != null ? "****" : null));
        }        
        
        wsSign.setUserInfo(reqData.username, reqData.userPassword);

        if (mc.isClient())
        {
            WSHttpOutRequest request = (WSHttpOutRequest) mc.getProperty("com.bradetec.net.http.HttpOutRequest");
            // Client-path preconditions: the HttpOutRequest property must be on the context and
            // userPassword must be non-null, or a NullPointerException is thrown here.
            request.setSigningCertificate(reqData.username, reqData.userPassword.toCharArray());
            
            OperationContext oc = (OperationContext) mc.getProperty("COM_SONIC_WS_OPERATION_CONTEXT");
            if (oc != null)
            {
                oc.setSigningCertAlias(reqData.username);
                oc.setSigningCertPassword(reqData.userPassword);
            }
        }
        
        if (DEBUG)
        {
            debug("sey sign parts, if size > 0: reqData.signatureParts.size(): " + reqData.signatureParts.size());
        }        

        // call the builder to build the structure.
        buildWithRetry(wsSign, doc, reqData.signatureParts, reqData.sigCrypto);
    }

    /**
     * Encrypts the configured parts for the certificate in encCert. encCrypto is set only on the
     * subject-key-identifier paths of decodeEncryptionParameter; on the issuer/serial and
     * direct-reference paths it is null when passed to the builder. With EMBEDDED_KEYNAME the
     * symmetric key comes from the password callback instead.
     */
    private void performENCRAction(boolean mu, int actionToDo, Document doc, final RequestData reqData, MessageContext mc) 
        throws AxisFault 
    {
        // Initialize the builder
        WSEncryptBody wsEncrypt = new WSEncryptBody(reqData.actor, mu);

        if (reqData.encKeyId != 0)
        {
            wsEncrypt.setKeyIdentifierType(reqData.encKeyId);
        }
        
        if (DEBUG)
        {
            debug("set reqData.encKeyId: " + reqData.encKeyId);   
            debug("using reqData.encKeyId: " + reqData.encKeyId + " --> " + (reqData.encKeyId == WSConstants.EMBEDDED_KEYNAME ? "EMBEDDED_KEYNAME" : "not EMBEDDED_KEYNAME"));
        }
               
        if (reqData.encKeyId == WSConstants.EMBEDDED_KEYNAME)
        {
            if (DEBUG)
            {
                debug("MessageContext prop is WSHandlerConstants.ENC_KEY_NAME");
            }
            String encKeyName = reqData.encKeyName;
            if (DEBUG)
            {
                debug("encKeyName: " + encKeyName);
            }
            wsEncrypt.setEmbeddedKeyName(encKeyName);
            // get the embedded key from the password callback
            WSPasswordCallback callback = getPassword(reqData.encUser, reqData.userPassword, reqData.key, actionToDo, 
                "EmbeddedKeyCallbackClass", "EmbeddedKeyCallbackRef", reqData, mc);
            // getPassword also accepts a callback result that carries only a password. In that
            // case the key read here is null, and null is set on the builder.
            byte[] embeddedKey = callback.getKey();
            if (DEBUG)
            {
                debug("embeddedKey: " + embeddedKey);
            }
            wsEncrypt.setKey(embeddedKey);             
        }
        
        if (DEBUG)
        {
            debug("set Encryption Algo: reqData.encSymmAlgo: " + reqData.encSymmAlgo);
            debug("set KeyTransport: reqData.encKeyTransport: " + reqData.encKeyTransport);
            debug("set userInfo: reqData.encUser: " + reqData.encUser);
            debug("set cert to use: reqData.encCert: " + reqData.encCert);
            debug("set encParts, if size > 0: reqData.encryptParts.size(): " + reqData.encryptParts.size());            
        }
        
        // Algorithms are overridden only when set. processEncryption sets encKeyTransport on every
        // path that returns data, defaulting to RSA 1.5.
        if (reqData.encSymmAlgo != null)
        {
            wsEncrypt.setSymmetricEncAlgorithm(reqData.encSymmAlgo);
        }
        if (reqData.encKeyTransport != null)
        {
            wsEncrypt.setKeyEnc(reqData.encKeyTransport);
        }
        // encUser is set only on the no-certificate path of decodeEncryptionParameter. Otherwise
        // it is null here, and the certificate passed next identifies the recipient.
        wsEncrypt.setUserInfo(reqData.encUser);
        wsEncrypt.setUseThisCert(reqData.encCert);
        buildWithRetry(wsEncrypt, doc, reqData.encryptParts, reqData.encCrypto);
    }

    private void performUTAction(int actionToDo, boolean mu, Document doc, final RequestData reqData, MessageContext mc) 
        throws AxisFault 
    {
        // The password comes from the callback chain in getPassword rather than straight from
        // userPassword. When the configured class implements SonicWSOutboundCallback,
        // readPwViaCallbackClass first seeds it with username and userPassword.
        WSPasswordCallback callback = 
            getPassword(reqData.username, reqData.userPassword, reqData.key, actionToDo, 
                WSHandlerConstants.PW_CALLBACK_CLASS, WSHandlerConstants.PW_CALLBACK_REF, reqData, mc);

        String password = callback.getPassword();
        if (DEBUG)
        {
            debug("password: " + (password != null ? "****" : null));
            debug("password type: reqData.pwType: " + reqData.pwType);
        }

        // Initialize the builder
        WSSAddUsernameToken builder = new WSSAddUsernameToken(reqData.actor, mu);
        builder.setPasswordType(reqData.pwType);

        // Builds the token with the decoded password type. Nonce and Created are added afterwards,
        // and only when they are listed in utElements.
        builder.build(doc, reqData.username, password);

        // Add elements if specified by the service deployer
        if (reqData.utElements != null && reqData.utElements.length > 0)
        {
            for (int j = 0; j < reqData.utElements.length; j++)
            {
                reqData.utElements[j].trim();
                // Names are matched exactly and case-sensitively; any other name is ignored.
                if ("Nonce".equals(reqData.utElements[j]))
                {
                    builder.addNonce(doc);
                }
                if ("Created".equals(reqData.utElements[j]))
                {
                    builder.addCreated(doc);
                }
                // Each entry is set to null once handled, so a second pass over the array adds
                // nothing.
                reqData.utElements[j] = null;
            }
        }

    }

    /**
     * Signs with a key taken from a username token. The token is prepared with a plain-text
     * password type plus Created and Nonce, then handed to a WSSignEnvelope, and the signature is
     * built with no Crypto. The final builder.build with a null user and password comes after the
     * signature.
     */
    private void performUT_SIGNAction(int actionToDo, boolean mu, Document doc, final RequestData reqData, MessageContext mc) 
        throws AxisFault 
    {
        WSPasswordCallback callback = 
            getPassword(reqData.username, reqData.userPassword, reqData.key, actionToDo, 
                WSHandlerConstants.PW_CALLBACK_CLASS, WSHandlerConstants.PW_CALLBACK_REF, reqData, mc);

        String password = callback.getPassword();
        if (DEBUG)
        {
            debug("password: " + (password != null ? "****" : null));
            debug("setPasswordType: WSConstants.PASSWORD_TEXT");
            debug("reqData.username: " + reqData.username);
            debug("reqData.signatureParts: " + reqData.signatureParts);
        }
        
        WSSAddUsernameToken builder = new WSSAddUsernameToken(reqData.actor, mu);
        // The password type is fixed to PasswordText here, whatever reqData.pwType holds.
        builder.setPasswordType("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
        builder.preSetUsernameToken(doc,
                reqData.username, password);
        //Add elements
        builder.addCreated(doc);
        builder.addNonce(doc);
        WSSignEnvelope sign = new WSSignEnvelope(reqData.actor, mu);
        if (reqData.signatureParts.size() > 0) 
        {
            sign.setParts(reqData.signatureParts);
        }
        if (DEBUG)
        {
            debug("builder: " + builder);
        }
        sign.setUsernameToken(builder);
        // The key identifier type is fixed for this action, so the sigKeyId decoded earlier is not
        // used.
        sign.setKeyIdentifierType(7);
        if (reqData.sigAlgorithm != null) 
        {
            sign.setSignatureAlgorithm(reqData.sigAlgorithm);
        }
        else 
        {
            // HMAC-SHA1 is the default when the policy names no signature algorithm.
            sign.setSignatureAlgorithm("http://www.w3.org/2000/09/xmldsig#hmac-sha1");
        }
        if (reqData.sigCanonAlgo != null) 
        {
            sign.setSigCanonicalization(reqData.sigCanonAlgo);
        }
        // Any exception from the signer, checked or runtime, becomes an AxisFault carrying it as
        // the cause.
        try 
        {
            sign.build(doc, null);
        }
        catch (Exception ex)
        {
            AxisFault fault = new AxisFault("WSSOutboundHandler: Error during Signatur with UsernameToken secret" + ex, ex);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage(), fault);
            }
            throw fault;
        }
        builder.build(doc, null, null);
    }

    /**
     * Unsigned SAML tokens are rejected with a fault; the parameters are not used.
     */
    private void performSTAction(int actionToDo, boolean mu, Document doc, final RequestData reqData) 
        throws AxisFault 
    {
        AxisFault fault = new AxisFault("WSSOutboundHandler: SAML not supported.");
        if (DEBUG)
        {
            debug("Throwing AxisFault: " + fault.getMessage());
        }
        throw fault;
    }

    private void performST_SIGNAction(int actionToDo, boolean mu, Document doc, final RequestData reqData) 
        throws AxisFault 
    {
        AxisFault fault = new AxisFault("WSSOutboundHandler: SAML not supported.");
        if (DEBUG)
        {
            debug("Throwing AxisFault: " + fault.getMessage());
        }
        throw fault;
    }

    /**
     * Adds a Timestamp header whose lifetime is reqData.timeToLive, which is 300 for every
     * instance built in this class.
     */
    private void performTSAction(int actionToDo, boolean mu, Document doc, final RequestData reqData)
        throws AxisFault
    {
        int ttl_i = reqData.timeToLive;

        WSAddTimestamp timeStampBuilder = new WSAddTimestamp(reqData.actor, mu);
        if (DEBUG)
        {
            debug("Final ttl_i: " + ttl_i);
        }
        timeStampBuilder.build(doc, ttl_i);
    }

    /**
     * Get the keystore for signature
     */
    protected Crypto loadSignatureCrypto(final RequestData reqData)
        throws AxisFault
    {
        // Returns a non-null Crypto or throws. A missing keystore and a failing constructor both
        // become AxisFaults, each with its own message.
        Crypto crypto = null;
        KeyStore ks = reqData.sigKeyStore;

        try
        {
            if (ks != null)
            {
                crypto = new Crypto(ks);
            }
        }
        catch (Exception ex)
        {
            AxisFault fault = new AxisFault(
                "WSSOutboundHandler: Signature: No key store for signature: " + ex.getMessage(), ex);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage(), fault);
            }
            throw fault;
        }
        if (crypto == null)
        {
            AxisFault fault = new AxisFault(
                "WSSOutboundHandler: Signature: No key store for signature. Null found.");
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;
        }
        return crypto;
    }

    /**
     * Get the keystore for encryption
     */
    protected Crypto loadEncryptionCrypto(final RequestData reqData)
        throws AxisFault
    {
        // Follows the same contract as loadSignatureCrypto, for the encryption keystore in
        // encKeyStore.
        Crypto crypto = null;
        KeyStore ks = reqData.encKeyStore;

        try
        {
            if (ks != null)
            {
                crypto = new Crypto(ks);
            }
        }
        catch (Exception ex)
        {
            AxisFault fault = new AxisFault(
                "WSSOutboundHandler: Encryption: No key store for encryption: " + ex.getMessage(), ex);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage(), fault);
            }
            throw fault;
        }
        if (crypto == null)
        {
            AxisFault fault = new AxisFault(
                "WSSOutboundHandler: Encryption: No key store for encryption. Null found.");
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;
        }
        return crypto;
    }

    
    /**
     * Check the config parameter.
     */
    private void decodeUTParameter(final RequestData reqData) 
        throws AxisFault 
    {

        // Only the two short names are expanded. Any other value, including a URI already set by
        // processSupportingToken, passes through unchanged. pwType must not be null: that holds
        // for fresh instances but not after clear().
        if (reqData.pwType.equals("PasswordText"))
        {
            reqData.pwType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";
        }
        else if (reqData.pwType.equals("PasswordDigest"))
        {
            reqData.pwType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest";
        }

        if (DEBUG)
        {
            debug("reqData.pwType: " + reqData.pwType);
        }

        String tmpS = null;

        String[] utElements = reqData.utElements;
        if (utElements != null)
        {
            for (int i = 0; i < utElements.length; i++)
            {
                if (utElements[i] != null)
                {
                    tmpS = utElements[i] + " ";
                }
            }
        }
        if (DEBUG)
        {
            debug("WSHandlerConstants.ADD_UT_ELEMENTS: " + tmpS);
        }

        // utElements is rebuilt from the space-joined names only when a non-null entry was found;
        // otherwise it keeps its previous value (null for data built by the process* methods).
        if (tmpS != null)
        {
            reqData.utElements = StringUtil.split(tmpS, ' ');
        }
    }

    /**
     * Check the signature parameters.
     */
    private void decodeSignatureParameter(final RequestData reqData) 
        throws AxisFault 
    {
        // Get the key ID type for signature
        if (reqData.sigKeyIdInString == null || reqData.sigKeyIdInString.length() == 0)
        {
            // A missing token reference defaults to a direct reference to the token, the same as
            // "Include token". Names are compared case-insensitively, so "issuerserial" selects
            // ISSUER_SERIAL; any other name faults.
            reqData.sigKeyId = WSConstants.BST_DIRECT_REFERENCE;
        }
        else if (reqData.sigKeyIdInString.equalsIgnoreCase("KeyIdentifier"))
        {
            reqData.sigKeyId = WSConstants.SKI_KEY_IDENTIFIER;
        }
        else if (reqData.sigKeyIdInString.equalsIgnoreCase("IssuerSerial"))
        {
            reqData.sigKeyId = WSConstants.ISSUER_SERIAL;
        }
        else if (reqData.sigKeyIdInString.equalsIgnoreCase("Include token"))
        {
            reqData.sigKeyId = WSConstants.BST_DIRECT_REFERENCE;
        }
        else
        {
            AxisFault fault = new AxisFault("WSSOutboundHandler: Unsupported token reference for signing - " + reqData.sigKeyIdInString);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;
        }
        
        if (DEBUG)
        {
            String s = null;
            switch (reqData.sigKeyId)
            {
                case WSConstants.BST_DIRECT_REFERENCE: s = "WSConstants.BST_DIRECT_REFERENCE"; break;
                case WSConstants.ISSUER_SERIAL: s = "WSConstants.ISSUER_SERIAL"; break;
                case WSConstants.X509_KEY_IDENTIFIER: s = "WSConstants.X509_KEY_IDENTIFIER"; break;
                case WSConstants.SKI_KEY_IDENTIFIER: s = "WSConstants.SKI_KEY_IDENTIFIER"; break;
            }            
            if (DEBUG)
            {
                debug("reqData.sigKeyId: " +  reqData.sigKeyId + " : " + s);
            }
        }        

        // Check if a signature algorithm is specified.
        if (DEBUG)
        {
            debug("reqData.sigAlgorithm: " + reqData.sigAlgorithm);
        }

        // Check if specific parameters for signature parts are specified
        String tmpS = reqData.sigPartsInString;

        if (DEBUG) 
        {
            debug("SIGNATURE_PARTS: " + tmpS);
        }
        if (tmpS != null)
        {
            // Signature parts use the same string format as encryption parts, so the same parser
            // fills signatureParts.
            splitEncParts(tmpS, reqData.signatureParts, reqData);
        }
    }

    /**
     * Check the Encryption parameter
     */
    private void decodeEncryptionParameter(MessageContext mc, final RequestData reqData)
        throws AxisFault
    {
        String tmpS = null;

        // Checked first, because every key identifier choice below depends on the certificate.
        if (reqData.encCert == null)
        {
            // without a certificate no encryption can be done
            AxisFault fault = new AxisFault("WSSOutboundHandler: Encryption certificate not found for the request.");
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;            
        }
        
        // Get the key ID type for encryption
        if (reqData.encKeyIdInString == null || reqData.encKeyIdInString.length() == 0)
        {
            // use the subject key identifier if the certificate has one, else issuer/serial
            byte[] skiData = null;
            // With no explicit reference, the choice depends on the certificate.
            // getSKIBytesFromCert throws for certificates below version 3 or without the
            // extension, and that exception is swallowed. A v3 certificate with the extension
            // gives SKI_KEY_IDENTIFIER with s_crypto as encCrypto; any other gives ISSUER_SERIAL
            // with encCrypto left null.
            try
            {
                if (s_crypto != null)
                {
                    skiData = s_crypto.getSKIBytesFromCert(reqData.encCert);
                }
            }
            catch (Exception ex)
            {
                if (DEBUG)
                {
                    debug(ex.getMessage(), ex);
                }
            }
            if (skiData != null)
            {
                reqData.encKeyId = WSConstants.SKI_KEY_IDENTIFIER;
                reqData.encCrypto = s_crypto;
            }
            else
            {
                reqData.encKeyId = WSConstants.ISSUER_SERIAL;
            }
        }
        else if (reqData.encKeyIdInString.equalsIgnoreCase("KeyIdentifier"))
        {
            reqData.encKeyId = WSConstants.SKI_KEY_IDENTIFIER;
            
            // A policy-supplied identifier takes precedence over the certificate. It is
            // Base64-decoded, and a CryptoSKI returns exactly these bytes for any certificate it
            // is asked about. Invalid Base64 or keystore problems become an AxisFault.
            if (reqData.encKeySKI != null)
            {
                try  
                {   
                byte[] skiData = Base64.decode(reqData.encKeySKI);                                                
                
                Crypto crypto = new CryptoSKI(s_emptyKeyStore);
                ((CryptoSKI)crypto).setSKIBytes(skiData); 
                reqData.encCrypto = crypto;
                }
                catch (Exception ex)
                {
                    AxisFault fault = new AxisFault("Invalid subject key identifier: " + ex, ex);
                    throw fault;                    
                }
            }
            else
            {
                // Otherwise the identifier must be read from the certificate, and a missing one
                // faults. If s_crypto failed to initialise, encCrypto stays null and no fault is
                // raised.
                try
                {
                    if (s_crypto != null)
                    {
                      byte[] skiData = s_crypto.getSKIBytesFromCert(reqData.encCert);
                      if (skiData == null)
                      {
                          throw new Exception("SKI un-available");
                      }
                      reqData.encCrypto = s_crypto;
                    }
                }
                catch (Exception ex)
                {
                    AxisFault fault = new AxisFault("Failed to retrieve the subject key identifier from the encryption certificate: " + ex, ex);
                    throw fault;                                    
                }
            }            
        }
        else if (reqData.encKeyIdInString.equalsIgnoreCase("IssuerSerial"))
        {
            // Issuer/serial and direct references get no Crypto here, so encCrypto stays null.
            reqData.encKeyId = WSConstants.ISSUER_SERIAL;
        }
        else if (reqData.encKeyIdInString.equalsIgnoreCase("Include token"))
        {
            reqData.encKeyId = WSConstants.BST_DIRECT_REFERENCE;
        }
        else 
        {
            AxisFault fault = new AxisFault("WSSOutboundHandler: Unsupported token reference - " + reqData.encKeyIdInString);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;            
        }        
        
        // Applies only when no certificate is set. The encryption user falls back to username, and
        // the special user may take the certificate from the received results. A given reference
        // name is looked up in WSHandlerConstants.keyIdentifier and checked against the five
        // supported identifier types.
        if (reqData.encCert == null)
        {
            if (DEBUG)
            {
                debug("reqData.encUser: " + reqData.encUser);
                debug("reqData.username: " + reqData.username);
            }

            reqData.encUser = reqData.encUser == null ? reqData.username : reqData.encUser;
            if (reqData.encUser == null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: Encryption: no username");
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;
            }
            // A special user string takes the certificate of the received request signature
            handleSpecialUser(mc, reqData);

            tmpS = reqData.encKeyIdInString;
            if (DEBUG)
            {
                debug("WSHandlerConstants.ENC_KEY_ID: " + tmpS);
            }

            if (tmpS != null)
            {
                Integer keyIdValue = 
                    (Integer) WSHandlerConstants.keyIdentifier.get(tmpS);
                if (keyIdValue == null)
                {
                    AxisFault fault = new AxisFault("WSSOutboundHandler: Encryption: unknown key identification");
                    if (DEBUG)
                    {
                        debug("Throwing AxisFault: " + fault.getMessage());
                    }
                    throw fault;                    
                }
                reqData.encKeyId = keyIdValue.intValue();
                
                if (DEBUG)
                {
                    debug("reqData.encKeyId: " + reqData.encKeyId);
                }
                if (reqData.encKeyId != WSConstants.ISSUER_SERIAL &&
                    reqData.encKeyId != WSConstants.X509_KEY_IDENTIFIER &&
                    reqData.encKeyId != WSConstants.SKI_KEY_IDENTIFIER &&
                    reqData.encKeyId != WSConstants.BST_DIRECT_REFERENCE &&
                    reqData.encKeyId != WSConstants.EMBEDDED_KEYNAME)
                {
                    AxisFault fault = new AxisFault("WSSOutboundHandler: Encryption: illegal key identification");
                    if (DEBUG)
                    {
                        debug("Throwing AxisFault: " + fault.getMessage());
                    }
                    throw fault;                     
                }
            }
        }        


        debug("reqData.encSymmAlgo: " + reqData.encSymmAlgo);

        // Get the part ref to encrypt
        tmpS = reqData.encPartsInString;
        if (DEBUG)
        {
            debug("ENCRYPTION_PARTS: " + tmpS);
        }
        // Parts are parsed using this document's SOAP namespace as the default. A null list leaves
        // encryptParts empty, and buildWithRetry then sets no parts on the builder.
        if (tmpS != null)
        {
            splitEncParts(tmpS, reqData.encryptParts, reqData);
        }
        
    }

    /**
     * Obtains a password or key from three sources, in order. First comes the callback class named
     * in reqData.pwCallbackClass, then a CallbackHandler stored in the context under refProp, and
     * finally the context's own password. clsProp is used only in debug output. A callback that
     * yields neither a password nor a key faults, and so does a null context password.
     */
    private WSPasswordCallback getPassword(String username, String defaultPassword, byte[] key, int doAction,
        String clsProp, String refProp, RequestData reqData, MessageContext mc) 
        throws AxisFault 
    {
        WSPasswordCallback pwCb = null;
        String password = null;
        String callback = null;
        CallbackHandler cbHandler = null;

        if (DEBUG)
        {
            debug("MessageContext prop is: " + clsProp);
        }
        // first try class. If not set then try property;
        // the callback class supercedes the callback reference
        callback = reqData.pwCallbackClass;

        if (DEBUG)
        {
            debug("callback: " + callback + ", got from property " + clsProp);
        }
        if (DEBUG)
        {
            debug("cbHandler: " + mc.getProperty(refProp) + ", got from property " + refProp);
        }

        if (callback != null)
        {
            pwCb = readPwViaCallbackClass(callback, username, defaultPassword, key, doAction);

            // A callback result is accepted when it carries either a password or a key, so
            // embedded-key encryption can succeed with a key alone.
            if (pwCb.getPassword() == null && pwCb.getKey() == null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: password callback class provided null or empty password");
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }                
                throw fault;                
            }
        }
        else if ((cbHandler = (CallbackHandler) mc.getProperty(refProp)) != null) 
        {
            if (DEBUG)
            {
                debug("cbHandler: " + cbHandler);
            }
            // Reached only when no callback class name is configured; the handler object comes
            // straight from the context under refProp.
            pwCb = performCallback(cbHandler, username, doAction);
            if (pwCb.getPassword() == null && pwCb.getKey() == null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: password callback provided null or empty password");
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;                
            }

        }
        else
        {
            // fall back to the password of the message context
            password = mc.getPassword();

            if (password == null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: application provided null or empty password");
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }                
                throw fault;
            }
            // The context password is consumed: it is cleared after reading. A second action in
            // the same message that falls back to it finds null and faults.
            mc.setPassword(null);
            // This callback only carries the password back. Callers read getPassword or getKey and
            // ignore its identifier and usage.
            pwCb = new WSPasswordCallback("", 0);
            if (DEBUG)
            {
                debug("default - password: ****");
            }
            pwCb.setPassword(password);
        }

        if (DEBUG)
        {
            debug("WSPasswordCallback: " + pwCb);
        }
        return pwCb;
    }


    //  Invoke the password callback class to get the password for this call. Uses
    //  dynamic loading.
    private WSPasswordCallback readPwViaCallbackClass(String callback, String username, String password, byte[] key, int doAction) 
        throws AxisFault 
    {
        // Loads the handler class by name with Class.forName and instantiates it through its
        // no-argument constructor. If the object does not implement CallbackHandler, the cast
        // fails and is reported as a fault. Handlers of type SonicWSOutboundCallback are seeded
        // with the configured username and password, and with the key, before being asked, so they
        // can answer from these values.
        Class cbClass = null;
        CallbackHandler cbHandler = null;

        try
        {
            if (DEBUG)
            {
                debug("callback handler class: " + callback);
            }
            cbClass = Class.forName(callback);
        }
        catch (ClassNotFoundException ex)
        {
            AxisFault fault = new AxisFault("WSSOutboundHandler: cannot load password callback class: " + callback, ex);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;
        }

        try
        {
            cbHandler = (CallbackHandler) cbClass.newInstance();
            if (cbHandler instanceof SonicWSOutboundCallback)
            {
                if (password != null)
                {
                    ((SonicWSOutboundCallback)cbHandler).setPassword(username, password);
                }
                if (key != null)
                {
                    ((SonicWSOutboundCallback)cbHandler).setKey(key);
                }
            }
        }
        catch (Exception ex)
        {
            AxisFault fault = new AxisFault("WSSOutboundHandler: cannot create instance of password callback: " + callback, ex);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;
        }
        return performCallback(cbHandler, username, doAction);
    }

    /**
     * Asks the handler for the user's secret, with a usage code matching the action. UT and
     * UT_SIGN ask for a username-token password, SIGN for a signature password and ENCR for a key
     * name. Any other action leaves the usage at 0. Exceptions from the handler become AxisFaults.
     */
    private WSPasswordCallback performCallback(CallbackHandler cbHandler, String username, int doAction) 
            throws AxisFault {
        if (DEBUG)
        {
            debug("callback -  user: " + username + ", action: " + doAction);
        }

        //
        // get the password now using the cb, there is no password, we cannot go further
        //
        WSPasswordCallback pwCb = null;
        int reason = 0;

        switch (doAction)
        {
            case WSConstants.UT:
            case WSConstants.UT_SIGN:
                if (DEBUG)
                {
                    debug("reason: WSPasswordCallback.USERNAME_TOKEN");
                }
                reason = WSPasswordCallback.USERNAME_TOKEN;
                break;
            case WSConstants.SIGN:
                if (DEBUG)
                {
                    debug("reason: WSPasswordCallback.SIGNATURE");
                }
                reason = WSPasswordCallback.SIGNATURE;
                break;
            case WSConstants.ENCR:
                if (DEBUG)
                {
                    debug("reason: WSPasswordCallback.KEY_NAME");
                }
                reason = WSPasswordCallback.KEY_NAME;
                break;
        }

        pwCb = new WSPasswordCallback(username, reason);

        // CallbackHandler.handle takes an array. Its single entry is the object this method
        // returns, filled in by the handler.
        WSPasswordCallback[] cb =
            {
            pwCb
        };

        try
        {
            cbHandler.handle(cb);
        }
        catch (Exception ex)
        {
            AxisFault fault = new AxisFault("WSSOutboundHandler: password callback failed", ex);
            if (DEBUG)
            {
                debug("Throwing AxisFault: " + fault.getMessage());
            }
            throw fault;
        }
        return pwCb;
    }

    /**
     * Parses a part list into WSEncryptionPart entries appended to parts. Entries are separated by
     * ';', and each is split on '}' into one, two or three fields: name; {namespace and name; or
     * {mode, {namespace and name. A field of length 0 or 1, such as a bare '{', selects the
     * default: Content mode, or the envelope namespace of the current document. Needs
     * soapConstants, which handleMessage sets before any decode call.
     */
    private void splitEncParts(String tmpS, Vector parts, RequestData reqData) 
        throws AxisFault 
    {
        WSEncryptionPart encPart = null;

        String[] rawParts = StringUtil.split(tmpS, ';');
        for (int i = 0; i < rawParts.length; i++)
        {
            // Example: "{Element}{ns}Signature" splits into "{Element", "{ns" and "Signature",
            // giving mode Element, namespace ns and element Signature. "{}{ns}Body" splits into
            // "{", "{ns" and "Body", so its mode is Content.
            String[] partDef = StringUtil.split(rawParts[i], '}');
            if (partDef.length == 1)
            {
                if (DEBUG)
                {
                    debug("single partDef: '" + partDef[0] + "'");
                }
                // A bare name such as "Token" is taken in the SOAP envelope namespace of the
                // document and handled in Content mode.
                encPart = new WSEncryptionPart(partDef[0].trim(), reqData.soapConstants.getEnvelopeURI(), "Content");
            }
            else if (partDef.length == 2)
            {
                String nmSpace = partDef[0].trim();
                if (nmSpace.length() <= 1)
                {
                    nmSpace = reqData.soapConstants.getEnvelopeURI();
                }
                else
                {
                    nmSpace = nmSpace.substring(1);
                }
                String element = partDef[1].trim();
                if (DEBUG)
                {
                    debug("partDefs: '" + nmSpace + "' ,'" + element + "'");
                }
                encPart = new WSEncryptionPart(element, nmSpace, "Content");
            }
            else if (partDef.length == 3)
            {
                String mode = partDef[0].trim();
                if (mode.length() <= 1)
                {
                    mode = "Content";
                }
                else
                {
                    mode = mode.substring(1);
                }
                String nmSpace = partDef[1].trim();
                if (nmSpace.length() <= 1)
                {
                    nmSpace = reqData.soapConstants.getEnvelopeURI();
                }
                else
                {
                    nmSpace = nmSpace.substring(1);
                }
                String element = partDef[2].trim();
                if (DEBUG)
                {
                    debug("partDefs: '" + mode + "' ,'" + nmSpace + "' ,'" + element + "'");
                }
                encPart = new WSEncryptionPart(element, nmSpace, mode);
            }
            else
            {
                // An entry that splits into four or more fields faults, and the fault reports the
                // whole input string.
                AxisFault fault = new AxisFault("WSSOutboundHandler: wrong part definition: " + tmpS);
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;
            }
            parts.add(encPart);
        }
    }
    /**
     * Extract certificate from received results. Used when 'special user' 
     * is specified for encryption
     */
    private void handleSpecialUser(MessageContext mc, RequestData reqData)
    {
        // Acts only when encUser is the special value USE_REQ_SIG_CERT. It walks the received
        // results for the same actor and takes the certificate of the first signature result as
        // encCert. With no received results, or no match, encCert is left unchanged.
        if (!WSHandlerConstants.USE_REQ_SIG_CERT.equals(reqData.encUser))
        {
            return;
        }
        if (DEBUG)
        {
            debug("MessageContext prop is WSHandlerConstants.RECV_RESULTS");
        }    
        Vector results = (Vector) mc.getProperty(WSHandlerConstants.RECV_RESULTS);
        if (results == null)
        {
            return;
        }
        for (int i = 0; i < results.size(); i++)
        {
            WSHandlerResult rResult = (WSHandlerResult) results.get(i);
            String hActor = rResult.getActor();
            if (!WSSecurityUtil.isActorEqual(reqData.actor, hActor))
            {
                continue;
            }
            Vector wsSecEngineResults = rResult.getResults();
            for (int j = 0; j < wsSecEngineResults.size(); j++) 
            {
                WSSecurityEngineResult wser = (WSSecurityEngineResult) wsSecEngineResults.get(j);
                if (wser.getAction() == WSConstants.SIGN)
                {
                    reqData.encCert = wser.getCertificate();
                    if (DEBUG)
                    {
                        debug("reqData.encCert: " + reqData.encCert);
                    }   
                    return;
                }
            }
        }
    }
    
    /**
     * Builds username-token data. Credentials are chosen in increasing precedence: broker
     * settings, then routing-connection settings, then the policy assertion's own subject and
     * password. A level applies only when both its username and password are non-null and not
     * blank; a routing username with a null password, for example, leaves the broker pair in
     * place. If no level applies, username stays null and handleMessage faults with an
     * empty-username error.
     */
    private RequestData processSupportingToken(SupportingToken supportingToken, RoutingConnectionInfo routingConnInfo, String brokerUT_Username, String brokerUT_Password)
    {
        // create a new RequestData object per supporintg token
        RequestData reqData = initializeReqData();
        
        // set up the request data for username token
        reqData.action = WSHandlerConstants.USERNAME_TOKEN;
        reqData.mustUnderstand = true;
        reqData.actor = null;
        reqData.sndSecurity = null;
        
        // sets the password type and password callback
        QName qName = supportingToken.getPasswordType();
        if (qName != null)
        {
            // Any other local part leaves the default short name, which decodeUTParameter expands
            // to the PasswordText URI.
            if (qName.getLocalPart().equals("PasswordText"))
            {
                reqData.pwType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";
            }
            else if (qName.getLocalPart().equals("PasswordDigest"))
            {
                reqData.pwType = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest";
            }
            if (DEBUG)
            {
                debug("Password type FROM Assertion: "  + reqData.pwType);
            }
        }
        else
        {
            if (DEBUG)
            {
                debug("No password type from Assertion: "  + reqData.pwType);
            }            
        }

        if (DEBUG)
        {
            debug("Password type: reqData.pwType: "  + reqData.pwType);
        }        
        
        // The password is delivered through this callback class, which readPwViaCallbackClass
        // seeds with the username and password chosen below.
        reqData.pwCallbackClass = SonicWSOutboundCallbackImpl.class.getName();
        reqData.pwCallbackRef = null;
        
        // use the broker username token setting, if any
        if (brokerUT_Username  != null && 
            brokerUT_Password  != null && 
            brokerUT_Username.trim().length() > 0  && 
            brokerUT_Password.trim().length() > 0
            )
        {
            reqData.username = brokerUT_Username;
            reqData.userPassword = brokerUT_Password;
            
            if (DEBUG)
            {
                debug("Using Broker Setting: " + reqData.username  + ", ****");
            }                
        }

        // Check to see if there is routing connection specific setting to override the broker setting
        if (routingConnInfo != null)
        {
            if (DEBUG)
            {
                debug("RoutingConnectionInfo: " + routingConnInfo.getConnectionURLs());
            }
            
            String username = routingConnInfo.getUsernameTokenName();
            String password = null;
            // The routing password is a char array; a null array leaves password null, so the
            // routing level is skipped.
            char[] c = routingConnInfo.getUsernameTokenPassword();
            if (c != null)
            {
                password = new String(c);
            }

            if (username  != null && 
                password  != null && 
                username.trim().length() > 0  && 
                password.trim().length() > 0)
            {
                reqData.username = username;
                reqData.userPassword = password;   
                if (DEBUG)
                {
                    debug("Using Routing Setting: " + reqData.username  + ", ****");
                }                
            }
        }
        
        // check if there is per message override setting
        String username = supportingToken.getSubjectName();
        String password = supportingToken.getPassword();

        if (username  != null && 
            password  != null && 
            username.trim().length() > 0  && 
            password.trim().length() > 0)        
        {
            reqData.username = username;
            reqData.userPassword = password;   
            if (DEBUG)
            {
                debug("Using Override Setting: " + reqData.username  + ", ****");
            }                                
        }
                
        return reqData;
    }

    /**
     * process the signature assertion
     * @param sig
     * @param routingConnInfo
     */
    private RequestData processSignature(Signature sig, RoutingConnectionInfo routingConnInfo, String brokerX509TokenAlias, String brokerX509TokenPassword, MessageContext mc)
        throws AxisFault
    {
        // Builds signature data. The token reference comes from the policy only for SP 2005
        // assertions; otherwise it is null, which decodeSignatureParameter turns into a direct
        // reference. The keystore comes from the broker JKS store. The key alias and password
        // follow the same broker, routing, per-message precedence as username tokens. A
        // SecurityPolicyException from the policy utilities becomes an AxisFault.
        try
        {
            // create a new RequestData object per signature assertion
            RequestData reqData = initializeReqData();
    
            // set up the request data for signature
            reqData.action = WSHandlerConstants.SIGNATURE;

            reqData.sigKeyIdInString = null;
            if(sig.isSP2005()) {
                reqData.sigKeyIdInString = WSSPUtils.getOutboundTokenRef(sig, mc);
            }

            BrokerKeyStore keyStore = BrokerKeyStore.getInstance("JKS");
            if (keyStore != null)
            {
                reqData.sigKeyStore = keyStore.getKeyStore();
            }
            
            reqData.pwCallbackClass = SonicWSOutboundCallbackImpl.class.getName();
            reqData.sigAlgorithm = sig.getAlgSignature();
            reqData.sigCanonAlgo = sig.getAlgCanonicalization();
            reqData.sigPartsInString = sig.getPartsAsString(); 
                       
            // use the broker X509 token setting, if any
            if (brokerX509TokenAlias != null && brokerX509TokenPassword != null && 
                brokerX509TokenAlias.trim().length() > 0 && brokerX509TokenPassword.trim().length() > 0)
            {
                reqData.username = brokerX509TokenAlias;
                reqData.userPassword = brokerX509TokenPassword; 
            }
    
            // Check to see if there is routing connection specific setting to override the broker setting
            if (routingConnInfo != null)
            {
                String username = routingConnInfo.getX509Alias();
                String password = null;
                char[] c = routingConnInfo.getX509Password();
                if (c != null)
                {
                    password = new String(c);
                }

                if (username  != null && password  != null && username.trim().length() > 0  && password.trim().length() > 0)
                {
                    reqData.username = username;
                    reqData.userPassword = password;    
                }
            }
            
            // check if there is per message override setting
            String username = sig.getX509TokenAlias();
            String password = sig.getX509TokenPrivateKeyPassword();
    
            if (username  != null && password  != null && username.trim().length() > 0  && password.trim().length() > 0)        
            {
                reqData.username = username;
                reqData.userPassword = password;    
            }
            
            //server-side signature certificate alias fall-back
            if ((reqData.username == null || reqData.username.length() == 0) && !mc.isClient())
            {
                // Server-side fallback when no level supplied an alias: the service's own alias
                // and key password are taken from the inbound request. The HttpInRequest property
                // must be present and its key password non-null.
                WSHttpInRequest request = (WSHttpInRequest) mc.getProperty("com.bradetec.net.http.HttpInRequest");
                reqData.username = request.getServiceAlias();
                reqData.userPassword = new String(request.getServicePrivateKeyPwd());
            }
            
            return reqData;
        }
        catch (SecurityPolicyException e)
        {
            throw AxisFault.makeFault(e);
        }

    }
    
    /**
     * process the encryption assertion
     * @param enc
     * @param routingConnInfo
     */
    private RequestData processEncryption(Encryption enc, RoutingConnectionInfo routingConnInfo, MessageContext mc)
        throws AxisFault
    {
        // Builds encryption data. The key reference, optional policy SKI, algorithms and part list
        // come from the assertion, and the recipient certificate is found by issuer name and
        // serial number. Per-message issuer and serial take precedence. Without them, a server
        // response is encrypted for the inbound request's signing certificate and returns early,
        // while a client uses the routing connection's destination issuer and serial.
        try
        {
            // create a new RequestData object per encryption assertion
            RequestData reqData = initializeReqData();
    
            // set up the request data for encryption
            reqData.action = WSHandlerConstants.ENCRYPT;

            if (enc.isSP2002() && enc.getX509TokenRef() != null) {
                QName tokenRefModel = enc.getX509TokenRef();
                
                // SP 2002 references must be in the extension namespace checked here. The local
                // part becomes the reference name that decodeEncryptionParameter parses.
                if (!tokenRefModel.getNamespaceURI().equals("http://www.bradetec.com/2005/06/wssp-ext")) {
                    AxisFault fault = new AxisFault("WSSOutboundHandler: Unsupported token reference - " + tokenRefModel);
                    if (DEBUG)
                    {
                        debug("Throwing AxisFault: " + fault.getMessage());
                    }
                    throw fault;
                }
                reqData.encKeyIdInString = tokenRefModel.getLocalPart();
                if (tokenRefModel.equals(SSPConstants.QN_TOKEN_REF_MODEL_KEYIDENTIFIER))
                {
                    reqData.encKeySKI = enc.getSubjectKeyIdentifier();

                }
            }
            else if(enc.isSP2005()) {
                // For SP 2005 assertions, WSSPUtils derives the reference name from the assertion
                // and the context.
                reqData.encKeyIdInString = WSSPUtils.getOutboundTokenRef(enc, mc);
                if(reqData.encKeyIdInString.equals("KeyIdentifier")) {
                    reqData.encKeySKI = enc.getSubjectKeyIdentifier();
                }
            }

            if (enc.getKeyEncryptionAlgorithm() != null)
            {
                reqData.encKeyTransport = enc.getKeyEncryptionAlgorithm();
            }
            else
            {
                // RSA 1.5 key transport is the default when the policy names none.
                reqData.encKeyTransport = "http://www.w3.org/2001/04/xmlenc#rsa-1_5";
            }

            reqData.encSymmAlgo = enc.getEncryptionAlgorithm();
            reqData.encPartsInString = enc.getPartsAsString();
            
            String issuerName = enc.getX509TokenRefIssuer();
            String serialNo = enc.getX509TokenRefSerialNumber();
            
            if (issuerName == null || issuerName.trim().length() == 0 || 
                serialNo == null || serialNo.trim().length() == 0)
            {
                // Server side: the response is encrypted for the certificate that signed the
                // request, so the issuer/serial checks and certificate lookup below are skipped.
                if (!mc.isClient())
                {
                    WSHttpInRequest request = (WSHttpInRequest) mc.getProperty("com.bradetec.net.http.HttpInRequest");
                    reqData.encCert = request.getSigningCert();
                    if (reqData.encCert != null)
                    {
                        if (DEBUG)
                        {
                            debug("Request signing certificate is used for encrypting the response.");
                        }
                    }
                    else
                    {   
                        AxisFault fault = new AxisFault("WSSOutboundHandler: No certificate available for encrypting the response.");
                        if (DEBUG)
                        {
                            debug("Throwing AxisFault: " + fault.getMessage());
                        }
                        throw fault;                        
                    }

                    return reqData;
                }             
                
                // if there is no issuer name OR there is no serial number
                if (routingConnInfo != null)
                {
                    // The routing values replace both fields, even when only one of them was
                    // missing per message.
                    issuerName = routingConnInfo.getDestinationX509IssuerName();
                    serialNo = routingConnInfo.getDestinationX509SerialNumber();
                }
                if (DEBUG)
                {
                    debug("reqData.encCert: Using routing configuration. Per-message override was not found.");
                }                
            }
            
            if (issuerName == null || issuerName.trim().length() == 0) 
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: Invalid issuerName: " + issuerName);
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;                
            }
            if (DEBUG)
            {
                debug("reqData.encCert: issuerName: " + issuerName);
            }
            
            if (serialNo == null || serialNo.trim().length() == 0)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: Invalid serialNo: " + serialNo);
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;                                
            }
            if (DEBUG)
            {
                debug("reqData.encCert: serialNo: " + serialNo);
            }
            
            BigInteger serialNoBigInt = null;
            if (serialNo != null)
            {
                try
                {
                    // Serial numbers are tried as decimal first, then as hexadecimal. "12" gives
                    // 12, while "1A2F" fails decimal parsing and gives 0x1A2F = 6703. A string
                    // that is neither throws NumberFormatException out of this method.
                    serialNoBigInt = new BigInteger(serialNo);
                }
                catch(NumberFormatException ex)
                {
                    serialNoBigInt = new BigInteger(serialNo, 16);        
                }
            }
    
            //get the certificate
            BrokerCertificateStore certStore = null;
            try
            {
                certStore = BrokerCertificateStore.getInstance();
            }
            catch(KeyStoreException ex) { }
            
            // A KeyStoreException from getInstance leaves certStore null, which is reported by
            // this fault.
            if (certStore == null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: unable to get BrokerCertificateStore.");
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;                                
            }
            
            // The certificate must be in the broker certificate store; no match faults with a
            // message naming the issuer and serial.
            X509Certificate cert = certStore.findCertificateByIssuerAndSerialNumber(issuerName, serialNoBigInt);
            if (cert == null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: unable to get certificate issuer: " + issuerName + ", Serial Number: " + serialNo);
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;                
            }
            reqData.encCert = cert;        
            
            return reqData;
 
        }
        catch (SecurityPolicyException e)
        {
            throw AxisFault.makeFault(e);
        }
    }
    
    /**
     * The transport binding is checked, not applied. TransportBindingResult validates the current
     * transport against the assertion, and a failure becomes an AxisFault carrying its status.
     * When suite checking is enabled and the assertion names an algorithm suite, the suite name is
     * stored on the context under X-HTTPS-WS-BindingCipherSuite.
     */
    private void processTransportBinding(TransportBindingAction transport, MessageContext mc)
    	throws AxisFault
    {
        try
        {
	    	TransportBindingResult result = new TransportBindingResult(mc);
	    	if(!result.validate(transport)) {
	    		String err = "WSSInboundHandler: processing TransportBinding Actions. Protocol Check failed: " + result.getStatus();
                AxisFault fault = new AxisFault(err); 
                if (DEBUG)
                {
                	debug(err);
                }
                throw fault;
	    	}
	    	
	        // check the cipher suite
	        if (HttpHelper.ENABLE_TRANSPORTBINDING_SUITE_CHECKING)
	        {
	            AlgorithmSuite algorithmSuite = transport.getAlgorithmSuite();
	            if(algorithmSuite == null) {
	            } else
	                mc.setProperty("X-HTTPS-WS-BindingCipherSuite", SonicAlgorithmSuiteUtils
	                        .getAlgorithmSuiteName(algorithmSuite));
	        }
	    	
	        return;
        }
        catch(PolicyException e)
        {
        	throw new AxisFault(e.getMessage(), e);
        }
    }

    /**
     * Joins the WSS4J part strings with ';' into the format that splitEncParts reads. A null or
     * empty part list, or a blank result, gives null.
     */
    private String getParts(MessageParts parts)
    {
        if (parts == null)
        {
            return null;
        }

        MessagePartWSS4J[] wss4jParts = parts.getParts();
        
        if (wss4jParts == null || wss4jParts.length == 0)
        {
            return null;
        }
                
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < wss4jParts.length; i++)
        {
            MessagePartWSS4J msgPartsQName = wss4jParts[i];
            buffer.append(msgPartsQName.getWss4jPartString());
            if (i+1 < wss4jParts.length)
                buffer.append(";"); 
        }
        
        String s = buffer.toString();
        if (s != null && s.trim().length() == 0)
        {
            s = null;
        }
        return s;
    }
    
    /**
     * Default part lists: the SOAP 1.1 Body, plus a "Token" entry when the token itself is
     * protected. Through splitEncParts the first entry becomes Body in Content mode, and " Token"
     * is trimmed to a bare name in the document's envelope namespace.
     */
    private String getDefaultMessageParts(boolean protectToken)
    {
        if (protectToken)
        {
            return "{}{http://schemas.xmlsoap.org/soap/envelope/}Body; Token";
        }
        else
        {
            return "{}{http://schemas.xmlsoap.org/soap/envelope/}Body";
        }
    }
    
    /**
     * Selects the whole Signature element (Element mode) in the XML-DSig namespace, in the format
     * splitEncParts parses.
     */
    private String getSignatureEncryptionPart()
    {
        return "{Element}{http://www.w3.org/2000/09/xmldsig#}Signature";
    }
    
    
    /**
     * Timestamp data needs only the action; everything else keeps the defaults from
     * initializeReqData.
     */
    private RequestData processTimestamp(Timestamp timestamp)
    {
        // create a new RequestData object per timestamp assertion
        RequestData reqData = initializeReqData();

        // set up the request data for timestamp
        reqData.action = WSHandlerConstants.TIMESTAMP;

        return reqData;
    }
    
    /**
     * Removes in place every part whose namespace and local name match no element anywhere in the
     * document, and reports whether anything was removed. Example: parts Body and Token on a
     * message without a Token element leave only Body and return true.
     */
    private boolean removeMissingParts(Document doc, Vector parts)
    {
        boolean partRemoved = false;
        
        Iterator itor = parts.iterator();
        while (itor.hasNext())
        {
            WSEncryptionPart part = (WSEncryptionPart)itor.next();
            NodeList nodes = doc.getElementsByTagNameNS(part.getNamespace(), part.getName());
            if (nodes.getLength() == 0)
            {
                itor.remove();
                partRemoved = true;
            }
        }
        
        return partRemoved;
    }
    
    /**
     * Sets the parts only when some were decoded, then builds with the given Crypto. If the build
     * fails with the WSS4J "Element to encrypt/sign not found" message, the parts missing from the
     * document are removed and the build is tried once more. If nothing was removed, the first
     * error stands. Any other error, or a failing retry, becomes an AxisFault naming encryption or
     * signature.
     */
    private void buildWithRetry(WSBaseMessage action, Document doc, Vector parts, Crypto crypto) 
        throws AxisFault
    {
        boolean encrypt = false;
        if (!parts.isEmpty())
        {
            action.setParts(parts);
        }
        
        // if parts are missing from the document, drop them and build once more
        try
        {
            // encrypt is set before building, so the fault message names the right action even
            // when the first build fails.
            if (action instanceof WSEncryptBody)
            {
                encrypt = true;
                ((WSEncryptBody)action).build(doc, crypto);
            }
            else if (action instanceof WSSignEnvelope)
            {
                ((WSSignEnvelope)action).build(doc, crypto);
            }
            else
            {
                // Only encryption and signature builders are accepted. Any other builder fails and
                // is reported through the same fault path.
                throw new Exception("Invalid action type: " + action.getClass().getName());
            }
        }
        catch(Exception ex)
        {
            Exception throwMe = ex;
            if (ex.getMessage() != null && ex.getMessage().indexOf("Element to encrypt/sign not found") != -1)
            {
                boolean doRetry = removeMissingParts(doc, parts);
                if (doRetry)
                {
                    try
                    {
                        if (encrypt)
                        {
                            ((WSEncryptBody)action).build(doc, crypto);
                        }
                        else
                        {
                            ((WSSignEnvelope)action).build(doc, crypto);
                        }
                        throwMe = null;
                    }
                    catch(Exception retryEx)
                    {
                        throwMe = retryEx;
                    }
                }
            }
            if (throwMe != null)
            {
                AxisFault fault = new AxisFault("WSSOutboundHandler: " + 
                    (encrypt ? "Encryption" : "Signature") + "" + ": error during message processing. " + throwMe);
                if (DEBUG)
                {
                    debug("Throwing AxisFault: " + fault.getMessage());
                }
                throw fault;                        
            }
        }
        
        if (DEBUG)
        {
            if(DEBUG)
            {
                debug("WSSOutboundHandler: SOAP Message after " + (encrypt ? "encryption" : "signing") + 
                    ":\n" + org.apache.ws.security.util.XMLUtils.PrettyDocumentToString(doc));
            }
        }
        
    }
    
    /**
     * Removes both context properties, so the next message on this context starts from a new
     * policy alternative and new request data.
     */
    private void cleanup(MessageContext mc)
    {
        mc.removeProperty(REQUEST_DATA);
        mc.removeProperty("com.bradetec.ws.security.policy.SecurityPolicyAlternative");
    }
    
    /**
     * Merlin-based Crypto around a given keystore. The superclass is constructed with null
     * properties, and the keystore field is then set directly. getSKIBytesFromCert reports a
     * missing identifier by throwing RuntimeException rather than WSSecurityException, so the
     * callers in this class catch Exception.
     */
    private static class Crypto extends Merlin
    {
        Crypto(KeyStore keyStore) 
            throws Exception
        {
            super(null);
            this.keystore = keyStore;
        }
        
        public byte[] getSKIBytesFromCert(X509Certificate cert) throws WSSecurityException 
        {
            if (cert.getVersion() < 3) 
            {
                throw new RuntimeException("SKI not available - certificate version (<3)");
            }
            
            // subject key identifier extension
            byte[] derEncodedValue = cert.getExtensionValue("2.5.29.14");
            
            if (derEncodedValue == null) 
            {
                throw new RuntimeException("SKI not available from certificate:\n" + cert);
            }
            else
            {
                // The extension value is a DER OCTET STRING wrapping the identifier's own OCTET
                // STRING. Skipping four bytes drops both tag/length headers, which holds when both
                // lengths fit in one byte. Example: a 20-byte identifier has a 24-byte extension
                // value, and the copy starts at offset 4.
                byte[] skiValue = new byte[derEncodedValue.length - 4];
                System.arraycopy(derEncodedValue, 4, skiValue, 0, skiValue.length);
            
                return skiValue;
            }
        }
    }
    
    /**
     * Returns preset identifier bytes for any certificate it is asked about, and null until
     * setSKIBytes is called.
     */
    private class CryptoSKI extends Crypto
    {
        CryptoSKI(KeyStore keyStore)         
            throws Exception
        {
            super(keyStore);            
        }
        private byte[] skiBytes = null;
        
        public void setSKIBytes(byte[] ski)
        {
            skiBytes = ski;
        }
        
        @Override
        public byte[] getSKIBytesFromCert(X509Certificate cert) throws WSSecurityException
        {
            return skiBytes;
        }
    }
    
    /**
     * Creates an empty in-memory JKS keystore (load with a null stream) under the fixed password,
     * adding encCert under ENC_CRYPTO_CERT_ALIAS when one is given. On failure the exception is
     * printed and the keystore is returned as far as it got, which may be null or unloaded.
     */
    private static KeyStore getEncKeyStore(X509Certificate encCert) 
    {
        KeyStore encKeyStore = null;
      
        try 
        {
            encKeyStore = KeyStore.getInstance("JKS"); //$NON-NLS-1$
            encKeyStore.load(null, ENC_CRYPTO_KEYSTORE_PSW_VALUE.toCharArray());
            if (encCert != null)
            {
               //add the encryption cert to keystore
               encKeyStore.setCertificateEntry(ENC_CRYPTO_CERT_ALIAS, encCert);
            }
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }      
      return encKeyStore;
    }    
}
