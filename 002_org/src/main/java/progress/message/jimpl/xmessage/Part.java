package progress.message.jimpl.xmessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.jms.JMSException;
import javax.jms.MessageNotWriteableException;
import javax.mail.util.ByteArrayDataSource;

import progress.message.jimpl.JMSExceptionUtil;

/**
 * Class Part is the internal implementation to hold one part of a MultipartMessage
 * it also implements interface Header.    
 */
class Part implements progress.message.jclient.Part, progress.message.jclient.Header, Cloneable 
{
    // Message default charset
    private static final String DEF_CHARSET;

    static {
        // The system property wins. If it is unset or unreadable, the charset falls back to the
        // encoding of a default OutputStreamWriter. It stays null if that also fails, and then no
        // charset header is added.
        String defCharset = null;
        try {
            defCharset = System.getProperty("SonicMQ.DEFAULT_MULTIPART_TEXT_CHARSET");
        } catch(SecurityException se) {}

        if (defCharset == null)
        {
          try {
                 defCharset = (new OutputStreamWriter(new ByteArrayOutputStream())).getEncoding();
              } catch (Throwable t) {}
        }

        DEF_CHARSET = defCharset;
    }

    /**
     * Always add char set header for text 
     */
    private static final boolean AUTO_ADD_CHARSET;

    static {
        boolean autoAddCharsest = true;
        try {
                // The flag starts true, but with readable properties it is on only when the
                // property text parses as "true". A SecurityException leaves it true.
                autoAddCharsest = (new Boolean(System.getProperty("SonicMQ.ADD_MULTIPART_CHARSET_HEADER", "false"))).booleanValue();
             }
        catch(SecurityException se)
        {
        }

        AUTO_ADD_CHARSET = autoAddCharsest;
    }

    protected Header  m_header; // the part header    
    protected  Object m_contentObj;
    protected  byte [] m_contentBytes;
    protected DataHandler m_dataHandler;

    protected boolean m_readOnly = false;
    protected ByteArrayInputStream m_bis;
    /**
     * Bytes written through getOutputStream. Once non-empty they take precedence over
     * m_contentBytes, m_contentObj and m_dataHandler in getInputStream, marshalPart and clone.
     */
    protected ByteArrayOutputStream m_bos = new ByteArrayOutputStream();
    
    protected int  m_contentFormat;
    private static final int BYTES_CONTENT = 1;
    private static final int OBJ_CONTENT   = 2 ;
    private static final int DH_CONTENT    = 3 ;
    private static final String BYTES_CONTENT_TYPE ="java.lang.ByteArray";
    private static final String STRING_CONTENT_TYPE = "java.lang.String";
    private static final String FILE_CONTENT_TYPE = "java.io.File";
    private static final String USER_CONTENT_TYPE = "user_content_type";
    private MultipartMessage m_parentMM; // for dirty scheme
    private boolean MM_DEBUG  = false;

    /**
     * construct a default part or one that will be populated
     * on incoming message unpack
     */
    public Part()
    {
        m_header = new Header();
        m_header.setParentPart(this);
    }

    /**
     * Constructor to construct a part given a JAVA object
     * and a string of the mime content type.
     *
     * @param obj The java object
     * @param type The content type string descriptor.
     */
    public Part(Object obj, String type)
    {
         // createHeader replaces m_header, so the parent link must be set after it.
         createHeader(obj, type, null);
         m_contentFormat = OBJ_CONTENT;
         m_contentObj = obj;
         m_header.setParentPart(this);
    }

