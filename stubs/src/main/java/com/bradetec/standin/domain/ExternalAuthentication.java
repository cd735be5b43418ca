/*
 * Part of the domain stand-in (see Domain): a broker filter that authenticates each client
 * connection of an ActiveMQ broker (served) through the authentication SPI of the broker's
 * external authentication domain (IAuthentication), and refuses the connection when the SPI does.
 * The users it authenticates go into the broker component's cache of external users.
 */
package com.bradetec.standin.domain;

import com.bradetec.security.pass.broker.IAuthentication;
import com.bradetec.security.pass.broker.UnauthenticatedException;
import com.bradetec.security.pass.client.IPasswordUser;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.command.ConnectionInfo;

final class ExternalAuthentication extends BrokerFilter
{
    private final IAuthentication m_spi;
    private final Consumer<IPasswordUser> m_authenticated;

    ExternalAuthentication(Broker next, IAuthentication spi, Consumer<IPasswordUser> authenticated)
    {
        super(next);
        m_spi = spi;
        m_authenticated = authenticated;
    }

    @Override
    public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception
    {
        String password = info.getPassword();
        IPasswordUser user;
        try
        {
            user = m_spi.authenticate(info.getUserName(), (password == null) ? null : password.getBytes(StandardCharsets.UTF_8), null);
        }
        catch (UnauthenticatedException e)
        {
            throw new SecurityException("User " + info.getUserName() + " is not authenticated: " + e.getMessage());
        }
        if (user == null)
        {
            throw new SecurityException("User " + info.getUserName() + " is not authenticated");
        }
        m_authenticated.accept(user);
        super.addConnection(context, info);
    }
}
