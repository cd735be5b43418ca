package com.bradetec.samples.pass.loginSPI.jaas;

import com.bradetec.samples.pass.loginSPI.jaas.impl.BasicLogin;

/**
 * IConstant defines constant values used in the JMSClient and the classes
 * which derive from it.
 */

public interface IConstant 
{
    /*
     * Default JAAS user name
     */
    public static final String VALID_JAAS_USERNAME = "testUser";
    
    /*
     * JAAS password
     */
    public static final String VALID_JAAS_PWD = "testPassword";

    
    
    /*
     * Default name:port string of a running broker to use for the sample.
     */
    
    public static final String DEFAULT_BROKER_URL = "tcp://localhost:2506";

	/*
	 * Lifespan for messages sent by the Talk sample
	 */

    public static final int MESSAGE_LIFESPAN = 1800000; // 1/2 hour in milliseconds

	/*
	 * Default name of application topic used by Chat sample.
	 */

	public static final String DEFAULT_APP_TOPIC = "jms.samples.chat";
    
   /*
	* Default subscription id.
	*/
    
    public static final String DEFAULT_SUBSCRIPTION_ID = "SampleSubscription";

   /*
	* Default queue name for sending messages used by Talk sample.
	*/

	 public static final String DEFAULT_QS = "SampleQ1";
    
   /*
	* Default queue name for receiving messages used by Talk sample.
	*/
	
	 public static final String DEFAULT_QR = "SampleQ1";

   /*
    * default Login SPI class name
    */

	public static final String DEFAULT_LOGIN_SPI_CLASSNAME = BasicLogin.class.getName();

}