    /**
     * Constructor to construct a part given a DataHandler JAXP data object
    */
    public Part(DataHandler dataHandler) throws JMSException
    {
        Object contentObj = null;
        DataSource ds = dataHandler.getDataSource();
        // File content is not loaded here. createHeader then receives a null object and uses the
        // handler name as the content id.
        if(ds!=null && ds instanceof FileDataSource) {
            //If datasource is a file datasource, then we will not get the content,
            contentObj = null;
        } else {
            try
            {
                contentObj =  dataHandler.getContent();
            }
            catch(IOException ex)
            {
               throw JMSExceptionUtil.createJMSException(ex);
            }
        }
        createHeader(contentObj, dataHandler.getContentType(), dataHandler.getName()); // contentId if Datasource is FileDataSource
        m_contentFormat = DH_CONTENT; 
        m_dataHandler = dataHandler;
        m_header.setParentPart(this);
    }

    
    /**
     * create a header based on the passed in parameter when setting content
     * plus the type of the object you are setting.
     *
     *@param obj The JAVA object to create the header for
     *@param type the mime content type of the object
     *@param name optional content id
     */
    private void createHeader(Object obj, String type, String name)
    {
        // A null object with a null or empty name gets the plain Header at the end of this method.
        // For non-null objects the name may be null.
        if(obj == null) {
            if(name!=null  && !("".equals(name)))   
                //Only when name is not null, and name is not "", generate FileHeader
                m_header = new Header(type, name, this.FILE_CONTENT_TYPE);
        } else if(obj instanceof String)
                m_header = new Header(type, name, this.STRING_CONTENT_TYPE);
        else if(obj instanceof byte[])
                m_header = new Header(type, name, this.BYTES_CONTENT_TYPE);
        else 
                m_header = new Header(type, name, this.USER_CONTENT_TYPE);
        if(m_header == null)
                m_header = new Header();
    }

    /**
     * get the part Header
     *
     */
    @Override
    public progress.message.jclient.Header getHeader()
    {
        return m_header;
    }

    /**
     * get the part DataHandler
     */
      @Override
      public javax.activation.DataHandler getDataHandler() throws JMSException
      {
          if(m_dataHandler != null)
              return m_dataHandler;

          Object obj = null;
          // Stored bytes take precedence over the object. A new handler is built on each call, and
          // null is returned when there is no content at all.
          if(m_contentBytes!=null)
              obj = m_contentBytes;
          else if(m_contentObj != null)
              obj = m_contentObj;
          if(obj!=null)
              return new DataHandler(obj, getContentType());
          else //When content is really empty
          return null;
      }

      /**
       * set the part DataHandler
       */
      @Override
      public void setDataHandler(DataHandler dataHandler) 
          throws JMSException
      {
          if(m_readOnly)
              throw new MessageNotWriteableException("");
          Object contentObj = null;
          DataSource ds = dataHandler.getDataSource();
          // For file sources the content is not read. The header is set directly, with the handler
          // name as the content id. The other path goes through setContent, which sets
          // OBJ_CONTENT; that is replaced by DH_CONTENT below.
          if(ds != null && ds instanceof javax.activation.FileDataSource) {
              m_contentObj = null;
              m_header.setXType(this.FILE_CONTENT_TYPE); //Set the header
              m_header.setContentType(dataHandler.getContentType());
              m_header.setContentId(dataHandler.getName());
          } else {
              try
              {
                  contentObj = dataHandler.getContent();
              }
              catch(IOException ex)
              {
                  throw JMSExceptionUtil.createJMSException(ex);
              }
              setContent(contentObj, dataHandler.getContentType());            
          }
          m_dataHandler = dataHandler;
          m_contentFormat = DH_CONTENT;          
          if(m_parentMM!=null)
              m_parentMM.setDirty(true);
      }

    /**
     * get an InputStream to read the content of the part
     *
     * @return an InputStream
     */
    @Override
    public InputStream getInputStream() throws JMSException
    {
        // This is set only by unpackContent. The same stream instance is returned on every call,
        // so callers share one read position.
        if (m_bis != null)
        {
            // this has already been initialized
            // so return it
            return m_bis;
        }
        // Pending output-stream bytes win, and each call gets a fresh stream over a copy of them.
        if (m_bos.size() > 0)
            return new ByteArrayInputStream(m_bos.toByteArray());
        
        
        try
        {
            Object obj= null;
            switch(m_contentFormat)
            {
               case BYTES_CONTENT:
                  return new ByteArrayInputStream(m_contentBytes);
               case OBJ_CONTENT:
                  // The object is wrapped in a handler and stored. From then on getDataHandler
                  // returns this handler, and the DH_CONTENT path below serves both formats.
                  m_dataHandler = new DataHandler(m_contentObj, getContentType());
                  // falls through
               case DH_CONTENT:
                  {
                     DataSource ds = m_dataHandler.getDataSource();
                     if(ds!= null && ds instanceof FileDataSource) 
                     {
                        //For DataHandler with FileDataSource, obj==null, return the handler's stream
                        obj = null;
                     } else {
                         obj = m_dataHandler.getContent();
                     }                                             
                  }
                  // if is String instance need the bytes                  
                  if(obj != null && obj instanceof
                                           java.lang.String)
                  {
                     // String content is encoded with the part's charset header or the default
                     // charset, matching what marshalPart sends.
                     return new ByteArrayInputStream(encodeStringContent((String)obj));
                  }
                  else if(obj != null && obj instanceof
                                           byte[]) {
                     return new ByteArrayInputStream((byte[])obj);
                  }
                  else //Return new InputStream from underlying dataHandler stream
                      return m_dataHandler.getInputStream();
              default:
                 // No content was ever set (format 0), so there is nothing to read.
                 return null;
            }
        }
        catch(java.io.IOException ex)
        {
            throw JMSExceptionUtil.createJMSException(ex);
        }                
    }

