import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mf.mgmtapi.config.IContainerBean;
import com.bradetec.mf.mgmtapi.config.MFMgmtBeanFactory;
import com.bradetec.mx.config.ConfigServiceException;

/**
* This sample shows you how to create a container (Configuration Manager version).
* It first check whether the container already exists or not and creates
* the Container only if does not exists
**/
public class CreateContainer {

  private static final String CONTAINER_NAME = "NewContainer";
  private static final String NOT_DEFINED = "Not defined";

  public static void main(String[] args) {

    MFMgmtBeanFactory domain = new MFMgmtBeanFactory();

    try {
      //--- connect to domain
      domain.connect("Domain1", "tcp://localhost:2506", "Administrator", "Administrator");
     
      //--- check if the conatainer already exists
      try {
        // Only a MgmtException from this lookup leads to creation. An existing container keeps its
        // settings and no commit is made.
        domain.getContainerBean("/Containers/" + CONTAINER_NAME);
        System.out.println (CONTAINER_NAME + " already exists");
      } catch (MgmtException e) {
        //--- container doesn't exist. create it.
        IContainerBean container = domain.createContainerBean("/Containers/" + CONTAINER_NAME);
        
        //--- set the container's name
        container.setContainerName(CONTAINER_NAME);
        
        //--- set the container to run as command line.
        container.setCommandLine(true);
        
        //--- set the cache directory.
        container.getCache().setCacheDirectory("c:\\Temp");
        
        //--- set the container not to log to file.
        container.setLogToFile(false);
        
        // set the connection information
        IContainerBean.IConnectionType connection = container.getConnection();
        connection.setConnectionURLs("tcp://localhost:22000");
        connection.setDefaultUser("Administrator");
        
        //--- set the container monitoring values.
        IContainerBean.IMonitoringType monitor = container.getMonitoring();
        monitor.setStatusPollTimeout(60);
        monitor.setStatusPollInterval(120);
        
        //--- save the container and commit the changes.
        domain.saveContainerBean(container);
        // The commit runs only on the create path, after the bean is saved.
        domain.commit();
      }

      //--- show the container information.
      printContainerInfo(domain.getContainerBean("/Containers/" + CONTAINER_NAME));
  
    } catch (Exception e) {
        // Errors are reduced to their message, and disconnect still runs in finally.
        System.out.println (e.getMessage());
    } finally {
        try {
          domain.disconnect();
        } catch (ConfigServiceException e) {
          e.printStackTrace();
        }
    }
    System.exit(0);
  }

  /**
   * shows the details of the container bean.
   */
  private static void printContainerInfo(IContainerBean container) {
    try {      
      System.out.println ("Container: " + container.getContainerName());

      System.out.println ("  Classname: " + container.getClassname());
      System.out.println ("  Domain: "+ container.getDomainName());

      System.out.println ("  Monitoring: ");
      System.out.println ("      StatusPollInterval = " + container.getMonitoring().getStatusPollInterval());
      System.out.println ("      StatusPollTimeout = " + container.getMonitoring().getStatusPollTimeout());
      
      System.out.println ("  Connection:");
      System.out.println ("      url = " + container.getConnection().getConnectionURLs());
      // NOT_DEFINED is passed to the getter as its default argument.
      System.out.println ("      user = " + container.getConnection().getDefaultUser(NOT_DEFINED));

      System.out.println ("  Cache:");
      System.out.println ("      directory = " + container.getCache().getCacheDirectory());
      System.out.println ("      Data Memory Treshold = " + container.getCache().getMaximumDataMemory());
      
      
    } catch (MgmtException e) {
      // A MgmtException ends the printout at the failing getter, so later fields are not shown.
      System.out.println (e.getMessage()); 
    }
  }


}
