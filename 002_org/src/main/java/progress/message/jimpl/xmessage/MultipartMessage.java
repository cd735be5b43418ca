package progress.message.jimpl.xmessage;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

import progress.message.client.prAccessor;
import progress.message.jimpl.JMSExceptionUtil;
import progress.message.jimpl.Message;
import progress.message.zclient.Envelope;

/**
 * Defines an object used to send a SonicMQ native MultipartMessage message type.
 * A MultipartMessage is a JMS Message and has the same headers as other JMS messages,
 * the only difference being a MultipartMessage contains a generic container for the
 * message body.
 */
public class MultipartMessage extends Message implements progress.message.jclient.MultipartMessage
{
   private int m_version = 1;
   // The message parts, lazily allocated
   private Vector m_parts;
   // The part count
   private int m_partCount;
   private ObjectInput m_in;
   private ObjectOutput m_out;
   // TRUE when the parts have changed since the message was created, read or marshaled
   private boolean m_dirty = false;;
   // TRUE while the parts still have to be read from the body stream
   private boolean m_needUnpack = false;

   /**
    * A new message has no input stream, so it never unpacks. Its parts exist only in m_parts until
    * marshal writes them out.
    */
   public MultipartMessage() throws JMSException
   {
      super();

      // Set the default message type
      setExtendedType("x-sonicmq-multipart");
      m_in = null;
      m_out = getEnvelope().getMessage();
      // a new instance needs to be marshaled
      m_dirty = true;
   }

   /**
    * Builds the message from a received or stored envelope. Only the version and part count are
    * read here, and the parts are left in the stream until first accessed.
    */
   public MultipartMessage(Envelope ev) throws JMSException
   {
	  super(ev);
	  // Rewinds a non-empty body so the version and count are read from its first byte. An empty
	  // body skips the rewind, and the readInt below then fails with a JMSException.
	  if(m_zenvelope.getMessage().cap() !=0)
      {
	     try
         {
			 m_zenvelope.getMessage().gotoByte(0);
		 }catch(IOException ioe){
			throw JMSExceptionUtil.createJMSException(ioe);			
		 }
	  } 
	  m_out =null;
      m_in = getEnvelope().getMessage();
      try
      {
		// Interpret the contents of the body as an object stream
		m_version = m_in.readInt();
        m_partCount = m_in.readInt();
		// the parts are unpacked on first access
		m_needUnpack = true;
		m_dirty = false;
      }
      catch (IOException e)
      {
         throw JMSExceptionUtil.createJMSException(e);
      }
   }

   /**
    * Gets the number of parts contained in this MultipartMessage object.
    *
    * @exception JMSException if JMS fails to get the part count of this
    *                          MultipartMessage due to internal error.
    */
   public int getPartCount() throws JMSException
   {
      return m_partCount;
   }

   /**
    * Gets the <code>Part</code> object based on the specified index.
    *
    * @param   index the index to the part's location in the message.
    */
   public progress.message.jclient.Part getPart(
      int index) throws JMSException
   {
      // the parts must be unpacked before accessing the m_parts Vector
      if (m_needUnpack)
      {
         unpackPartsContentsIfNecessary();
      }

      Object part = null;

      if (m_parts == null)
      {
         m_parts = new Vector();
      }
      try
      {
         part = m_parts.elementAt(index);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         throw JMSExceptionUtil.createJMSException(
            prAccessor.getString("INVALID_INDEX") + e.getMessage(), e);
      }

      return (progress.message.jclient.Part)part;
   }

   /**
    * Gets the <code>Part</code> object based on the specified Content-ID or CID.
    *
    * @param   cid The Content-Id for a part
    */
   public progress.message.jclient.Part getPart(
      String cid) throws JMSException
   {
      if (m_needUnpack)
      {
         unpackPartsContentsIfNecessary();
      }

      Part part;
      progress.message.jclient.Header hdr;
      // Parts without a Content-ID never match, so a null cid finds nothing.
      for (int i = 0; i < this.m_partCount; i++)
      {
         part = (Part)m_parts.elementAt(i);
         hdr = part.getHeader();
         if (hdr.getContentId() != null && hdr.getContentId().equals(cid))
         {
            return part;
         }
      }
      // Throws rather than returning null when no part matches. internalAddPart relies on this to
      // detect a free CID.
      throw JMSExceptionUtil.createJMSException(prAccessor.getString("PART_NOT_EXIST"), null);
   }

