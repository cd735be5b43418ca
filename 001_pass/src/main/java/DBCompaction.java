/*
 * Runs a broker database compaction and watches it finish. It obtains a JMX connector and a broker
 * proxy through Common, registers a listener that receives only compaction-state notifications,
 * starts compaction in a work directory, then polls the compaction state until it leaves the
 * running value 2. Once ten seconds have passed, it asks the broker once to stop compaction and
 * keeps polling until the stop takes effect.
 */
import com.bradetec.mf.common.runtime.INotification;
import com.bradetec.mf.jmx.client.ExpressionBasedNotificationFilter;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.management.Notification;
import javax.management.NotificationListener;

public class DBCompaction {

  public static void main(String[] args) {
    JMSConnectorClient connector = null;

    
    String url = "tcp://localhost:52000";
    String username = "Administrator";
    String pwd = "Administrator";
    String domain = "Sonic";
    String container = "Container2broker2";
    String brokerName = "ExampleBroker";
    
    // Timed Option
    // get stopped after a given time.
    boolean forceStop = true; 
    // Default work directory; the first command-line argument replaces it.
    String workDir = "c:\\temp";
    
    if (args.length > 0) {
      workDir = args[0];
    }
    
    try{
    	// Assigned before the proxy lookup so the finally block can disconnect even when that
    	// lookup fails.
    	connector = Common.getConnector(url, username, pwd);
        IBrokerProxy broker = Common.getBrokerProxy(connector, domain, container, brokerName);
 
        ExpressionBasedNotificationFilter filter = new ExpressionBasedNotificationFilter();
        // The dots are escaped so they match literal dots rather than any character.
        filter.setTypeExpression("application\\.state\\.DbCompact");
        // Registered before compaction starts so state changes from the very start are delivered.
        broker.addNotificationListener(getNotificationListener(), filter, "MyHandback");
    
        Calendar dueTime = Calendar.getInstance();
        // Deadline is ten seconds after this moment, taken just before compaction starts.
        dueTime.add(Calendar.SECOND, 10);

        broker.startDBCompactWorkdir(workDir);
    
        int state;
        String stateStr = "";
        boolean timedOut = false;
        do {
          state = broker.getDBCompactState();
          stateStr = broker.getDBCompactStateString();
          Calendar now = Calendar.getInstance();
          // The timedOut flag makes stopDBCompact run at most once; the loop then keeps polling
          // until the state is no longer 2.
          if (forceStop && now.after(dueTime) && !timedOut) { 
            timedOut = true;
            // forceful stop...
            broker.stopDBCompact();
          }
        // 2 = compaction still running
        } while (state == 2);
        
        if (timedOut) {
        	System.out.println("Aborted compaction - time was up.");
        }
        
        System.out.println("Last returned status:" + stateStr + ":" + state);
        
        

    } catch(Throwable t){
    	t.printStackTrace();
    } finally {
	    if (connector != null) {
	      connector.disconnect();
	    }
    }
  }
  
   
  
  // get a notification listener that prints out the notification received.
  static NotificationListener getNotificationListener(){
    NotificationListener notificationListener = new NotificationListener(){
      public void handleNotification(Notification notification,Object handback){
        showNotification(notification);
      }
    };
    return notificationListener;
  }  
  
  /**
   * show the notification's data.
   */
  static void showNotification(Notification  notification){
    System.out.println("notification="+notification.getType() + ", source="+notification.getSource() );
    // The cast requires each delivered notification to implement INotification, or the handler
    // throws ClassCastException.
    HashMap<String,Object> attributes = ((INotification)notification).getAttributes();    
    for(Map.Entry<String,Object> entry: attributes.entrySet()){
      System.out.println("\t"+ entry.getKey() +"="+entry.getValue());
    }
  }

}
