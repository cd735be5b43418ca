package progress.message.jimpl.xmessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import progress.message.client.prAccessor;
import progress.message.jimpl.JMSExceptionUtil;
import progress.message.jimpl.TextMessage;
import progress.message.zclient.Envelope;

/**
* The XMLMessage class implements XMLMessage interfaces and provides the
* framework for XML message.  
*/
public class XMLMessage extends TextMessage
                        implements progress.message.jclient.XMLMessage
{
  /*****************************************************************
   * This class handles the text, DOM and SAX views of an XML
   * message body.
   *****************************************************************/
    private int          m_xmlModel = XML_TEXT;
    private XMLdomMessage m_dom = null;
    private String       m_XMLdomMessageClassname = "progress.message.jimpl.xmessage.XMLdomMessageImpl";
    private final String DEFAULT_SAX_PARSER = "org.apache.xerces.jaxp.SAXParserFactoryImpl";                                 
    private String       m_SAXParserFactory;
    private static final int XML_TEXT = 0 ;        // representing text
    private static final int XML_DOM = 1 ;        // representing XML model
    private static final int XML_SAX = 2;
    
    /** default to be non namespace aware */
    private boolean m_namespaceAware = false;

    /**
    * Creates an empty XML message
    */
    public XMLMessage()
    {
        super();
        // Only this constructor sets the body type. The transport constructor keeps the envelope
        // as received.
        m_zenvelope.setBodyType((short) 7);
    }
  

    // used by transport
    XMLMessage(Envelope aEnvelope)
    {
	super(aEnvelope);
    }  

    /**
    * This method clones the message
    * @return The newly cloned message
    */
    @Override
    public Object clone()
    {
        try {
            // write any parsed DOM back to the text body so the copy carries it
            marshal();
        }
        catch (JMSException ex) {
            throw new IllegalStateException(ex);
        }
        XMLMessage msg = (XMLMessage) super.clone();
        
        // reset the clone's model to text
        msg.setXmlModel(XML_TEXT);
        
        return msg;
    }

    /**
    * This method clears the message body
    * @exception JMSException Thrown if JMS cannot clear the message
    */
    @Override
    public void clearBody() throws JMSException
    {
        // removing text, removing object.  the super will handle the text.
        setXmlModel(XML_TEXT);
        super.clearBody();
    }

    /**
    * This methods sets the string content
    * @param string The content of the string of this message
    * @exception JMSException Thrown if JMS cannot set the text
    */
    @Override
    public void setText(String string) throws JMSException
    { 
        // Clearing first ensures writeUTF starts from an empty body rather than appending to old
        // text.
        if (m_bodyReadOnly)
            throw new MessageNotWriteableException("");
        try
        {
            //clear underlying byte array (message text).
            m_zenvelope.getMessage().setBody(null);              
            
            // setting the string sets the byte array
            m_zenvelope.getMessage().writeUTF(string);
            
            setXmlModel(XML_TEXT);
        }
        catch (IOException ex)
        {     
            throw JMSExceptionUtil.createJMSException(ex);
        }
    }
  
    /**
    * This method gets the string content
    * @return The string of this message
    * @exception JMSException Thrown if JMS cannot get the text
    */
    @Override
    public String getText() throws JMSException
    {
      // a parsed DOM must be written back to text first
      if (getXmlModel() == XML_DOM)
          marshal();

      return super.getText();
    }


  /* marshal current DOM model */
  @Override
  public void marshal() throws JMSException, MessageNotWriteableException
  {
    ByteArrayOutputStream bout;

    // Only the DOM model has anything to write back. The DOM is serialized as UTF-8 and replaces
    // the body, while the model stays DOM so the document object remains live.
    if (getXmlModel() == XML_DOM)
      {
	try {

	  bout = new ByteArrayOutputStream();
          m_dom.marshal(bout);
	  String string = bout.toString("UTF-8");

	  m_zenvelope.getMessage().setBody(null);              
	  m_zenvelope.getMessage().writeUTF(string);

        }
	catch (IOException ex)
        {     
            throw JMSExceptionUtil.createJMSException(ex);
        }
      }
  }

    //----------------------------------------------------------------------------
    // Set the model to text, dom or sax
    //----------------------------------------------------------------------------

    private void setXmlModel(int model)
    {
	// Any model other than DOM discards the parsed document, so a later getDocument must reparse
	// from text.
	m_xmlModel = model;

	// leaving the DOM model throws the parsed DOM away
	if (model != XML_DOM)
          if (m_dom != null)
            m_dom = null;            
	  
    }

      
    private int getXmlModel()
    {
        return m_xmlModel;
    }

    /** return the current document object (in java object format) 
     * which the document builder will generate.  Can be used to modify or transformed.
     *
     * @return the current document
     * @exception JMSException if there are problems parsing the xml or creating the dom class
     */
    @Override
    public Document getDocument() throws JMSException 
    {
        // returns already parsed dom, or text (that we parse)
      if (getXmlModel() == XML_DOM && m_dom.isNamespaceAware() == m_namespaceAware)
          return m_dom.getDocument();
        
      // An existing DOM is reused only when its namespace mode matches the current setting.
      // Otherwise the text is reparsed, and getText first marshals any current DOM so edits are
      // not lost.
      String body = null;
      try {

          // This rewinds the body read position before reading; it is skipped for an empty body.
          if (m_zenvelope.getMessage().cap() != 0)
              m_zenvelope.getMessage().gotoByte(0);
          body = getText();
      }
      catch (Exception e) {
          throw JMSExceptionUtil.createJMSException(e);
      }      
      
      try {
	String l_factory = (m_dom != null) ? m_dom.getDocumentBuilderFactory() : null;
	m_dom = createXMLdomMessage();
	if (l_factory != null)
	    m_dom.setDocumentBuilderFactory(l_factory);
	
	// parse must be namespace aware to know the get node calls
	m_dom.setNamespaceAware(m_namespaceAware);
        // A null body leaves the new holder unparsed, so the returned document comes from an
        // unparsed holder.
        if (body != null) {
            ByteArrayInputStream l_bis = new ByteArrayInputStream(body.getBytes("UTF-8"));
	    m_dom.parse(l_bis);
        }
	      
	// the text body is replaced by the parsed document
	m_zenvelope.getMessage().setBody(null);
	  
	setXmlModel(XML_DOM);
	return m_dom.getDocument();
        
      }
      catch (Exception parse_ex) {     
		throw JMSExceptionUtil.createJMSException(prAccessor.getString("XMLMESSAGE_002"), parse_ex);
      }
    }

    /** Set the current document (in java object format) 
     * 
     * @param aDoc	Document to set the document to
     * @exception JMSException Thrown if JMS cannot set the document
     */
     
    @Override
    public void setDocument(Document aDoc) throws JMSException
    {
        if (m_bodyReadOnly)
            throw new MessageNotWriteableException("");
        
        // The text body is dropped. An existing DOM holder is reused when already in DOM model,
        // otherwise a new one is created from the configured class.
        m_zenvelope.getMessage().setBody(null);

        if (getXmlModel() != XML_DOM)
	  {
          m_dom = createXMLdomMessage();
          setXmlModel(XML_DOM);
	  }

        m_dom.setDocument(aDoc);
    }
    

    /** set to namespace aware on or off 
     * @param aware	Namespace aware switch
     */
    @Override
    public void setNamespaceAware(boolean aware)
    {
      m_namespaceAware = aware;
    }

    /** return the current namspace aware mode 
     * @return the value of the namespaceAware switch, True if it is namespace aware
     */
    @Override
    public boolean isNamespaceAware()
    {
      return m_namespaceAware;
    }
    

    private XMLdomMessage createXMLdomMessage() throws JMSException
    {
        Class  classXMLdomMessage;
        XMLdomMessage xmlMsg;
        try {
            // The implementation class is loaded by name and needs a public no-argument
            // constructor. Any failure surfaces as a JMSException.
            classXMLdomMessage = Class.forName(m_XMLdomMessageClassname);
            xmlMsg = (XMLdomMessage)classXMLdomMessage.newInstance();
            return xmlMsg;
        }
	catch (Exception e)
	{
		throw JMSExceptionUtil.createJMSException(prAccessor.getString("XMLMESSAGE_005"), e);
	}
    }
    
    public void setXMLdomMessageClassname(String classname) 
                        throws JMSException
    {
	// cannot switch imp classes if already parsed
	if (getXmlModel() == XML_DOM)
		throw JMSExceptionUtil.createJMSException(prAccessor.getString("XMLMESSAGE_006"), null);  

	// The class name can be changed only while not in the DOM model.
	m_XMLdomMessageClassname = classname;
    }
    
    public String getXMLdomMessageClassname() 
    {
        return m_XMLdomMessageClassname;
    }
    
    /**
     * @return an InputSource over the message text, or null if there is no text
     * @exception JMSException Thrown if JMS cannot get InputSource
     */
	
    @Override
    public InputSource getSAXInputSource() throws JMSException
    {
        // cannot SAX on write only.
        if (!m_bodyReadOnly)
            throw new MessageNotReadableException("");
        
        InputSource saxInputsrc = null;
        ByteArrayInputStream l_bis = null;
	String body = null;

        try {

            if (m_zenvelope.getMessage().cap() != 0)
                m_zenvelope.getMessage().gotoByte(0);
            body = getText();
        }
        catch (Exception e) {
            throw JMSExceptionUtil.createJMSException(prAccessor.getString("XMLMESSAGE_007"), e);
        }
	// With no text, null is returned and the model is left unchanged.
	if(body == null)
	  return null;
        try {
		l_bis = new ByteArrayInputStream(body.getBytes("UTF-8"));
	        saxInputsrc = new InputSource(l_bis);

	        // Switching to SAX discards any parsed DOM.
	        setXmlModel(XML_SAX);

	        // if not set user has not set to anything different so use the default
	        if(getSAXParserFactory() == null)
		    setSAXParserFactory(DEFAULT_SAX_PARSER);
	        return saxInputsrc;
               }
	catch (Exception e) {
        throw JMSExceptionUtil.createJMSException(prAccessor.getString("XMLMESSAGE_008"), e);
        }
    }

      @Override
      public String getDocumentBuilderFactory()
      {
	if (m_dom == null)
	  m_dom = new XMLdomMessageImpl();

	return m_dom.getDocumentBuilderFactory();
      }

      @Override
      public void   setDocumentBuilderFactory(String classname)
      {
	// default to the built-in impl
	if (m_dom == null)
	  m_dom = new XMLdomMessageImpl();

	m_dom.setDocumentBuilderFactory(classname);
      }

      /** return the current SAX parser Factory 
       * @return the current SAX parser Factory
       */
      @Override
      public String getSAXParserFactory()
      {
        // The system property is read once and cached. It may be null, in which case
        // getSAXInputSource installs the default factory name.
        if (m_SAXParserFactory != null)
            return m_SAXParserFactory;
        
        m_SAXParserFactory = 
                System.getProperty("javax.xml.parsers.SAXParserFactory");         
        return m_SAXParserFactory;
      }

      /** set the SAX parser factory 
       * @param classname Name of the class
       * @exception JMSException Thrown if JMS cannot set saxParserFactory
       */
      @Override
      public void   setSAXParserFactory(String classname) throws JMSException
      {
	m_SAXParserFactory = classname;
      }

} // XMLMessage
