/*
 * Starts an online backup of the Domain1 directory service through a connector opened with a fixed
 * address and credentials, then polls until the backup stops or the poll limit is reached. The
 * connector obtained first is used to build the proxy and is disconnected in the finally block on
 * every path where it was obtained.
 */
import com.bradetec.mf.common.runtime.IBackupStatus;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mf.mgmtapi.runtime.IDirectoryServiceProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*
 * Starts an online backup of the directory service into a directory read
 * from standard input and polls the backup status.
 */
public final class BackupDS {
    
    public static void main(String[] args) {
        JMSConnectorClient connector = null;
        try {
            connector = Common.getConnector("tcp://localhost:2506", "Administrator", "Administrator");
            IDirectoryServiceProxy ds = Common.getDirectoryServiceProxy(connector, "Domain1");
           
            System.out.print("Enter directory for backup: ");         
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(System.in));            
            String dir = inputReader.readLine();            
                        
            ds.startBackup(dir, Boolean.TRUE);
			IBackupStatus status = null;
			// At most ten polls, with a 3-second sleep after each in-progress result, so the wait
			// is bounded at about 30 seconds; after a tenth in-progress result the loop ends and
			// that still-running status is printed.
			for (int i = 0; i < 10; i++) {
				status = ds.getBackupStatus();			
				if (status != null && status.isInProgress()) {
					System.out.println("Online backup is still in progress");
					Thread.sleep(3000);
				} else {
					break;
				}
			}
			if (status != null) {
				System.out.println(status.toString());				
			}
			else {
				System.out.println("Status is null.");
			}	
			System.out.println("Status of backup will also be logged in the domain manager container log.");
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        } finally {
            if (connector != null)
                connector.disconnect();
        }
    }
}
