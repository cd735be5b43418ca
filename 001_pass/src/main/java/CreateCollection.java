import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mf.mgmtapi.config.IComponentCollectionBean;
import com.bradetec.mf.mgmtapi.config.IContainerBean;
import com.bradetec.mf.mgmtapi.config.IContainerCollectionBean;
import com.bradetec.mq.mgmtapi.config.MQMgmtBeanFactory;
import com.bradetec.mx.config.ConfigServiceException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
* This sample shows you how to create a collection.
* It first check whether the collection already exists or not and creates
* the collection only if does not exists
**/
public class CreateCollection {

  private static final String CONTAINER_COLLECTION_NAME = "ContainerCollection";
  private static final String COMPONENT_COLLECTION_NAME = "ComponentCollection";

  public static void main(String[] args) {

    MQMgmtBeanFactory domain = new MQMgmtBeanFactory();

    try {
      //--- connect to domain
      domain.connect("Domain1", "tcp://localhost:2506", "Administrator", "Administrator");
     
      //--- Make sure that the Collections folder exist, otherwise create it.
      try {
        // Any exception from listing is taken to mean the folder is missing, so any listing
        // failure leads to a create attempt.
        domain.listFolders("/Collections/");
      } catch (Exception e) {
        domain.createFolder("/Collections");
      }
      
      //--- check if the collection already exists
      IContainerCollectionBean collection = null;
      // A MgmtException from the lookup is the only signal that the collection is absent. An
      // existing collection is left as it is and is not refreshed with containers added since.
      try {
        collection = domain.getContainerCollectionBean("/Collections/" + CONTAINER_COLLECTION_NAME);
        System.out.println(CONTAINER_COLLECTION_NAME + " already exists");
      } catch (MgmtException e) {
        //--- collection doesn't exist. create it.
        collection = domain.createContainerCollectionBean("/Collections/" + CONTAINER_COLLECTION_NAME);
        
        //--- add all containers in this domain to the collection
        IContainerCollectionBean.IContainersSet containers = collection.getContainers();
        List names = domain.getContainerBeanNames();
        Iterator iter = names.iterator();
        while (iter.hasNext()) {
          IContainerBean container = domain.getContainerBean((String)iter.next());
          // The runtime ID joins domain and container names with a dot, e.g. "Domain1" and "Box1"
          // give "Domain1.Box1". The same string becomes the set key, so key and runtime ID always
          // match.
          String containerID = container.getDomainName() + "." + container.getContainerName();
          
          // create a collection member
          IContainerCollectionBean.IContainer containerMember = containers.createEntry();
          containerMember.setContainerRuntimeId(containerID);
          containerMember.setConfigRef(container);
          
          //-- add the member to the collection
          containers.addEntry(containerID, containerMember);
        }
        
        //--- save the collection.
        domain.saveContainerCollectionBean(collection);
      }
      
      //--- check if the component collection already exists
      IComponentCollectionBean componentCollection;
      try {
        componentCollection = domain.getComponentCollectionBean("/Collections/" + COMPONENT_COLLECTION_NAME);
        System.out.println(COMPONENT_COLLECTION_NAME + " already exists");
      } catch (MgmtException e) {
        //--- collection doesn't exist. create it.
        componentCollection = domain.createComponentCollectionBean("/Collections/" + COMPONENT_COLLECTION_NAME);
        
        //--- add all components in this domain to the collection
        IComponentCollectionBean.IComponentsSet components = componentCollection.getComponents();
        List names = domain.getContainerBeanNames();
        Iterator iter = names.iterator();
        while (iter.hasNext()) {
          // The try sits inside the loop so a MgmtException from one container drops only that
          // container's components; the other containers are still added.
          try {
            HashMap deployedComponents = domain.getDeployedComponents((String)iter.next());
            Iterator it = deployedComponents.keySet().iterator();
            while (it.hasNext()) {
              String componentID = (String)it.next();

              // create a collection member
              IComponentCollectionBean.IComponent componentMember = components.createEntry();
              componentMember.setComponentRuntimeId(componentID);
              // The map key serves as both runtime ID and set key, and its value is cast to
              // IMgmtBeanBase for the config reference.
              componentMember.setConfigRef((IMgmtBeanBase)deployedComponents.get(componentID));
          
              //-- add the member to the collection
              components.addEntry(componentID, componentMember);
            }
          } catch (MgmtException me) {
            // just ignore the components from this container and keep going.
          }
        }
        
        //--- save the collection.
        domain.saveComponentCollectionBean(componentCollection);
      }
      
      // One commit covers whichever collections were saved above. If both already existed, nothing
      // was saved on this run.
      domain.commit();
 
      //--- show Containers collection info
      printContainersCollectionInfo(domain.getContainerCollectionBean("/Collections/" + CONTAINER_COLLECTION_NAME));

      //--- show Components collection info
      printComponentsCollectionInfo(domain.getComponentCollectionBean("/Collections/" + COMPONENT_COLLECTION_NAME));
  
    } catch (Exception e) {
        // Any failure, including a failed connect, is reduced to its message, and disconnect still
        // runs in finally.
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
   * shows the details of the Container Collection bean.
   */
  private static void printContainersCollectionInfo(IContainerCollectionBean collection) {
    try { 
      System.out.println ("Collection view name: " + collection.getConfigBeanName());

      System.out.println ("  Containers: ");
      List names = collection.getContainers().getKeyNames();
      Iterator i = names.iterator();
      while (i.hasNext()){
        // getContainers() is fetched again for every key. A MgmtException stops the listing at
        // that entry.
        System.out.println ("  Container runtimeID = " + collection.getContainers().getEntry((String)i.next()).getContainerRuntimeId());
      }
    } catch (MgmtException e) {
      System.out.println (e.getMessage()); 
    }
  }

  /**
   * shows the details of the Component Collection bean.
   */
  private static void printComponentsCollectionInfo(IComponentCollectionBean collection) {
    try { 
      System.out.println ("Collection view name: " + collection.getConfigBeanName());

      System.out.println ("  Components: ");
      List names = collection.getComponents().getKeyNames();
      Iterator i = names.iterator();
      while (i.hasNext()){
        System.out.println ("  Component runtimeID = " + collection.getComponents().getEntry((String)i.next()).getComponentRuntimeId());
      }
    } catch (MgmtException e) {
      System.out.println (e.getMessage()); 
    }
  }

}