   public boolean doesPartExist(
      String cid) throws JMSException
   {
      if (m_needUnpack)
      {
         unpackPartsContentsIfNecessary();
      }

      progress.message.jclient.Header hdr;
      for (int i = 0; i < this.m_partCount; i++)
      {
         hdr = ((Part)m_parts.elementAt(i)).getHeader();
         if (hdr.getContentId() != null && hdr.getContentId().equals(cid))
         {
            return true;
         }
      }
      return false;
   }

   public javax.jms.Message getMessageFromPart(
      int index) throws JMSException
   {
      Part part;
      part = (Part)getPart(index);
      if (part.isMessagePart())
      {
         return ((MessagePart)part).getMessage();
      }
      throw JMSExceptionUtil.createJMSException(prAccessor.getString("NOT_MESSAGE"), null);
   }

   public javax.jms.Message getMessageFromPart(
      String cid) throws JMSException
   {
      Part part;
      part = (Part)getPart(cid);
      if (part.isMessagePart())
      {
         return ((MessagePart)part).getMessage();
      }
      throw JMSExceptionUtil.createJMSException(prAccessor.getString("NOT_MESSAGE"), null);
   }

   public boolean isMessagePart(
      int index) throws JMSException
   {
      Part part;
      part = (Part)getPart(index);
	  if(part instanceof MessagePart)
		  return true;
      return part.isMessagePart();
   }

   public boolean isMessagePart(
      String cid) throws JMSException
   {
      Part part;
      part = (Part)getPart(cid);
      if (part == null)
      {
         throw JMSExceptionUtil.createJMSException(prAccessor.getString("PART_NOT_EXIST"), null);
      }
	  if(part instanceof MessagePart)
		  return true;
      return part.isMessagePart();
   }

   public void removePart(
      int index) throws JMSException
   {
      // The read-only check comes before unpacking, so a rejected call leaves a received body
      // unread.
      if (this.isReadOnly())
      {
         throw new MessageNotWriteableException("");
      }
      if (m_needUnpack)
      {
         unpackPartsContentsIfNecessary();
      }
      if (this.m_parts == null)
      {
         this.m_parts = new Vector();
      }
      try
      {
         this.m_parts.removeElementAt(index);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         throw JMSExceptionUtil.createJMSException(
            prAccessor.getString("INVALID_INDEX") + e.getMessage(), e);
      }
      // m_partCount must stay equal to m_parts.size(), because the loops and marshal trust the
      // count.
      m_partCount--;
      // this need marshal()
      m_dirty = true;

   }

   public void removePart(
      String cid) throws JMSException
   {
      if (this.isReadOnly())
      {
         throw new MessageNotWriteableException("");
      }
      if (m_needUnpack)
      {
         unpackPartsContentsIfNecessary();
      }

      Part part;
      progress.message.jclient.Header hdr;

      for (int i = 0; i < this.m_partCount; i++)
      {
         part = (Part)m_parts.elementAt(i);
         hdr = part.getHeader();

         if (hdr.getContentId() != null && hdr.getContentId().equals(cid))
         {
            try
            {
               m_parts.removeElementAt(i);
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
               throw JMSExceptionUtil.createJMSException(
                  prAccessor.getString("INVALID_INDEX") + e.getMessage(), e);
            }
            m_partCount--;
            // this need marshal()
            m_dirty = true;

            return;
         }
      }
      throw JMSExceptionUtil.createJMSException(prAccessor.getString("PART_NOT_EXIST"), null);
   }

	public void addPart(progress.message.jclient.Part part) throws JMSException
    {
		// A negative index tells internalAddPart to append.
		internalAddPart(part, -1);
	}
	
	public void addPartAt(progress.message.jclient.Part part, int index) 
         throws JMSException
    {
		// Negative values are reserved as the append marker for addPart, so callers may not pass
		// them.
		if (index < 0)
			throw new JMSException(prAccessor.getString("INVALID_INDEX"));
		
		internalAddPart(part, index);
	}
	