    /**
     * get an OutputStream to write the content of the part
     *
     * @return an OutputStream
     */
      @Override
      public OutputStream getOutputStream() throws JMSException
      {
          if(m_readOnly)
              throw new MessageNotWriteableException("");              
          return m_bos;
      }
 

    /**
     * get the content of the Part as an Object. Content of a
     * Part formed using the standard javax.mail APIs can be in any
     * format such as image/gif, text/html, text/plain, text/rfc822-headers
     * message/rfc822 messages, binary data etc.
     *
     * @return the content object.
     *
     */
      @Override
      public Object getContent()  
      {
           // Returns only the object or handler content; bytes set through setContent(byte[]) come
           // from getContentBytes. An IOException from the handler yields null.
           if(m_contentObj != null)
               return m_contentObj;
           else if(m_dataHandler != null)
          {
              try
              {
                  return m_dataHandler.getContent();
              }
              catch(IOException ex){}
          }
          return null;
      }

      /**
       * get the content bytes of the Part content.
       * If the content object has not been previously set, it will return
       * null. This method is for optimization purpose so that performance
       * is better only when the content bytes are available. for data binding
       * the user is advised to use the appropriate content objects retrieved
       * from getContent method.
       *
       * @return the content bytes.
       */
  @Override
  public byte[] getContentBytes()
      {
          if(m_contentBytes!=null)
              return m_contentBytes;
          Object obj = getContent();
          if(obj == null)
              return null;
          else if(obj instanceof byte[])
              return (byte[])obj;
          else if(obj instanceof String)
              //See localized function below
              try {
                  return encodeStringContent((String)obj);  
              }
              catch(UnsupportedEncodingException ex)
              {
                  // An unsupported charset name in the header falls back to the platform default
                  // instead of failing.
                  return ((String)obj).getBytes();
              }
          else
              return null;
      }
  


    /**
     * set the content of the Part as an Object. Content of a
     * Part formed using the standard javax.mail APIs can be in any
     * format such as image/gif, text/html, text/plain, text/rfc822-headers
     * message/rfc822 messages, binary data etc. When the part is received
     * on the client side, Part content will be set to an object a byte[]
     * from which the stream may be retrieved.
     *
     * @param object The content object.
     * @param type The content type string descriptor.
     *
     */
      @Override
      public void setContent(Object object, String type) 
          throws JMSException, MessageNotWriteableException      
      {
          if(m_readOnly)
              throw new MessageNotWriteableException("");                        
          m_contentObj = object;
          m_contentBytes = null;
          m_dataHandler = null;
          // The x-type follows the runtime class, and a null object is tagged as user content.
          // Receivers use it to pick the decoding in unpackContent.
          if(object instanceof String)
              m_header.setXType(this.STRING_CONTENT_TYPE);
          else if(object instanceof byte[]) 
              m_header.setXType(this.BYTES_CONTENT_TYPE);
          else
              m_header.setXType(this.USER_CONTENT_TYPE);
          m_header.setContentType(type);
          m_contentFormat = OBJ_CONTENT;          
          if(m_parentMM!=null)
              m_parentMM.setDirty(true);          
      }

      /**
       * set the content as a byte[]. The content is assumed to
       * be of the type 'java.lang.ByteArray'
       *
       * @param content The content bytes to set to.
       */
  @Override
  public void setContent(byte[] content)  
      throws JMSException, MessageNotWriteableException
  {
      if(m_readOnly)
          throw new MessageNotWriteableException("");
      // A null array is sent as length 0 by marshalPart.
      m_contentBytes = content;
      m_contentObj = null;
      m_dataHandler = null;
      m_header.setXType(this.BYTES_CONTENT_TYPE);

      //we do not need to change content type header since content-type header can be 
      //retrieved via getContentType interface or  from m_header.getContentType()
      m_contentFormat = BYTES_CONTENT;
      if(m_parentMM!=null)
          m_parentMM.setDirty(true);
  }

