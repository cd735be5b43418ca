/*
 * Converts the runtime's own message and destination objects into javax.jms objects.
 * createJMSMessage rebuilds a message from the raw bytes held in a BrowseMessage and makes it
 * read-only. createJMSDestination makes a Queue or Topic from a destination name, or builds a
 * destination from routing and subject bytes. Both print the stack trace and return null on the
 * exceptions they catch.
 */
package com.bradetec.mq.common.runtime;

import com.bradetec.mq.common.runtime.impl.BrowseMessage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

import progress.message.jimpl.DestUtil;
import progress.message.jimpl.Queue;
import progress.message.jimpl.Topic;
import progress.message.msg.IMgramConverter;
import progress.message.msg.MgramConstants;
import progress.message.msg.MgramFactory;
import progress.message.zclient.EMgramFormatError;
import progress.message.zclient.Envelope;
import progress.message.zclient.Subject;

public class JMSObjectFactory {
    /**
     * The argument is cast to BrowseMessage without a check, so any other IMessage fails with
     * ClassCastException before the try block.
     */
    public static javax.jms.Message createJMSMessage(IMessage msg) {
        BrowseMessage bm = (BrowseMessage)msg;
        
        progress.message.jimpl.Message result = null;
        byte [] mgram = bm.getMgram();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(mgram);
            // The stored version picks the converter: version 1 or higher uses converter 26,
            // initialised with TTE_TTL_CONVERT set to true, while lower versions use converter 25
            // with no set-up.
            if (bm.getVersion() >= 1) {
                IMgramConverter converter = MgramFactory.getMgramConverter(26); 
                Hashtable props = new Hashtable(1);
                props.put(MgramConstants.TTE_TTL_CONVERT, new Boolean(true));
                converter.initializeConverter(props);
                
                result = progress.message.jimpl.Message.createMessage(
                        new Envelope(converter.createMgram(bais),false,null,null));
                                            
            } else {
                result = progress.message.jimpl.Message.createMessage(
                        new Envelope(MgramFactory.getMgramConverter(25).createMgram(bais),false,null,null));                  
            }
            
            // Callers receive a message whose properties and body cannot be changed.
            result.setPropertiesReadOnly(true);
            result.setBodyReadOnly(true);
            
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (EMgramFormatError e) {
            e.printStackTrace();
        } catch (JMSException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static javax.jms.Destination createJMSDestination(IDestination destination) {
        com.bradetec.mq.common.runtime.impl.Destination d = (com.bradetec.mq.common.runtime.impl.Destination) destination;
        
        try {
            String dest = d.getDestination();
            if (dest != null) {
                // get the type
                short type = progress.message.jimpl.Message.getDestinationType(dest);
                // Type 1 yields a Queue and type 2 a Topic; any other type falls through to the
                // null return.
                if (type == 1) {
                    Queue q = new Queue(dest, true);
                    return q;              
                } else if (type == 2) {
                    return new Topic(dest, true);
                }
            } else {
                // With no destination name, the result is built from the routing string and the
                // subject decoded from its bytes.
                String routing = d.getRouting();
                Subject subject = Subject.createFromBytes(d.getSubject());
                return DestUtil.createDestination(routing, subject);
            }
        } catch (JMSException e) {
            e.printStackTrace();
        }
        
        
        return null;
    }
}