	private void internalAddPart(progress.message.jclient.Part part, int index)
         throws JMSException
    {
      if (isReadOnly())
      {
         throw new MessageNotWriteableException("");
      }

      if (m_needUnpack)
      {
         unpackPartsContentsIfNecessary();
      }

      // see if part with CID already exists
      String cid = part.getHeader().getContentId();
      // The lookup throws when no part has this CID, so a caught exception means the CID is free.
      // A part found here is a duplicate and is rejected.
      if (cid != null)
      {
         Part aPart = null;
         try
         {
            aPart = (Part)getPart(cid);
         }
         catch (JMSException e)
         {
         }
         if (aPart != null)
         {
            throw JMSExceptionUtil.createJMSException(prAccessor.getString("PART_EXISTS"), null);
         }
      }

      if (this.m_parts == null)
      {
         this.m_parts = new Vector();
      }
      ((Part)part).setParentMM(this);
      
   	// insertElementAt accepts an index equal to the current size, which appends. For example, with
   	// 3 parts index 3 appends and index 4 fails.
   	if (index < 0)
		m_parts.addElement(part);
   	else
		try 
		{
			m_parts.insertElementAt(part, index);
        } 
		catch (ArrayIndexOutOfBoundsException e)
		{
	         throw JMSExceptionUtil.createJMSException(
					prAccessor.getString("INVALID_INDEX") + e.getMessage(), e);
		}
      
      /*
      * at this point, we've changed state
      * and thus need to set the m_dirty flag
      */
      m_partCount++;
      m_dirty = true;
   }

   public progress.message.jclient.Part createPart()
   {
      return new Part();
   }

   public progress.message.jclient.Part createPart(DataHandler handler) throws JMSException
   {
      return new Part(handler);
   }

   public progress.message.jclient.Part createPart(Object content, String mimeType)
      throws JMSException
   {
      return new Part(content, mimeType);
   }

   public progress.message.jclient.Part createMessagePart(javax.jms.Message msg) throws JMSException
   {

      // The checks run in order and the first match wins. A message implementing several of these
      // interfaces is therefore labelled with the earliest one listed.
      if (msg instanceof BytesMessage)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-bytesmessage");
      if (msg instanceof MapMessage)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-mapmessage");
      if (msg instanceof progress.message.jclient.MultipartMessage)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-multipartmessage");
      if (msg instanceof ObjectMessage)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-objectmessage");
      if (msg instanceof StreamMessage)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-streammessage");
      if (msg instanceof TextMessage)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-textmessage");
      if (msg instanceof progress.message.jclient.XMLMessage)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-xmlmessage");
      // msg is declared as a javax.jms.Message, so this test fails only for null. A null msg
      // therefore ends in MessageFormatException.
      if (msg instanceof javax.jms.Message)
         return (progress.message.jclient.Part)new MessagePart(msg, "application/x-sonicmq-message");
      throw new MessageFormatException(prAccessor.getString("MSG_INVALID_BODY_TYPE"));
   }

   public boolean isReadOnly() throws JMSException
   {
      return super.isBodyReadOnly();
   }

   /**
    * Parts carry their own read-only flag, so each existing part is unlocked as well as the body.
    */
   public void clearReadOnly() throws JMSException
   {
      super.setBodyReadOnly(false);

      // Parts still waiting in the body stream have no objects yet. They take the message's flag
      // when they are unpacked.
      if (this.m_parts == null)
      {
         return;
      }
      Part apart;
      for (int i = 0; i < this.m_parts.size(); i++)
      {
         apart = (Part)this.getPart(i);

         apart.setReadOnly(false); // call each part individually
      }
   }

   public String getProfileName() throws JMSException
   {
      return "x-sonicmq-multipart";
   }

   /**
    * Rebuilds the whole body from the parts. The layout is the version int, then the part count
    * int, then every part's header, and only then each part's body. unpackPartsContentsIfNecessary
    * reads it back in the same two passes.
    */
   public void marshal() throws JMSException
   {
      // nothing to do if the parts have not changed
      if (!m_dirty)
      {
         return;
      }
      
      m_out = getEnvelope().getMessage();
      // get buffer from envelope
      // m_out will compose the on-wire form of message
      // using m_parts information
      // we also need to clear its previous body
      ((progress.message.zclient.Message)m_out).setBody(null);

      try
      {
         m_out.writeInt(m_version);
         m_out.writeInt(m_partCount);
         // With no parts the body is just the version and a zero count, and m_parts may never have
         // been allocated.
         if (m_partCount == 0)
         {
            return;
         }

         Enumeration parts = this.m_parts.elements();
		 
         Part apart;
         // all headers first
         while (parts.hasMoreElements())
         {
            apart = (Part)parts.nextElement();
            apart.marshalHeader(m_out);
         }

         parts = this.m_parts.elements();
         MessagePart msgPart;
         
         while (parts.hasMoreElements())
         {
            apart = (Part)parts.nextElement();
            if (apart.isMessagePart())
            {
               msgPart = (MessagePart)apart;
               msgPart.marshalMessage(m_out);
            }
            apart.marshalPart(m_out);
         }

         // since we did marshal, we can proceed to reset m_dirty to false;
         m_dirty = false;

      }
      catch (IOException e)
      {
         throw JMSExceptionUtil.createJMSException(e);
      }
   }