    /**
     * get the value of the content id which is a unique identifier for 
     * the part.
     *
     * @return the content identifier
     *
     */
    @Override
    public String getContentId()
    {
        return m_header.getContentId();
    }
    
    /**
     * set the value of the content id which is a unique identifier for 
     * the part.
     * you cannot change the part's identity(should user wants to do so) 
     * by simply re-setting its content.
     *
     * @param cid the content identifier to set to
     *
     */
    @Override
    public void setContentId(String cid) 
        throws JMSException, MessageNotWriteableException
    {
        m_header.setContentId(cid);
        if(m_parentMM!=null)
            m_parentMM.setDirty(true);        
    }
  
    /**
     * set the content type a string, ie: text/html, text/rfc822,
     * message/rfc822.  use this method if you are overriding
     * the default type.
     * 
     * @param type the content type to set to.
     *
     */
    @Override
    public void setContentType(String type)  
        throws JMSException, MessageNotWriteableException
    {
        m_header.setContentType(type);
    }
  
    /**
     * get the content type associated with the underlying part.
     *
     * @return the content type
     *
     */
    @Override
    public String getContentType()
    {
        return m_header.getContentType();
    }
  
    /**
     * get header field names of the part.
     *
     * @return header field names
     *
     */
      @Override
      public Enumeration getHeaderFieldNames() 
      {
          return m_header.getHeaderFieldNames();
      }

      /**
       * get header field value of the part that has the passed in name.
       *
       * @param name the name of the header field.
       * @return the value of the header fild.
       *
       */
      @Override
      public String getHeaderField(String name)
      {
          return m_header.getHeaderField(name);
      }

  /**
   * get header field value of the part that has the passed in name.
   *
   * @param name the name of the header field.
   * @param defaultValue if no matching name is found, return the default value as the value
   *
   */
  @Override
  public String getHeaderField(String name, String defaultValue)
  {
      return m_header.getHeaderField(name, defaultValue);
  }
  
    /**
     * set header field value of the part that has the passed in name.
     *
     * @param name the name of the header field.
     * @param value the value of the header field
     *
     */
    @Override
    public void setHeaderField(String name, String value)  
        throws JMSException, MessageNotWriteableException
    {
        m_header.setHeaderField(name, value);
        if(m_parentMM!=null)
            m_parentMM.setDirty(true);                
    }

    /**
     * remove header field value of the part that has the passed in name.
     *
     * @param name the name of the header field.     
     *
     */
    @Override
    public void removeHeaderField(String name) 
        throws JMSException
    {
        m_header.removeHeaderField(name);
        if(m_parentMM!=null)
            m_parentMM.setDirty(true);                
    }
  
    /**
     * remove all headers
     */
    @Override
    public void removeAllHeaders() 
        throws JMSException
    {  
        m_header.removeAllHeaders();
        if(m_parentMM!=null)
            m_parentMM.setDirty(true);                
    }
  
    // serializes the part header
    void marshalHeader(ObjectOutput out) throws JMSException
    {
        // set charset header
        addDefaultCharsetHeader();
        // This must follow addDefaultCharsetHeader. The receiver decodes text with the charset
        // field in this header, and marshalPart encodes with the same field.
        m_header.marshal(out);
    }
  
