package com.bradetec.samples.pass.loginSPI.jaas.impl;

import com.bradetec.samples.pass.loginSPI.jaas.IConstant;
import com.bradetec.security.pass.client.ILogin;
import com.bradetec.security.pass.client.IPasswordUser;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 *  This class implements a class implement by the <code>ILogin</code> interface. 
 *	It also uses JAAS to perform the authentication.  
 *
 *
 */
public class BasicLogin implements ILogin, IConstant {

	/**
	 * Starts as this instance. getLoginSPI returns it until a successful logout sets it to null,
	 * and after that getLoginSPI returns null.
	 */
	private ILogin m_login	 	= this;
	private LoginContext m_lc	= null;
	private String m_username;
	private String m_password;
	
	/**
	 * Native constructor.
	 */
	public BasicLogin(){
		
	}
	
	/**
	 * Get the actual object.
	 * 
	 * @return	the credential to be used when authentication and authorization is done by the Broker.
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#getCredential()
	 */
	public IPasswordUser getCredential()  {
		// Builds a new credential from the current fields on every call. After a failed login both
		// fields are null.
		return new SimplePasswordUser(m_username, m_password);		
	}
	
	/**
	 * Get reference of this object.
	 * 
	 * @return A reference pointer to the object
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#getLoginSPI()
	 */
	public ILogin getLoginSPI() {
		if ( m_login != null )
			return m_login;
		else {
			System.err.println("ERROR in method \"getLoginSPI()\": m_login cannot be null. Please check your implementation");
			return null;
		}
		
	}
	
	/**
	 * Set the password.
	 * 
	 * @param password the user password
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#setPassword(java.lang.String)
	 */
	public void setPassword(String password) {
		m_password = password;
	}
	
	/**
	 * Set the user name.
	 * 
	 * @param username	The user name.
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#setUserName(java.lang.String)
	 */
	public void setUserName(String username) {
		m_username  = username;

	}
	
	/**
	 * Perform actual login.
	 * 
	 * @return true if login OK
	 * @see com.bradetec.security.pass.client.ILogin#login()
	 */
	public boolean login() {
		boolean retVal = false;
		
		// Cleared first, so a context from an earlier call is not kept when construction below
		// fails.
		m_lc = null;
		SimpleCallbackHandler callbackHandler = new SimpleCallbackHandler(m_username, m_password);
		// The name "BasicLogin" must match an entry in the JAAS configuration named by
		// java.security.auth.login.config.
		try {
			// Login JAAS Configuration. Also known as "application-name" in JAAS documentations
			// and "configuration name" in some releases earlier than 1.3
			m_lc = new LoginContext("BasicLogin", callbackHandler);
		} catch (LoginException e) {
			System.err.println("Cannot create LoginContext. " + e.getMessage());
			e.printStackTrace();
			// Either construction failure returns before any attempt is made and leaves the
			// username and password unchanged.
			return false;
		} catch (SecurityException e) {
			System.err.println("Cannot create LoginContext. " + e.getMessage());
			e.printStackTrace();
			return false;
		}
		
		int maxAttempt = 3;
		System.out.println("A JAAS Login Module will be invoked now.");		
		System.out.println("You have supplied ");
		System.out.println("\tuser name: " + m_username);
		System.out.println("\tpassword: " + m_password);
		System.out.println("You have " + maxAttempt + " attempts in the login module");
		System.out.println("\tCorrect user name is : testUser");
		System.out.println("\tCorrect password is: testPassword");

		int i;
		// i equals maxAttempt after the loop only when every attempt threw. A success breaks out
		// early; for example, success on the second try leaves i = 1.
		for (i = 0; i < maxAttempt; i++) {
			try {
				m_lc.login();
				break;
			} catch (LoginException ex) {
				System.err.println("Authentication failed: \r\n\t"
						+ ex.getMessage());
				if (i < maxAttempt - 1)
					System.err.println("Attempting to try again.");
			}
			// Reached only after a failed attempt, because success breaks out first. The pause
			// also follows the last failure, and an interrupt only cuts it short.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
		if ( i == maxAttempt ) {
			// exceeded 3 attempts.
			System.out.println("Sorry. You are not authenticated.");
			m_username 	= null;
			m_password 	= null;			
			retVal = false;			
		}
		else {
			System.out.println("Authentication succeeded!");			
			// On success the fields take the values reported by the callback handler, not the ones
			// set before login.
			m_username = callbackHandler.getUsername();
			m_password = new String(callbackHandler.getPassword());
			retVal = true;
			
		}
		
		return retVal;
	}

	/**
	 * Perform actual logout.
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#logout()
	 */
	public void logout() {
		try {
			m_lc.logout();
			// m_login is cleared only when the context logout completes without throwing.
			m_login 	= null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void printUsage() {
		StringBuffer use = new StringBuffer();
		use.append("usage: java " + BasicLogin.class.getName() + " (options) ...\r\n\r\n");
		use.append("options:\r\n");
		use.append("  -u name      Specify unique user name. (Required)\r\n");
		use.append("  -p password  Specify password for user.\r\n");
		use.append("               Default password: testPassword\r\n");
		use.append("  -h           This help screen.\r\n");
		use.append("  You also need to sppply the JAAS login configuration\r\n");
		use.append("  use -Djava.security.auth.login.config=<Sonic_Installs>/samples/AdvancedSecurity/scripts/BasicLogin.config\r\n");
		use.append("  <Sonic_Installs> is the SonicMQ's install location.\r\n");
		use.append("      For example, this can be C:/Sonic_Installs/SonicMQ_6.0 etc.\r\n");
		
		System.err.println(use);
		
	}
	
	/**	
	 * Main method. 
	 * 
	 * @param args	main arguments.	
	 */

	public static void main(String[] args) {
		
		BasicLogin s = new BasicLogin();
		
		// default credentials
		String username = "testUser";
		String password = "testPassword"; 
		
		// parse arguments
		for( int i = 0; i < args.length; i++ ) {
			String arg = args[i];
			
			// Unrecognized arguments are silently ignored.
			if( arg.equals("-u") ) {
				// A following token that starts with "-" is read as the next option, so the
				// default is kept and a value beginning with "-" cannot be given.
				if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
					System.err.println("WARNING: missing user name. Default user \""+username+"\" will be used.");
				} else {
					username = args[++i];
				}
			} 
			else if( arg.equals("-p") ) {
				if( (i == args.length - 1) || (args[i+1].startsWith("-")) ) {
					System.err.println("WARNING: missing password. Default password \""+password+"\" will be used.");
				} else {
					password = args[++i];
				}
			} 
			else if( arg.equals("-h") ) {
				printUsage();
				// -h exits at once with status 1, so options after it are never read.
				System.exit(1);
			}
		}

		ILogin loginObject = s.getLoginSPI();
		loginObject.setUserName(username);
		loginObject.setPassword(password);
		
		if ( loginObject.login() ) {
			// Login OK
			IPasswordUser userInfo = loginObject.getCredential();
			
			System.out.println("Sonic will use username \"" + userInfo.getName() + "\"");
			System.out.println("Sonic will use password \"" + userInfo.getPassword() + "\"");
			System.out.println("\tpassword to String is \"" + new String(userInfo.getPassword()) + "\"");
		}
		else {
			System.err.println("Error");
		}
				
	}

}