   public int getBodySize() throws JMSException
   {
      if (m_needUnpack)
      {
         unpackPartsContentsIfNecessary();
         // mark dirty so that the next marshal() rewrites the body
         m_dirty = true;
      }
      return super.getBodySize();
   }

   /**
    * Used to extract the individual parts from the body stream
    * when they are first accessed.
    */
   private void unpackPartsContentsIfNecessary() throws JMSException
   {
      // Only the Envelope constructor sets m_in. A locally created message has nothing to unpack.
      if (m_in == null)
      {
         throw JMSExceptionUtil.createJMSException(prAccessor.getString("NO_INPUTSTREAM"), null);
      }
      // interpret the contents of the body as an object stream
      m_parts = new Vector();

      Header hdr;
      Part part = null;
      for (int i = 0; i < m_partCount; i++)
      {
         hdr = new Header();

         hdr.unpack(m_in);
         // The header alone decides whether a part is rebuilt as a MessagePart or as a plain Part.
         if (hdr.isSonicmqMessageType())
         {
            part = new MessagePart();

         }
         else
         {
            part = new Part();
         }
         hdr.setParentPart(part);
         part.setHeader(hdr);
         m_parts.addElement(part);

      }
      for (int i = 0; i < m_partCount; i++)
      {
         part = (Part)m_parts.elementAt(i);
         part.setParentMM(this);
         part.unpackContent(m_in);
         // Unpacked parts take on the message's read-only state, so a received message's parts
         // cannot be changed until clearReadOnly.
         part.setReadOnly(this.isReadOnly());
         if (part.isMessagePart())
         {
            ((MessagePart)part).unpackMessage(m_in);
         }
      }

      m_needUnpack = false;
   }

   /**
    * Clear out the body of the message. This does not clear the headers or properties.
    *
    * @exception JMSException Thrown due to internal JMS error.
    */
   public void clearBody() throws JMSException
   {
      // Dropping the parts and clearing m_needUnpack keeps the old body stream from being read
      // again after the clear.
      super.clearBody();
      m_parts = null;
      m_partCount = 0;
      m_dirty = true;
      m_needUnpack = false;

   }

   public Object clone()
   {
      MultipartMessage msg = (MultipartMessage)super.clone();
      cloneInternal(msg);
      return msg;

   }

   public Object protectedClone()
   {
      MultipartMessage msg = (MultipartMessage)super.protectedClone();
      cloneInternal(msg);
      return msg;
   }

   // clone MM-specific component
   private void cloneInternal(MultipartMessage msg)
   {
      // Each part is copied and re-parented to the clone, so editing the clone's parts leaves this
      // message untouched.
      if (m_parts != null)
      {
         msg.m_parts = new Vector();
         for (int i = 0; i < m_partCount; i++)
         {
            Part part = (Part)m_parts.elementAt(i);
            Part copy = null;
            if (part.isMessagePart())
            {
               copy = (Part)((MessagePart)part).clone();
            }
            else
            {
               copy = (Part)part.clone();
            }
            msg.m_parts.addElement(copy);
            copy.setParentMM(msg);
         }
      }
      // point the clone's stream at its own envelope
      if (msg.m_in != null)
      {
         msg.m_in = msg.getEnvelope().getMessage();
      }
      if (msg.m_out != null)
      {
         msg.m_out = msg.getEnvelope().getMessage();
      }
	}
	
	/**
	 * Lets other code in this package force or suppress the rebuild done by the next marshal.
	 */
	void setDirty(boolean flag)
	{
		m_dirty = flag;
	}
}
