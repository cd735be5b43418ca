import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mq.mgmtapi.config.IBrokerBean;
import com.bradetec.mq.mgmtapi.config.IQueuesBean;
import com.bradetec.mq.mgmtapi.config.MQMgmtBeanFactory;
import com.bradetec.mx.config.ConfigServiceException;

/**
* This sample shows you how to create a Queue.
* The name of the Queue is NewQueue1.
*/
public final class CreateQueues {

  private static final String BROKER_NAME = "/Brokers/MgmtBroker";
  private static final String QUEUE_NAME = "NewQueue1";

  public static void main(final String[] args) {
    
    MQMgmtBeanFactory domain = new MQMgmtBeanFactory();

    try {
      //--- connect to domain
      domain.connect("Domain1", "tcp://localhost:2506", "Administrator", "Administrator");
      
      //--- get the broker bean
      IBrokerBean broker = domain.getBrokerBean(BROKER_NAME);
    
      // get the Queues bean
      IQueuesBean.IQueuesSetType queues = broker.getQueuesBean().getQueues();
      
      //--- check if the queue already exist - if not create it
      IQueuesBean.IQueueAttributes queue;
      
      try {
        // The lookup throws MgmtException when the queue is absent, and that is the only path that
        // creates it.
        queue = queues.getQueue(QUEUE_NAME);
        System.out.println (QUEUE_NAME + " already exists");
      } catch (MgmtException e) {
        //--- queue doesn't exist. create it.
        System.out.println (QUEUE_NAME + " doesn't exist. Creating it.");

        // The entry is added under QUEUE_NAME, the same value set as its name, so the key and the
        // queue name match.
        queue = queues.createQueue();
        queue.setQueueName(QUEUE_NAME);

        //--- add the queue into the queue collection.
        queues.addQueue(QUEUE_NAME, queue);
        
        //--- commit the changes
        domain.commit();
      }
      
      //--- re-get the queues bean and the queue bean
      queue = domain.getBrokerBean(BROKER_NAME).getQueuesBean().getQueues().getQueue(QUEUE_NAME);
      //--- show the current queue attributes.
      printQueueInfo(queue);
      
      //--- change and commit the max size and the exclusive flag
      queue.setQueueMaxSize(12345);
      queue.setReadExclusive(true);
      
      // This second commit applies the max size and read-exclusive changes to the re-fetched
      // queue. It runs whether or not the queue was just created.
      domain.commit();
     
      System.out.println ("Changed Queue: ");
      // The queue is fetched again after the commit, so the printout reflects the domain's copy.
      printQueueInfo(domain.getBrokerBean(BROKER_NAME).getQueuesBean().getQueues().getQueue(QUEUE_NAME));

    }
    catch (Exception e) {
        System.out.println (e.getMessage());
    }
    finally {
        try {
          domain.disconnect();
        } catch (ConfigServiceException e) {
          e.printStackTrace();
        }
    }
    System.exit(0);
  }

  /**
   * print the Queue attributes.
   */
  private static void printQueueInfo(IQueuesBean.IQueueAttributes queue) {
    try { 
      System.out.println ("Queue: " + queue.getQueueName());
      System.out.println ("  Type = " + queue.getQueueType());
      System.out.println ("  Global = " + queue.getGlobal());
      System.out.println ("  Exclusive = " + queue.getReadExclusive());
      System.out.println ("  Max Size = " + queue.getQueueMaxSize());
      System.out.println ("  Save Threshold = " + queue.getQueueSaveThreshold());
    } catch (MgmtException e) {
      // A MgmtException ends the printout at the failing getter.
      System.out.println (e.getMessage()); 
    }
  }
  
}
