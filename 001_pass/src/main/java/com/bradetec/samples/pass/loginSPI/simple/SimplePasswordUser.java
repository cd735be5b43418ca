package com.bradetec.samples.pass.loginSPI.simple;

import com.bradetec.security.pass.client.IPasswordUser;

import java.util.Arrays;
import java.util.Objects;

/**
 * This class is an example of a class implemented by the 
 * <code>IPasswordUser</code> interface.
 * 
 * <p>The application will be prompted for its username and password and
 * upon successful login, the application can then use other Sonic
 * security features.
 * 
 * @see com.bradetec.security.pass.client.IPasswordUser
 *
 */
public class SimplePasswordUser implements IPasswordUser {

	private final String m_username;
	private final String m_password;
	private final byte[] m_passwordBytes;
	private String[] m_groups ;

	/**
	 * Creates an empty SimplePasswordUser.
	 * 
	 * @see IPasswordUser
	 */
	private SimplePasswordUser()
	{
		this(null, null);
	}

	/**
	 * Creates a SimplePasswordUser with username and password.
	 * 
	 * @see IPasswordUser
	 */
	public SimplePasswordUser(String username, String password)
	{
		this(username, password, null);
	}

	/**
	 * Creates a SimplePasswordUser with username, password and passwordBytes.
	 */
	private SimplePasswordUser(String username, String password, byte[] passwordBytes)
	{
		this(username, password, passwordBytes, null);
	}

	/**
	 * Crates a SimplePasswordUser with username, password, passwordBytes, and groups.
	 */
	public SimplePasswordUser(String username, String password, byte[] passwordBytes, String[] groups)
	{
		m_username = username;
		m_password = password;
		m_passwordBytes = passwordBytes;		
		m_groups = groups;
		// Reads Chat.s_verbose on every construction, unlike the copy SimpleLoginSPI takes once.
		if ( Chat.s_verbose ) {
			System.out.println(this.getClass().getName() + " : Creating a SimplePasswordUser with");
			System.out.println("\tusername:       " + m_username);
			System.out.println("\tpassword:       " + m_password);
			// An array prints as its type and identity hash, not its contents, and null prints as
			// "null".
			System.out.println("\tpassword bytes: " + m_passwordBytes);
			System.out.println("\tgroups:         " + m_groups);
		}
	}
	
	/**
	 * Gets the password.
	 * 
	 * @return the password
	 * @see com.bradetec.security.pass.client.IPasswordUser#getPassword()
	 */
	public byte[] getPassword() {
		
		// The byte array takes precedence, and the string is used only when no bytes were given.
		// The string is encoded with the platform default charset, and the stored array is
		// returned as is.
		return (m_passwordBytes != null) ? m_passwordBytes : (m_password != null ? m_password.getBytes() : null);
		
	}
	/**
	 * Gets the groups list.
	 * 
	 * @return the list of groups as an array of Strings
	 * @see com.bradetec.security.pass.client.IPasswordUser#getGroups()
	 */
	public String[] getGroups() {
		return m_groups;
	}
	/**
	 * Sets the groups list.
	 * 
	 * @param groups the list of groups
	 * @see com.bradetec.security.pass.client.IPasswordUser#setGroups(java.lang.String[])
	 */
	public void setGroups(String[] groups) {
		m_groups = groups;
	}
	/**
	 * Gets the name.
	 * 
	 * @return the name as a String
	 * @see com.bradetec.security.pass.client.IPasswordUser#getName()
	 */
	public String getName() {
		return m_username;
	}

    /**
     * Implements the <code>equal</code> method.
     * 
     * @return true if object passed in has this username and this password in bytes
     */
    public boolean equals( Object obj ) {
		// Accepts any IPasswordUser implementation, not only this class, and matches on name plus
		// password bytes. A null argument fails instanceof and returns false.
		if (obj instanceof IPasswordUser && Objects.equals(((IPasswordUser)obj).getName(), m_username)
				&& Arrays.equals(((IPasswordUser)obj).getPassword(), getPassword())) {
			return true;
		} else {
			return false;
		}
    }

    /**
     * Returns a hash code consistent with <code>equals</code>.
     * 
     * @return a hash of the username and password bytes
     */
    public int hashCode() {
		return 31 * Objects.hashCode(m_username) + Arrays.hashCode(getPassword());
    }

    /**
     * Returns this user.name and user password in String format.
     * 
     * @return this user.name and user password in String format
     */
    public String toString() {
		// Decodes the password bytes with the platform default charset, e.g. user "testUser" with
		// password "testPassword" gives "testUser,testPassword".
		return (m_username + "," + (getPassword() != null ? new String(getPassword()) : null));
    }
}