    // serializes the part content as a length followed by the bytes
    void marshalPart(ObjectOutput out) 
        throws JMSException
    {
        try {
            // Wire format: int length, then that many bytes. Empty content is written as length 0
            // with no bytes.
            if (m_bos.size() > 0) {
                out.writeInt(m_bos.size());
                out.write(m_bos.toByteArray());
                return;
            }

            switch(m_contentFormat)
                {
                case BYTES_CONTENT:
                {
                    if(m_contentBytes==null)
                    {
                        out.writeInt(0);
                        return;
                    }
                    out.writeInt(m_contentBytes.length);
                    out.write(m_contentBytes);
                    return;
                }
                case OBJ_CONTENT:
                    m_dataHandler = new DataHandler(m_contentObj, getContentType());
                    // falls through
                case DH_CONTENT:
                {
                    Object obj = null;
                    byte[] bytes = null;
                    DataSource ds = m_dataHandler.getDataSource();
    
                    if(ds!=null && ds instanceof FileDataSource) {
                        //For DataHandler with FileDataSource, obj==null, 
                        //we need to get bytes from the DataHandler by writeTo
                        obj = null;
                    } else {
                        obj = m_dataHandler.getContent();
                        // A handler with no content is sent as length 0.
                        if(obj==null)
                        {
                            out.writeInt(0);
                            return;
                        }
                    }
    
                    if(obj!=null && obj instanceof String)
                    {
                        bytes = encodeStringContent((String)obj);  
                        out.writeInt(bytes.length);
                        out.write(bytes);
                        return;
                    }
                    else if(obj!=null && obj instanceof byte[])
                    {
                        bytes = (byte[])obj;
                        out.writeInt(bytes.length);
                        out.write(bytes);
                        return;
                    } else {
                        // writeTo fills m_bos, so from here on the part is frozen: getInputStream
                        // and every later marshalPart use these buffered bytes ahead of the
                        // content object or handler. m_bos is always empty when this branch is
                        // reached, so nothing is appended to older bytes.
                        m_dataHandler.writeTo(m_bos);
                        out.writeInt(m_bos.size());
                        out.write(m_bos.toByteArray());
                        if (MM_DEBUG)
                            System.out.println("marshal out DH size  = " + m_bos.size());
                        return;
                    }
                }
                // Format 0 (a default-constructed part) sends m_contentBytes if present, otherwise
                // length 0.
                default:
                {
                    if(m_contentBytes!=null)
                    {
                        int len = m_contentBytes.length;
                        out.writeInt(len);
                        if(len > 0)
                            out.write(m_contentBytes);
                        return;
                    }
                    else {
                        out.writeInt(0);
                        return;
                    }
                }    
                }
        }
        catch(java.io.IOException ex)
    {
            throw JMSExceptionUtil.createJMSException(ex);
        }
    }
    
    /**
     * For all string content, add charset header
     */    
    private final void addDefaultCharsetHeader() throws JMSException
    {
        // The charset header is added only when auto-add is on, a default charset exists and the
        // content is a String. A charset header that is already present is never overwritten.
        if (AUTO_ADD_CHARSET && DEF_CHARSET != null) {
            Object obj = getContent();
            if(obj != null && obj instanceof String) {
                String charset = m_header.getHeaderField("x-sonicmq-text-charset");
                if (charset == null) {
                    // Current part is a String, and doesn't set charset
                    m_header.setHeaderField("x-sonicmq-text-charset", DEF_CHARSET);
                }
            }
        }
    }
    
    /**
     * Given a string and optional encoding, return a bytes[] using the
     * specified encoding type.
     */
    private final byte[] encodeStringContent(String content) throws UnsupportedEncodingException
    {
        // Precedence is the part's charset header, then the default charset when auto-add is on,
        // then the platform default. An unknown charset name throws UnsupportedEncodingException.
        String charset = m_header.getHeaderField("x-sonicmq-text-charset");
        if (charset != null) {
            return content.getBytes(charset);
        } else if (AUTO_ADD_CHARSET && DEF_CHARSET != null) {
            return content.getBytes(DEF_CHARSET);
        } else {
            return content.getBytes();
        }
    }
    
    /** 
     * For text content use the charset header when present, otherwise the platform default
     */
    private final String decodeStringContent(byte[] content) throws UnsupportedEncodingException 
    {
        // There is no DEF_CHARSET fallback here. A sender with auto-add on always writes the
        // charset header, and without that header the platform default is used.
        String charset = m_header.getHeaderField("x-sonicmq-text-charset");
        if (charset != null) {
            return new String(content, charset);
        } else {
            return new String(content);
        }
    }

    void unpackHeader(ObjectInput in)  throws JMSException
    {
        m_header.unpack(in);
    }

    void unpackContent(ObjectInput in) throws JMSException
    {
        try
        {
            // This reads the int length prefix written by marshalPart, so both sides must stay in
            // step. unpackHeader must run first, because the x-type and the charset used below
            // come from the header.
            int size = in.readInt();
            m_contentBytes = readContentBytes(in, size);
            if(this.STRING_CONTENT_TYPE.equals(getXType()))
            {
                internalSetContent(decodeStringContent(m_contentBytes), null);
            }
            else if (this.USER_CONTENT_TYPE.equals(getXType()))
                decodeUserContent();
            else
                internalSetContent(m_contentBytes, null);
            // m_contentBytes and m_bis keep the raw wire bytes even when the content was decoded
            // to a String or an object. getContentBytes and getInputStream therefore return
            // exactly what was received.
            m_bis = new ByteArrayInputStream(m_contentBytes);
        }
        catch(java.io.IOException ex)
        {
            throw JMSExceptionUtil.createJMSException(ex);            
        }
    }
    

