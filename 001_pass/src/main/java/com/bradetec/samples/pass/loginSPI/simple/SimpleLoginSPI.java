package com.bradetec.samples.pass.loginSPI.simple;

import com.bradetec.security.pass.client.ILogin;
import com.bradetec.security.pass.client.IPasswordUser;

/**
 * This class implements a class implement by the <code>ILogin</code> interface. 
 * The intent of this sample is to show to make use of the ILogin interface. It
 * only prints messages to the screen.
 * 
 * @see com.bradetec.security.pass.client.ILogin
 *
 */
public class SimpleLoginSPI implements ILogin {

	/**
	 * Copied once at class initialization, so later changes to Chat.s_verbose are not seen here.
	 */
	private static boolean s_verbose = Chat.s_verbose;
	/**
	 * Never reassigned in this class, so getLoginSPI always returns this instance.
	 */
	private ILogin m_login	 	= this;
	private String m_username;
	private String m_password;
	
	/**
	 * Constructor for SimpleLoginSPI.
	 */
	public SimpleLoginSPI() {
		super();
	}

	/**
	 * Do not re-use the SimplePasswordUser. Always create a new one and return.
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#getCredential()
	 */
	public IPasswordUser getCredential()  {
		if ( s_verbose )
			System.out.println(this.getClass().getName() + " : Calling getCredential()");
		// Creates a new credential from the current fields on each call. After logout both fields
		// are null.
		return new SimplePasswordUser(m_username, m_password);
	}

	/**
	 * Return an instance. Do not call anything else except returning m_login
	 * Always use m_login as the ILogin reference object.
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#getLoginSPI()
	 */
	public ILogin getLoginSPI() {
		if ( s_verbose )
			System.out.println(this.getClass().getName() + " : Calling getLoginSPI()");
		if ( m_login != null )

			return m_login;
		else {
			System.err.println("ERROR in method \"getLoginSPI()\": m_login cannot be null. Please check your implementation");
		return null;
		}
	}

	/**
	 * Perform the actual login. Since this is a "Simple" sample, this method will
	 * always return true. It allows all users to access the broker.
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#login()
	 */
	public boolean login() {
		if ( s_verbose )
			System.out.println(this.getClass().getName() + " : Returning true");
		// Accepts every user. No credential is checked.
		return true;
	}

	/**
	 * Perform actual logout. Set all the username and password fields to null.
	 * 
	 * @see com.bradetec.security.pass.client.ILogin#logout()
	 */
	public void logout() {
		// m_login is left untouched, so the same instance can still be obtained and given new
		// credentials.
		m_username = null;
		m_password = null;

	}

	/**
	 * Sets the password.
	 * 
	 * @param password the password
	 * @see com.bradetec.security.pass.client.ILogin#setPassword(java.lang.String)
	 */
	public void setPassword(String password) {
		m_password = password;
		if ( s_verbose )
			System.out.println(this.getClass().getName() + " : Setting password to \"" + m_password + "\"");
	}

	/**
	 * Sets the user name.
	 * 
	 * @param username the user name
	 * @see com.bradetec.security.pass.client.ILogin#setUserName(java.lang.String)
	 */
	public void setUserName(String username) {
		m_username = username;
		if ( s_verbose )
			System.out.println(this.getClass().getName() + " : Setting user name to \"" + m_username + "\"");
	}

}
