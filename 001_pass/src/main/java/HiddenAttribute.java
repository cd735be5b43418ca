/*
 * Connects to the management domain as an administrator, sets the broker's TXN_FLUSH_THREADS
 * transaction parameter to 2, saves and commits that change, then reads the value back from the
 * same bean and prints it. The update sits in its own try so that a MgmtException there is only
 * printed, and the readback still runs. The finally block disconnects from the domain whether the
 * connect, the lookup or the update failed, and the process then exits with status 0 in every
 * case.
 */
import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mq.mgmtapi.config.IBrokerBean;
import com.bradetec.mq.mgmtapi.config.MQMgmtBeanFactory;
import com.bradetec.mx.config.ConfigServiceException;

public class HiddenAttribute
{
    private static final String BROKER_NAME  		    = "/Brokers/MgmtBroker";

    public static void main(String[] args)
    {
        MQMgmtBeanFactory domain = new MQMgmtBeanFactory();
        try
        {
            // connect to the domain
            domain.connect("Domain1", "tcp://localhost:2506", "Administrator", "Administrator");

            // get the broker bean
            IBrokerBean broker = (IBrokerBean)domain.getBrokerBean(BROKER_NAME);

            // update the broker 
            try 
            {
            	// The attribute is set through the generic integer-attribute setter by name, and
            	// the bean must be saved to the domain before commit so that the commit has a
            	// change to apply.
            	IBrokerBean.ITxnParametersType txnParams = broker.getBrokerTxnParameters();
            	txnParams.setIntegerAttribute("TXN_FLUSH_THREADS", 2); 
            	domain.saveBrokerBean(broker);
            	// commit the broker config changes
            	domain.commit();
            }
            catch (MgmtException e){
            	System.out.println(e.getMessage());
            }
            
            // display broker info
            printBrokerInfo(broker); 
        }
        catch (Exception e){
            System.out.println(e.getMessage());
        }
        finally {
            try {
                // disconnect
                domain.disconnect();
            }
            catch (ConfigServiceException e) {
                e.printStackTrace();
            }
        }
        
        System.exit(0);
    }
    
    private static void printBrokerInfo(IBrokerBean broker) {
    		try {
    			System.out.println("Broker: " + broker.getBrokerName());
    			System.out.println("TxnParameters Type");
    			// get the TXN_FLUSH_THREADS attribute
    			int value = broker.getBrokerTxnParameters().getIntegerAttribute("TXN_FLUSH_THREADS");
    			System.out.println(" TXN_FLUSH_THREADS_ATTR  = " + value);
    		}
    		catch(MgmtException e){
    			System.out.println(e.getMessage());
    		}
    }
}
