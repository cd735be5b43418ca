package com.bradetec.ws.security.wss4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.net.http.ws.WSHttpOutRequest;
import com.bradetec.ws.security.action.Action;
import com.bradetec.ws.security.action.Encryption;
import com.bradetec.ws.security.action.Signature;
import com.bradetec.ws.security.action.SupportingToken;
import com.bradetec.ws.security.action.Timestamp;
import com.bradetec.ws.security.action.TransportBindingAction;
import com.bradetec.ws.security.policy.SecurityPolicyAlternative;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSPasswordCallback;
import org.apache.ws.security.WSSecurityEngineResult;
import org.apache.ws.security.components.crypto.Merlin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** Outgoing SOAP messages secured by WSSOutboundHandler as their policy says. */
class WSSOutboundHandlerTest
{
    static final String SOAP = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
        + "<soapenv:Body><order xmlns=\"urn:shop\">two widgets</order></soapenv:Body></soapenv:Envelope>";
    static final String BODY = "{}{http://schemas.xmlsoap.org/soap/envelope/}Body";
    static File dir = new File("target/wss");
    static X509Certificate partner;

    @BeforeAll
    static void keys() throws Exception
    {
        dir.mkdirs();
        for (String name : new String[] { "broker", "partner", "certs" })
            new File(dir, name + ".jks").delete();
        keytool("-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-dname", "CN=Broker", "-keystore", "broker.jks");
        keytool("-genkeypair", "-alias", "partner", "-keyalg", "RSA", "-dname", "CN=Partner", "-keystore", "partner.jks");
        keytool("-exportcert", "-alias", "partner", "-file", "partner.cer", "-keystore", "partner.jks");
        keytool("-importcert", "-noprompt", "-alias", "partner", "-file", "partner.cer", "-keystore", "certs.jks");
        System.setProperty("broker.keystore", new File(dir, "broker.jks").getPath());
        System.setProperty("broker.keystore.password", "changeit");
        System.setProperty("broker.keystore.alias", "broker");
        System.setProperty("broker.certstore", new File(dir, "certs.jks").getPath());
        System.setProperty("broker.certstore.password", "changeit");
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(new FileInputStream(new File(dir, "partner.jks")), "changeit".toCharArray());
        partner = (X509Certificate) ks.getCertificate("partner");
    }

    static void keytool(String... args) throws Exception
    {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
        cmd.addAll(List.of(args));
        cmd.addAll(List.of("-storetype", "JKS", "-storepass", "changeit"));
        if (args[0].equals("-genkeypair"))
            cmd.addAll(List.of("-keypass", "changeit"));
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0)
            throw new IllegalStateException("keytool failed: " + cmd);
    }

    /** Sends SOAP through the handler with the policy; returns the message as sent. */
    static Document send(String url, Action... policy) throws Exception
    {
        MessageContext mc = new MessageContext(new AxisClient(new SimpleProvider()));
        mc.setCurrentMessage(new Message(SOAP));
        mc.setProperty(MessageContext.TRANS_URL, url);
        mc.setProperty("com.bradetec.net.http.HttpOutRequest", new WSHttpOutRequest());
        mc.setProperty("com.bradetec.ws.security.policy.SecurityPolicyAlternative", new SecurityPolicyAlternative(policy));
        new WSSOutboundHandler().handleClientRequest(mc);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(mc.getCurrentMessage().getSOAPPartAsBytes()));
    }

    static Merlin crypto(String store) throws Exception
    {
        Properties p = new Properties();
        p.setProperty("org.apache.ws.security.crypto.merlin.file", new File(dir, store).getPath());
        p.setProperty("org.apache.ws.security.crypto.merlin.keystore.password", "changeit");
        p.setProperty("org.apache.ws.security.crypto.merlin.keystore.type", "JKS");
        return new Merlin(p);
    }

    /** The partner's side: checks the security header; returns the actions found. */
    static Set<Integer> receive(Document doc) throws Exception
    {
        Vector results = SonicWSSecurityEngine.getInstance().processSecurityHeader(doc, null, callbacks -> {
            WSPasswordCallback cb = (WSPasswordCallback) callbacks[0];
            cb.setPassword(cb.getUsage() == WSPasswordCallback.USERNAME_TOKEN ? "secret" : "changeit");
        }, crypto("broker.jks"), crypto("partner.jks"));
        Set<Integer> actions = new HashSet<>();
        for (Object r : results)
            actions.add(((WSSecurityEngineResult) r).getAction());
        return actions;
    }

    @Test
    void messageIsSignedAndEncryptedAsThePolicySays() throws Exception
    {
        Document doc = send("http://localhost/service", new Timestamp(),
            new SupportingToken(new QName("PasswordText"), "alice", "secret"),
            new Signature(BODY, null, null),
            new Encryption(null, partner.getIssuerX500Principal().getName(), partner.getSerialNumber().toString()));
        String sent = org.apache.ws.security.util.XMLUtils.PrettyDocumentToString(doc);
        assertFalse(sent.contains("two widgets"), sent);
        assertEquals(Set.of(WSConstants.TS, WSConstants.UT, WSConstants.SIGN, WSConstants.ENCR), receive(doc));
        assertEquals("two widgets", doc.getElementsByTagNameNS("urn:shop", "order").item(0).getTextContent());
    }

    @Test
    void noPolicyLeavesTheMessageUnsecured() throws Exception
    {
        assertEquals(0, send("http://localhost/service").getElementsByTagNameNS(WSConstants.WSSE_NS, "Security").getLength());
    }

    @Test
    void signedPartMissingFromTheMessageIsDroppedAndTheRestSigned() throws Exception
    {
        Document doc = send("http://localhost/service", new Signature(BODY + ";{}{urn:shop}Missing", null, null));
        assertEquals(Set.of(WSConstants.SIGN), receive(doc));
    }

    @Test
    void policyThatCannotBeMetFaultsTheMessage() throws Exception
    {
        String issuer = partner.getIssuerX500Principal().getName();
        assertTrue(assertThrows(AxisFault.class, () -> send("http://localhost/service", new Action(9) {}))
            .getFaultString().contains("Invalid Assertion: 9"));
        assertTrue(assertThrows(AxisFault.class, () -> send("http://localhost/service", new Encryption(null, issuer, "12345")))
            .getFaultString().contains("unable to get certificate issuer"));
        assertTrue(assertThrows(AxisFault.class, () -> send("http://localhost/service", new SupportingToken(null, null, null)))
            .getFaultString().contains("Empty username"));
        assertTrue(assertThrows(AxisFault.class, () -> send("http://localhost/service", new TransportBindingAction(null)))
            .getFaultString().contains("Protocol Check failed"));
        send("https://localhost/service", new TransportBindingAction(null));
    }
}
