package com.bradetec.samples.pass.loginSPI.jaas.impl;

import com.bradetec.security.pass.client.IPasswordUser;

import java.util.Arrays;
import java.util.Objects;

/**
 * @see          com.bradetec.security.pass.client.ILogin
 * @see          com.bradetec.security.pass.client.IPasswordUser
 */

public class SimplePasswordUser implements IPasswordUser {

	private final String m_username;
	private final String m_password;
	private final byte[] m_passwordBytes;
	private String[] m_groups ;

	private SimplePasswordUser()
	{
		this(null, null);
	}

	public SimplePasswordUser(String username, String password)
	{
		this(username, password, null);
	}

	private SimplePasswordUser(String username, String password, byte[] passwordBytes)
	{
		this(username, password, passwordBytes, null);
	}

	public SimplePasswordUser(String username, String password, byte[] passwordBytes, String[] groups)
	{
		m_username = username;
		m_password = password;
		m_passwordBytes = passwordBytes;		
		m_groups = groups;
	}
	public byte[] getPassword() {
		
		// The byte array takes precedence, and the string is used only when no bytes were given.
		// The string is encoded with the platform default charset, and the stored array is
		// returned as is.
		return (m_passwordBytes != null) ? m_passwordBytes : (m_password != null ? m_password.getBytes() : null);
		
	}
	public String[] getGroups() {
		return m_groups;
	}
	public void setGroups(String[] groups) {
		m_groups = groups;
	}
	public String getName() {
		return m_username;
	}
	/**
	 * compared two users. The Java <code>Arrays.equals()</code>
	 * method is used to string compared the bytes for both passwords.
	 * 
	 * @return  true if the user name and password (in byte format) are equal
	 * 
	 * @see		java.util.Arrays.equals()
	 */
	public boolean equals( Object obj )
	{

		if (obj == null) {
			return false;
		}
		// Requires exactly the same class, so another IPasswordUser implementation with the same
		// name and password is never equal.
		if (getClass() == obj.getClass() && Objects.equals(((IPasswordUser)obj).getName(), m_username)
				&& Arrays.equals(((IPasswordUser)obj).getPassword(), getPassword())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return a hash of the user name and password bytes, consistent with <code>equals</code>
	 */
	public int hashCode()
	{
		return 31 * Objects.hashCode(m_username) + Arrays.hashCode(getPassword());
	}

	/**
	 * objects's orw string representation
	 * @return iof the user name and password (in Sring format) 
	 */
	public String toString()
	{
		return (m_username + "," + (getPassword() != null ? new String(getPassword()) : null));
	}

}