    private static byte[] readContentBytes(ObjectInput in, int size) throws IOException
    {
        if (size < 0)
            throw new IOException("Invalid part content length: " + size);
        // The buffer grows as data arrives instead of being sized from the length field, so a
        // large claimed length costs memory only for bytes actually read. For example, size 20000
        // is read in steps of up to 8192, 8192 and 3616 bytes. Size 0 gives an empty array.
        int chunk = Math.min(size, 8192);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(chunk);
        byte[] buf = new byte[chunk];
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(remaining, buf.length));
            // The stream ended before size bytes arrived. Partial content is never returned.
            if (n < 0)
                throw new EOFException();
            bytes.write(buf, 0, n);
            remaining -= n;
        }
        return bytes.toByteArray();
    }

     private void decodeUserContent() {
         // Bytes are rebuilt into an object through an activation DataHandler for the content
         // type. If the result is still an InputStream, or decoding fails, the raw bytes are kept
         // as BYTES_CONTENT.
         try{
             DataSource ds 
                         = new ByteArrayDataSource(m_contentBytes, getContentType());
             DataHandler dataHandler = new DataHandler(ds);
             Object content = dataHandler.getContent();
             // We only set to non-stream objects
             if( ! (content instanceof InputStream ))
             {
                 internalSetContent(content, dataHandler);
                 return;
             }
          }
         catch(IOException ex)
         {} // Can't convert the object, set as bytes
         internalSetContent(m_contentBytes, null);
        }
    
   
    
    void setReadOnly(boolean readOnly)
    {
        // The flag is passed to the header so that header-field setters follow the same rule.
        m_readOnly = readOnly;        
        m_header.setReadOnly(readOnly);
    }

    void setHeader(Header header)
    {
        m_header = header;
    }  
        
    /**
     * @return whether the part is a message part, if true,
     * use the content of this part as message.
     */
    @Override
    public boolean isMessagePart()
    {
        return m_header.isSonicmqMessageType();
    }

    /**
     * return deep copy of the part
     */
    @Override
    public Object clone()
    {
        try {
            // super.clone is shallow, so the content object, bytes, handler, m_bis and parent
            // message are shared. Only the header and the output buffer are copied.
            Part part = (Part)super.clone();
            // build a new header
            part.m_header = (Header)m_header.clone();
            part.m_header.setParentPart(part);
            // build a new bos
            part.m_bos = new ByteArrayOutputStream();
            if (m_bos.size() > 0)
                part.m_bos.write(m_bos.toByteArray());
            return part;
        }
        catch(IOException ioex) {
            throw new InternalError(ioex.getMessage());       
        } 
        catch(CloneNotSupportedException ce) {
            throw new InternalError(ce.getMessage());       
        }
    }

    String getXType()
    {
        return m_header.getXType();
    }

    /**
     * @param contentId
     * @return true if contentid already exist
     */
    boolean isContentIdAlreadyExist(String contentId)
    {
        if (m_parentMM == null)
            return false;

        Part part = null;
        try {
            // This is true for any part in the parent with this id, including this part itself. A
            // lookup failure counts as not found.
            part = (Part)m_parentMM.getPart(contentId);
        } catch (JMSException jmsEx) {
            return false;
        }
        if (part != null)
            return true;
        return false;
    }

    MultipartMessage getParentMM()
    {
        return m_parentMM;
    }

    void setParentMM(MultipartMessage mm)
    {
        m_parentMM = mm;
    }

    /**
     * This is used while unpacking. It does not check read-only and does not mark the parent
     * dirty.
     */
    final void internalSetContent(Object object, DataHandler dataHandler)
    {
        m_contentObj = object;
        // The byte[] is stored in m_contentObj while the BYTES_CONTENT paths read m_contentBytes.
        // unpackContent passes the same array for both.
        if(object instanceof byte[]) {
            m_contentFormat = BYTES_CONTENT;
            if (MM_DEBUG)
                System.out.println("unpack get an obj of byte[] size  = " + ((byte[])object).length);
        }
        else if(null != dataHandler) {
            m_dataHandler = dataHandler;
            m_contentFormat = DH_CONTENT;
        }
        else
            m_contentFormat = OBJ_CONTENT;
    }
}
