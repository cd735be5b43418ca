package org.xmlsoap.schemas.ws.x2002.x12.secext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;

class SecextTest
{
    private static final String NS = "http://schemas.xmlsoap.org/ws/2002/12/secext";

    @Test
    void usernameTokenSavesParsesAndReadsBack() throws Exception
    {
        UsernameTokenDocument doc = UsernameTokenDocument.Factory.newInstance();
        UsernameTokenType token = doc.addNewUsernameToken();
        token.addNewUsername().setStringValue("alice");
        token.setId("tok1");

        UsernameTokenType back = UsernameTokenDocument.Factory.parse(doc.xmlText()).getUsernameToken();
        assertTrue(back.validate());
        assertEquals("alice", back.getUsername().getStringValue());
        assertEquals("tok1", back.getId());
    }

    @Test
    void securityHeaderCarriesBinarySecurityToken() throws Exception
    {
        BinarySecurityTokenDocument bstDoc = BinarySecurityTokenDocument.Factory.newInstance();
        BinarySecurityTokenType bst = bstDoc.addNewBinarySecurityToken();
        bst.setStringValue("MIIBszCCAVw=");
        bst.setValueType(new QName(NS, "X509v3"));
        bst.setEncodingType(new QName(NS, "Base64Binary"));
        bst.setId("cert1");

        SecurityDocument doc = SecurityDocument.Factory.newInstance();
        XmlCursor at = doc.addNewSecurity().newCursor();
        at.toEndToken();
        XmlCursor token = bst.newCursor();
        token.copyXml(at);
        token.dispose();
        at.dispose();

        SecurityHeaderType back = SecurityDocument.Factory.parse(doc.xmlText()).getSecurity();
        assertTrue(back.validate());
        XmlObject[] tokens = back.selectChildren(BinarySecurityTokenDocument.type.getDocumentElementName());
        assertEquals(1, tokens.length);
        BinarySecurityTokenType read = (BinarySecurityTokenType) tokens[0];
        assertEquals("MIIBszCCAVw=", read.getStringValue());
        assertEquals(new QName(NS, "X509v3"), read.getValueType());
        assertEquals(new QName(NS, "Base64Binary"), read.getEncodingType());
        assertEquals("cert1", read.getId());
    }

    @Test
    void malformedOrForeignXmlIsRefused()
    {
        assertThrows(XmlException.class,
                     () -> UsernameTokenDocument.Factory.parse("<wsse:UsernameToken xmlns:wsse='" + NS + "'>"));
        assertThrows(XmlException.class, () -> UsernameTokenDocument.Factory.parse(
            "<wsse:Security xmlns:wsse='" + NS + "'/>"));
    }
}
